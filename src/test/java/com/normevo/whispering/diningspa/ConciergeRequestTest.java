package com.normevo.whispering.diningspa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
    private static final int MENU_MY_REQUESTS = 131;

    @Test
    public void sendsARequestWithTypeAreaAndPhotoThenSeesItListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenu(MENU_REQUESTS);
        CreateNewRequestFragment request = waitForScreen(CreateNewRequestFragment.class);
        View root = request.getView();
        waitUntil("the request types", () -> ((android.widget.NumberPicker) root.findViewById(R.id.picker_request_type_picker)).getDisplayedValues() != null
                && ((android.widget.NumberPicker) root.findViewById(R.id.picker_request_area)).getDisplayedValues() != null);

        tap(root.findViewById(R.id.lin_request_type));
        root.findViewById(R.id.picker_request_type_picker).performClick();
        tap(root.findViewById(R.id.lin_request_area));
        root.findViewById(R.id.picker_request_area).performClick();
        ((EditText) root.findViewById(R.id.txt_comments)).setText("The locker door is stuck");

        // a photo from the gallery
        tap(root.findViewById(R.id.img_capture_image));
        pressDialog(R.id.btnCamera);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locker.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the photo", () -> root.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);

        tap(root.findViewById(R.id.btn_confirm));
        waitUntil("the request", () -> server.getData().list("conciergeRequests").size() == 1);
        JsonObject stored = server.getData().list("conciergeRequests").get(0).getAsJsonObject();
        assertEquals("Maintenance", stored.getAsJsonObject("requestType").get("name").getAsString());
        assertEquals("Locker Room", stored.getAsJsonObject("requestArea").get("areaName").getAsString());
        assertEquals("The locker door is stuck", stored.get("requestedText").getAsString());
        assertEquals(1, stored.getAsJsonArray("images").size());
        waitUntil("the confirmation", () -> dialogText().contains("submitted"));
        pressDialog(R.id.btn_okay);

        openMenu(MENU_MY_REQUESTS);
        RecyclerView list = waitForScreen(MyRequestsFragment.class).getView().findViewById(R.id.listMyRequests);
        waitUntil("the request listed", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maintenance: The locker door is stuck", ((TextView) row.findViewById(R.id.txtConciergeRequestInfo)).getText().toString());
        assertEquals("Status: Submitted", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
    }
}
