package com.normevo.whispering.newhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.whispering.newdesign.front.feed.addfeed.AddFeedFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Club staff's own posts: a new post with a picture, editing and deleting one, and an empty post
 * refused.
 */
public class PostsTest extends NewHomeTestSupport {

    private FeedFragmentNewDesign feed() throws Exception {
        clickView(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed", () -> tab(FeedFragmentNewDesign.class) != null && tab(FeedFragmentNewDesign.class).feeds.size() >= 5);
        return tab(FeedFragmentNewDesign.class);
    }

    private int count(FeedFragmentNewDesign feed, String title) {
        int count = 0;
        for (com.normevo.whispering.model.newdesign.feed.Feed post : feed.feeds) {
            if (post.getTitle().equals(title)) {
                count++;
            }
        }
        return count;
    }

    private RecyclerView feedList() {
        return (RecyclerView) tab(FeedFragmentNewDesign.class).getView().findViewById(R.id.recyclerView);
    }

    private AddFeedFragment newPost() throws Exception {
        FeedFragmentNewDesign feed = feed();
        View add = feed.getView().findViewById(R.id.btnAddPost);
        assertEquals(View.VISIBLE, add.getVisibility());
        clickView(add);
        waitUntil("the post screen", () -> screen() instanceof AddFeedFragment && screen().getView() != null);
        return (AddFeedFragment) screen();
    }

    private void write(AddFeedFragment post, String title, String description) {
        ((EditText) post.getView().findViewById(R.id.edtPostTitle)).setText(title);
        ((EditText) post.getView().findViewById(R.id.edtDescription)).setText(description);
        idle();
    }

    private JsonObject postOnServer(String title) {
        return server.getData().find("feeds", "title", title);
    }

    @Test
    public void aNewPostWithAPictureIsPublished() throws Exception {
        logInAsStaff();
        AddFeedFragment post = newPost();
        write(post, "Range reopens", "The practice range reopens on Saturday.");

        // the picture the gallery gives back
        File picture = new File(activity.getCacheDir(), "range.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        post.onActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the picture chosen", () -> post.getView().findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE);

        assertTrue(post.getView().findViewById(R.id.btnSubmitFeed).isEnabled());
        clickView(post.getView().findViewById(R.id.btnSubmitFeed));

        dialogShowing("Post added successfully");
        JsonObject stored = postOnServer("Range reopens");
        assertEquals(STAFF, stored.get("ownerId").getAsInt());
        assertEquals("/feed-images/" + stored.get("feedId").getAsInt() + ".png", stored.get("filePath").getAsString());
        assertTrue(stored.get("image").getAsString().length() > 0);
    }

    @Test
    public void theOwnPostIsEditedAndDeleted() throws Exception {
        logInAsStaff();
        FeedFragmentNewDesign feed = feed();
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.recyclerView);
        clickView(row(list, R.id.txtTitle, "Course aeration next week").findViewById(R.id.cardViewMain));
        waitUntil("the post to edit", () -> screen() instanceof AddFeedFragment && screen().getView() != null);
        AddFeedFragment post = (AddFeedFragment) screen();
        assertEquals("Course aeration next week", text(post.getView(), R.id.edtPostTitle));
        assertEquals("Update Post", text(post.getView(), R.id.btnSubmitFeed));

        ((EditText) post.getView().findViewById(R.id.edtPostTitle)).setText("North Course aeration");
        clickView(post.getView().findViewById(R.id.btnSubmitFeed));

        dialogShowing("Post updated successfully");
        assertEquals("North Course aeration", feedOnServer(1).get("title").getAsString());

        // back on the home screen, the feed shows the new title
        waitUntil("the home screen again", () -> screen() == host() && host().getView() != null);
        clickView(host().getView().findViewById(R.id.lin_feed));
        waitUntil("the feed again", () -> tab(FeedFragmentNewDesign.class).isVisible()
                && row(feedList(), R.id.txtTitle, "North Course aeration") != null);
        assertEquals(1, count(tab(FeedFragmentNewDesign.class), "North Course aeration"));
        clickView(row(feedList(), R.id.txtTitle, "North Course aeration").findViewById(R.id.cardViewMain));
        waitUntil("the post to delete", () -> screen() instanceof AddFeedFragment && screen().getView() != null);
        clickView(activity.findViewById(R.id.iconRightButton));
        confirm("Are you sure you want to delete this post?");

        dialogShowing("Post deleted");
        assertNull(feedOnServer(1));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        logInAsStaff();
        AddFeedFragment post = newPost();
        int before = server.getData().list("feeds").size();
        write(post, "Only a title", "");
        View submit = post.getView().findViewById(R.id.btnSubmitFeed);
        assertFalse(submit.isEnabled());

        // sent anyway, the club server refuses it and the screen stays
        clickView(submit);
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }

        assertEquals(before, server.getData().list("feeds").size());
        assertTrue(screen() instanceof AddFeedFragment);
    }
}
