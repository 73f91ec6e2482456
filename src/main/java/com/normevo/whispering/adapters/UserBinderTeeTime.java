/*
 * A RecyclerView adapter that shows a list of MemberBuddy entries as either section-header rows or
 * member rows, with each entry's member type choosing the layout. Member rows load a picture with
 * Picasso, show a selection tick, and set up the action button and delete icon from the buddy's
 * invite flag, its reference type, the adapter's list type and the tee-time properties. Each
 * clickable view is tagged with its MemberBuddy and wired to one shared click listener, so the
 * caller reads the tag to learn which entry was tapped. The adapter works directly on the caller's
 * list: removeItem only edits it, and notifyChange redraws every row and reports to the callback
 * whether more than ten entries remain. The adapter is also an OnReceivedCallBack, redrawing a
 * single row when it is told that a position changed.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class UserBinderTeeTime extends RecyclerView.Adapter implements OnReceivedCallBack {

    /**
     * Optional receiver for notifyChange's report; when null the report is skipped.
     */
    private final OnReceivedCallBack callBack;
    private Context mContext;
    private static final String TAG = UserBinderTeeTime.class.getSimpleName();
    /**
     * Shared by every member row's clickable views; the MemberBuddy set as each view's tag tells
     * the listener which row was tapped.
     */
    private final View.OnClickListener listener;
    private final Drawable drawableChecked;
    private final Drawable drawableUnchecked;
    private final TeeSheetNewTheme teeSheetNewTheme;
    private ArrayList<MemberBuddy> members;
    private final int HEADER_TYPE = 1;
    /**
     * Must match the values that MemberBuddy.getMemberType returns for member rows, since
     * getItemViewType passes that value through unchanged.
     */
    private final int MEMBER_TYPE = 2;
    /**
     * List mode read in UserBinder.bind: 0 and 3 each get their own button and delete-icon
     * handling, and any other value shows the button. It is also sent back to the callback by
     * notifyChange.
     */
    private int type;
    /**
     * Only read when type is 0.
     */
    private final TeeTimeProperties teeTimeProperties;

    public UserBinderTeeTime(Context context, ArrayList<MemberBuddy> members, View.OnClickListener listener, TeeSheetNewTheme teeSheetNewTheme, int type, Drawable drawableChecked ,Drawable drawableUnchecked,TeeTimeProperties teeTimeProperties,OnReceivedCallBack callBack)
    {
        // The list reference is stored as given, so later edits the caller makes to it show up
        // after the next notify call.
        this.mContext=context;
        this.listener=listener;
        this.teeSheetNewTheme=teeSheetNewTheme;
        this.members=members;
        this.drawableChecked=drawableChecked;
        this.drawableUnchecked=drawableUnchecked;
        this.type=type;
        this.teeTimeProperties=teeTimeProperties;
        this.callBack=callBack;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data, so a type other than 1 or 2 gets a header
        // holder in onCreateViewHolder and a HeaderBinder cast in onBindViewHolder.
        return members.get(position).getMemberType();
    }

    /**
     * Redraws all rows, then reports whether the list holds more than ten entries, together with
     * type. For example, 11 members gives true and 10 gives false. Any exception is logged rather
     * than thrown.
     */
    public void notifyChange() {
        try {
            notifyDataSetChanged();
            if(members!=null && callBack!=null){
                callBack.onReceived(members.size()>10,type);
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type decides the cast, so it must agree with the branch in
        // onCreateViewHolder; any type other than MEMBER_TYPE is treated as a header row.
        switch (holder.getItemViewType()) {
            case MEMBER_TYPE:
                MemberBuddy user2 = members.get(position);
                UserBinder onHeadlineSelectedListener = (UserBinder)holder;
                onHeadlineSelectedListener.bind(user2,position);
                break;
            default:
                MemberBuddy user = members.get(position);
                HeaderBinder binder= (HeaderBinder)holder;
                binder.bind(user,position);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType==MEMBER_TYPE) {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_members, parent, false);
            holder = new UserBinder(mainView);
        } else {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_header_item, parent, false);
            holder = new HeaderBinder(header);
        }

        return holder;
    }


    /**
     * The data argument is ignored; only the row at position is redrawn.
     */
    @Override
    public void onReceived(Object data, int position) {
        try {
            notifyItemChanged(position);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Deletes from the backing list only and raises no notify event, so call notifyChange
     * afterwards to keep the view in step. An out-of-range index is logged and the list is left
     * unchanged.
     */
    public void removeItem(int position) {
        try {
            members.remove(position);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Header row: shows the buddy's name as the section title.
     */
    private class HeaderBinder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        HeaderBinder(View itemView) {
            super(itemView);
            txtTitle=(TextView)itemView.findViewById(R.id.txtTitle);
        }

        void bind(MemberBuddy buddy, int position) {
            try {
                if (buddy != null) {
                    // A null name leaves whatever text the recycled view last showed.
                    if (buddy.getName() != null) {
                        txtTitle.setText(buddy.getName());
                    }
                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }

    /**
     * Member row. Its listeners are attached once per holder in the constructor, and bind
     * refreshes the tags and styling each time the holder is reused for another position.
     */
    private class UserBinder extends RecyclerView.ViewHolder {

        LinearLayout linRoot,list_item_view;
        TextView txtViewName;
        TextView txtButton;
        ImageView imgMember,imgTick,imgDelete;
        View viewDivider;

        UserBinder(View itemView) {
            super(itemView);
            list_item_view=(LinearLayout)itemView.findViewById(R.id.list_item_view);
            linRoot = (LinearLayout)itemView.findViewById(R.id.linRoot);
            imgTick =(ImageView)itemView.findViewById(R.id.imgTick);
            imgMember=(ImageView)itemView.findViewById(R.id.imgMember);
            txtViewName = (TextView)itemView.findViewById(R.id.txtViewName);
            txtButton = (TextView)itemView.findViewById(R.id.txtButton);
            viewDivider=itemView.findViewById(R.id.viewDivider);
            imgDelete=(ImageView)itemView.findViewById(R.id.imgDelete);

            // Gives the button its default colouring at creation; bind colours it again per state,
            // because recycled holders keep their last styling.
            BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
            BaseApplication.themeManager.applyCustomFontColor(txtButton,"#ffffff");
            list_item_view.setOnClickListener(listener);
            linRoot.setOnClickListener(listener);
            imgTick.setOnClickListener(listener);
            txtButton.setOnClickListener(listener);
        }

        void bind(final MemberBuddy buddy, int position) {
            try{
                // Tags are set before the null check, so a null buddy leaves null tags on all four
                // views.
                list_item_view.setTag(buddy);
                linRoot.setTag(buddy);
                imgTick.setTag(buddy);
                txtButton.setTag(buddy);

                if(buddy!=null){
                    // Overwrites the participant id with the adapter position on every bind, so
                    // after a removal the ids shift once the rows are bound again.
                    buddy.setParticipantId(position);
                    // Picture priority: getPictureImage first, then getPicture, else the default
                    // user icon. If Picasso is unavailable, the image view keeps its recycled
                    // image.
                    if(buddy.getPictureImage()!=null && buddy.getPictureImage().getImageInfo()!=null){
                        if(Utilities.picasso(mContext)!=null){
                            Utilities.picasso(mContext)
                                    .load(buddy.getPictureImage().getImageInfo())
                                    .placeholder(R.drawable.ic_user)
                                    .into(imgMember);
                        }

                    }else if(buddy.getPicture()!=null && buddy.getPicture().getImageInfo()!=null){
                        if(Utilities.picasso(mContext)!=null){
                            Utilities.picasso(mContext)
                                    .load(buddy.getPicture().getImageInfo())
                                    .placeholder(R.drawable.ic_user)
                                    .into(imgMember);
                        }

                    }else{
                        Drawable normalIcon = Utilities.getDrawableForViews(mContext, R.drawable.ic_user);
                        BaseApplication.themeManager.getColoredDrawable(normalIcon, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                        imgMember.setImageDrawable(normalIcon);
                    }

                    // A null or empty display name leaves the recycled text in place.
                    if(buddy.getDisplayName()!=null && !buddy.getDisplayName().isEmpty()){
                        txtViewName.setText(buddy.getDisplayName());
                    }
                    if(buddy.isSelected()){
                        imgTick.setImageDrawable(drawableChecked);
                    }else{
                        imgTick.setImageDrawable(drawableUnchecked);
                    }

                    // Any visibility set in this block is always replaced by the type branch
                    // below. What this block leaves behind is the button's colours and, for invite
                    // flag 1, its enabled state. Flag values other than 0, 1 and 3 change nothing
                    // here.
                    if(buddy.isSelected()){
                        txtButton.setVisibility(View.GONE);
                    }else{
                        if(buddy.getShowInviteButton() == 1){
                            BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
                            BaseApplication.themeManager.applyCustomFontColor(txtButton,"#ffffff");
                            txtButton.setVisibility(View.VISIBLE);
                            txtButton.setEnabled(true);
                        }else if(buddy.getShowInviteButton() == 0){
                            txtButton.setVisibility(View.GONE);
                        }else if (buddy.getShowInviteButton() == 3){
                            txtButton.setVisibility(View.VISIBLE);
                            BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),"#ffffff");
                            BaseApplication.themeManager.applyCustomFontColor(txtButton,teeSheetNewTheme.getTeeSheetTopBarColor());
                        }
                    }
                    BaseApplication.themeManager.applyIconsColorFilter(imgDelete,"#E74C3C");

                    // In mode 0 the button appears only when the TBD-invite property is on and the
                    // buddy is unselected, and the delete icon is always hidden.
                    if(type==0){
                        if(teeTimeProperties.isShowTBDInviteBuddy() && !buddy.isSelected()){
                            txtButton.setVisibility(View.VISIBLE);
                        }else{
                            txtButton.setVisibility(View.GONE);
                        }
                        imgDelete.setVisibility(View.GONE);
                    }else{
                        // Mode 3 swaps the button for the delete icon. The reference-type switch
                        // below still sets the hidden button's label.
                        if(type==3){
                            imgDelete.setTag(buddy);
                            imgDelete.setOnClickListener(listener);
                            imgDelete.setVisibility(View.VISIBLE);
                            txtButton.setVisibility(View.GONE);
                        }else{
                            txtButton.setVisibility(View.VISIBLE);
                            imgDelete.setVisibility(View.GONE);
                            imgDelete.setOnClickListener(null);
                        }

                        // reference type decides the button's label and colours
                        switch (buddy.getReferenceType()){
                            // A reference type outside 0–4 leaves the label and colours from the
                            // row's previous use.
                            case 0:
                                txtButton.setText("+ Buddy");
                                BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),teeSheetNewTheme.getTeeSheetTopBarColor());
                                BaseApplication.themeManager.applyCustomFontColor(txtButton,"#ffffff");
                                break;
                            case 1:
                                txtButton.setText("Remove");
                                BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),"#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(txtButton,teeSheetNewTheme.getTeeSheetTopBarColor());
                                break;
                            case 2:
                                txtButton.setText("Unblock");
                                BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),"#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(txtButton,teeSheetNewTheme.getTeeSheetTopBarColor());
                                break;
                            case 3:
                                txtButton.setText("Cancel");
                                BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),"#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(txtButton,teeSheetNewTheme.getTeeSheetTopBarColor());
                                break;
                            case 4:
                                txtButton.setText("Accept");
                                BaseApplication.themeManager.setShapeBackgroundColor(txtButton.getBackground(),"#ffffff");
                                BaseApplication.themeManager.applyCustomFontColor(txtButton,teeSheetNewTheme.getTeeSheetTopBarColor());
                                break;
                        }
                    }

                    // The signed-in member's own row hides both controls, using INVISIBLE so the
                    // row keeps its layout space. If the configured member is null, the exception
                    // is caught and the row stays as styled above.
                    if(buddy.getMemberId()!=null && buddy.getMemberId().equals(Configuration.getInstance().getMember().getMemberId())){
                        imgDelete.setVisibility(View.INVISIBLE);
                        txtButton.setVisibility(View.INVISIBLE);
                    }

                }
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }
        }
    }
}
