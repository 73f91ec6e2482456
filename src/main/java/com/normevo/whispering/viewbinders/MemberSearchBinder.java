/*
 * Shows a list of members in a RecyclerView in one of two modes, chosen by ListType when the
 * adapter is built. In TOP mode, each row whose member is deletable shows a tick, and tapping that
 * tick removes the member through removeMember. In MAIN mode, the tick shows only when the
 * MemberSearchListener reports the member as contained, and the checkbox and row clicks go to
 * listeners passed to the constructor. addMember, removeMember and clearList change the shared
 * members list, refresh the whole view and, for add and remove, tell the listener. lastPosition
 * holds the highest row position that has been slide-animated so far.
 */
package com.normevo.whispering.viewbinders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class MemberSearchBinder extends RecyclerView.Adapter<MemberSearchBinder.ViewHolder> {
    private Context context;

    private ArrayList<Member> members = new ArrayList<>();

    private MemberSearchListener memberSearchListener;
    private ListType type;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private View.OnClickListener clickListener;
    private boolean showCheckBox;
    /**
     * Starts at -1 so that position 0 counts as new and animates the first time it is bound.
     */
    private int lastPosition = -1;

    public MemberSearchBinder(Context context, ListType type, MemberSearchListener memberSearchListener) {
        this.context = context;
        this.type = type;
        this.memberSearchListener = memberSearchListener;
    }

    /**
     * Used for MAIN lists; with the three-argument constructor both of these stay null, so MAIN
     * rows get null checkbox and click listeners.
     */
    public MemberSearchBinder(Context context, ListType type, MemberSearchListener memberSearchListener, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener clickListener) {
        this.context = context;
        this.type = type;
        this.memberSearchListener = memberSearchListener;
        this.checkedChangeListener = checkedChangeListener;
        this.clickListener = clickListener;
    }

    /**
     * Only rows beyond the furthest one already animated slide in: binding 0, 1, 2 animates each,
     * but scrolling back to 1 does not, because 1 is not above 2.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * The item is appended, the view is refreshed, and only then is the listener told, so the
     * listener sees the updated list.
     */
    public void addMember(Member member) {
        members.add(member);
        this.notifyDataSetChanged();
        memberSearchListener.onMemberAdded();
    }

    /**
     * Guards against a null reference that setMembers could have stored.
     */
    public void clearList() {
        if (members != null) {
            members.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Returns the adapter's own list, so a caller's changes reach the adapter without any refresh
     * being triggered.
     */
    public ArrayList<Member> getMembers() {
        return members;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is logged by message only, which can leave the row partly
        // bound.
        try {
            Member member = members.get(position);
            // Picture source order is getPictureImage, then getPicture, then a themed placeholder;
            // when Utilities.picasso returns null, no image is loaded for that branch.
            if (member.getPictureImage() != null && member.getPictureImage().getImageInfo() != null) {
                if(Utilities.picasso(context)!=null)
                Utilities.picasso(context).load(member.getPictureImage().getImageInfo()).placeholder(R.drawable.ic_profile_placeholder).into(holder.imgViewMember);
            } else if (member.getPicture() != null && member.getPicture().getImageInfo() != null) {
                if(Utilities.picasso(context)!=null)
                Utilities.picasso(context).load(member.getPicture().getImageInfo()).placeholder(R.drawable.ic_profile_placeholder).into(holder.imgViewMember);
            } else {
                Drawable drawable = Utilities.getDrawableForViews(context, R.drawable.ic_profile_placeholder);
                // Passes the placeholder to the theme manager together with the theme's font
                // background colour.
                BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                holder.imgViewMember.setImageDrawable(drawable);
            }
            // A null or empty display name falls back to the full name.
            if (member.getDisplayName() != null && !member.getDisplayName().isEmpty()) {
                holder.txtMemberName.setText(member.getDisplayName());
            } else {
                holder.txtMemberName.setText(member.getFullName());
            }
            if (type==ListType.TOP) {
                if (!member.isDeleteAble()) {
                    holder.imgViewTick.setVisibility(View.GONE);
                } else {
                    holder.imgViewTick.setVisibility(View.VISIBLE);
                }
                setAnimation(holder.itemView,position);
                // The position sits in the tag so the click handler can look up the member when it
                // runs; the handler checks isDeleteAble again before removing.
                holder.imgViewTick.setTag(position);
                holder.imgViewTick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (members.get((Integer) view.getTag()).isDeleteAble()) {
                            removeMember(members.get((Integer) view.getTag()));
                        }
                    }
                });

            } else {

                // A member id of -1 never shows a tick, whatever the listener reports.
                if (member.getMemberId() == -1) {
                    holder.imgViewTick.setVisibility(View.GONE);
                } else {
                    if (memberSearchListener.containsMember(member)) {
                        holder.imgViewTick.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgViewTick.setVisibility(View.GONE);
                    }
                }
                if (isShowCheckBox()) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setTag(member);
                    holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }
                // Runs after the listener is attached when the checkbox is visible, so a change in
                // checked state fires checkedChangeListener with this member already in the tag.
                holder.checkBox.setChecked(member.isSelected());
                holder.listItemView.setTag(member);
                holder.listItemView.setOnClickListener(clickListener);
            }
        } catch (Exception exe) {
            Utilities.log(Constants.KEY_PACKAGE, exe.getMessage());
        }

    }

    @Override
    public MemberSearchBinder.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_member_search, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The list type is fixed per adapter, so TOP styling is applied once when the holder is
        // made: 2-pixel vertical image margins, the selected icon always shown and the checkbox
        // hidden.
        if (type==ListType.TOP){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imgViewMember.getLayoutParams();
            layoutParams.topMargin=2;
            layoutParams.bottomMargin=2;
            holder.imgViewMember.setLayoutParams(layoutParams);
            holder.imgViewMember.requestLayout();
            holder.imgViewTick.setImageResource(R.drawable.ic_member_selected);
            holder.imgViewTick.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        BaseApplication.themeManager.applyIconsColorFilter(holder.imgViewTick,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyB1TextStyle(holder.txtMemberName);
        BaseApplication.themeManager.applyBackgroundFontColor(holder.txtMemberName);
        BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
        return holder;
    }

    /**
     * The index is taken before removal so the listener gets the former position. Decrementing
     * lastPosition keeps the slide-in in step with the shorter list: with 5 rows shown
     * (lastPosition 4), removing one leaves 4 rows and lastPosition 3, so a member added later at
     * position 4 still animates. If the member is absent, pos is -1, nothing is removed, but
     * lastPosition still drops and the listener is still called.
     */
    public void removeMember(Member member) {
        int pos = members.indexOf(member);
        lastPosition--;
        members.remove(member);
        this.notifyDataSetChanged();
        memberSearchListener.onMemberRemoved(member, pos);
    }

    /**
     * Swaps in the caller's list without notifyDataSetChanged, so the caller must trigger a
     * refresh itself.
     */
    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    /**
     * Looks up the row_member_search views once per inflated row; the view with id listItemContact
     * must be a LinearLayout.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgViewMember;
        AnyTextView txtMemberName;
        ImageView imgViewTick;
        View viewDivider;
        CheckBox checkBox;
        LinearLayout listItemView;

        ViewHolder(View view) {
            super(view);
            imgViewMember = (ImageView) view.findViewById(R.id.imgViewMember);
            txtMemberName = (AnyTextView) view.findViewById(R.id.txtMemberName);
            imgViewTick = (ImageView) view.findViewById(R.id.imgViewTick);
            viewDivider = view.findViewById(R.id.viewDivider);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            listItemView=(LinearLayout)view.findViewById(R.id.listItemContact);
        }
    }


    /**
     * TOP selects deletable ticks with slide-in animation; MAIN selects contained-member ticks
     * with checkbox and row-click handling.
     */
    public enum ListType {TOP, MAIN}

    /**
     * containsMember decides the MAIN tick, onMemberAdded follows addMember, and onMemberRemoved
     * receives the removed member and its former index.
     */
    public interface MemberSearchListener {
        boolean containsMember(Member member);

        void onMemberAdded();

        void onMemberRemoved(Member member, int pos);
    }
}
