/*
 * Lists the members of a group chat in a RecyclerView, with a circle-cropped photo and name for
 * each. The creator's row shows a disabled admin button. Once the adapter is in admin mode, every
 * other row shows an enabled "Remove" button tagged with that member; otherwise the button is
 * hidden. The row root is also tagged with the member and uses the same click listener, so the
 * listener tells the row and the Remove button apart by the clicked view. The admin flag only
 * shows on screen after a rebind, which addAdmin triggers.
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

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.utils.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BuddiesListAdapter extends RecyclerView.Adapter<BuddiesListAdapter.BuddisChatHolder> {

    private Context mContext;
    /**
     * Starts false, so no Remove buttons are shown until admin mode is switched on.
     */
    private boolean isAdmin;
    View.OnClickListener listener;
    private List<GroupRecipient> buddiesList = new ArrayList<>();
    /**
     * Compared with each member's recipient id to find the group creator's row.
     */
    private final int creatorId;

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        LinearLayout linParent;
        ImageView profilePicture;
        TextView txtName;
        AnyButtonView btnAdmin;

        public BuddisChatHolder(View view) {
            super(view);
            linParent = (LinearLayout) view.findViewById(R.id.lin_parent);
            profilePicture = (ImageView) view.findViewById(R.id.image_view_buddy);
            txtName = (TextView) view.findViewById(R.id.text_view_buddy_name);
            btnAdmin = (AnyButtonView) view.findViewById(R.id.txtAdminText);
        }
    }


    public BuddiesListAdapter(Context mContext, List<GroupRecipient> buddiesList, View.OnClickListener listener,int creatorId) {
        this.buddiesList = buddiesList;
        this.mContext = mContext;
        this.listener = listener;
        this.creatorId = creatorId;
    }

    /**
     * Switches admin mode on and rebinds every row so the Remove buttons appear. There is no
     * matching call to switch it off.
     */
    public void addAdmin(){
        try{
            setAdmin(true);
            notifyDataSetChanged();
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return buddiesList!= null ? buddiesList.size() : 0;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    @Override
    public void onBindViewHolder(BuddisChatHolder holder, int position) {
        // This lookup runs before the try, so an out-of-range position propagates instead of being
        // logged.
        GroupRecipient buddy = buddiesList.get(position);

        try{
            if(buddy!=null) {
                holder.txtName.setText(buddy.getRecipientName());
                // Each bind creates a new transform. A null recipient picture shows the placeholder.
                if (buddy.getRecipientPicture() != null) {
                    Picasso.with(mContext).load(buddy.getRecipientPicture().getImageInfo()).placeholder(R.drawable.icn_photo_placeholder).transform(new CropCircleTransformation()).into(holder.profilePicture);
                } else {
                    Picasso.with(mContext).cancelRequest(holder.profilePicture);
                    holder.profilePicture.setImageResource(R.drawable.icn_photo_placeholder);
                }

                // The creator check comes first, so the creator never gets an enabled Remove
                // button, even in admin mode. Example with creatorId 12: member 12 gets a disabled
                // button, and member 15 gets Remove in admin mode and a hidden button otherwise.
                if(buddy.getRecipientId()==creatorId){
                    holder.btnAdmin.setVisibility(View.VISIBLE);
                    holder.btnAdmin.setEnabled(false);
                }else if(isAdmin()){
                    holder.btnAdmin.setVisibility(View.VISIBLE);
                    holder.btnAdmin.setEnabled(true);
                    holder.btnAdmin.setText("Remove");
                    // The tag is how the shared listener finds out which member to remove.
                    holder.btnAdmin.setTag(buddy);
                    holder.btnAdmin.setOnClickListener(listener);
                }else {
                    holder.btnAdmin.setVisibility(View.GONE);
                }
                // The row itself is tagged too, so a tap on the row passes the member to the same
                // listener.
                holder.linParent.setTag(buddy);
                holder.linParent.setOnClickListener(listener);

                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.btnAdmin, "#323C47");
            }
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent during inflation, the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.buddies_list_singleitem, null);
        return new BuddisChatHolder(itemView);
    }

    /**
     * This only sets the flag: rows already on screen keep their old button state until they are
     * rebound, for example through addAdmin.
     */
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
