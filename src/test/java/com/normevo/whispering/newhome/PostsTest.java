/*
 * Drives the feed tab as a staff member. feed() logs in and waits for a known post to bind, and
 * newPost() goes on to open the add form. Each test fills AddFeedFragment, submits it, confirms
 * the result dialog and checks the server's stored feeds. Choosing a picture is done by writing a
 * small PNG to the cache and returning its Uri as the gallery's activity result. The same
 * AddFeedFragment serves both adding and editing, told apart here by the submit button's text.
 */
package com.normevo.whispering.newhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Club staff's own posts (only staff may post): a new post with a picture (of the type the form
 * offers) that then shows in the feed, editing one (title and type) and deleting it, and an empty
 * post not sent.
 */
public class PostsTest extends NewHomeTestSupport {

    private RecyclerView feedList() {
        // Throws if the feed tab is not yet added; it is only used after feed() has tapped the
        // tab.
        return (RecyclerView) tab(FeedFragmentNewDesign.class).getView().findViewById(R.id.recyclerView);
    }

    private void feed() throws Exception {
        logInAsStaff();
        tap(host().getView().findViewById(R.id.lin_feed));
        // Waiting on a row that is already on the server means the list has loaded before any test
        // taps into it.
        waitUntil("the feed", () -> row(feedList(), R.id.txtTitle, "Course aeration next week") != null);
    }

    private AddFeedFragment newPost() throws Exception {
        feed();
        tap(tab(FeedFragmentNewDesign.class).getView().findViewById(R.id.btnAddPost));
        return waitForScreen(AddFeedFragment.class);
    }

    @Test
    public void aNewPostWithAPictureShowsInTheFeed() throws Exception {
        AddFeedFragment post = newPost();
        type(post.getView().findViewById(R.id.edtPostTitle), "Range reopens");
        type(post.getView().findViewById(R.id.edtDescription), "The practice range reopens on Saturday.");
        // the type the picker would open on, untouched
        assertEquals("News", text(post.getView(), R.id.edtType));

        // the picture the gallery gives back
        File picture = new File(activity.getCacheDir(), "range.png");
        // The 8x8 bitmap is written as a PNG, for which the quality argument 100 is ignored, into
        // the file the result Uri points at. The stream is closed before the form can read the
        // file.
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Opens the photo source chooser; the wait below covers the dialog appearing after the
        // tap.
        tap(post.getView().findViewById(R.id.btnAddPhoto));
        waitUntil("the picker", () -> dialogView(R.id.btnCamera) != null);
        tap(dialogView(R.id.btnCamera)); // the top button says Gallery
        // Takes the intent the app started for a result and answers it with RESULT_OK and the file
        // Uri, as the gallery would; receiveResult matches that intent's request code.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The delete icon appearing is the sign that the picture has been loaded into the form.
        waitUntil("the picture chosen", () -> visible(post.getView().findViewById(R.id.imgDelete)));

        tap(post.getView().findViewById(R.id.btnSubmitFeed));

        confirm("Post added successfully");
        // The post is found by its title, so titles used across these tests must stay distinct.
        JsonObject stored = server.getData().find("feeds", "title", "Range reopens");
        assertEquals(STAFF, stored.get("ownerId").getAsInt());
        // The expected path is built from the id the server gave the post, so feedId 7 would give
        // "/feed-images/7.png"; this proves the picture was sent with the post.
        assertEquals("/feed-images/" + stored.get("feedId").getAsInt() + ".png", stored.get("filePath").getAsString());
        waitUntil("the new post in the feed", () -> row(feedList(), R.id.txtTitle, "Range reopens") != null);
    }

    @Test
    public void theOwnPostIsEditedAndDeleted() throws Exception {
        feed();
        // Tapping an own post opens the same form in edit mode, shown by the filled title and the
        // Update Post button.
        tap(row(feedList(), R.id.txtTitle, "Course aeration next week"));
        AddFeedFragment post = waitForScreen(AddFeedFragment.class);
        assertEquals("Course aeration next week", text(post.getView(), R.id.edtPostTitle));
        assertEquals("Update Post", text(post.getView(), R.id.btnSubmitFeed));

        type(post.getView().findViewById(R.id.edtPostTitle), "North Course aeration");
        tap(post.getView().findViewById(R.id.edtType));
        // The Done button sits in the picker's parent view, not in the form, so it is found from
        // the picker.
        NumberPicker types = turn((NumberPicker) post.getView().findViewById(R.id.numberPicker), "Golf");
        tap(((View) types.getParent()).findViewById(R.id.txtDone));
        assertEquals("Golf", text(post.getView(), R.id.edtType));
        tap(post.getView().findViewById(R.id.btnSubmitFeed));

        confirm("Post updated successfully");
        // Notification-style id 1 here is the seeded post titled Course aeration next week, the
        // one this test opened.
        assertEquals("North Course aeration", feedOnServer(1).get("title").getAsString());
        assertEquals(2, feedOnServer(1).get("postTypeId").getAsInt());
        waitUntil("the feed with the new title", () -> row(feedList(), R.id.txtTitle, "North Course aeration") != null);

        tap(row(feedList(), R.id.txtTitle, "North Course aeration"));
        waitForScreen(AddFeedFragment.class);
        // The delete action sits in the activity's top bar, not in the form's view.
        tap(activity.findViewById(R.id.iconRightButton));
        confirm("Are you sure you want to delete this post?");

        // Waiting for the result dialog means the delete has been answered before the server data
        // is checked.
        dialogShowing("Post deleted");
        assertNull(feedOnServer(1));
    }

    @Test
    public void aPostWithoutDescriptionCannotBeSent() throws Exception {
        AddFeedFragment post = newPost();
        type(post.getView().findViewById(R.id.edtPostTitle), "Only a title");

        // With a title but no description the submit button stays disabled and the form stays
        // shown, so nothing is sent.
        assertFalse(onScreen(post.getView().findViewById(R.id.btnSubmitFeed)).isEnabled());
        assertTrue(post.isVisible());
    }
}
