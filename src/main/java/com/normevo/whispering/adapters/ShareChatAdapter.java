/*
 * Shows a mixed list of chat groups, buddies and section headers for sharing. Each entry has a
 * selection icon that shows whether it is picked. getItemViewType maps an item's runtime class to
 * 1 for GroupResponse, 2 for BuddyResponse and 3 for anything else, which HeaderHolder treats as a
 * HeadResponse. onCreateViewHolder and onBindViewHolder switch on the same three numbers, so all
 * three methods must change together. Row and icon views carry their item as tag and share one
 * click listener. The adapter is also an OnReceivedCallBack: the group-image loader gets it with a
 * row position, and onReceived redraws that row.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.HeadResponse;
import com.normevo.whispering.model.chat.SocketResponseObj;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.RoundedTransform;
import com.normevo.whispering.utils.Utilities;

import java.util.List;

public class ShareChatAdapter extends RecyclerView.Adapter implements OnReceivedCallBack{
    private final View.OnClickListener listener;
    private List<SocketResponseObj> friendsGroupsList;
    private Context mContext;
    private final TransferUtility transferUtility;
    private final ChatConfigurations chatConfigurations;
    private final RoundedTransform roundedTransform;
    /**
     * Caller-supplied icons are used only by buddy rows for their selected and unselected states.
     * Group rows use fixed drawable resources instead.
     */
    private final Drawable drawableChecked;
    private final Drawable drawableUnChecked;

    public ShareChatAdapter(Context context, List<SocketResponseObj> groupList, View.OnClickListener listener, ChatConfigurations chatConfigurations, TransferUtility transferUtility, Drawable drawableChecked, Drawable drawableUnChecked) {
        this.mContext = context;
        this.friendsGroupsList = groupList;
        this.listener = listener;
        this.transferUtility = transferUtility;
        this.chatConfigurations=chatConfigurations;
        roundedTransform=new RoundedTransform(50, 3, BaseApplication.theme.getPalette().getDividerColor().getColorCode());
        Drawable vectorDrawable= Utilities.getDrawableForViews(context,R.drawable.user_default);
        vectorDrawable= BaseApplication.themeManager.getColoredDrawable(vectorDrawable,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        this.drawableChecked=drawableChecked;
        this.drawableUnChecked=drawableUnChecked;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the other adapters, so the list given to the
        // constructor must be non-null.
        return friendsGroupsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is neither a group nor a buddy becomes type 3. HeaderHolder.bind then
        // casts it to HeadResponse, so other SocketResponseObj kinds in this slot only produce a
        // logged cast failure.
        SocketResponseObj item = friendsGroupsList.get(position);
        if (item instanceof GroupResponse) {
            return 1;
        } else if(item instanceof BuddyResponse){
            return 2;
        }
        else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SocketResponseObj item = friendsGroupsList.get(position);

        // The switch is on the holder's own type, not recomputed from the item. The two agree
        // because onCreateViewHolder built the holder for the type getItemViewType returned at
        // this position.
        switch (viewHolder.getItemViewType()) {
            case 1:
                GroupHolder groupHolder = (GroupHolder) viewHolder;
                groupHolder.bind(item, position);
                break;
            case 2:
                ResponseHolder responseHolder = (ResponseHolder) viewHolder;
                responseHolder.bind(item, position);
                break;
            case 3:
                HeaderHolder headerHolder = (HeaderHolder) viewHolder;
                headerHolder.bind(item, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 to 3 are handled. getItemViewType never returns any other value, so the
        // null start value is never returned in practice.
        RecyclerView.ViewHolder viewHolder = null;
        View v1;
        if (viewType == 2) {
            // Buddy rows and group rows share the same row layout; only their bind logic differs.
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_buddy_new, parent, false);
            viewHolder = new ResponseHolder(v1);
        } else if (viewType == 1) {
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_buddy_new, parent, false);
            viewHolder = new GroupHolder(v1);
        } else if (viewType == 3) {
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_leaves, parent, false);
            viewHolder = new HeaderHolder(v1);
        }

        return viewHolder;
    }

    @Override
    public void onReceived(Object object, int position) {
        try{
            notifyItemChanged(position);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    private class ResponseHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture,imgStatus,imgArrowRight;
        TextView txtName,txtLastMessage,txtTime;

        public ResponseHolder(View view) {
            super(view);
            linRoot=(RelativeLayout)view.findViewById(R.id.linRoot);

            profilePicture=(ImageView)view.findViewById(R.id.imgProfilePicture);
            imgStatus=(ImageView)view.findViewById(R.id.imgStatus);
            imgArrowRight=(ImageView)view.findViewById(R.id.imgArrowRight);

            txtName=(TextView)view.findViewById(R.id.txtName);

            txtTime=(TextView)view.findViewById(R.id.txtTime);
            txtLastMessage=(TextView)view.findViewById(R.id.txtLastMessage);
        }


        /**
         * The whole bind runs inside one try block. If the cast or any setter fails, the error is
         * logged and the row keeps whatever it showed before.
         */
        void bind(SocketResponseObj item, final int position) {
            try{
                final BuddyResponse buddyResponse = (BuddyResponse)item;
                if (buddyResponse != null) {

                    // In this share list, buddy rows hide status, last message and time, leaving
                    // only picture, name and selection icon.
                    imgStatus.setVisibility(View.GONE);


                    txtName.setText(buddyResponse.getName());

                    // The placeholder is shown when the picture is missing, so a recycled row does
                    // not keep the previous buddy's image.
                    if (buddyResponse.getPicture()!=null && buddyResponse.getPicture().getImageInfo()!=null) {

                        Utilities.picasso(mContext).load(buddyResponse.getPicture().getImageInfo()).placeholder(R.drawable.user_placeholder).into(profilePicture);

                    } else {
                        // Cancelling the request stops an earlier load, started for this recycled
                        // view, from finishing later and replacing the placeholder with another
                        // buddy's picture.
                        Utilities.picasso(mContext).cancelRequest(profilePicture);
                        profilePicture.setImageResource(R.drawable.user_placeholder);
                    }

                    txtLastMessage.setVisibility(View.GONE);


                    txtTime.setVisibility(View.GONE);

                    // Both the row and the icon carry the same item and listener, so a tap on
                    // either reaches the listener with the same BuddyResponse.
                    linRoot.setTag(item);
                    imgArrowRight.setTag(item);
                    linRoot.setOnClickListener(listener);
                    imgArrowRight.setOnClickListener(listener);

                    // Both branches set an icon because the holder may be recycled from a row with
                    // the opposite selection state.
                    if(buddyResponse.isSelected())
                    {
                        imgArrowRight.setImageDrawable(drawableChecked);
                    }
                    else
                    {
                        imgArrowRight.setImageDrawable(drawableUnChecked);
                    }
                    // These fixed colours replace the theme font colours for this list; only the
                    // name's text style still comes from the theme.
                    BaseApplication.themeManager.applyCustomFontColor(txtLastMessage, "#989898");
                    BaseApplication.themeManager.applyH2TextStyle(txtName);
                    BaseApplication.themeManager.applyCustomFontColor(txtName, "#323C47");
                    BaseApplication.themeManager.applyCustomFontColor(txtTime, "#989898");

                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }


        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        RelativeLayout linRoot;
        ImageView profilePicture,imgStatus,imgArrowRight;
        TextView txtName,txtLastMessage,txtTime;

        public GroupHolder(View view) {
            super(view);
            linRoot=(RelativeLayout)view.findViewById(R.id.linRoot);

            profilePicture=(ImageView)view.findViewById(R.id.imgProfilePicture);
            imgStatus=(ImageView)view.findViewById(R.id.imgStatus);
            imgArrowRight=(ImageView)view.findViewById(R.id.imgArrowRight);


            txtName=(TextView)view.findViewById(R.id.txtName);

            txtTime=(TextView)view.findViewById(R.id.txtTime);
            txtLastMessage=(TextView)view.findViewById(R.id.txtLastMessage);
        }

        void bind(SocketResponseObj item, final int position){
            try{
                final GroupResponse groupResponse = (GroupResponse) item;
                if (groupResponse != null) {
                    // Group rows alternate backgrounds by position parity. For example, position 3
                    // gives 3 % 2 == 1 and is grey (#eeeeee), while position 4 is white.
                    if(position%2==1){
                        linRoot.setBackgroundColor(Color.parseColor("#eeeeee"));
                    }else{
                        linRoot.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    imgStatus.setVisibility(View.VISIBLE);

                    txtName.setText(groupResponse.getGroupName());

                    // A load starts only for a non-null, non-empty picture name. The path is
                    // CHAT_FILE_ROOT_GROUP followed by that name, fetched through transferUtility
                    // from the bucket named in chatConfigurations.
                    if (groupResponse.getGroupPicture()!=null && !groupResponse.getGroupPicture().isEmpty()) {

                        // Passes this adapter and the position so the loader can call onReceived
                        // and refresh just this row.
                        Utilities.displayImageChatGroup(mContext, com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + groupResponse.getGroupPicture(), profilePicture,transferUtility,ShareChatAdapter.this,position,R.drawable.ic_group_placeholder, new RoundedCornersTransformation(20, 2),chatConfigurations.getBucketName());
                    }

                    imgStatus.setVisibility(View.GONE);

                    txtLastMessage.setVisibility(View.GONE);

                    txtTime.setVisibility(View.GONE);
                    linRoot.setTag(item);
                    imgArrowRight.setTag(item);
                    linRoot.setOnClickListener(listener);
                    imgArrowRight.setOnClickListener(listener);

                    // Group rows take their checked and unchecked icons from fixed resources, not
                    // from the drawables passed to the constructor.
                    if(groupResponse.isSelected())
                    {

                        imgArrowRight.setImageResource(R.drawable.ic_checked);

                    }
                    else
                    {
                        imgArrowRight.setImageResource(R.drawable.ic_unchecked);

                    }
                    BaseApplication.themeManager.applyCustomFontColor(txtLastMessage, "#989898");
                    BaseApplication.themeManager.applyH2TextStyle(txtName);
                    BaseApplication.themeManager.applyCustomFontColor(txtName, "#323C47");
                    BaseApplication.themeManager.applyCustomFontColor(txtTime, "#989898");

                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout linTopOneH1;
        AnyTextView lblRecent;
        HeaderHolder(View itemView) {
            super(itemView);
            linTopOneH1= (LinearLayout) itemView.findViewById(R.id.linTopOneH1);
            lblRecent= (AnyTextView) itemView.findViewById(R.id.lblRecent);

        }

        /**
         * Shows the header's name as a left-aligned, vertically centred section label. The label
         * uses bold H2 style and secondary theme colours, and the header container takes the
         * secondary colour.
         */
        void bind(SocketResponseObj item, final int position){

            try{
                HeadResponse headResponse = (HeadResponse) item;
                if (headResponse != null) {
                    lblRecent.setText(headResponse.getName());
                    // Gravity is set on every bind, so the label's alignment does not depend on
                    // how the layout declares it.
                    lblRecent.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);

                    BaseApplication.themeManager.applyH2TextStyle(lblRecent);
                    BaseApplication.themeManager.applyBoldStyle(lblRecent);
                    BaseApplication.themeManager.applySecondaryFontColor(lblRecent);
                    BaseApplication.themeManager.applySecondaryColor(linTopOneH1);

                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }

    }
}
