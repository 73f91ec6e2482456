package com.normevo.whispering.notifications;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
            View tile = activity.findViewById(id);
            if (tile != null && tile.getTag() instanceof SideMenuItem && ((SideMenuItem) tile.getTag()).getAppMenuItemId() == 201) {
                return tile;
            }
        }
        return null;
    }

    @Test
    public void opensAWebPageAndAPdfFromTheMenu() throws Exception {
        logIn();
        waitUntil("the menu", () -> activity.getSideMenuItems() != null && !activity.getSideMenuItems().isEmpty());
        activity.handleMenuNavigation(menuItem(200));
        waitUntil("the web page", () -> screen() instanceof WebPageFragment);
        WebView page = (WebView) screen().getView().findViewById(R.id.webview);
        assertEquals(menuItem(200).getWebPage().getUrl(), shadowOf(page).getLastLoadedUrl());

        // The home screen's tile for a PDF opens the PDF page.
        activity.handleMenuNavigation(menuItem(112));
        waitUntil("the pdf tile", () -> pdfTile() != null);
        pdfTile().performClick();
        waitUntil("the pdf page", () -> screen() instanceof PdfPageFragment);
        WebView pdf = (WebView) screen().getView().findViewById(R.id.webview);
        waitUntil("the document", () -> shadowOf(pdf).getLastLoadedUrl() != null);
        assertTrue(shadowOf(pdf).getLastLoadedUrl().endsWith(menuItem(201).getWebPage().getUrl()));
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
        assertEquals("The club house in spring", ((TextView) screen().getView().findViewById(R.id.txtImageDescription)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.showImageViewEdit(info, ME);
        waitUntil("the edit icon", () -> screen() instanceof ViewImageFragmentWithEdit
                && activity.getCustomTopBar().findViewById(R.id.iconRightButton).isShown());
        ViewImageFragmentWithEdit viewer = (ViewImageFragmentWithEdit) screen();
        activity.getCustomTopBar().findViewById(R.id.iconRightButton).performClick();
        waitUntil("the picker", () -> dialog(PickerDialog.class) != null);
        // The top button is labelled Gallery.
        dialog(PickerDialog.class).getView().findViewById(R.id.btnCamera).performClick();
        idle();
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
