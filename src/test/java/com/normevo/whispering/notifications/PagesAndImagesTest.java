/*
 * Drives the logged-in app through the web-page and PDF menu items and through both image viewers,
 * checking what each screen loads and draws. menuItem looks up the server's side-menu entry by id,
 * so URL checks compare against what the app was actually given. pdfTile finds the home tile bound
 * to item 201, and showsThePdf waits for the PDF screen's WebView to load that item's URL. The
 * image test writes a solid-colour PNG, returns it as a gallery pick, and uses showsPicture to
 * read the drawn centre pixel back from each viewer.
 */
package com.normevo.whispering.notifications;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.PickerDialog;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.ViewImageFragment;
import com.normevo.whispering.fragments.ViewImageFragmentWithEdit;
import com.normevo.whispering.fragments.WebPageFragment;
import com.normevo.whispering.fragments.user.MemberShipCardFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and PDFs the server's menu names, and the image viewers (the membership card's
 * picture in the plain one, the profile's picture in the one that replaces the picture).
 */
public class PagesAndImagesTest extends NotificationsTestSupport {

    /**
     * Linear search over the activity's side-menu items by server menu id. A missing id fails the
     * test at once with an AssertionError instead of surfacing later as a NullPointerException.
     */
    private SideMenuItem menuItem(int id) {
        for (SideMenuItem item : activity.getSideMenuItems()) {
            if (item.getAppMenuItemId() == id) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The home screen's tile whose menu item is the club rules PDF (201). */
    private View pdfTile() {
        // Only the four common tile slots are searched. A slot may be absent from this layout
        // (null) or tagged with something other than a SideMenuItem, so both are checked before
        // the cast. The method returns null while no tile carries item 201, so the caller's
        // waitUntil keeps polling until the tiles are bound.
        for (int id : new int[]{R.id.lin_common_zero, R.id.lin_common_one, R.id.lin_common_two, R.id.lin_common_three}) {
            View tile = screen().getView().findViewById(id);
            if (tile != null && tile.getTag() instanceof SideMenuItem && ((SideMenuItem) tile.getTag()).getAppMenuItemId() == 201) {
                return tile;
            }
        }
        return null;
    }

    private void showsThePdf() throws Exception {
        // The URL is loaded after the PDF screen appears, so the test waits for a last-loaded URL
        // before reading it.
        WebView pdf = (WebView) waitForScreen(PdfPageFragment.class).getView().findViewById(R.id.webview);
        waitUntil("the document", () -> shadowOf(pdf).getLastLoadedUrl() != null);
        // Only the tail is compared, so any prefix the PDF screen puts before the menu's document
        // URL is accepted.
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith(menuItem(201).getWebPage().getUrl()));
    }

    @Test
    public void opensAWebPageFromTheMenuAndAPdfFromTheMenuAndItsHomeTile() throws Throwable {
        logIn();
        // openMenu returns the screen it opened, here the web-page fragment for menu item 200; the
        // page must have loaded exactly that item's URL.
        View screen = ((WebPageFragment) openMenu(200)).getView();
        WebView page = (WebView) screen.findViewById(R.id.webview);
        String url = menuItem(200).getWebPage().getUrl();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView takes no frame from its layout (WebView.setFrame goes to its provider,
        // a stand-in), so the page's height is the one its layout measured, inside the screen.
        assertTrue("the page has no height", page.getMeasuredHeight() > 0 && page.getMeasuredHeight() <= screen.getHeight());
        // The member follows a link: the page's engine keeps both pages in its history and tells the page finished.
        shadowOf(page).pushEntryToHistory(url);
        // The history now holds two entries with the link target current, as after following a
        // link on the page.
        shadowOf(page).pushEntryToHistory(url + "/news");
        // Reporting the finish to the screen's WebViewClient lets the screen react to the new
        // page, for example by updating its back and forward buttons.
        shadowOf(page).getWebViewClient().onPageFinished(page, url + "/news");
        // The screen's back button must step the WebView's history from the /news entry to the
        // menu URL.
        tap(screen.findViewById(R.id.image_back));
        assertEquals(url, page.getUrl());
        // The finish is reported again before going forward, so the screen sees the same sequence
        // a real load would give it.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        tap(screen.findViewById(R.id.image_forward));
        assertEquals(url + "/news", page.getUrl());
        // Once back and forward have been used, the page must fit in the screen minus the height
        // of the back button's bar.
        assertTrue("the page has no height", page.getMeasuredHeight() > 0 && page.getMeasuredHeight() <= screen.getHeight() - onScreen(screen.findViewById(R.id.image_back)).getHeight());
        // The phone's Back key on the page goes back a page and keeps the screen. The real web engine hands
        // the key to View.dispatchKeyEvent, which tells the page's key listener; Robolectric's stand-in drops it.
        assertTrue("the Back key was not taken", (boolean) MethodHandles.privateLookupIn(View.class, MethodHandles.lookup())
                .findSpecial(View.class, "dispatchKeyEvent", MethodType.methodType(boolean.class, KeyEvent.class), View.class)
                .invoke(page, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Runs the main looper's queued work, so whatever the Back key triggered has happened
        // before the URL is checked.
        idle();
        // Back on the page returns from /news to the menu URL, and the screen stays the web page
        // rather than being closed.
        assertEquals(url, page.getUrl());
        assertTrue(screen() instanceof WebPageFragment);

        // Menu item 201 opens the PDF screen directly.
        openMenu(201);
        showsThePdf();

        // Menu item 112 leads to the home screen; the same PDF must then open from its tile.
        openMenu(112);
        waitUntil("the pdf tile", () -> visible(pdfTile()));
        tap(pdfTile());
        showsThePdf();
    }

    /**
     * Opaque colour that fills the generated PNG and is looked for in the drawn viewer, so alpha
     * plays no part in the match.
     */
    private static final int PICTURE = 0xFF2E8B57;

    /** Whether the view, as it is drawn, shows the picture's colour at its middle. */
    private static boolean showsPicture(View view) {
        // The view is drawn off-screen into a bitmap of its own size. This only yields real pixels
        // under NATIVE graphics mode, and createBitmap rejects a zero width or height, so the view
        // must already be laid out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int colour = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Each channel may differ by less than 8 to allow for scaling and re-encoding. A red
        // channel off by 5 still matches; one off by 8 does not.
        return Math.abs(Color.red(colour) - Color.red(PICTURE)) < 8 && Math.abs(Color.green(colour) - Color.green(PICTURE)) < 8
                && Math.abs(Color.blue(colour) - Color.blue(PICTURE)) < 8;
    }

    /**
     * The profile's picture opens the viewer with edit, whose gallery pick replaces the picture on
     * the server and in the viewer; the membership card's picture then opens the plain viewer on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewsAnImageAndReplacesTheProfilePicture() throws Exception {
        // Granted up front so the picture flow does not stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        logIn();
        openMenu(110);
        // The profile screen hosts its tabs as child fragments in frameChildContent, so the test
        // waits until the member-profile child is there.
        waitUntil("my profile", () -> screen() instanceof ProfileAbstractFragment && ((ProfileAbstractFragment) screen())
                .getChildFragmentManager().findFragmentById(R.id.frameChildContent) instanceof MemberProfileFragment);
        View profile = ((ProfileAbstractFragment) screen()).getChildFragmentManager().findFragmentById(R.id.frameChildContent).getView();
        waitUntil("the profile's picture", () -> visible(profile.findViewById(R.id.profile_picture)));
        tap(profile.findViewById(R.id.profile_picture));
        // The edit icon belongs to the activity's top bar, not the fragment, so it is fetched once
        // and polled for visibility.
        View edit = activity.getCustomTopBar().findViewById(R.id.iconRightButton);
        waitUntil("the edit icon", () -> screen() instanceof ViewImageFragmentWithEdit && visible(edit));
        assertEquals("Ann Lee", text(activity.getCustomTopBar().findViewById(R.id.txtTitle)));
        tap(edit);
        waitUntil("the picker", () -> dialog(PickerDialog.class) != null);
        // The top button is labelled Gallery.
        tap(dialog(PickerDialog.class).getView().findViewById(R.id.btnCamera));
        // The Gallery button starts an ACTION_GET_CONTENT request for a result; the test answers
        // that request itself below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A 40 by 40 PNG filled with PICTURE is written to the cache, so a file URI can be
        // returned as the picked content.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new-picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers RESULT_OK with the file URI to the pending request, as a gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload completes asynchronously, so the test waits for the confirmation dialog's
        // text before checking it.
        waitUntil("the message", () -> !dialogText().isEmpty());
        assertEquals("Your profile picture has been updated.", dialogText());
        okDialog();
        // Member 101's server record must now carry the picture as a data URI.
        assertTrue(server.getData().find("members", "memberId", "101").has("pictureImageBase64DataURI"));
        View shown = screen().getView().findViewById(R.id.imageFull);
        // The viewer must show the new picture, so the test polls until the drawn centre pixel
        // matches PICTURE.
        waitUntil("the new picture in the viewer", () -> visible(shown) && showsPicture(shown));

        // Menu item 102 opens the membership card; its picture must now be the new one and open in
        // the plain viewer.
        openMenu(102);
        waitUntil("the card's picture", () -> screen() instanceof MemberShipCardFragment
                && visible(screen().getView().findViewById(R.id.profilePicture)));
        tap(screen().getView().findViewById(R.id.profilePicture));
        waitUntil("the viewer", () -> screen() instanceof ViewImageFragment);
        assertEquals("Ann Lee", text(activity.getCustomTopBar().findViewById(R.id.txtTitle)));
        View viewed = screen().getView().findViewById(R.id.imageFull);
        waitUntil("the picture in the viewer", () -> visible(viewed) && showsPicture(viewed));
    }
}
