/*
 * Feeds a ViewPager of banner events. instantiateItem inflates one page per position, loads the
 * event image through Picasso when there is one, sets and styles the name, and tags the page with
 * its BannerEvent. The tag lets the single shared click listener tell which event was tapped.
 * addAllItems appends to the list the constructor received and clearList empties it, each followed
 * by notifyDataSetChanged.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.newdesign.feed.BannerEvent;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CustomEventsAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<BannerEvent> events = new ArrayList<>();
    private final View.OnClickListener listener;

    public CustomEventsAdapter(Context context, ArrayList<BannerEvent> events, View.OnClickListener listener) {
        this.mContext = context;
        this.events = events;
        this.listener = listener;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.modal_event_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_view);
        TextView txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);

        // The image loads only when both image-info levels and the Picasso instance are non-null;
        // otherwise the page keeps whatever the layout shows.
        if (events.get(position).getImageInfo() != null && events.get(position).getImageInfo().getImageInfo() != null) {
            if (Utilities.picasso(mContext) != null) {
                Utilities.picasso(mContext).load(events.get(position).getImageInfo().getImageInfo())
                        .placeholder(R.drawable.dash_board_placeholder).into(imageView);
            }
        }

        txtEventName.setText(events.get(position).getName());
        container.addView(itemView);

        BaseApplication.themeManager.applyH2TextStyle(txtEventName);
        BaseApplication.themeManager.applyCustomFontColor(txtEventName, Constants.TEE_SHEET_TOP_BAR_COLOR);

        itemView.setTag(events.get(position));
        itemView.setOnClickListener(listener);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the modal_event_item layout to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    public void addAllItems(List<BannerEvent> events) {
        // Null or empty input is ignored, with no refresh; a null backing list is replaced with a
        // new one before appending.
        if (events != null && events.size() > 0) {
            if (this.events == null) {
                this.events = new ArrayList<>();
            }
            this.events.addAll(events);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        if (events != null) {
            events.clear();
            notifyDataSetChanged();
        }
    }
}
