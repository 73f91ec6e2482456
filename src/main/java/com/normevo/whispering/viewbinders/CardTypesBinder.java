/*
 * Fills the shared li_selection row with a credit card type's name for a picker list.
 * createViewHolder caches the text and image views. bindView sets the name and hides the selection
 * image each time, so no row in this list shows a selection mark.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.model.CreditCardType;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class CardTypesBinder extends ViewBinder<CreditCardType> {


    private Context context;
    private View.OnClickListener listener;

    public CardTypesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.li_selection);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(CreditCardType object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        // The name is rewritten on every bind, so a recycled row never shows an earlier card type.
        viewHolder.txtInfo.setText(object.getCreditCardTypeName());
        viewHolder.imgSelection.setVisibility(View.GONE);
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Views are looked up once per inflated row and reused by each later bind.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View row) {
            txtInfo = (TextView) row.findViewById(R.id.txt_info);
            imgSelection = (ImageView) row.findViewById(R.id.img_selection);
        }
    }
}
