/*
 * Binds a DiningSlot to a row that shows the venue name, the start time and a request button. The
 * button carries the slot as its tag and the shared click listener, so one listener serves all
 * rows. The binder's attendee count, set through setCurrentSelectedAttendees, decides on each bind
 * whether that button is enabled or covered by a disabling overlay. A change to that count shows
 * only on rows that are bound again.
 */
package com.normevo.whispering.viewbinders;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.dining.model.DiningSlot;
import com.normevo.whispering.viewbinders.abstracts.ViewBinder;

public class DiningUnReservationsOldBinder extends ViewBinder<DiningSlot> {
    final int sdk = Build.VERSION.SDK_INT;
    String[] timeToken = null;
    String finalTime = "";
    /**
     * Fixed for the binder's lifetime, so the button text is the same on every row.
     */
    private final String label;
    private final Animation animFadeIn;
    private final Animation animFadeOut;
    private Context context;
    private View.OnClickListener listener;
    /**
     * Starts at 0 until the setter is called; it is read only in bindView.
     */
    private int currentSelectedAttendees;


    public DiningUnReservationsOldBinder(Context context, View.OnClickListener listener, String label) {
        super(R.layout.item_stock_quicklinkes);
        this.context = context;
        this.listener = listener;
        this.label = label;
        this.animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        this.animFadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);


    }

    @Override
    public void bindView(DiningSlot diningSlot, int index, int itemType, View rowView, Activity activity) {
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        viewHolder.txtDiningName.setText(diningSlot.getLocationName());
        // The start time is shown exactly as the slot returns it, with no formatting.
        viewHolder.txtDiningTime.setText(diningSlot.getStartTime());

        // The click listener reads the slot back from the clicked view's tag to know which slot
        // was requested.
        viewHolder.txtDiningRequest.setTag(diningSlot);
        viewHolder.txtDiningRequest.setOnClickListener(listener);

        // With a null or empty label the text is not set, so the button keeps whatever the layout
        // gives it.
        if (label != null && !label.isEmpty()) {
            viewHolder.txtDiningRequest.setText(label);

        }

        BaseApplication.themeManager.setShapeBackgroundColor(viewHolder.txtDiningRequest.getBackground());
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDiningRequest);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDiningTime);
        BaseApplication.themeManager.applyB1TextStyle(viewHolder.txtDiningName);
        BaseApplication.themeManager.setCircledViewClickableBackground(viewHolder.txtDiningRequest);
        BaseApplication.themeManager.applyPrimaryFontColor(viewHolder.txtDiningRequest);

        // The slot can only be requested when the attendee count fits its capacity range
        if (currentSelectedAttendees >= diningSlot.getMinCapacity() && currentSelectedAttendees <= diningSlot.getMaxCapacity()) {
            viewHolder.txtDiningRequest.setEnabled(true);
            viewHolder.viewDisable.setVisibility(View.GONE);
        } else {
            viewHolder.txtDiningRequest.setEnabled(false);
            // The overlay is shown only with the disabled button and hidden again on enable, so a
            // recycled row never keeps a stale state.
            viewHolder.viewDisable.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their state until they
     * are bound again.
     */
    public void setCurrentSelectedAttendees(int currentSelectedAttendees) {
        this.currentSelectedAttendees = currentSelectedAttendees;
    }

    protected static class ViewHolder extends BaseViewHolder {
        TextView txtDiningName;
        TextView txtDiningTime;
        TextView txtDiningRequest;
        LinearLayout parentView;
        View viewDisable;

        ViewHolder(View v) {
            txtDiningName = (TextView) v.findViewById(R.id.txtDiningName);
            txtDiningTime = (TextView) v.findViewById(R.id.txtDiningTime);
            txtDiningRequest = (TextView) v.findViewById(R.id.txtDiningRequest);
            parentView = (LinearLayout) v.findViewById(R.id.parentView);
            viewDisable = v.findViewById(R.id.viewDisable);
        }
    }
}
