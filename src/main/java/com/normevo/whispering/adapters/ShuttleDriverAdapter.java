/*
 * Shows shuttles as a sectioned list of switches. Each Shuttle is either a section header
 * (isSection) or a shuttle row, and one inflated row layout holds both forms. onBindViewHolder
 * shows the matching container and hides the other. A shuttle row's switch reflects the shuttle's
 * status and its enabled flag. The row container and the switch both carry the Shuttle as tag and
 * use the shared click listener.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.shuttledriver.Shuttle;

import java.util.List;

public class ShuttleDriverAdapter extends RecyclerView.Adapter <ShuttleDriverAdapter.SettingsHolder>{
    private Context mContext;
    private List<Shuttle> shuttles;
    View.OnClickListener listener;
    /**
     * Holds whichever item was bound last. Every onBindViewHolder call overwrites it, so it does
     * not track taps or a chosen shuttle.
     */
    Shuttle shuttle;
    public ShuttleDriverAdapter(Context mContext, List<Shuttle> globalSearchList, View.OnClickListener listener)
    {
        this.shuttles = globalSearchList;
        this.mContext=mContext;
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return shuttles != null ? shuttles.size() : 0;
    }

    @Override
    public void onBindViewHolder(final SettingsHolder holder, int position) {
        shuttle = shuttles.get(position);
        if (shuttle != null) {
            // Both containers get an explicit visibility in each branch because one holder may be
            // recycled between header rows and shuttle rows.
            if(shuttle.isSection())
            {
                holder.linParentSwitches.setVisibility(View.GONE);
                holder.linParentSection.setVisibility(View.VISIBLE);
                holder.txtSectionName.setText(shuttle.getShuttleName());
                BaseApplication.themeManager.applyH2TextStyle(holder.txtSectionName);
                BaseApplication.themeManager.applySecondaryFontColor(holder.txtSectionName);
                BaseApplication.themeManager.applySecondaryColor(holder.linParentSection);
            }
            else {
                holder.linParentSection.setVisibility(View.GONE);
                holder.linParentSwitches.setVisibility(View.VISIBLE);
                holder.switchGeneralSettings.setText(" " + shuttle.getShuttleName());
                holder.linParentSwitches.setTag(shuttle);
                // The listener is set on the container and on the switch, and both carry the same
                // Shuttle, so a tap on either gives the listener the same item.
                holder.linParentSwitches.setOnClickListener(listener);
                holder.switchGeneralSettings.setTag(shuttle);
                holder.switchGeneralSettings.setOnClickListener(listener);

                // getStatus() must be non-null here, because equalsIgnoreCase is called on it. A
                // status of "available" in any letter case leaves the switch off; any other value,
                // for example "Busy", turns it on.
                if (shuttle.getStatus().equalsIgnoreCase("Available")) {
                    holder.switchGeneralSettings.setChecked(false);
                } else {
                    holder.switchGeneralSettings.setChecked(true);
                }

                // A shuttle that is not enabled still shows its on/off state, but its switch
                // cannot be toggled.
                if (shuttle.isEnabled()) {
                    holder.switchGeneralSettings.setEnabled(true);


                } else {
                    holder.switchGeneralSettings.setEnabled(false);
                }
                BaseApplication.themeManager.applyB1TextStyle(holder.switchGeneralSettings);
                BaseApplication.themeManager.applyBackgroundFontColor(holder.txtSectionName);
            }
                // The divider is styled for both header rows and shuttle rows.
                BaseApplication.themeManager.applyDividerColor(holder.viewDivider);

        }
    }
    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root means the row's root layout attributes are not resolved
            // against the RecyclerView parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shuttle_settings, null);


        return new SettingsHolder(view);
    }



    public class SettingsHolder extends RecyclerView.ViewHolder {
        Switch  switchGeneralSettings;
        LinearLayout linParentSwitches,linParentSection;
        AnyTextView txtSectionName;
        View viewDivider;

        public SettingsHolder(View view) {
            super(view);
            switchGeneralSettings = (Switch) view.findViewById(R.id.switchGeneralSettings);
            linParentSwitches = (LinearLayout) view.findViewById(R.id.linParentSwitches);
            linParentSection = (LinearLayout) view.findViewById(R.id.linParentSection);

            txtSectionName=(AnyTextView)view.findViewById(R.id.txtSectionName);
            viewDivider=view.findViewById(R.id.viewDivider);

        }


    }
}
