/*
 * Shows one extended reservation per row as its players' names joined into one line, with a check
 * icon or an empty icon depending on whether the reservation is selected. The constructor supplies
 * the li_name_selection layout to ViewBinder. createViewHolder caches the text and icon views,
 * which bindView reads from the row's tag. Unlike the non-extended binder, no theme text style is
 * applied here, so the text keeps the layout's own styling.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class AddLastPlayersBinderExtended extends ViewBinder<ReservationTeeTimeExtended> {

    private Context context;
    private View.OnClickListener listener;

    public AddLastPlayersBinderExtended(Context context, View.OnClickListener listener) {
        super(R.layout.li_name_selection);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Joins display names with " / " and then trims the trailing three-character separator. For
     * example, players "Ann", "Ben" and "Cy" become "Ann / Ben / Cy".
     */
    private String getNamesOfPlayers(ReservationTeeTimeExtended reservationTeeTime) {
        StringBuilder builder = new StringBuilder();
        for (PlayerTeeTime playerTeeTime : reservationTeeTime.getPlayers()) {
            builder.append(playerTeeTime.getDisplayName() + " / ");
        }
        String out = builder.toString();
        out = out.substring(0, out.length() - 3);
        return out;
    }

    @Override
    public void bindView(ReservationTeeTimeExtended object, int position, int viewId, View convertview, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) convertview.getTag();
        viewHolder.txtNameOfPlayer.setText(getNamesOfPlayers(object));
        // Setting an image in both branches resets any icon left by an earlier reservation on a
        // recycled row.
        if (object.isSelected())
            viewHolder.imgSelect.setImageResource(R.drawable.ic_checked_nofill);
        else
            viewHolder.imgSelect.setImageResource(R.drawable.ic_not_selected);
    }

    @Override
    public ViewBinder.BaseViewHolder createViewHolder(View convertview) {
        return new ViewHolder(convertview);
    }


    /**
     * Views are found once per inflated row and reused for every later bind of that row.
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
