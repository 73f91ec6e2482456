/*
 * Shows a list of activities as themed text chips in a RecyclerView, each chip styled by whether
 * its Activity is selected. The adapter keeps the list it is given and refills it in place through
 * addAll, then redraws every row. Each bound chip carries its Activity as its view tag and shares
 * one click listener, so the listener reads the tapped item from the view. The selected flag is
 * changed outside this adapter and shows on the next bind.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class ActivitiesLocationAdapter extends RecyclerView.Adapter<ActivitiesLocationAdapter.LocationHolder> {

    /**
     * The caller's list itself, not a copy; addAll and getItemCount work on it directly.
     */
    ArrayList<Activity> mData;
    private final Context context;
    private final View.OnClickListener onClickListener;

    public ActivitiesLocationAdapter(ArrayList<Activity> mData, final Context context, final View.OnClickListener onClickListener) {
        this.context = context;
        this.mData = mData;
        this.onClickListener = onClickListener;
    }


    /**
     * Fills the chip's background shape with a fully transparent color (alpha 00), so only the
     * outline drawn by the other theme calls shows; a theming failure is logged and the chip keeps
     * its earlier styling.
     */
    private void createWhiteBorderShape(TextView txtSchedular) {
        try {
            BaseApplication.themeManager.setShapeBackgroundColor(txtSchedular.getBackground(), "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(txtSchedular.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.applyBackgroundFontColor(txtSchedular);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    public void addAll(ArrayList<Activity> newData) {
        // A null list is ignored and the rows are not refreshed; an empty list clears all rows.
        if (newData != null) {
            try {
                this.mData.clear();
                this.mData.addAll(newData);
                notifyDataSetChanged();
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

            }
        }
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        try {
            Activity info = this.mData.get(position);
            // Both branches restyle the chip fully because a recycled holder keeps the look of the
            // item it showed before.
            if (info.isSelected()) {
                BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), BaseApplication.theme.getPalette().getAccentColor().getColorCode());
                BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.txtInfo.getBackground(), BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtInfo);
            } else {
                // The unselected branch first swaps in a fresh rounded-button drawable, so the
                // transparent fill below goes onto that new background rather than the selected
                // one.
                setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(context, R.drawable.bg_rounded_button), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                createWhiteBorderShape(holder.txtInfo);
            }
            holder.txtInfo.setText(info.getActivityName());
            // The tag lets the shared click listener find which Activity was tapped.
            holder.txtInfo.setTag(info);
            holder.txtInfo.setOnClickListener(onClickListener);
        } catch (Exception e) {
            // Any failure, such as a color code that Color.parseColor cannot read, is logged and
            // leaves the row partly bound.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_location, parent, false);
        return new LocationHolder(view);
    }

    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(TextView view, Drawable drawable, String primaryColor) {
        if (view != null) {
            // View.setBackground exists only from Jelly Bean on, so older versions use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) view.setBackgroundDrawable(drawable);
            else view.setBackground(drawable);
            view.setTextColor(Color.parseColor(primaryColor));
        }
    }

    public class LocationHolder extends RecyclerView.ViewHolder {

        TextView txtInfo;

        public LocationHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.text_content);

        }

    }
}
