/*
 * Lists notification settings in a RecyclerView, where each entry is either a section heading or a
 * toggle row, chosen by the item's type. Every row uses one layout holding both parts, and binding
 * shows one part and hides the other. Toggle rows hand the item to the caller's click listener
 * through view tags; the adapter itself does not change the item's status.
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
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.notifications.NotificationSettings;
import com.normevo.whispering.utils.Utilities;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.SettingsHolder> {
    private List<NotificationSettings> settingsListItem;
    private Context mContext;
    View.OnClickListener listener;


    public NotificationsAdapter(Context mContext, List<NotificationSettings> orderList, View.OnClickListener listener) {
        this.settingsListItem = orderList;
        this.mContext = mContext;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (settingsListItem != null) ? settingsListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(final SettingsHolder holder, int position) {
        try {
            NotificationSettings item = settingsListItem.get(position);
            if (item != null) {
                // type 2: switch row, type 1: section header
                if (item.getType() == 2) {
                    // Both visibilities are set on each bind because holders are recycled between
                    // header and toggle rows.
                    holder.linParentNotifications.setVisibility(View.GONE);
                    holder.linParentSwitches.setVisibility(View.VISIBLE);
                    holder.switchNotifications.setText("    " + item.getLabel());
                    // Both the row container and the switch carry the item and the same listener,
                    // so a tap on either reaches the caller with the setting.
                    holder.linParentSwitches.setTag(item);
                    holder.linParentSwitches.setOnClickListener(listener);
                    holder.switchNotifications.setTag(item);
                    holder.switchNotifications.setOnClickListener(listener);

                    // The checked state is reset from status on every bind so a recycled switch
                    // does not show another row's state.
                    if (item.isStatus()) {
                        holder.switchNotifications.setChecked(true);
                    } else {
                        holder.switchNotifications.setChecked(false);
                    }
                    BaseApplication.themeManager.applyBackgroundFontColor(holder.switchNotifications);
                    BaseApplication.themeManager.applyB1TextStyle(holder.switchNotifications);
                } else if (item.getType() == 1) {
                    holder.linParentSwitches.setVisibility(View.GONE);
                    holder.linParentNotifications.setVisibility(View.VISIBLE);
                    holder.txtSectionName.setVisibility(View.VISIBLE);
                    holder.txtSectionName.setText(item.getLabel());
                    BaseApplication.themeManager.applyH2TextStyle(holder.txtSectionName);
                    BaseApplication.themeManager.applyPrimaryFontColor(holder.txtSectionName);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves both row types; viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_switch, null);
        return new SettingsHolder(view);
    }

    /**
     * Holds the views for both row variants; each is looked up once here and reused across binds.
     */
    public class SettingsHolder extends RecyclerView.ViewHolder {
        AnyTextView txtSectionName;
        Switch switchNotifications;
        LinearLayout linParentNotifications, linParentSwitches;
        View viewDivider;

        public SettingsHolder(View itemView) {
            super(itemView);
            switchNotifications = (Switch) itemView.findViewById(R.id.switchNotifications);
            linParentNotifications = (LinearLayout) itemView.findViewById(R.id.linParentNotifications);
            linParentSwitches = (LinearLayout) itemView.findViewById(R.id.linParentSwitches);
            viewDivider = itemView.findViewById(R.id.viewDivider);
            txtSectionName = (AnyTextView) itemView.findViewById(R.id.txtSectionName);
        }
    }

}
