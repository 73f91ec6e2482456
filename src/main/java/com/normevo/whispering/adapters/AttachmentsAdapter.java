/*
 * Shows each AttachmentCampaign as a themed text label in a RecyclerView, with the label carrying
 * the file name and the attachment itself as its tag. Every label routes clicks to the one
 * listener given at construction, which can read the attachment back with getTag. Binding first
 * swaps in the default attachment background and primary text colour, then recolours that same
 * background through the theme manager. Errors while binding or styling are logged rather than
 * thrown, so a bad row stays partly styled instead of crashing the list.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.email.AttachmentCampaign;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentHolder> {

    /**
     * Holds the caller's list by reference; the adapter never adds to or removes from it.
     */
    ArrayList<AttachmentCampaign> mData;
    private final Context context;
    private final View.OnClickListener onClickListener;

    public class AttachmentHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;
        public AttachmentHolder(View itemView) {
            super(itemView);
            txtInfo = (TextView) itemView.findViewById(R.id.img_attachment);
        }
    }

    public AttachmentsAdapter(ArrayList<AttachmentCampaign> teeSheetTimeSlots, Context context, View.OnClickListener onClickListener){
        this.context = context;
        this.mData=teeSheetTimeSlots;
        this.onClickListener = onClickListener;
    }


    /**
     * Works on whatever background the label has now, so it must run after setBackgroundDrawable.
     * It gives the shape a fully transparent fill, then a theme font-background colour, then the
     * theme font colour to the text. Any exception is logged and the label keeps the styling
     * applied before the failure.
     */
    private void createWhiteBorderShape(TextView v){
        try{
            Drawable shape=v.getBackground();
            BaseApplication.themeManager.setShapeBackgroundColor(shape, "#00000000");
            BaseApplication.themeManager.setShapeBackgroundColorEditText(shape,BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            BaseApplication.themeManager.applyBackgroundFontColor(v);
        }catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(AttachmentHolder holder,int position) {
        try {
            AttachmentCampaign attachmentCampaign = mData.get(position);
            // Replacing the background comes first because createWhiteBorderShape reads
            // getBackground; in the other order the recolouring would hit the previous drawable.
            setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(context, R.drawable.default_campaign_attachment_icon), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            createWhiteBorderShape(holder.txtInfo);
            holder.txtInfo.setText(attachmentCampaign.getFileName());
            // The tag is how the shared click listener finds out which attachment was tapped.
            holder.txtInfo.setTag(attachmentCampaign);
            holder.txtInfo.setOnClickListener(onClickListener);
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params resolve against
        // the RecyclerView, which then attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attachment, parent, false);
        AttachmentHolder pvh = new AttachmentHolder(itemView);
        return pvh;
    }

    /**
     * A null view is ignored. Color.parseColor throws IllegalArgumentException for a malformed
     * colour string; in onBindViewHolder the surrounding try logs it.
     */
    public void setBackgroundDrawable(TextView v, Drawable d, String textColor) {
        if(v!=null){
            // View.setBackground only exists from API 16, so older devices use the deprecated
            // setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackgroundDrawable(d);
            } else {
                v.setBackground(d);
            }
            v.setTextColor(Color.parseColor(textColor));
        }
    }


}
