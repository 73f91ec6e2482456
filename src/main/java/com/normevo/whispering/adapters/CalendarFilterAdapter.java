/*
 * RecyclerView adapter that shows each PublishableType as a themed checkbox whose checked state
 * follows the item's selected flag. Taps go to the shared click listener, which receives the
 * checkbox and can read the PublishableType from its tag. Binding also writes the row's position
 * into the item, so the listener can find the row again.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.calendar.PublishableType;

import java.util.List;

public class CalendarFilterAdapter extends RecyclerView.Adapter<CalendarFilterAdapter.CalendarFilterHolder> {
    private Context mContext;
    private List<PublishableType> filteredListItem;
    View.OnClickListener listener;
    /**
     * The field is overwritten on every bind and only holds the last bound item.
     */
    PublishableType publishableType;


    public CalendarFilterAdapter(Context context, List<PublishableType> filteredListItem, View.OnClickListener listener) {
        this.filteredListItem = filteredListItem;
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return filteredListItem != null ? filteredListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(CalendarFilterHolder holder, int position) {
        publishableType = filteredListItem.get(position);
        // The item stores the position from its most recent bind. An item that has never been
        // bound keeps whatever position it had before.
        publishableType.setPosition(position);
        holder.checkBoxFilter.setText(publishableType.getTypeName());
        // Both states are set explicitly, because a recycled checkbox would otherwise keep the
        // checked state of its previous row.
        if (publishableType.isSelected()) {
            holder.checkBoxFilter.setChecked(true);
        } else {
            holder.checkBoxFilter.setChecked(false);
        }
        // The listener is attached to the checkbox itself, and the tag is the bound
        // PublishableType.
        holder.checkBoxFilter.setOnClickListener(listener);
        holder.checkBoxFilter.setTag(publishableType);
        BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
        BaseApplication.themeManager.applyCustomFontColor(holder.checkBoxFilter, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public CalendarFilterHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_filter_item, null);
        CalendarFilterHolder dashboardHolder = new CalendarFilterHolder(mView);
        return dashboardHolder;
    }


    public class CalendarFilterHolder extends RecyclerView.ViewHolder {

        CheckBox checkBoxFilter;
        View viewBackground;

        public CalendarFilterHolder(View view) {
            super(view);
            checkBoxFilter = (CheckBox) view.findViewById(R.id.checkBoxFilter);
            viewBackground = view.findViewById(R.id.viewBackground);
        }
    }
}
