package com.normevo.whispering.notifications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.ViewPdfDialog;
import com.normevo.whispering.fragments.NotificationsFragment;
import com.normevo.whispering.fragments.WPageNotificationDetailFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's notifications from the home screen: list, open (web page and document), read one,
 * read all, delete one and all, and the edit mode's bulk read and delete.
 */
public class NotificationListTest extends NotificationsTestSupport {

    /** Opens the list from the home screen's welcome note, as the member does. */
    private RecyclerView openList() throws Exception {
        logIn();
        waitUntil("the home screen", () -> activity.findViewById(R.id.linWelcomeNote) != null);
        activity.findViewById(R.id.linWelcomeNote).performClick();
        waitUntil("the notifications", () -> screen() instanceof NotificationsFragment && rows().getChildCount() == 4);
        return rows();
    }

    private RecyclerView rows() {
        RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.listNotifications);
        layout(list);
        return list;
    }

    private View inRow(String title, int id) {
        RecyclerView list = rows();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), title)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    private String title() {
        return ((TextView) activity.getCustomTopBar().findViewById(R.id.txtTitle)).getText().toString();
    }

    private int status(int id) {
        return stored(id).get("status").getAsInt();
    }

    @Test
    public void listsTheMembersNotificationsWithTheUnreadCount() throws Exception {
        openList();
        assertTrue(showsText(rows(), "Summer newsletter"));
        assertFalse(showsText(rows(), "Your guest pass"));
        assertEquals("Notifications (3)", title());
    }

    @Test
    public void opensAWebPageNotificationOnItsDetailAndMarksItRead() throws Exception {
        openList();
        inRow("Summer newsletter", R.id.relativeMain1).performClick();
        waitUntil("the notification's page", () -> screen() instanceof WPageNotificationDetailFragment);
        WebView page = (WebView) screen().getView().findViewById(R.id.webView);
        waitUntil("the page's content", () -> shadowOf(page).getLastLoadData() != null);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("Welcome to the summer season."));
        assertEquals(2, status(2));
    }

    @Test
    public void opensADocumentNotificationInThePdfViewer() throws Exception {
        openList();
        inRow("Club rules updated", R.id.relativeMain1).performClick();
        waitUntil("the document viewer", () -> dialog(ViewPdfDialog.class) != null);
        WebView page = (WebView) dialog(ViewPdfDialog.class).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(stored(3).get("documentURI").getAsString()));
    }

    @Test
    public void marksOneNotificationRead() throws Exception {
        openList();
        inRow("Course closed Monday", R.id.txtReadSwipe).performClick();
        waitUntil("the read mark", () -> status(1) == 2 && "Notifications (2)".equals(title()));
        assertFalse(inRow("Course closed Monday", R.id.txtReadSwipe).isShown());
        assertEquals(1, status(2));
    }

    @Test
    public void readsAllAfterConfirming() throws Exception {
        openList();
        activity.findViewById(R.id.btnReadAll).performClick();
        confirm();
        waitUntil("all read", () -> status(1) == 2 && status(2) == 2 && status(3) == 2 && "Notifications".equals(title()));
        assertEquals(1, stored(5).get("status").getAsInt());
    }

    @Test
    public void deletesOneThenAllAfterConfirming() throws Exception {
        openList();
        inRow("Welcome", R.id.imgDelete).performClick();
        confirm();
        waitUntil("one deleted", () -> stored(4) == null && rows().getChildCount() == 3);
        activity.findViewById(R.id.btnDeleteAll).performClick();
        confirm();
        waitUntil("all deleted", () -> storedOf(ME) == 0 && rows().getChildCount() == 0
                && activity.findViewById(R.id.linBottomDelete).getVisibility() == View.GONE);
        assertNotNull(stored(5));
    }

    @Test
    public void editModeReadsAndDeletesOnlyTheCheckedOnes() throws Exception {
        openList();
        activity.getCustomTopBar().findViewById(R.id.iconRightButton).performClick();
        idle();
        layout(rows());
        assertEquals("Read", ((TextView) activity.findViewById(R.id.btnReadAll)).getText().toString());
        ((CheckBox) inRow("Course closed Monday", R.id.checkBox)).performClick();
        ((CheckBox) inRow("Club rules updated", R.id.checkBox)).performClick();
        activity.findViewById(R.id.btnReadAll).performClick();
        waitUntil("the checked read", () -> status(1) == 2 && status(3) == 2
                && "Read All".equals(((TextView) activity.findViewById(R.id.btnReadAll)).getText().toString()));
        assertEquals(1, status(2));

        activity.getCustomTopBar().findViewById(R.id.iconRightButton).performClick();
        idle();
        layout(rows());
        ((CheckBox) inRow("Welcome", R.id.checkBox)).performClick();
        activity.findViewById(R.id.btnDeleteAll).performClick();
        waitUntil("the checked deleted", () -> stored(4) == null);
        confirm();
        waitUntil("the row gone", () -> rows().getChildCount() == 3);
        assertNotNull(stored(1));
        assertNull(inRow("Welcome", R.id.checkBox));
    }
}
