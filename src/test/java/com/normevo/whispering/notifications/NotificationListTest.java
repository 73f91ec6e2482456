/*
 * Tests the member's notification list, reached from the home screen's welcome note, against
 * stored notifications that the tests read back by id through stored. openList waits for four
 * rows, and tests then act on rows by title. inRow scrolls the RecyclerView one position at a time
 * until a row showing that title is attached. Checks read the screen, through the title with its
 * unread count and the read-all button's label, and the stored status, which reads 1 while unread
 * and 2 once read.
 */
package com.normevo.whispering.notifications;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.ViewPdfDialog;
import com.normevo.whispering.fragments.NotificationsFragment;
import com.normevo.whispering.fragments.WPageNotificationDetailFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;

import org.junit.Test;

import java.time.Duration;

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
        waitUntil("the home screen", () -> visible(activity.findViewById(R.id.linWelcomeNote)));
        tap(activity.findViewById(R.id.linWelcomeNote));
        // Waits for the screen type, a visible list and exactly four rows. Notification 5, which
        // read all and delete all leave alone in later tests, is not among them.
        waitUntil("the notifications", () -> screen() instanceof NotificationsFragment && visible(rows()) && count() == 4);
        return rows();
    }

    /** How many notifications the list holds (a phone shows the first ones, the rest below). */
    private int count() {
        // Counts the adapter's items, not the attached child views, so rows below the screen are
        // included.
        return rows().getAdapter().getItemCount();
    }

    private RecyclerView rows() {
        return (RecyclerView) screen().getView().findViewById(R.id.listNotifications);
    }

    /** The view with this id in the row that shows the title, scrolling down the list to it. */
    private View inRow(String title, int id) {
        RecyclerView list = rows();
        // Scrolls to each position and idles the main looper for 20 ms so the newly attached rows
        // are laid out before they are searched. A title that never shows returns null.
        for (int position = 0; position < count(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (showsText(list.getChildAt(i), title)) {
                    return list.getChildAt(i).findViewById(id);
                }
            }
        }
        return null;
    }

    /** The screen's title as shown. */
    private String title() {
        return text(activity.getCustomTopBar().findViewById(R.id.txtTitle));
    }

    private String readAllLabel() {
        return text(activity.findViewById(R.id.btnReadAll));
    }

    private int status(int id) {
        return stored(id).get("status").getAsInt();
    }

    @Test
    public void listsTheMembersNotificationsWithTheUnreadCount() throws Exception {
        openList();
        assertTrue(showsText(rows(), "Summer newsletter"));
        assertFalse(showsText(rows(), "Your guest pass"));
        // The "(3)" is the unread count: three of the four listed rows are unread.
        assertEquals("Notifications (3)", title());
    }

    @Test
    public void opensAWebPageNotificationOnItsDetailAndMarksItRead() throws Exception {
        openList();
        tap(inRow("Summer newsletter", R.id.relativeMain1));
        waitUntil("the notification's page", () -> screen() instanceof WPageNotificationDetailFragment);
        WebView page = (WebView) screen().getView().findViewById(R.id.webView);
        waitUntil("the page's content", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome to the summer season."));
        // Opening the notification sets its stored status to 2.
        assertEquals(2, status(2));
        // Robolectric's WebView takes no frame from its layout (its provider is a stand-in), so the
        // page's height is the one its layout measured, inside the screen shown in the window.
        assertTrue("the page has no height", page.getMeasuredHeight() > 0 && page.getMeasuredHeight() <= screen().getView().getHeight());
        tap(screen().getView());
    }

    @Test
    public void opensADocumentNotificationInThePdfViewer() throws Exception {
        openList();
        tap(inRow("Club rules updated", R.id.relativeMain1));
        waitUntil("the document viewer", () -> dialog(ViewPdfDialog.class) != null);
        WebView page = (WebView) dialog(ViewPdfDialog.class).getView().findViewById(R.id.webview);
        // The viewer loads a URL that ends with the notification's stored documentURI.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(stored(3).get("documentURI").getAsString()));
    }

    @Test
    public void opensTheEventThatAnEventNotificationGives() throws Exception {
        // These values are set on notification 1 before the list opens, so the app reads them when
        // the row is tapped and opens event 501.
        stored(1).addProperty("referenceId", 23); // the events module
        stored(1).addProperty("detail", "{\"eventId\":501,\"eventNumber\":\"E-501\"}");
        openList();
        tap(inRow("Course closed Monday", R.id.relativeMain1));
        waitUntil("the event's details", () -> screen() instanceof EventDetailsFragment
                && "Winter Wine Tasting".equals(text(screen().getView().findViewById(R.id.txtEventName))));
        tap(screen().getView());
    }

    @Test
    public void marksOneNotificationReadAfterCancellingReadAll() throws Exception {
        openList();
        tap(activity.findViewById(R.id.btnReadAll));
        waitUntil("the confirmation", () -> dialogView(R.id.btn_cancel) != null);
        // Cancelling the read-all confirmation changes nothing, and the row's txtReadSwipe then
        // reads only that notification.
        tap(dialogView(R.id.btn_cancel));
        tap(inRow("Course closed Monday", R.id.txtReadSwipe));
        // Only notification 1 turns to 2, so the title's count drops from 3 to 2.
        waitUntil("the read mark", () -> status(1) == 2 && "Notifications (2)".equals(title()));
        // Once the notification is read, its read control is hidden.
        assertFalse(visible(inRow("Course closed Monday", R.id.txtReadSwipe)));
        assertEquals(1, status(2));
    }

    @Test
    public void readsAllAfterConfirming() throws Exception {
        openList();
        tap(activity.findViewById(R.id.btnReadAll));
        confirm();
        // With nothing left unread, the title loses its count altogether.
        waitUntil("all read", () -> status(1) == 2 && status(2) == 2 && status(3) == 2 && "Notifications".equals(title()));
        assertEquals(1, stored(5).get("status").getAsInt());
    }

    @Test
    public void deletesOneThenAllAfterConfirming() throws Exception {
        openList();
        tap(inRow("Welcome", R.id.imgDelete));
        confirm();
        // Both the stored entry and the list drop to three.
        waitUntil("one deleted", () -> stored(4) == null && count() == 3);
        tap(activity.findViewById(R.id.btnDeleteAll));
        confirm();
        // Delete all empties the member's notifications and hides its own button.
        waitUntil("all deleted", () -> storedOf(ME) == 0 && count() == 0 && !visible(activity.findViewById(R.id.btnDeleteAll)));
        assertNotNull(stored(5));
    }

    @Test
    public void editModeReadsAndDeletesOnlyTheCheckedOnes() throws Exception {
        openList();
        // The top bar's right button turns on edit mode, where the read-all button becomes "Read"
        // and acts only on ticked rows.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        assertEquals("Read", readAllLabel());
        tap(inRow("Course closed Monday", R.id.checkBox));
        tap(inRow("Club rules updated", R.id.checkBox));
        tap(activity.findViewById(R.id.btnReadAll));
        // Reading the ticked rows ends edit mode, which brings the label back to "Read All".
        waitUntil("the checked read", () -> status(1) == 2 && status(3) == 2 && "Read All".equals(readAllLabel()));
        assertEquals(1, status(2));

        // Edit mode is turned on again, since the read ended it.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        tap(inRow("Welcome", R.id.checkBox));
        tap(activity.findViewById(R.id.btnDeleteAll));
        confirm();
        waitUntil("the checked deleted", () -> stored(4) == null);
        // The store and the list are awaited one after the other, so the row count is checked only
        // once the entry is gone.
        waitUntil("the row gone", () -> count() == 3);
        assertNotNull(stored(1));
        // No row shows that title any more, so inRow scrolls through every position and returns
        // null.
        assertNull(inRow("Welcome", R.id.checkBox));
    }

    @Test
    public void cancellingTheEditModeDeleteKeepsTheCheckedOne() throws Exception {
        openList();
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        tap(inRow("Welcome", R.id.checkBox));
        tap(activity.findViewById(R.id.btnDeleteAll));
        waitUntil("the confirmation", () -> dialogView(R.id.btn_cancel) != null);
        tap(dialogView(R.id.btn_cancel));
        // Cancelling the delete leaves both the stored notification and all four rows.
        assertNotNull(stored(4));
        assertEquals(4, count());
        tap(screen().getView());
    }
}
