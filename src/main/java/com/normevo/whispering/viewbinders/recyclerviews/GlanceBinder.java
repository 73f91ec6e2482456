/*
 * Shows a list of MemberGlance entries as rows holding a name, an add-or-remove icon and an
 * optional drag handle. Taps on the icon and on the row body both go to the single listener passed
 * in, and both views carry the entry as their tag so the listener can tell which entry was tapped.
 * The glance type of each entry decides the row's look: type 1 rows show the drag handle with the
 * remove icon, type 2 rows hide the handle and show the add icon.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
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
import com.normevo.whispering.model.newdesign.home.AppGlanceType;
import com.normevo.whispering.model.newdesign.home.MemberGlance;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class GlanceBinder extends RecyclerView.Adapter<GlanceBinder.GlanceHolder> {
    /**
     * Stored as passed, not copied; getList returns this same list to callers.
     */
    ArrayList<MemberGlance> glanceResponses;
    private final View.OnClickListener onClickListener;
    private int type;

    public GlanceBinder(Context context, ArrayList<MemberGlance> glanceResponses, View.OnClickListener listener, int type) {
        this.glanceResponses = glanceResponses;
        this.onClickListener = listener;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder is never called.
        return glanceResponses != null ? glanceResponses.size() : 0;
    }

    public ArrayList<MemberGlance> getList() {
        return glanceResponses;
    }

    @Override
    public void onBindViewHolder(GlanceHolder holder, int position) {
        MemberGlance entity = glanceResponses.get(position);
        // Null entries are left unbound.
        if (entity != null) {
            holder.bind(entity);
        }
    }

    @Override
    public GlanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_glance_icon, parent, false);
        return new GlanceHolder(view);
    }

    public class GlanceHolder extends RecyclerView.ViewHolder {
        TextView txtGlanceName;
        ImageView imgAdd;
        ImageView imgDragDrop;
        LinearLayout linParentA;
        LinearLayout linParentB;
        View viewDivider;

        public GlanceHolder(View itemView) {
            super(itemView);
            txtGlanceName = itemView.findViewById(R.id.txtGlanceName);
            imgAdd = itemView.findViewById(R.id.imgAdd);
            imgDragDrop = itemView.findViewById(R.id.imgDragDrop);
            linParentA = itemView.findViewById(R.id.linParentA);
            linParentB = itemView.findViewById(R.id.linParentB);
            viewDivider = itemView.findViewById(R.id.viewDivider);

            BaseApplication.themeManager.applyDividerColor(viewDivider);
            BaseApplication.themeManager.applyH2TextStyle(txtGlanceName);
            BaseApplication.themeManager.applyBackgroundFontColor(txtGlanceName);
        }

        public void bind(MemberGlance entity) {
            try {
                AppGlanceType appGlanceType = entity.getAppGlanceType();
                txtGlanceName.setText(appGlanceType.getName());

                // Both views get the same listener and the same tag, so a tap on either delivers
                // the entry through the clicked view's getTag.
                imgAdd.setOnClickListener(onClickListener);
                linParentB.setOnClickListener(onClickListener);

                linParentB.setTag(entity);
                imgAdd.setTag(entity);

                // Reset to the remove icon on every bind, so a recycled holder that last showed a
                // type 2 row does not keep the add icon.
                imgAdd.setImageDrawable(Utilities.getDrawableForViews(imgAdd.getContext(), R.drawable.ic_remove));

                // Types other than 1 and 2 keep the remove icon and change no visibility.
                if (appGlanceType.getType() == 1) {
                    imgDragDrop.setVisibility(View.VISIBLE);
                } else if (appGlanceType.getType() == 2) {
                    imgDragDrop.setVisibility(View.GONE);
                    imgAdd.setImageDrawable(Utilities.getDrawableForViews(imgAdd.getContext(), R.drawable.ic_add));
                }

                // Applied on each bind, after the font color set once in the constructor.
                BaseApplication.themeManager.applyCustomFontColor(txtGlanceName, Constants.TEE_SHEET_TOP_BAR_COLOR);

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }
}
