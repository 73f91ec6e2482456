/*
 * Feeds a ViewPager of dashboard events. instantiateItem inflates a page per position, picks the
 * image source by the event type, sets the name and description, and styles the overlay and text.
 * It also wires a click that hands the page's Event to the callback. addAllItems appends to the
 * list given to the constructor and clearList empties it, each refreshing the pager; destroyItem
 * removes the page view.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CustomPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<Event> events = new ArrayList<>();
    private final OnItemClickCallback callback;

    public CustomPagerAdapter(Context context, ArrayList<Event> events, OnItemClickCallback callback) {
        this.mContext = context;
        this.events = events;
        this.callback = callback;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return events == null ? 0 : events.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.modal_dashboard_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_view);
        TextView txtEventName = (TextView) itemView.findViewById(R.id.txtEventName);

        TextView txtDetails = (TextView) itemView.findViewById(R.id.txtDetails);
        // This reads the text the freshly inflated layout starts with, since the description is
        // only set further down.
        if (!txtDetails.getText().toString().isEmpty()) {
            Utilities.applyMarquee(txtDetails);
        }
        TextView txtDetailSmall = (TextView) itemView.findViewById(R.id.txtDetailSmall);
        LinearLayout linEventTextOverLay = (LinearLayout) itemView.findViewById(R.id.linEventTextOverLay);

        // Type 1 loads the event picture's image info. Type 2 prefers the image URL and falls back
        // to the event picture. Any other type loads no image. Each load is resized to 600 by 600
        // and center-cropped, with a color placeholder shown meanwhile.
        if (events.get(position).getType() == 1) {
            if (events.get(position).getEventPicture() != null && events.get(position).getEventPicture().getImageInfo() != null) {
                if (Utilities.picasso(mContext) != null) {
                    Utilities.picasso(mContext).load(events.get(position).getEventPicture().getImageInfo()).resize(600, 600).centerCrop()
                            .placeholder(R.color.newhome_banner_placeholder).into(imageView);
                }
            }
        } else if (events.get(position).getType() == 2) {
            if (events.get(position).getImageUrl() != null) {
                if (Utilities.picasso(mContext) != null) {
                    Utilities.picasso(mContext).load(events.get(position).getImageUrl()).resize(600, 600).centerCrop()
                            .placeholder(R.color.newhome_banner_placeholder).into(imageView);
                }
            } else {
                if (events.get(position).getEventPicture() != null && Utilities.picasso(mContext) != null) {
                    Utilities.picasso(mContext).load(events.get(position).getEventPicture().getImageInfo()).resize(600, 600).centerCrop()
                            .placeholder(R.color.newhome_banner_placeholder).into(imageView);
                }
            }
        }

        txtEventName.setText(events.get(position).getEventName());
        txtDetails.setText(events.get(position).getDescription());
        container.addView(itemView);
        // Captured as final, so the click hands the callback the event this page was built for,
        // not whatever sits at that position later.
        final Event event = events.get(position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClicked(event);
            }
        });

        BaseApplication.themeManager.applyH2ViewStyle(linEventTextOverLay);
        BaseApplication.themeManager.applyH2TextStyle(txtEventName);
        BaseApplication.themeManager.applyB1TextStyle(txtDetails);
        BaseApplication.themeManager.applyPrimaryFontColor(txtDetails);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the modal_dashboard_item layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    public void addAllItems(List<Event> events) {
        // A null or empty list is ignored, with no refresh. A null backing list is replaced with a
        // new one before appending, so items from several calls pile up in order.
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
