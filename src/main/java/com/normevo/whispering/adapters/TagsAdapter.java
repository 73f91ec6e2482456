/*
 * Shows buddy tags as chips in a RecyclerView. An active tag gets a dark fill with white text; an
 * inactive tag gets the tag_background drawable with dark text. addAll replaces the contents of
 * the backing list in place and then refreshes every row. The list passed to the constructor is
 * therefore the one that gets changed. Each chip carries its BuddyTags as tag and uses the shared
 * click listener. setBackgroundDrawable chooses the background setter by API level and also sets
 * the text colour.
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
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter <TagsAdapter.BuddisChatHolder>{
    private Context mContext;
    View.OnClickListener listener;
    /**
     * The empty ArrayList is replaced by the constructor argument. That list must be modifiable
     * for addAll to work. If it is null, clear throws inside addAll's try block and the error is
     * only logged.
     */
    private List<BuddyTags> tagsList =new ArrayList<>();
    public TagsAdapter(Context mContext, List<BuddyTags> globalSearchList, View.OnClickListener listener)
    {
        this.tagsList = globalSearchList;
        this.mContext=mContext;
        this.listener=listener;
    }

    public void addAll(ArrayList<BuddyTags> buddyTags) {
        try{
            // Null or empty input clears the list. For example, addAll(new ArrayList<>()) leaves
            // zero rows, and notifyDataSetChanged still runs so the old chips disappear.
            if(buddyTags!=null && !buddyTags.isEmpty()){
                tagsList.clear();
                tagsList.addAll(buddyTags);
            }else{
                tagsList.clear();
            }
            notifyDataSetChanged();}catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }
    @Override
    public int getItemCount() {
        return tagsList != null ? tagsList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final BuddisChatHolder holder, int position) {
        final BuddyTags buddyTags = tagsList.get(position);
        try{
            if (buddyTags != null) {
                try{
                    holder.txtInfo.setText(buddyTags.getTagName());

                    // Both branches restyle the chip completely, because a recycled holder may
                    // come from a tag with the opposite active state.
                    if(buddyTags.isActive()){
                        BaseApplication.themeManager.setBackgroundColor(holder.txtInfo, "#323C47");
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#ffffff");
                    }
                    else
                    {
                        // The drawable is set before the shape colour calls below, because those
                        // calls act on whatever txtInfo.getBackground() returns. The text colour
                        // set here is then overwritten by the applyCustomFontColor call that
                        // follows.
                        setBackgroundDrawable(holder.txtInfo, Utilities.getDrawableForViews(mContext, R.drawable.tag_background), BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                        BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), "#00000000");
                        BaseApplication.themeManager.setShapeBackgroundColorEditText(holder.txtInfo.getBackground(), "#323C47");
                        BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#323C47");
                    }
                    holder.txtInfo.setTag(buddyTags);
                    holder.txtInfo.setOnClickListener(listener);
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

            }


    }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    public BuddisChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tag_chat, null);
        return new BuddisChatHolder(view);
    }

    public class BuddisChatHolder extends RecyclerView.ViewHolder {
        TextView txtInfo;

        public BuddisChatHolder(View view) {
            super(view);
            txtInfo=(TextView)view.findViewById(R.id.txtInfo);
        }


    }




        /**
         * Below API 16 (JELLY_BEAN) only the older setBackgroundDrawable exists, so the method
         * picks the setter by SDK level. color must be a string that Color.parseColor accepts,
         * such as "#323C47", or it throws IllegalArgumentException. A null textView makes the
         * method do nothing.
         */
        public void setBackgroundDrawable(TextView textView, Drawable backgroundDrawable,String color) {
            if(textView!=null)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    textView.setBackgroundDrawable(backgroundDrawable);
                } else {
                    textView.setBackground(backgroundDrawable);
                }
                textView.setTextColor(Color.parseColor(color));
            }

        }
    }
