/*
 * Binds a PaymentInstrument to an item_account_list row, painting section rows in the theme's
 * primary colours and ordinary rows in its background colours.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class PaymentCardsBinder extends ViewBinder<PaymentInstrument> {
    private Context context;
    private View.OnClickListener listener;

    public PaymentCardsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.item_account_list);
        this.context=context;
        this.listener = listener;
    }

    /**
     * The instrument name is set for both kinds of row, and the delete icon is hidden on every
     * bind.
     */
    @Override
    public void bindView(PaymentInstrument item, int position, int viewType, View convertView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (item.isSection()) {
            // Both sides of the SDK check make the same theme call, so the colour does not depend
            // on the API level.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            {
                BaseApplication.themeManager.applyPrimaryColor(viewHolder.linRoot);
            }
            else{
                BaseApplication.themeManager.applyPrimaryColor(viewHolder.linRoot);
            }
            BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtInfo);
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
            {
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linRoot);
            }
            else {
                BaseApplication.themeManager.applyBackgroundColor(viewHolder.linRoot);
            }
            BaseApplication.themeManager.applyBackgroundFontColor(viewHolder.txtInfo);
        }

        viewHolder.txtInfo.setText(item.getInstrumentName());
        viewHolder.imgDelete.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Looks up the label, root layout and delete icon once; bindView gets this holder back from
     * the row's tag and casts it.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        LinearLayout linRoot;
        ImageView imgDelete;
        ViewHolder(View itemView) {
            txtInfo = itemView.findViewById(R.id.txt_card_type);
            linRoot = (LinearLayout) itemView.findViewById(R.id.lin_root);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }
}
