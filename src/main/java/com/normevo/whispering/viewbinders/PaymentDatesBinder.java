/*
 * Shows plain date strings in the same item_account_list layout used for payment cards, writing
 * each date into the card label view and hiding the delete icon.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class PaymentDatesBinder extends ViewBinder<String> {
    private Context context;
    private View.OnClickListener listener;

    public PaymentDatesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_account_list);
        this.context=context;
        this.listener = listener;
    }

    /**
     * The string is shown as given, with no parsing or formatting, and a recycled row's delete
     * icon is hidden each time.
     */
    @Override
    public void bindView(String date, int position, int viewType, View convertView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.txtInfo.setText(date);
        viewHolder.imgDelete.setVisibility(View.GONE);

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Holds the label and delete icon, which bindView reads back from the row tag.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgDelete;
        ViewHolder(View itemView) {
            txtInfo = itemView.findViewById(R.id.txt_card_type);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
