/*
 * Shows courses as selectable chips. The selected course is filled with the tee sheet's top-bar
 * colour and has white text; the others are white with that colour as text. Each chip carries its
 * Course as tag and uses the shared click listener. With one or two courses, each chip's width is
 * set through Utilities.convertTOWidth using the course count.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class TeeSheetLocationAdapter extends RecyclerView.Adapter<TeeSheetLocationAdapter.TeeSheetLocationHolder> {

    private final View.OnClickListener onClickListener;
    private final TeeSheetNewTheme teeSheetNewTheme;
    ArrayList<Course> mData;
    private final Context context;

    public TeeSheetLocationAdapter(ArrayList<Course> courses, Context context, View.OnClickListener onClickListener, TeeSheetNewTheme teeSheetNewTheme) {
        this.context=context;
        this.mData=courses;
        this.onClickListener=onClickListener;
        this.teeSheetNewTheme=teeSheetNewTheme;
    }



    @Override
    public int getItemCount() {
        // mData has no null check here, so the constructor must receive a non-null list.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final TeeSheetLocationHolder holder, int position) {
        try {
            Course c = mData.get(position);
            if (c.isSelected()) {
                // Both branches set the fill and the text colour because holders are recycled
                // between selected and unselected courses. The fill colour is applied to the
                // background the chip already has from its layout.
                BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), teeSheetNewTheme.getTeeSheetTopBarColor());
                BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, "#ffffff");
            } else {
                BaseApplication.themeManager.setShapeBackgroundColor(holder.txtInfo.getBackground(), "#ffffff");
                BaseApplication.themeManager.applyCustomFontColor(holder.txtInfo, teeSheetNewTheme.getTeeSheetTopBarColor());
            }
            holder.txtInfo.setText(c.getCourseName());
            holder.txtInfo.setTag(c);
            holder.txtInfo.setOnClickListener(onClickListener);
            // The width is adjusted only for one or two courses. For example, with 2 courses
            // convertTOWidth gets 2; with 3 or more, the chip keeps its inflated width.
            if (mData!= null && mData.size()>0 && mData.size()<3) {
                Utilities.convertTOWidth(context, mData.size(), holder.txtInfo);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }
    @Override
    public TeeSheetLocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row_tag_chat layout as TagsAdapter. Passing parent with attach set to
        // false lets the row's layout parameters be resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tag_chat, parent, false);
        return new TeeSheetLocationHolder(view);
    }

    public class TeeSheetLocationHolder extends RecyclerView.ViewHolder {

        TextView txtInfo;

        public TeeSheetLocationHolder(View view) {
            super(view);
            txtInfo=(TextView)view.findViewById(R.id.txtInfo);
        }
    }
}
