/*
 * Lists group search results in which section headers and selectable members share one row layout,
 * and each row shows either its header part or its member part. The adapter holds the caller's
 * list and refills or empties it in place through addAll and clear, each followed by a full
 * redraw. A member row carries its member object as the tag of both the checkbox and the row. A
 * single click listener is attached to both only when the member is clickable, so the listener
 * learns which member was tapped from that tag.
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
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.GroupSearching;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AddGroupsAdapter extends RecyclerView.Adapter<AddGroupsAdapter.BuddisChatHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount and clear allow for
     * that, and in addAll the resulting exception is caught and logged.
     */
    private List<GroupSearching> groupSearchings = new ArrayList<>();
    private Context mContext;
    View.OnClickListener listener;


    public AddGroupsAdapter(Context mContext, List<GroupSearching> groupSearchings, View.OnClickListener listener) {
        this.groupSearchings = groupSearchings;
        this.mContext = mContext;
        this.listener = listener;
        Drawable drawable = Utilities.getDrawableForViews(mContext, R.drawable.ic_group_row_placeholder);
        BaseApplication.themeManager.getColoredDrawable(drawable, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    public void addAll(ArrayList<GroupSearching> groupSearchings) {
        try {
            // A null or empty list clears every row, and the view is told to redraw in both cases.
            if (groupSearchings != null && !groupSearchings.isEmpty()) {
                this.groupSearchings.clear();
                this.groupSearchings.addAll(groupSearchings);
            } else {
                this.groupSearchings.clear();
            }
            notifyDataSetChanged();

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void clear() {
        try {
            if (groupSearchings != null) {
                groupSearchings.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return groupSearchings != null ? groupSearchings.size() : 0;
    }

    @Override
    public void onBindViewHolder(BuddisChatHolder holder, int position) {
        // A null entry is skipped and binds nothing.
        GroupSearching groupSearching = groupSearchings.get(position);
        if (groupSearching != null) {
            try {
                // Both parts' visibility is set in each branch, since a recycled row may have
                // shown the other kind before.
                if (groupSearching.isSection()) {
                    holder.linContent.setVisibility(View.GONE);
                    holder.linHeader.setVisibility(View.VISIBLE);
                    // A header with no name shows blank text instead of passing null to setText.
                    String sectionName = groupSearching.getSectionName() != null ? groupSearching.getSectionName() : "";
                    holder.txtSectionName.setText(sectionName);
                    BaseApplication.themeManager.applySecondaryColor(holder.linHeader);
                    BaseApplication.themeManager.applySecondaryFontColor(holder.txtSectionName);
                } else {
                    holder.linContent.setVisibility(View.VISIBLE);
                    holder.linHeader.setVisibility(View.GONE);
                    holder.txtName.setText(groupSearching.getMemberBuddy().getName());
                    // The checkbox icon is set only here, from the member's checked flag, so a
                    // change shows on screen once the row is bound again.
                    if (groupSearching.getMemberBuddy().isChecked()) {
                        holder.imgCheckBox.setImageResource(R.drawable.ic_check_on);
                    } else {
                        holder.imgCheckBox.setImageResource(R.drawable.ic_check_off);
                    }
                    holder.imgCheckBox.setTag(groupSearching.getMemberBuddy());
                    holder.linContent.setTag(groupSearching.getMemberBuddy());
                    // For non-clickable members both the checkbox and row listeners are cleared so
                    // no listener is left over from a recycled binding.
                    if (groupSearching.getMemberBuddy().isClickable()) {
                        holder.imgCheckBox.setOnClickListener(listener);
                        holder.linContent.setOnClickListener(listener);
                    }else{
                        holder.imgCheckBox.setOnClickListener(null);
                        holder.linContent.setOnClickListener(null);
                    }
                    // With no picture, the placeholder resource itself is loaded through Picasso
                    // rather than set directly, which also replaces any request still running for
                    // this recycled image view.
                    if (groupSearching.getMemberBuddy().getPicture() != null && groupSearching.getMemberBuddy().getPicture().getImageInfo() != null) {
                        Utilities.picasso(mContext).load(groupSearching.getMemberBuddy().getPicture().getImageInfo()).placeholder(R.drawable.ic_avatar_placeholder).into(holder.imgViewBuddies);
                    } else {
                        Utilities.picasso(mContext).load(R.drawable.ic_avatar_placeholder).placeholder(R.drawable.ic_avatar_placeholder).into(holder.imgViewBuddies);
                    }
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_group_member, null);
        return new BuddisChatHolder(view);
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        ImageView imgViewBuddies;
        ImageView imgCheckBox;
        TextView txtName, txtSectionName;
        LinearLayout linContent, linHeader;

        public BuddisChatHolder(View itemView) {
            super(itemView);

            linContent = itemView.findViewById(R.id.lin_content);
            linHeader = itemView.findViewById(R.id.lin_header);
            imgViewBuddies = itemView.findViewById(R.id.img_view);
            imgCheckBox = itemView.findViewById(R.id.img_check_box);
            txtName = itemView.findViewById(R.id.txt_name);
            txtSectionName = itemView.findViewById(R.id.txt_section_name);

        }
    }
}
