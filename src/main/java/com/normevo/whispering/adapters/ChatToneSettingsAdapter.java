/*
 * RecyclerView adapter for a list of ChatRingTone choices. Each row shows the tone name, a
 * selection icon (ic_verified when selected, otherwise ic_circle) and an alternating background.
 * addAll and clear change the list given to the constructor and then refresh the whole view. Taps
 * on linParentB go to the shared listener, with the tone as the tag. Exceptions in these methods
 * are logged through Utilities.log instead of being thrown.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.buddy.ChatRingTone;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ChatToneSettingsAdapter extends RecyclerView.Adapter<ChatToneSettingsAdapter.SettingsHolder> {
    private Context mContext;
    private List<ChatRingTone> settingsListItem;
    View.OnClickListener listener;


    public ChatToneSettingsAdapter(Context context, List<ChatRingTone> settingsListItem, View.OnClickListener listener) {
        this.settingsListItem = settingsListItem;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Does nothing when the adapter's list is null. A null mTones makes ArrayList.addAll throw
     * NullPointerException, which is caught and logged, so no refresh happens.
     */
    public void addAll(ArrayList<ChatRingTone> mTones) {
        try {
            if (settingsListItem != null) {
                settingsListItem.addAll(mTones);
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Empties the caller's list in place and redraws. Does nothing if the list is null.
     */
    public void clear() {
        try {
            if (settingsListItem != null) {
                settingsListItem.clear();
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return settingsListItem != null ? settingsListItem.size() : 0;
    }

    @Override
    public void onBindViewHolder(SettingsHolder holder, int position) {
        try {
            // Odd positions (1, 3, 5) get the light grey background and even positions (0, 2, 4)
            // get white, so the stripes start with a white first row.
            if (position % 2 == 1) {
                holder.linParentA.setBackgroundColor(Color.parseColor("#eeeeee"));
            } else {
                holder.linParentA.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            ChatRingTone settingsHolder = settingsListItem.get(position);
            holder.txtSettingsName.setText(settingsHolder.getName());
            // The listener identifies the tapped tone through this tag.
            holder.linParentB.setTag(settingsHolder);
            holder.linParentB.setOnClickListener(listener);
            BaseApplication.themeManager.applyDividerColor(holder.viewBackground);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtSettingsName);
            // The icon is set in both cases so a recycled row never keeps the previous tone's
            // selection mark.
            if (settingsHolder.isSelected()) {
                holder.imgClick.setImageResource(R.drawable.ic_verified);
            } else {
                holder.imgClick.setImageResource(R.drawable.ic_circle);
            }
            BaseApplication.themeManager.applyCustomFontColor(holder.txtSettingsName, "#323C47");
        } catch (Exception ex) {
            // If any step fails, the rest of the bind is skipped and the row keeps whatever views
            // were already set.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public SettingsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_tones_item, null);
        SettingsHolder settingsHolder = new SettingsHolder(mView);
        return settingsHolder;
    }


    public class SettingsHolder extends RecyclerView.ViewHolder {
        TextView txtSettingsName;
        LinearLayout linParentB, linParentA;
        View viewBackground;
        ImageView imgClick;


        public SettingsHolder(View view) {
            super(view);
            txtSettingsName = (TextView) view.findViewById(R.id.txtSettingsName);
            linParentB = (LinearLayout) view.findViewById(R.id.linParentB);
            linParentA = (LinearLayout) view.findViewById(R.id.linParentA);
            viewBackground = view.findViewById(R.id.viewBackground);
            imgClick = (ImageView) view.findViewById(R.id.imgClick);
        }
    }
}
