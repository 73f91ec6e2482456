/*
 * Binds an Integer to a simple list row that shows the number as text and always hides the row's
 * selection icon. The holder caches both views once, and bindView sets both on every bind.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ConsectiveSlotsBinder extends ViewBinder<Integer> {
    private Context context;
    private View.OnClickListener listener;

    public ConsectiveSlotsBinder(Context context, View.OnClickListener listener) {
        super(R.layout.list_conective_slots_item);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Integer player, int index, int itemType, View rowView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();
        // The Integer is unboxed, so a null item throws NullPointerException; a value of 3 is
        // shown as "3".
        viewHolder.txtNameOfPlayer.setText(Integer.toString(player));
        // Set to GONE on every bind, so the icon never appears in this list, even on a recycled
        // row.
        viewHolder.imgSelect.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected static class ViewHolder extends BaseViewHolder {

        ImageView imgSelect;
        TextView txtNameOfPlayer;

        ViewHolder(View v) {
            imgSelect = (ImageView) v.findViewById(R.id.imgSelect);
            txtNameOfPlayer = (TextView) v.findViewById(R.id.txtNameOfPlayer);
        }
    }
}
