/*
 * Lists Client entries, each with a name, a mark for the default entry and a swipe menu. Entries
 * whose clientId is greater than zero are bound normally. Any other entry is indented by four
 * spaces and can never be swiped. The row and its delete area both send clicks to one listener,
 * with the Client as the tag. On positive-id rows, swiping is turned off for the client that
 * Configuration currently holds.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Configuration;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.ArrayList;

public class SettingsBinder extends RecyclerView.Adapter<SettingsBinder.ReviewHolder> {

    /**
     * Kept by reference and read on every count and bind.
     */
    ArrayList<Client> mData;
    private final View.OnClickListener onClickListener;
    Client entity;

    public SettingsBinder(ArrayList<Client> data, View.OnClickListener listener) {
        this.mData = data;
        this.onClickListener = listener;
    }

    public int getItemCount() {
        return mData.size();
    }

    public void onBindViewHolder(final ReviewHolder holder, int position) {
        entity = mData.get(position);
        if (entity.getClientId() > 0) {
            holder.txtClientName.setText(entity.getClientName());

            // Only isDefault == 1 shows and tints the check icon. INVISIBLE keeps the icon's space
            // in the layout, unlike GONE.
            if (entity.getIsDefault() == 1) {
                holder.imgClick.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick,
                        BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            } else {
                holder.imgClick.setVisibility(View.INVISIBLE);
            }

            holder.linParent.setOnClickListener(onClickListener);
            holder.linParent.setTag(entity);

            holder.linParentDelete.setOnClickListener(onClickListener);
            holder.linParentDelete.setTag(entity);

            // Compares ids with the current client from Configuration, which must return a
            // non-null client here. That client's own row is not swipeable; every other
            // positive-id row is.
            if (Configuration.getInstance().getClient().getClientId() != entity.getClientId()) {
                holder.sml.setSwipeEnable(true);
            } else {
                holder.sml.setSwipeEnable(false);
            }
            BaseApplication.themeManager.applyB1TextStyle(holder.txtClientName);
            BaseApplication.themeManager.applyDividerColor(holder.viewDivider);

        } else {
            // The four leading spaces indent entries whose id is zero or negative.
            holder.txtClientName.setText("    " + entity.getClientName());

            if (entity.getIsDefault() == 1) {
                holder.imgClick.setVisibility(View.VISIBLE);
                BaseApplication.themeManager.applyIconsColorFilter(holder.imgClick,
                        BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            } else {
                holder.imgClick.setVisibility(View.INVISIBLE);
            }

            holder.linParent.setOnClickListener(onClickListener);
            holder.linParent.setTag(entity);

            holder.linParentDelete.setOnClickListener(onClickListener);
            holder.linParentDelete.setTag(entity);

            // Entries that are not positive-id clients are never swipeable, whatever the current
            // client is.
            holder.sml.setSwipeEnable(false);
            BaseApplication.themeManager.applyB1TextStyle(holder.txtClientName);
            BaseApplication.themeManager.applyDividerColor(holder.viewDivider);
        }

    }

    @Override
    public SettingsBinder.ReviewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_settings, parent, false);
        return new ReviewHolder(v);
    }

    public class ReviewHolder extends RecyclerView.ViewHolder {
        TextView txtClientName;
        ImageView imgClick;
        LinearLayout linParent, linParentDelete;
        View viewDivider;
        /**
         * The SwipeMenuLayout library view whose swipe is switched on or off per row.
         */
        private final SwipeMenuLayout sml;

        public ReviewHolder(View itemView) {
            super(itemView);
            sml = (SwipeMenuLayout) itemView.findViewById(R.id.sml);
            txtClientName = (TextView) itemView.findViewById(R.id.txtClientName);
            imgClick = (ImageView) itemView.findViewById(R.id.imgClick);
            linParent = (LinearLayout) itemView.findViewById(R.id.linParent);
            linParentDelete = (LinearLayout) itemView.findViewById(R.id.linParentDelete);
            viewDivider = itemView.findViewById(R.id.viewDivider);
        }
    }
}
