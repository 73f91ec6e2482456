package com.normevo.whispering.newhome;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.ExoPlayerActivity;
import com.normevo.whispering.model.newdesign.feed.Feed;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab: posts newest first with the event banners, search, filter by post type, like,
 * "see more", and a post's video.
 */
public class FeedTest extends NewHomeTestSupport {

    private FeedFragmentNewDesign feed() throws Exception {
        clickView(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed", () -> tab(FeedFragmentNewDesign.class) != null && tab(FeedFragmentNewDesign.class).feeds.size() >= 5);
        return tab(FeedFragmentNewDesign.class);
    }

    private RecyclerView list(FeedFragmentNewDesign feed) {
        return (RecyclerView) feed.getView().findViewById(R.id.recyclerView);
    }

    private boolean hasPost(FeedFragmentNewDesign feed, String title) {
        for (Feed post : feed.feeds) {
            if (post.getTitle().equals(title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theFeedListsPostsNewestFirstUnderTheEventBanners() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();

        assertEquals("Course aeration next week", feed.feeds.get(0).getTitle());
        assertEquals("Junior clinic highlights", feed.feeds.get(1).getTitle());
        ViewPager banners = (ViewPager) feed.getView().findViewById(R.id.vpPagerEvents);
        waitUntil("the banners", () -> banners.getAdapter().getCount() == server.getData().list("events").size());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.relBanners).getVisibility());
    }

    @Test
    public void searchKeepsTheMatchingPosts() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();

        ((EditText) feed.getView().findViewById(R.id.edtSearchMenu)).setText("aeration");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, feed.feeds.size());
        assertEquals("Course aeration next week", feed.feeds.get(0).getTitle());
    }

    @Test
    public void theFilterHidesTheTypesSwitchedOff() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();
        assertTrue(hasPost(feed, "Junior clinic highlights"));

        clickView(feed.getView().findViewById(R.id.ic_more));
        Field field = FeedFragmentNewDesign.class.getDeclaredField("popUpFeedsFilter");
        field.setAccessible(true);
        View popup = ((PopupWindow) field.get(feed)).getContentView();
        ViewGroup golf = (ViewGroup) find(popup, R.id.linMain, "Golf");
        ((Switch) golf.findViewById(R.id.switchButton)).setChecked(false);
        clickView(popup.findViewById(R.id.confirmButton));

        waitUntil("the filtered feed", () -> hasPost(feed, "Your statement is ready"));
        assertFalse(hasPost(feed, "Junior clinic highlights"));
    }

    @Test
    public void aLikeIsKeptOnTheServerAndCounted() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();
        View post = row(list(feed), R.id.txtTitle, "Course aeration next week");

        clickView(post.findViewById(R.id.btnLike));

        waitUntil("the like counted", () -> text(row(list(feed), R.id.txtTitle, "Course aeration next week"), R.id.btnLike).equals("Unlike (1)"));
        JsonObject preference = server.getData().find("feedPreferences", "feedId", "1");
        assertEquals(PLAYER, preference.get("memberId").getAsInt());
        assertTrue(preference.get("liked").getAsBoolean());
    }

    @Test
    public void seeMoreShowsTheWholeText() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();
        View post = row(list(feed), R.id.txtTitle, "Course aeration next week");
        assertTrue(text(post, R.id.txtContent).endsWith("..."));

        clickView(post.findViewById(R.id.btnComment));

        String content = feedOnServer(1).get("content").getAsString();
        waitUntil("the whole text", () -> text(row(list(feed), R.id.txtTitle, "Course aeration next week"), R.id.txtContent).equals(content));
    }

    @Test
    public void aVideoPostPlaysInThePlayer() throws Exception {
        logInAsPlayer();
        FeedFragmentNewDesign feed = feed();
        View post = row(list(feed), R.id.txtTitle, "Junior clinic highlights");

        clickView(post.findViewById(R.id.btnVideo));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), started.getComponent().getClassName());
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, started).setup().get();
        idle();
        assertEquals(feedOnServer(2).get("filePath").getAsString(), started.getStringExtra("KEY_VIDEO_URL"));
        clickView(player.findViewById(R.id.imageViewExit));
        assertTrue(player.isFinishing());
    }
}
