/*
 * Shows a list of notifications in a RecyclerView. onCreateViewHolder inflates one row layout, the
 * ViewHolder looks up its child views once, and onBindViewHolder fills a recycled holder from the
 * Notification at the given position. Every clickable view in a row gets the same
 * View.OnClickListener from the constructor and carries that row's Notification as its tag, so the
 * listener can tell rows apart. The fields entity and date are overwritten on each bind and only
 * describe the row being bound at that moment.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.notification.Notification;
import com.normevo.whispering.utils.UIHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class NotificationsBinderNewDesign extends RecyclerView.Adapter<NotificationsBinderNewDesign.ViewHolder> {
    /**
     * The caller's list is stored, not copied, so later changes to it change what getItemCount and
     * onBindViewHolder see.
     */
    ArrayList<Notification> mData;
    private String date;
    /**
     * One listener is shared by every row and every clickable view in it; it finds the
     * Notification through the clicked view's tag.
     */
    private final View.OnClickListener listener;
    Notification entity;

    /**
     * Finds each child view once per inflated row, so rebinding a recycled row does no further
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout relativeMain, relativeMain1, linRoot, linDates, linContent;
        TextView txtMonth, txtReadSwipe, txtDay, txtAnnoucmentTitle, txtAnnouncementDetails;
        ImageView imgCancel, imgDelete, imgDeleteSwipe;
        CheckBox checkBox;
        View viewDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeMain = (LinearLayout) itemView.findViewById(R.id.relativeMain);
            relativeMain1 = (LinearLayout) itemView.findViewById(R.id.relativeMain1);
            linRoot = (LinearLayout) itemView.findViewById(R.id.linRoot);
            linDates = (LinearLayout) itemView.findViewById(R.id.linDates);
            linContent = (LinearLayout) itemView.findViewById(R.id.linContent);
            txtMonth = (TextView) itemView.findViewById(R.id.txtMonth);
            txtReadSwipe = (TextView) itemView.findViewById(R.id.txtReadSwipe);
            txtDay = (TextView) itemView.findViewById(R.id.txtDay);
            txtAnnoucmentTitle = (TextView) itemView.findViewById(R.id.txtAnnoucmentTitle);
            txtAnnouncementDetails = (TextView) itemView.findViewById(R.id.txtAnnouncementDetails);
            imgCancel = (ImageView) itemView.findViewById(R.id.imgCancel);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgDeleteSwipe = (ImageView) itemView.findViewById(R.id.imgDeleteSwipe);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            viewDivider = itemView.findViewById(R.id.viewDivider);
        }
    }

    public NotificationsBinderNewDesign(ArrayList<Notification> data, View.OnClickListener listener) {
        this.mData = data;
        this.listener = listener;
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * Any exception while binding is logged. Text and row tags are set before the theme calls; the
     * checkbox, whose tag is set after them, is hidden so it never acts on the previous item.
     */
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            entity = mData.get(position);
            // Converts the stored date from a two-digit month/day/year pattern to one with the
            // full month name, then shows it in txtMonth; txtDay is only styled in this method and
            // is never given text.
            date = UIHelper.getFormattedDate(entity.getDate(), "MM/dd/yyyy", "MMMM dd yyyy");
            holder.txtMonth.setText(date);

            // A null or empty title is set to GONE rather than given empty text, so it takes no
            // space above the details.
            if (Utilities.notNullOrEmpty(entity.getTitle())) {
                holder.txtAnnoucmentTitle.setVisibility(View.VISIBLE);
                holder.txtAnnoucmentTitle.setText(entity.getTitle());
            } else {
                holder.txtAnnoucmentTitle.setVisibility(View.GONE);
            }

            // The leading newline leaves a blank line between the title and the content.
            holder.txtAnnouncementDetails.setText("\n" + entity.getContent());
            holder.imgCancel.setTag(entity);
            holder.imgCancel.setOnClickListener(listener);

            holder.imgDelete.setTag(entity);
            holder.txtReadSwipe.setTag(entity);
            holder.imgDeleteSwipe.setTag(entity);
            holder.imgDelete.setOnClickListener(listener);
            holder.imgDeleteSwipe.setOnClickListener(listener);
            holder.txtReadSwipe.setOnClickListener(listener);
            // imgCancel still gets a tag and the listener, but it is hidden on every bind.
            holder.imgCancel.setVisibility(View.GONE);

            holder.relativeMain1.setTag(entity);
            holder.relativeMain1.setOnClickListener(listener);

            BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnoucmentTitle);
            BaseApplication.themeManager.applyBoldStyle(holder.txtAnnoucmentTitle);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtAnnouncementDetails);
            BaseApplication.themeManager.applyCustomFontColor(holder.txtAnnoucmentTitle, Constants.TEE_SHEET_TOP_BAR_COLOR);
            BaseApplication.themeManager.applyCustomFontColor(holder.txtAnnouncementDetails, Constants.TEE_SHEET_TOP_BAR_COLOR);
            BaseApplication.themeManager.applyCustomFontColor(holder.txtMonth, Constants.TEE_SHEET_TOP_BAR_COLOR);
            BaseApplication.themeManager.applyPrimaryFontColor(holder.txtDay);
            BaseApplication.themeManager.applyBoldStyle(holder.txtMonth);

            // This filter colour for imgCancel is replaced on every path by the status branch
            // below, which applies a second filter.
            BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel,
                    BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            // Both calls act on the same background drawable of linDates, first with the palette
            // primary colour and then with the primary font colour.
            BaseApplication.themeManager.setShapeBackgroundColor(holder.linDates.getBackground(),
                    BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.linDates.getBackground(),
                    BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());


            BaseApplication.themeManager.applyIconsColorFilter(holder.imgDelete, "#FF0000");

            BaseApplication.themeManager.applyCustomFontColor(holder.txtReadSwipe, "#ffffff");

            // A status of exactly 1 shows the read swipe action and the white rounded background;
            // any other value hides the action and uses the other rounded drawable. Each branch
            // sets visibility, background and icon colour, so a recycled row keeps nothing from
            // its previous item.
            if (entity.getStatus() == 1) {
                holder.txtReadSwipe.setVisibility(View.VISIBLE);
                holder.relativeMain1.setBackgroundResource(R.drawable.lay_corner_radius_white);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel,
                        BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

            } else {
                holder.txtReadSwipe.setVisibility(View.GONE);
                holder.relativeMain1.setBackgroundResource(R.drawable.lay_corner_radius);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgCancel,
                        BaseApplication.theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
            }


            // Visibility and the checked state both come from the entity; both inner branches set
            // the checked state explicitly, because a recycled CheckBox keeps whatever state it
            // had for its last item.
            if (entity.isShowCheckBox()) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setTag(entity);
                holder.checkBox.setOnClickListener(listener);


                if (entity.isCheckBoxSelected()) {
                    holder.checkBox.setChecked(true);

                } else {
                    holder.checkBox.setChecked(false);
                }

            } else {
                holder.checkBox.setVisibility(View.GONE);
            }


            // Size the swipe delete icon to the measured row height
            holder.relativeMain1.measure(0, 0);
            // measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so the row reports its
            // natural height. Below 350 px the icon matches that height; at 350 or more it becomes
            // 1.4 times it, so a 400 px row gives a 560 px icon.
            if (holder.relativeMain1.getMeasuredHeight() < 350) {
                holder.imgDeleteSwipe.getLayoutParams().height = holder.relativeMain1.getMeasuredHeight();

            } else {
                holder.imgDeleteSwipe.getLayoutParams().height = (int) (holder.relativeMain1.getMeasuredHeight() * 1.4);
            }
            // The height is written straight into the layout params, so a new layout pass has to
            // be requested for it to take effect.
            holder.imgDeleteSwipe.requestLayout();

        } catch (Exception ex) {
            // Any step that throws skips the steps after it, so the row can keep values from its
            // previous item. The log records the position that failed.
            Log.e("NotificationsBinder", "Failed to bind notification at " + position, ex);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public NotificationsBinderNewDesign.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params, and
        // leaves attaching the row to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_notfifications_new_design, parent, false);
        return new ViewHolder(v);
    }
}
