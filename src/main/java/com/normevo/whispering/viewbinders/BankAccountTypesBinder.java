/*
 * Fills the shared li_selection row with a bank account type's name for a picker list.
 * createViewHolder caches the text and image views, and bindView sets the name and hides the
 * selection image on each bind, so these rows never show a selection mark.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.model.BankAccountType;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class BankAccountTypesBinder extends ViewBinder<BankAccountType> {


    private Context context;
    private View.OnClickListener listener;

    public BankAccountTypesBinder(Context context, View.OnClickListener listener) {
        super(R.layout.li_selection);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(BankAccountType object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        // The text is replaced on every bind, so a recycled row shows only the current type's
        // name.
        viewHolder.txtInfo.setText(object.getBankAccountTypeName());
        viewHolder.imgSelection.setVisibility(View.GONE);
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Views are found once per inflated row and then reused by each bind.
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
