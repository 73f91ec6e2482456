/*
 * Shows chat groups in a RecyclerView, one row per GroupResponse with its name and a
 * circle-cropped picture. The adapter keeps the list it was given, and addAll replaces that list's
 * contents in place before a full refresh. Each bind tags the name view with its group and
 * attaches the caller's click listener. Image loading goes to Utilities.displayImageChatGroup
 * along with this adapter as the OnReceivedCallBack and the row position, and onReceived refreshes
 * just the row it is given.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.utils.CircleTransform;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class GroupsInfoAdapter extends RecyclerView.Adapter<GroupsInfoAdapter.BuddisChatHolder> implements OnReceivedCallBack {
    View.OnClickListener listener;
    private List<GroupResponse> groupsList = new ArrayList<>();
    private Context mContext;
    private final CircleTransform roundedTransform;
    private final String nskey;
    private final TransferUtility transferUtility;
    private final String bucketName;

    public GroupsInfoAdapter(Context mContext, List<GroupResponse> orderList,  View.OnClickListener listener, String nskey,TransferUtility transferUtility,String bucketName) {
        this.groupsList = orderList;
        this.mContext = mContext;
        this.listener = listener;
        this.nskey = nskey;
        this.transferUtility = transferUtility;
        this.bucketName = bucketName;
        roundedTransform = new CircleTransform();
    }

    /**
     * Replaces the contents of the held list rather than the reference, so the list passed to the
     * constructor changes too. A null or empty argument just empties it, and either way one full
     * notifyDataSetChanged follows.
     */
    public void addAll(ArrayList<GroupResponse> listTemp) {
        try {
            if(listTemp!=null&&!listTemp.isEmpty()) {
                groupsList.clear();
                groupsList.addAll(listTemp);
            }else{
                groupsList.clear();
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return (groupsList != null) ? groupsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final BuddisChatHolder holder, int position) {
        GroupResponse item = groupsList.get(position);
        if (item != null) {
            try{
                holder.txtInfo.setText(item.getGroupName());
                // The tag carries the bound group, so the shared click listener can tell which
                // row's name was tapped.
                holder.txtInfo.setTag(item);
                holder.txtInfo.setOnClickListener(listener);
                // The picture path is the group-root prefix plus the stored file name. This
                // adapter and the row position are passed along so a later onReceived call can
                // refresh only this row.
                Utilities.displayImageChatGroup(mContext,com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + item.getGroupPicture(),holder.imgGroup, transferUtility,this,position, R.drawable.friend_placeholder,new CropCircleTransformation(), bucketName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#323C47");
            }catch (Exception err) {
                try{
                    Utilities.log(Constants.KEY_PACKAGE, err.getMessage());
                }catch (Exception ex){
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_group, null);
        return new BuddisChatHolder(itemView);
    }

    @Override
    public void onReceived(Object response, int position) {
        try {
            // Only the given position is rebound, which runs onBindViewHolder again for that row
            // alone.
            notifyItemChanged(position);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;
        ImageView imgGroup;
        public BuddisChatHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
            imgGroup = (ImageView) itemView.findViewById(R.id.imgGroup);
        }
    }

}
