/*
 * Shows the general settings as a RecyclerView list in which each Settings entry is drawn either
 * as a section header or as a labeled switch. Both kinds share one row layout, and
 * onBindViewHolder shows one half and hides the other according to the setting type. Switch rows
 * put the Settings object in the tag of both the row and the switch and attach the shared click
 * listener to both, so the handler can read the tapped setting from either view.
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
import com.normevo.whispering.dao.settings.Settings;

import java.util.List;

public class GeneralSettingsAdapter extends RecyclerView.Adapter<GeneralSettingsAdapter.SettingsHolder> {
    private Context mContext;
    private List<Settings> settingsListItem;
    View.OnClickListener listener;

    public GeneralSettingsAdapter(Context context, List<Settings> settings, View.OnClickListener listener) {
        this.settingsListItem = settings;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        Settings settings = settingsListItem.get(position);
        // A null entry binds nothing, so the recycled row keeps what it last showed.
        if (settings != null) {
            // Type 1 marks a section header; any other type is a switch row. Both visibilities are
            // set each time because a recycled holder may have shown the other kind.
            if (settings.getSettingType()== 1) {
                holder.linParentSwitches.setVisibility(View.GONE);
                holder.linParentSection.setVisibility(View.VISIBLE);
                holder.txtSectionName.setText(settings.getSettingName());
                BaseApplication.themeManager.applyPrimaryFontColor(holder.txtSectionName);
                BaseApplication.themeManager.applyPrimaryColor(holder.linParentSection);
            } else {
				holder.linParentSection.setVisibility(View.GONE);
                holder.linParentSwitches.setVisibility(View.VISIBLE);
                holder.switchGeneralSettings.setText(" " + settings.getSettingName());
                holder.linParentSwitches.setTag(settings);
                holder.linParentSwitches.setOnClickListener(listener);
                holder.switchGeneralSettings.setTag(settings);
                holder.switchGeneralSettings.setOnClickListener(listener);

                // Only a value of 1 turns the switch on; 0 or any other value turns it off. Both
                // cases are set, so a recycled switch never keeps an old checked state.
                if (settings.getSettingValue() == 1) {
                    holder.switchGeneralSettings.setChecked(true);
                } else {
                    holder.switchGeneralSettings.setChecked(false);
                }
                BaseApplication.themeManager.applyB1TextStyle(holder.switchGeneralSettings);
                BaseApplication.themeManager.applyBackgroundFontColor(holder.txtSectionName);
                BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
            }
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modal_setting_rowitem, null);
        SettingsHolder studentSettingsHolderModal = new SettingsHolder(itemView);
        return studentSettingsHolderModal;
    }

    public class SettingsHolder extends RecyclerView.ViewHolder {
        Switch switchGeneralSettings;
        LinearLayout linParentSwitches,linParentSection;
        AnyTextView txtSectionName;
        View viewDivider;

        public SettingsHolder(View view) {
            super(view);
            switchGeneralSettings = (Switch) view.findViewById(R.id.switchGeneralSettings);
            linParentSwitches = (LinearLayout) view.findViewById(R.id.linParentSwitches);
			// The header container is looked up by R.id.linSectionName, although the field is
			// named linParentSection.
			linParentSection = (LinearLayout) view.findViewById(R.id.linSectionName);
            txtSectionName = (AnyTextView) view.findViewById(R.id.txtSectionName);
            viewDivider = view.findViewById(R.id.viewDivider);
        }
    }
}
