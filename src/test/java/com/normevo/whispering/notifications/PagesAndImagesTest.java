package com.normevo.whispering.notifications;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.PickerDialog;
import com.normevo.whispering.fragments.PdfPageFragment;
import com.normevo.whispering.fragments.ViewImageFragment;
import com.normevo.whispering.fragments.ViewImageFragmentWithEdit;
import com.normevo.whispering.fragments.WebPageFragment;
import com.normevo.whispering.model.ImageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and PDFs the server's menu names, and the image viewers (plain and the profile
 * picture's, which replaces the picture).
 */
public class PagesAndImagesTest extends NotificationsTestSupport {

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
        for (int id : new int[]{R.id.lin_common_zero, R.id.lin_common_one, R.id.lin_common_two, R.id.lin_common_three}) {
            View tile = screen().getView().findViewById(id);
            if (tile != null && tile.getTag() instanceof SideMenuItem && ((SideMenuItem) tile.getTag()).getAppMenuItemId() == 201) {
                return tile;
            }
        }
        return null;
    }

    private void showsThePdf() throws Exception {
        WebView pdf = (WebView) waitForScreen(PdfPageFragment.class).getView().findViewById(R.id.webview);
        waitUntil("the document", () -> shadowOf(pdf).getLastLoadedUrl() != null);
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith(menuItem(201).getWebPage().getUrl()));
    }

    @Test
    public void opensAWebPageFromTheMenuAndAPdfFromTheMenuAndItsHomeTile() throws Exception {
        logIn();
        WebView page = (WebView) ((WebPageFragment) openMenu(200)).getView().findViewById(R.id.webview);
        assertEquals(menuItem(200).getWebPage().getUrl(), shadowOf(page).getLastLoadedUrl());

        openMenu(201);
        showsThePdf();

        openMenu(112);
        waitUntil("the pdf tile", () -> visible(pdfTile()));
        tap(pdfTile());
        showsThePdf();
    }

    @Test
    public void viewsAnImageAndReplacesTheProfilePicture() throws Exception {
        logIn();
        ImageInfo info = new ImageInfo();
        info.setTitle("Club house");
        info.setImageDescription("The club house in spring");
        info.setImageUrl("file:///no-such-image.png");
        activity.showImageView(info);
        waitUntil("the image", () -> screen() instanceof ViewImageFragment);
        assertEquals("The club house in spring", text(screen().getView().findViewById(R.id.txtImageDescription)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.showImageViewEdit(info, ME);
        waitUntil("the edit icon", () -> screen() instanceof ViewImageFragmentWithEdit
                && visible(activity.getCustomTopBar().findViewById(R.id.iconRightButton)));
        ViewImageFragmentWithEdit viewer = (ViewImageFragmentWithEdit) screen();
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        waitUntil("the picker", () -> dialog(PickerDialog.class) != null);
        // The top button is labelled Gallery.
        tap(dialog(PickerDialog.class).getView().findViewById(R.id.btnCamera));
        Intent pick = shadowOf((Activity) activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "new-picture.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        viewer.onActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the stored picture", () -> server.getData().find("members", "memberId", "101").has("pictureImageBase64DataURI"));
    }
}
