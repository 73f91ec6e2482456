/*
 * Binds one state row by reusing the seating schedule layout: the state's name goes in the info
 * text and the selection image is hidden, so rows show only names.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class StatesBinder extends ViewBinder<State> {

    private android.view.View.OnClickListener listener;
    private Context context;

    public StatesBinder(Context context, android.view.View.OnClickListener listener) {
        // Same layout as SeatingScheduleBinder, so this ViewHolder looks up the same txtInfo and
        // imgSelection ids.
        super(R.layout.row_seating_schedule);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void bindView(State eventSeating, int position, int listSize, View convertView, Activity activity) {

        StatesBinder.ViewHolder mHolder = (StatesBinder.ViewHolder) convertView.getTag();
        mHolder.txtInfo.setText(eventSeating.getStateName());

        // Hidden with GONE on every bind, so a recycled view never shows the image.
        mHolder.imgSelection.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder createViewHolder(View convertView) {
        return new StatesBinder.ViewHolder(convertView);
    }

    protected static class ViewHolder extends BaseViewHolder {


        TextView txtInfo;
        ImageView imgSelection;

        ViewHolder(View convertView) {
            super();
            txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);
            imgSelection = (ImageView) convertView.findViewById(R.id.imgSelection);
        }
    }

}
