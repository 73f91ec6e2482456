/*
 * Lists venues for a picker in one flat list, where header rows name a venue type and the indented
 * rows below them name individual venues. bindView reads the cached views from the row's tag and,
 * on each call, sets both the check icon from the venue's selected flag and the text. This keeps a
 * recycled row from showing the previous venue's state.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.tracker.model.Venue;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class ClubActivitesModuleBinder extends ViewBinder<Venue> {

    Venue lastVenue = null;
    private Context context;
    private View.OnClickListener listener;

    public ClubActivitesModuleBinder(Context context, View.OnClickListener listener) {
        super(R.layout.li_club_activities_module);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindView(Venue object, int position, int viewId, View convertview, Activity activity) {

        ViewHolder viewHolder = (ViewHolder) convertview.getTag();

        // A selected venue shows the check image. Unselected rows use INVISIBLE rather than GONE,
        // so the icon keeps its space and the text stays aligned between rows.
        if(object.isSelected()){
            viewHolder.imgClick.setVisibility(View.VISIBLE);
            viewHolder.imgClick.setImageResource(R.drawable.icon_8);
        }else{
            viewHolder.imgClick.setVisibility(View.INVISIBLE);
        }

        // a venue id of 0 marks a venue type header row; venues are indented under it
        if (object.getVenue().intValue() == 0)
            viewHolder.txtClientName.setText(object.getVenueTypeName());
        else
            viewHolder.txtClientName.setText("    " + object.getVenueName());

    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Caches the check icon and the name text view of li_club_activities_module for reuse across
     * binds.
     */
    protected static class ViewHolder extends BaseViewHolder {
        ImageView imgClick;
        TextView txtClientName;

        ViewHolder(View row) {
            imgClick = (ImageView) row.findViewById(R.id.img_click);
            txtClientName = (TextView) row.findViewById(R.id.txt_client_name);
        }
    }
}
