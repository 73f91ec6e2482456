/*
 * UI tests for the new-design feed tab, run against the fake server's feed data. `feed()` logs in,
 * switches to the feed tab and waits for the first post; `list()` and `post()` then look up rows
 * afresh on every call, so checks read views that are currently bound. The tests look at row
 * order, banners, search, the type filter popup, likes stored on the server, the "see more" text
 * and the intent that starts the video player.
 */
package com.normevo.whispering.newhome;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.ExoPlayerActivity;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feed tab as the demo member sees it: posts newest first with the event banners, search,
 * filter by post type, like, "see more", and a post's video.
 */
public class FeedTest extends NewHomeTestSupport {

    /**
     * Waits for a known post title rather than a fixed delay, so the feed's server reply has been
     * shown before any test reads it.
     */
    private FeedFragmentNewDesign feed() throws Exception {
        logInAsMember();
        tap(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed", () -> row(list(), R.id.txtTitle, "Course aeration next week") != null);
        return tab(FeedFragmentNewDesign.class);
    }

    private RecyclerView list() {
        // Looked up on each call instead of cached, so a test sees the current tab's list.
        return (RecyclerView) tab(FeedFragmentNewDesign.class).getView().findViewById(R.id.recyclerView);
    }

    private View post(String title) {
        return row(list(), R.id.txtTitle, title);
    }

    @Test
    public void theFeedListsPostsNewestFirstUnderTheEventBanners() throws Exception {
        FeedFragmentNewDesign feed = feed();

        // Child positions 0 and 1 give the on-screen order, so these checks show the newest post
        // comes first.
        assertEquals("Course aeration next week", text(list().getChildAt(0), R.id.txtTitle));
        assertEquals("Junior clinic highlights", text(list().getChildAt(1), R.id.txtTitle));
        ViewPager banners = (ViewPager) onScreen(feed.getView().findViewById(R.id.vpPagerEvents));
        // One banner page for each event the server holds.
        waitUntil("the banners", () -> banners.getAdapter().getCount() == server.getData().list("events").size());
    }

    @Test
    public void searchKeepsTheMatchingPosts() throws Exception {
        FeedFragmentNewDesign feed = feed();

        type(feed.getView().findViewById(R.id.edtSearchMenu), "aeration");
        // The main looper is run three seconds ahead so a delayed search can apply before the rows
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNotNull(post("Course aeration next week"));
        assertNull(post("Junior clinic highlights"));
    }

    @Test
    public void theFilterHidesTheTypesSwitchedOff() throws Exception {
        FeedFragmentNewDesign feed = feed();
        assertNotNull(post("Junior clinic highlights"));

        tap(feed.getView().findViewById(R.id.ic_more));
        // The filter opens as a popup window, which is read as the latest popup Robolectric
        // recorded for the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Switches off the "Golf" type, which should hide the junior clinic post.
        tap(find(popup, R.id.linMain, "Golf").findViewById(R.id.switchButton));
        tap(popup.findViewById(R.id.confirmButton));

        // Waits for a post of another type, so the filtered reply has arrived before the golf
        // post's absence is checked.
        waitUntil("the filtered feed", () -> post("Your statement is ready") != null);
        assertNull(post("Junior clinic highlights"));
    }

    @Test
    public void aLikeIsKeptOnTheServerAndCounted() throws Exception {
        feed();

        tap(post("Course aeration next week").findViewById(R.id.btnLike));

        waitUntil("the like counted", () -> showsText(post("Course aeration next week").findViewById(R.id.btnLike), "Unlike (1)"));
        // The like is stored as a preference keyed by the feed id, holding the member and a liked
        // flag.
        JsonObject preference = server.getData().find("feedPreferences", "feedId", "1");
        assertEquals(MEMBER, preference.get("memberId").getAsInt());
        assertTrue(preference.get("liked").getAsBoolean());
    }

    @Test
    public void seeMoreShowsTheWholeText() throws Exception {
        feed();
        // The shortened text ends with "...", which the comment button then expands.
        assertTrue(text(post("Course aeration next week"), R.id.txtContent).endsWith("..."));

        tap(post("Course aeration next week").findViewById(R.id.btnComment));

        // The expected text comes from the server's own record of feed 1, so the test does not
        // repeat the content.
        String content = feedOnServer(1).get("content").getAsString();
        waitUntil("the whole text", () -> showsText(post("Course aeration next week").findViewById(R.id.txtContent), content));
    }

    @Test
    public void aVideoPostPlaysInThePlayer() throws Exception {
        feed();

        tap(post("Junior clinic highlights").findViewById(R.id.btnVideo));

        // The video button starts the player by intent; the intent is read before the player is
        // launched by hand.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The video URL extra must equal feed 2's file path on the server.
        assertEquals(feedOnServer(2).get("filePath").getAsString(), started.getStringExtra("KEY_VIDEO_URL"));
        ExoPlayerActivity player = launch(ExoPlayerActivity.class, started);
        idle();
        tap(player.findViewById(R.id.imageViewExit));
        // The exit icon finishes the player activity.
        assertTrue(player.isFinishing());
    }
}
