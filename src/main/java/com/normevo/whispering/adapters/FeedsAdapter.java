/*
 * Binds each Feed to one card layout and sends every click to the single listener given by the
 * host, which reads the Feed from the clicked view's tag and tells the action by which view was
 * clicked. All display state (hidden, see more, liked, counts) is read from the Feed on every
 * bind, so a change to a Feed shows only once its item is bound again. Dates are judged against
 * the server time string fixed at construction.
 */
package com.normevo.whispering.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.newdesign.feed.Feed;
import com.normevo.whispering.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Feed cards: owner, date, title, text (cut at 90 characters until "see more" is asked for), the
 * post's picture, video or document, and the like/hide/share actions. Every clickable view carries
 * its Feed as the tag for the screen's click listener.
 */
public class FeedsAdapter extends RecyclerView.Adapter<FeedsAdapter.FeedHolder> {
    /**
     * Characters kept when a post is cut: a 150-character text shows its first 90 plus "...",
     * while one of exactly 90 is shown whole.
     */
    private static final int SHORT_CONTENT = 90;
    private final ArrayList<Feed> feeds;
    private final Context context;
    private final View.OnClickListener listener;
    /**
     * When false, the share button is never shown.
     */
    private final boolean buddyEnabled;
    /**
     * Compared as text, so it must begin with the date in MM/dd/yyyy form for today's posts to
     * show a time.
     */
    private final String currentDateTime;

    public FeedsAdapter(ArrayList<Feed> feeds, Context context, View.OnClickListener listener, boolean buddyEnabled, String currentDateTime) {
        this.feeds = feeds;
        this.context = context;
        this.listener = listener;
        this.buddyEnabled = buddyEnabled;
        this.currentDateTime = currentDateTime;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return feeds != null ? feeds.size() : 0;
    }

    @Override
    public FeedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feed_new_design, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedHolder holder, int position) {
        Feed feed = feeds.get(position);
        // Null entries are skipped and the holder is left as it was.
        if (feed != null) {
            holder.bind(feed);
        }
    }

    /**
     * Today's posts show their time, older ones their date; "today" is the server's current date.
     */
    private String postedDate(long modifiedDate) {
        // A post shows hh:mm a when currentDateTime starts with the post's MM/dd/yyyy text,
        // otherwise MMM dd, yyyy; a null currentDateTime always gives the date form.
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date posted = new Date(modifiedDate);
        try {
            if (currentDateTime != null && currentDateTime.startsWith(day.format(posted))) {
                return new SimpleDateFormat("hh:mm a", Locale.US).format(posted);
            }
        } catch (Exception e) {
            // An exception is logged and the date form is used.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(posted);
    }

    /**
     * Looks the views up once per holder; the title's style and colour are applied here once, not
     * on each bind, so BaseApplication.themeManager must be set before the first holder is
     * created.
     */
    public class FeedHolder extends RecyclerView.ViewHolder {
        CardView cardViewMain;
        TextView txtOwnerName;
        TextView txtDate;
        TextView txtTitle;
        TextView txtContent;
        ImageView imgGallery;
        AnyButtonView btnVideo;
        AnyButtonView btnDocument;
        AnyButtonView btnLike;
        AnyButtonView btnComment;
        AnyButtonView btnHideUnHide;
        AnyButtonView btnShare;

        public FeedHolder(View itemView) {
            super(itemView);
            cardViewMain = itemView.findViewById(R.id.cardViewMain);
            txtOwnerName = itemView.findViewById(R.id.txtOwnerName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtContent = itemView.findViewById(R.id.txtContent);
            imgGallery = itemView.findViewById(R.id.imgGallery);
            btnVideo = itemView.findViewById(R.id.btnVideo);
            btnDocument = itemView.findViewById(R.id.btnDocument);
            btnLike = itemView.findViewById(R.id.btnLike);
            btnComment = itemView.findViewById(R.id.btnComment);
            btnHideUnHide = itemView.findViewById(R.id.btnHideUnHide);
            btnShare = itemView.findViewById(R.id.btnShare);
            BaseApplication.themeManager.applyH2TextStyle(txtTitle);
            BaseApplication.themeManager.applyCustomFontColor(txtTitle, Constants.TEE_SHEET_TOP_BAR_COLOR);
        }

        void bind(Feed feed) {
            // Tag and listener are set again on every bind because holders are recycled; without
            // this a click would report the Feed the card showed before.
            View[] clickable = {cardViewMain, txtTitle, imgGallery, btnVideo, btnDocument, btnLike, btnComment, btnHideUnHide, btnShare};
            for (View view : clickable) {
                view.setTag(feed);
                view.setOnClickListener(listener);
            }
            // Gives "Name, Designation"; a null name with a designation gives ", Designation".
            String owner = feed.getOwnerName() != null ? feed.getOwnerName() : "";
            if (Utilities.notNullOrEmpty(feed.getOwnerDesignation())) {
                owner = owner + ", " + feed.getOwnerDesignation();
            }
            txtOwnerName.setText(owner);
            txtDate.setText(postedDate(feed.getModifiedDate()));
            txtTitle.setText(feed.getTitle());
            btnHideUnHide.setText(feed.isHidden() ? "Unhide" : "Hide");

            // A hidden post keeps only its title and the unhide action.
            int shown = feed.isHidden() ? View.GONE : View.VISIBLE;
            txtContent.setVisibility(shown);
            btnLike.setVisibility(shown);
            // Share needs both a visible post and buddyEnabled.
            btnShare.setVisibility(feed.isHidden() || !buddyEnabled ? View.GONE : View.VISIBLE);

            // Content falls back to the short description, then to an empty string, so content is
            // never null below.
            String content = Utilities.notNullOrEmpty(feed.getContent()) ? feed.getContent() : (feed.getShortDesc() != null ? feed.getShortDesc() : "");
            boolean cut = content.length() > SHORT_CONTENT && !feed.isSeeMore();
            txtContent.setText(cut ? content.substring(0, SHORT_CONTENT) + "..." : content);
            // Shown only while the text is cut and the post is visible; once isSeeMore is true the
            // full text shows and this button goes.
            btnComment.setVisibility(cut && !feed.isHidden() ? View.VISIBLE : View.GONE);

            // A liked post with 3 likes reads "Unlike (3)".
            btnLike.setText((feed.isLiked() ? "Unlike" : "Like") + " (" + feed.getLikeCount() + ")");
            btnShare.setText("Share (" + feed.getSharedCount() + ")");

            String path = feed.getFilePath();
            // A hidden post shows no media at all.
            boolean file = Utilities.notNullOrEmpty(path) && !feed.isHidden();
            boolean image = file && Utilities.isImage(path);
            btnVideo.setVisibility(file && Utilities.isVideo(path) ? View.VISIBLE : View.GONE);
            // Any file that is neither image nor video gets the document button.
            btnDocument.setVisibility(file && !image && !Utilities.isVideo(path) ? View.VISIBLE : View.GONE);
            imgGallery.setVisibility(image ? View.VISIBLE : View.GONE);
            // Without a Picasso instance the image view stays visible but no picture is loaded.
            if (image && Utilities.picasso(context) != null) {
                // A path containing "http" is used as is; any other is taken as relative to the
                // application root.
                String url = path.contains("http") ? path : Utilities.getApplicationRoot() + path;
                Utilities.picasso(context).load(url).placeholder(R.drawable.dash_board_placeholder).into(imgGallery);
            }
        }
    }
}
