/*
 * Lists the members of a group, showing each member's full name and picture and an admin label
 * when participantStatus is 1. The one click listener is attached to every row, which is tagged
 * with its MemberBuddy so the listener can tell which member was tapped.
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
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddyGroupParticipantsAdapter extends RecyclerView.Adapter<BuddyGroupParticipantsAdapter.BuddyHolder> {

    private List<MemberBuddy> participants=new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;

    public BuddyGroupParticipantsAdapter(Context mContext, List<MemberBuddy> participants, View.OnClickListener listener) {
        this.participants = participants;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return participants!=null?participants.size():0;
    }

    @Override
    public void onBindViewHolder(BuddyHolder holder, int position) {
        MemberBuddy member = participants.get(position);

        // A null entry in the list binds nothing, leaving whatever the recycled row last showed.
        if(member!=null){
            holder.txtValue.setText(member.getFullName());
            // Without a picture, the image view is cleared so a recycled row shows no photo.
            if(member.getPictureImage()!=null){
                Utilities.displayImage(mContext,member.getPictureImage().getImageInfo(),holder.imgLabel);
            } else {
                // Cancelling first stops an earlier load for this recycled view from later filling
                // it with another member's photo.
                Utilities.picasso(mContext).cancelRequest(holder.imgLabel);
                holder.imgLabel.setImageDrawable(null);
            }
            holder.linParent.setOnClickListener(listener);
            holder.linParent.setTag(member);

            // Every row must set the admin label either way, because recycled rows keep their last
            // visibility.
            if(member.getParticipantStatus()==1) {
                holder.txtAdmin.setVisibility(View.VISIBLE);
                // The admin label takes the theme palette's accent colour.
                BaseApplication.themeManager.applyCustomFontColor(holder.txtAdmin,BaseApplication.theme.getPalette().getAccentColor().getColorCode());
            } else {
                holder.txtAdmin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BuddyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_participant,null);
        return new BuddyHolder(view);
    }

    public class BuddyHolder extends RecyclerView.ViewHolder {
        ImageView imgLabel ;
        TextView txtValue,txtAdmin ;
        LinearLayout linParent;

        public BuddyHolder(View itemView) {
            super(itemView);
            imgLabel = (ImageView) itemView.findViewById(R.id.img_participant_label);
            txtValue = (TextView) itemView.findViewById(R.id.txt_participant_value);
            txtAdmin = (TextView) itemView.findViewById(R.id.txt_admin);
            linParent = (LinearLayout) itemView.findViewById(R.id.lin_participants);
        }
    }
}
