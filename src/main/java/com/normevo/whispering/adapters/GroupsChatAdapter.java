/*
 * Lists chat groups in a RecyclerView with alternating row shades, the group name and a picture.
 * Rows with a group picture load it through Utilities.displayImageChatGroup from the group file
 * root, passing this adapter and the row position; when a result comes back through onReceived,
 * only that row is bound again. Rows without a picture show a placeholder. Each row carries its
 * GroupResponse in a tag for the shared click and long-click listeners. addAll and clear replace
 * or empty the list the constructor received, and most steps catch exceptions and log only the
 * message.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class GroupsChatAdapter extends RecyclerView.Adapter<GroupsChatAdapter.RecentChatHolder> implements OnReceivedCallBack {
    private Context mContext;
    private List<GroupResponse> groups = new ArrayList<>();
    View.OnClickListener listener;
    View.OnLongClickListener longClickListener;
    private RoundedTransform roundedTransform;
    private final String nskey;
    private String LABEL_YOU = "You:";
    Gson gson = new Gson();
    private final String bucketName;
    private final TransferUtility transferUtility;

    public GroupsChatAdapter(Context context, List<GroupResponse> groups, View.OnClickListener listener, View.OnLongClickListener longClickListener,
                             String CHAT_NS, TransferUtility transferUtility, String bucketName) {
        this.groups = groups;
        this.mContext = context;
        this.listener = listener;
        nskey = CHAT_NS;
        this.longClickListener = longClickListener;
        this.transferUtility = transferUtility;
        roundedTransform = new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        Drawable placeHodlerdrawable = Utilities.getDrawableForViews(context, R.drawable.ic_group_row_placeholder);
        placeHodlerdrawable = BaseApplication.themeManager.
                getColoredDrawable(placeHodlerdrawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.bucketName = bucketName;

    }


    public void addAll(ArrayList<GroupResponse> groups) {
        try {
            // A null or empty argument empties the list rather than being ignored, and the view
            // refreshes in both cases.
            if (groups != null && !groups.isEmpty()) {
                // The constructor's list is held by reference, so clearing and refilling it here
                // also changes the caller's list.
                this.groups.clear();
                this.groups.addAll(groups);
            } else {
                this.groups.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void clear() {
        try {
            // Unlike addAll, this tolerates a null list and still refreshes the view.
            if (this.groups != null) {
                this.groups.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecentChatHolder holder, int position) {
        GroupResponse groupResponse = groups.get(position);
        try {
            if (groupResponse != null) {
                // Odd positions get a light grey background and even ones white; for example, rows
                // 1 and 3 are grey while rows 0 and 2 are white. Both colors are set because
                // holders are recycled across positions.
                if (position % 2 == 1) {

                    holder.linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                if (groupResponse.getGroupPicture() != null && !groupResponse.getGroupPicture().isEmpty()) {
                    // The picture path is the group file root joined with the stored picture name.
                    // A rounded-corners transformation and the bucket name are passed along with
                    // it.
                    Utilities.displayImageChatGroup(mContext, com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + groupResponse.getGroupPicture(), holder.profilePicture, transferUtility, this, position, R.drawable.ic_photo_placeholder,new RoundedCornersTransformation(20, 2),bucketName);
                } else {
                    // Loading the placeholder explicitly replaces any picture a recycled holder
                    // still shows.
                    Utilities.picasso(mContext).load(R.drawable.ic_photo_placeholder).into(holder.profilePicture);
                }

                holder.txtName.setText(groupResponse.getGroupName());
                // Group rows hide the status icon, the last message and the time. The status icon
                // keeps its space while the other two collapse, leaving the name, picture and
                // arrow.
                holder.imgStatus.setVisibility(View.INVISIBLE);
                holder.txtLastMessage.setVisibility(View.GONE);
                holder.txtTime.setVisibility(View.GONE);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgArrowRight, BaseApplication.theme.getFontBackgroundColor());
                BaseApplication.themeManager.applyFontDisbledColor(holder.txtLastMessage);
                holder.linRoot.setTag(groupResponse);
                holder.linRoot.setOnClickListener(listener);
                holder.linRoot.setOnLongClickListener(longClickListener);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtLastMessage, "#989898");
                BaseApplication.themeManager.applyH2TextStyle(holder.txtName);
                BaseApplication.themeManager.applyCustomFontColor(holder.txtName, "#323C47");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtTime, "#989898");
            }
        } catch (Exception e) {
            // A failure while binding is only logged, and the row keeps whatever it showed before.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public RecentChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row view is not attached here; RecyclerView attaches it
        // when laying out.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.modal_recentchat_rowitem, null);
        RecentChatHolder recentChatHolder = new RecentChatHolder(itemView);
        return recentChatHolder;
    }

    @Override
    public void onReceived(Object bitmap, int position) {
        try {
            // Binds just the row at the given position again, so its image view picks up the newly
            // available picture instead of the whole list redrawing.
            notifyItemChanged(position);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public class RecentChatHolder extends RecyclerView.ViewHolder {
        ImageView profilePicture, imgStatus, imgArrowRight;
        TextView txtName, txtTime, txtLastMessage, txtCount;
        RelativeLayout linRoot;

        public RecentChatHolder(View view) {
            super(view);
            linRoot = (RelativeLayout) view.findViewById(R.id.linRoot);
            profilePicture = (ImageView) view.findViewById(R.id.profilePicture);
            imgStatus = (ImageView) view.findViewById(R.id.imgStatus);
            imgArrowRight = (ImageView) view.findViewById(R.id.imgArrowRight);


            txtName = (TextView) view.findViewById(R.id.txtName);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtLastMessage = (TextView) view.findViewById(R.id.txtLastMessage);
            txtCount = (TextView) view.findViewById(R.id.txtCount);

        }
    }
}
