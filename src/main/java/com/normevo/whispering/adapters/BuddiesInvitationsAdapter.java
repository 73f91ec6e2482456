/*
 * Shows pending friend and group invitations in a RecyclerView, with the sender's name and picture
 * and a description line for each. A positive group id marks a group invitation, whose description
 * adds the group name; other invitations get the friend label. The accept and reject buttons both
 * carry the InvitationResponse as their tag and share one listener, so that listener has to tell
 * them apart by the clicked view. addAll and clear change the list given at construction in place
 * and then rebind all rows.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BuddiesInvitationsAdapter extends RecyclerView.Adapter<BuddiesInvitationsAdapter.BuddyHolder>  {

    private Context mContext;
    View.OnClickListener listener;
    private List<InvitationResponse> invitationList = new ArrayList<>();
    /**
     * The description for friend invitations.
     */
    final String LABEL_INVITATION = "Wants to be your friend";
    /**
     * The group name is appended directly to this label, so the label ends with a space.
     */
    final String LABEL_INVITATION_GROUP = "Wants you to join ";


    public class BuddyHolder extends RecyclerView.ViewHolder {
        ImageView imgViewBuddies;
        TextView txtName,txtTime,txtDescription;
        AnyButtonView btnAccept,btnReject;

        public BuddyHolder(View view) {
            super(view);
            imgViewBuddies = (ImageView) view.findViewById(R.id.img_view_buddies);
            txtName = (TextView) view.findViewById(R.id.text_view_buddy_name);
            txtTime = (TextView) view.findViewById(R.id.text_view_time);
            txtDescription = (TextView) view.findViewById(R.id.txt_description);
            btnAccept = (AnyButtonView) view.findViewById(R.id.btn_accept);
            btnReject = (AnyButtonView) view.findViewById(R.id.btn_reject);
        }
    }


    public BuddiesInvitationsAdapter(Context mContext, List<InvitationResponse> invitationList, View.OnClickListener listener) {
        this.invitationList = invitationList;
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * Clears and refills the shared list, and null or empty input just empties it. Unlike clear,
     * this has no try, so any exception reaches the caller.
     */
    public void addAll(ArrayList<InvitationResponse> invitationResponses){
        if(invitationResponses!=null && !invitationResponses.isEmpty()){
            invitationList.clear();
            invitationList.addAll(invitationResponses);
        }else {
            invitationList.clear();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        try{
            if(invitationList!=null){
                invitationList.clear();
            }
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return invitationList!= null ? invitationList.size() : 0;
    }

    @Override
    public void onBindViewHolder(BuddyHolder holder, int position) {
       InvitationResponse responseInvite = invitationList.get(position);
        if(responseInvite!=null) {
            // Example: group id 7 with group name "Weekend" shows "Wants you to join Weekend". A
            // group id of 0 or below is treated as a friend invitation.
            if(responseInvite.getGroupId()>0) {
                holder.txtName.setText(responseInvite.getSenderName());
                // A sender with no picture gets an empty image.
                if (responseInvite.getSenderPicture() != null) {
                    Utilities.displayImage(mContext, responseInvite.getSenderPicture().getImageInfo(),holder.imgViewBuddies);
                } else {
                    // Cancelling any pending load stops an image requested for an earlier
                    // invitation from landing in this recycled row afterwards.
                    Utilities.picasso(mContext).cancelRequest(holder.imgViewBuddies);
                    holder.imgViewBuddies.setImageDrawable(null);
                }
                holder.txtDescription.setText(LABEL_INVITATION_GROUP + responseInvite.getGroupName());
                // The time field is hidden for both kinds of invitation.
                holder.txtTime.setVisibility(View.GONE);
            }else {
                holder.txtName.setText(responseInvite.getSenderName());
                if (responseInvite.getSenderPicture() != null) {
                    Utilities.displayImage(mContext, responseInvite.getSenderPicture().getImageInfo(),holder.imgViewBuddies);
                } else {
                    Utilities.picasso(mContext).cancelRequest(holder.imgViewBuddies);
                    holder.imgViewBuddies.setImageDrawable(null);
                }
                holder.txtDescription.setText(LABEL_INVITATION);
                holder.txtTime.setVisibility(View.GONE);
            }

            // Both buttons use one listener, which reads the invitation from the tag and decides
            // between accepting and rejecting by which button was clicked.
            holder.btnAccept.setOnClickListener(listener);
            holder.btnReject.setOnClickListener(listener);

            holder.btnAccept.setTag(responseInvite);
            holder.btnReject.setTag(responseInvite);
        }
        // This runs outside the null check, so the accept button is themed even for a null entry,
        // using the palette's accent, primary and divider colours.
        BaseApplication.themeManager.setButtonBackground(holder.btnAccept, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(),BaseApplication.theme.getPalette().getDividerColor());
    }

    @Override
    public BuddyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent during inflation, the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buddy_invite_singleitem, null);
        return new BuddyHolder(itemView);
    }

}
