/*
 * Files a concierge request with a type, an area, a comment and a photo, then checks both the
 * stored record and its row in My Requests. The photo is a small PNG written to the cache
 * directory and handed back as the result of the activity that the capture dialog started.
 */
package com.normevo.whispering.diningspa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.myrequests.CreateNewRequestFragment;
import com.normevo.whispering.fragments.myrequests.MyRequestsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ConciergeRequestTest extends DiningSpaTestSupport {
    /**
     * Menu id of the request list, which DiningSpaTestSupport does not define.
     */
    private static final int MENU_MY_REQUESTS = 131;

    @Test
    public void sendsARequestWithTypeAreaAndPhotoThenSeesItListed() throws Exception {
        // Grants camera and storage permissions before the capture button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenu(MENU_REQUESTS);
        CreateNewRequestFragment request = waitForScreen(CreateNewRequestFragment.class);
        View root = request.getView();
        // Both wheels get their values from the server, so the test waits until each has displayed
        // values before tapping.
        waitUntil("the request types", () -> ((android.widget.NumberPicker) root.findViewById(R.id.picker_request_type_picker)).getDisplayedValues() != null
                && ((android.widget.NumberPicker) root.findViewById(R.id.picker_request_area)).getDisplayedValues() != null);

        // the first type and area, taken with a tap on the wheel
        tap(root.findViewById(R.id.lin_request_type));
        // A tap on the wheel takes the value it shows first, here Maintenance and Locker Room.
        tap(root.findViewById(R.id.picker_request_type_picker));
        tap(root.findViewById(R.id.lin_request_area));
        tap(root.findViewById(R.id.picker_request_area));
        assertEquals("Maintenance", text(root.findViewById(R.id.txt_request_type_name)));
        type(root.findViewById(R.id.txt_comments), "The locker door is stuck");

        // a photo from the gallery
        tap(root.findViewById(R.id.img_capture_image));
        pressDialog(R.id.btnCamera);
        // An 8 by 8 PNG is written to a real file so that the returned Uri points to readable
        // image data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locker.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the activity-for-result that the dialog started and answers it with RESULT_OK and
        // the file's Uri, as a gallery would.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The delete icon appears only once a photo is attached.
        waitUntil("the photo", () -> visible(root.findViewById(R.id.img_delete)));

        tap(root.findViewById(R.id.btn_confirm));
        assertEquals("Your request has been submitted.", readAndCloseDialog());
        JsonObject stored = server.getData().list("conciergeRequests").get(0).getAsJsonObject();
        assertEquals("Locker Room", stored.getAsJsonObject("requestArea").get("areaName").getAsString());
        // A single image in the stored request shows the photo was uploaded with it.
        assertEquals(1, stored.getAsJsonArray("images").size());

        openMenu(MENU_MY_REQUESTS);
        RecyclerView list = waitForScreen(MyRequestsFragment.class).getView().findViewById(R.id.listMyRequests);
        View row = row(list, 0);
        // The row joins the type and the comment with a colon, and a new request shows as
        // Submitted.
        assertEquals("Maintenance: The locker door is stuck", text(row.findViewById(R.id.txtConciergeRequestInfo)));
        assertEquals("Status: Submitted", text(row.findViewById(R.id.txtStatus)));
    }
}
