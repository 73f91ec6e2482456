/*
 * Shows one earlier reservation per row as its players' display names joined into a single line,
 * next to an icon that reflects the reservation's selected flag. The constructor hands the
 * li_name_selection layout to ViewBinder. createViewHolder caches the name text view and the icon,
 * and bindView reads them back from the row's tag. bindView rewrites the text, the icon and the
 * text style on every call, so a recycled row keeps nothing from the reservation it showed before.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class AddLastPlayersBinder extends ViewBinder<ReservationTeeTime> {


    private Context context;
    private View.OnClickListener listener;

    public AddLastPlayersBinder(Context context, View.OnClickListener listener) {
        super(R.layout.li_name_selection);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends each name followed by " / " and then removes the final three characters. For
     * example, players "Ann" and "Ben" build "Ann / Ben / ", which is cut back to "Ann / Ben".
     */
    private String getNamesOfPlayers(ReservationTeeTime reservationTeeTime) {
        StringBuilder builder = new StringBuilder();
        for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
            builder.append(playerTeeTime.getDisplayName() + " / ");
        }
        String out = builder.toString();
        out = out.substring(0, out.length() - 3);
        return out;

    }

    @Override
    public void bindView(ReservationTeeTime object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        viewHolder.txtNameOfPlayer.setText(getNamesOfPlayers(object));
        // Both branches set an image, so a recycled row never keeps the previous reservation's
        // check mark.
        if (object.isSelected())
            viewHolder.imgSelect.setImageResource(R.drawable.ic_checked_nofill);
        else
            viewHolder.imgSelect.setImageResource(R.drawable.ic_not_selected);

        // The B1 text style from the theme manager is applied on each bind, after the text has
        // been set.
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtNameOfPlayer);

    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Looked up once per inflated row from li_name_selection so bindView only reassigns content.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView txtNameOfPlayer;
        ImageView imgSelect;

        ViewHolder(View row) {
            imgSelect = (ImageView) row.findViewById(R.id.imgSelect);
            txtNameOfPlayer = (TextView) row.findViewById(R.id.txt_name_of_players);

        }
    }
}
