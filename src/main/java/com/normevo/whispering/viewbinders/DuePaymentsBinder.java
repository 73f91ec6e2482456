/*
 * Binds a Payment to a row that shows the receivable type, the amount due, the client's unit and
 * an editable payment amount. Typing in the amount field writes the parsed value back into the
 * Payment and then notifies the callback. The holder keeps the TextWatcher it was given, so the
 * next bind can detach it before the field is refilled and reattach a fresh one for the new
 * payment.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.model.payment.Payment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class DuePaymentsBinder extends ViewBinder<Payment> {
    private Context context;
    /**
     * Notified after every edit of any row's amount field.
     */
    private OnItemClickCallback onItemClickCallback;

    public DuePaymentsBinder(Context context, View.OnClickListener listener, OnItemClickCallback onItemClickCallback) {
        super(R.layout.list_due_payments);
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
    }

    @Override
    public void bindView(final Payment entity, int index, int itemType, View rowView, Activity activity) {
        final ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        viewHolder.txtReceiveType.setText(entity.getReceivableType().getName());
        // The amount's toString() output is passed as a string to Utilities.getCurrencyWithAmount
        // for display.
        viewHolder.txtAmountDue.setText(Utilities.getCurrencyWithAmount(entity.getAmount().toString()));
        // The unit comes from the client in the Configuration singleton, so every row shows the
        // same unit.
        viewHolder.txtUnit.setText(Configuration.getInstance().getClient().getUnit());

        // Detaching first means the setText calls below cannot reach the watcher of the previous
        // payment and overwrite its amount.
        if (viewHolder.amountWatcher != null) {
            viewHolder.txtPaymentAmt.removeTextChangedListener(viewHolder.amountWatcher);
        }
        // Zero is treated as "no amount" and shows an empty field; 12.5 is shown as "12.5".
        if (entity.getEdtTextAmount() != 0.0f) {
            viewHolder.txtPaymentAmt.setText(Double.toString(entity.getEdtTextAmount()));
        } else {
            viewHolder.txtPaymentAmt.setText("");
        }
        viewHolder.txtPaymentAmt.setTag(entity);
        // The watcher from the previous bind is removed above, so a recycled row only writes to
        // the payment it currently shows.
        viewHolder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field resets the stored amount to 0, the same value that makes the next
                // bind show an empty field.
                if (!editable.toString().equalsIgnoreCase("")) {
                    try {
                        entity.setEdtTextAmount(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                        // Partial input such as "." or "-" counts as no amount
                        entity.setEdtTextAmount(0.0);
                    }
                } else
                    entity.setEdtTextAmount(0.0);
                // The callback is given null rather than the payment, so it has to read the
                // amounts from the Payment objects itself.
                if (onItemClickCallback != null)
                    onItemClickCallback.onItemClicked(null);

            }
        };
        // Attached only after the text was restored, so filling the field never fires the watcher
        // for this bind.
        viewHolder.txtPaymentAmt.addTextChangedListener(viewHolder.amountWatcher);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtReceiveType;
        TextView txtAmountDue;
        TextView txtUnit;
        TextView txtPaymentAmt;
        /**
         * Set by bindView, not by the constructor, so it stays null until the first bind.
         */
        TextWatcher amountWatcher;


        ViewHolder(View v) {
            txtReceiveType = (TextView) v.findViewById(R.id.txtReceiveType);
            txtAmountDue = (TextView) v.findViewById(R.id.txtAmountDue);
            txtUnit = (TextView) v.findViewById(R.id.txtUnit);
            // The view is cast to AnyEditTextView, so the layout must use that type for this id,
            // though it is stored as a plain TextView.
            txtPaymentAmt = (AnyEditTextView) v.findViewById(R.id.txtPaymentAmt);
        }
    }

}
