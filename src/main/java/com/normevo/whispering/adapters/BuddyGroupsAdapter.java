/*
 * RecyclerView adapter for a mixed list of BuddyGroup and MemberBuddy items, drawn as rows with a
 * picture, a name and a microphone icon that reflects each item's mute status. Items come from the
 * list passed to the constructor and from addAll. onBindViewHolder turns each item into a
 * BuddyGroupsInfo for display and tags the row layout with the raw item, so the shared click
 * listener can tell which item was tapped. The buddyGroup, buddyGroupsInfo and memberBuddy fields
 * are overwritten on every bind, so they only hold whatever row was bound last.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.dao.buddy.BuddyGroupsInfo;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BuddyGroupsAdapter extends RecyclerView.Adapter<BuddyGroupsAdapter.BuddyHolder> {
    BuddyGroup buddyGroup;
    BuddyGroupsInfo buddyGroupsInfo;
    MemberBuddy memberBuddy;
    /**
     * The constructor replaces this empty list with the caller's list reference, so addAll and
     * clear change the caller's list itself.
     */
    private List<Object> buddyGroups = new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;

    public BuddyGroupsAdapter(Context context, List<Object> mItems, View.OnClickListener listener) {
        this.buddyGroups = mItems;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Non-empty data is appended after the current items. Null or empty data clears the whole list
     * instead, so passing an empty list empties the adapter rather than doing nothing.
     */
    public void addAll(ArrayList<Object> data) {
        if (data != null && !data.isEmpty()) {
            buddyGroups.addAll(data);
        } else {
            buddyGroups.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return buddyGroups != null ? buddyGroups.size() : 0;
    }

    @Override
    public void onBindViewHolder(BuddyHolder holder, int position) {
        Object object = buddyGroups.get(position);

        // Any item that is not a BuddyGroup is cast to MemberBuddy, so an item of any other type
        // throws ClassCastException here.
        if (object instanceof BuddyGroup) {
            holder.imgMic.setVisibility(View.VISIBLE);
            buddyGroup = (BuddyGroup) object;
            buddyGroupsInfo = buddyGroup.convertToDisplayable();
            // A mute status of exactly 1 shows ic_mic; every other value, including 0, shows
            // ic_mic_off.
            if (((BuddyGroup) object).getMuteStatus() == 1) {
                holder.imgMic.setImageResource(R.drawable.ic_mic);
            } else {
                holder.imgMic.setImageResource(R.drawable.ic_mic_off);
            }
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgMic, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        } else {
            memberBuddy = (MemberBuddy) object;
            buddyGroupsInfo = memberBuddy.convertToDisplayable();
            holder.imgMic.setVisibility(View.VISIBLE);
            if (memberBuddy.getParticipantMuteStatus() == 1) {
                holder.imgMic.setImageResource(R.drawable.ic_mic);
            } else {
                holder.imgMic.setImageResource(R.drawable.ic_mic_off);
            }
        }


        // Without an image the view is cleared, so a recycled holder does not show the last row's
        // picture.
        if (buddyGroupsInfo.getImage() != null) {
            Utilities.displayImage(mContext, buddyGroupsInfo.getImage().getImageInfo(), holder.imgLabel);
        } else {
            Utilities.picasso(mContext).cancelRequest(holder.imgLabel);
            holder.imgLabel.setImageDrawable(null);
        }

        holder.txtValue.setText(buddyGroupsInfo.getName());
        // The tag carries the bound item, so the listener can read it back from the clicked view
        // with getTag and cast it by type.
        holder.linParent.setTag(object);
        holder.linParent.setOnClickListener(listener);
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgMic, BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
    }

    @Override
    public BuddyHolder onCreateViewHolder(ViewGroup parent, int i) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddygroupsholder, null);
        BuddyHolder buddyHolder = new BuddyHolder(mView);
        return buddyHolder;
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public class BuddyHolder extends RecyclerView.ViewHolder {

        ImageView imgLabel, imgMic;
        TextView txtValue;
        LinearLayout linParent;

        public BuddyHolder(View view) {
            super(view);
            imgLabel = (ImageView) view.findViewById(R.id.imgLabel);
            imgMic = (ImageView) view.findViewById(R.id.imgMic);
            txtValue = (TextView) view.findViewById(R.id.txtValue);
            linParent = (LinearLayout) view.findViewById(R.id.parentLayout);
        }
    }
}
