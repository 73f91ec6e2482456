/*
 * Sends a push payload to the messaging service and checks its effects: the badge observers, the
 * posted notification, and what that notification's content intent opens. push builds the payload
 * as intent extras. The first test follows the whole path, through relaunching MainActivity from
 * the notification's intent to the notification page being marked read. The second drops the badge
 * and checks that the notification is still posted.
 */
package com.normevo.whispering.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.fragments.WPageNotificationDetailFragment;
import com.normevo.whispering.services.AndroidFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message delivered by the Firebase stand-in shows a notification, tells the badge observers
 * once, and opening it starts the app on that notification.
 */
public class PushMessageTest extends NotificationsTestSupport {

    /**
     * The payload goes in as extras on the service's start intent; id 2 is later both the opened
     * page's reference id and the stored notification that gets marked read.
     */
    private Intent push() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidFirebaseMessagingService.class);
        intent.putExtra("from", "club");
        intent.putExtra("id", "2");
        intent.putExtra("message", "Our summer newsletter is out.");
        intent.putExtra("referenceType", "1");
        intent.putExtra("referenceId", "115");
        intent.putExtra("detail", "<p>Welcome to the summer season.</p>");
        intent.putExtra("badge", "3");
        return intent;
    }

    @Test
    public void pushShowsANotificationThatOpensOnIt() throws Exception {
        logIn();
        final List<Object> badges = new ArrayList<>();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Observer observer = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                badges.add(arg);
            }
        };
        // The observer is attached only around the service start and removed in finally, so it
        // records just this message and does not outlive the test.
        app.getBadgeCounterObservable().addObserver(observer);
        try {
            // create followed by startCommand runs the service's message handling on the test
            // thread before the assertions.
            Robolectric.buildService(AndroidFirebaseMessagingService.class, push()).create().startCommand(0, 1);
        } finally {
            app.getBadgeCounterObservable().deleteObserver(observer);
        }
        // Exactly one update, carrying the payload's badge string "3", means the observers are
        // told once per message.
        assertEquals(1, badges.size());
        assertEquals("3", badges.get(0));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Our summer newsletter is out.", shadowOf(shown.get(0)).getContentText().toString());

        // The content PendingIntent can hold a stack of intents; the last one is the intent
        // actually opened.
        Intent[] stack = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertTrue(opened.getBooleanExtra("FROM_NOTIFICATION", false));
        // The logged-in activity is finished, so the activity started from the notification is the
        // only one under test.
        activity.finish();
        Activity main = next(open(opened));
        assertTrue(main instanceof MainActivity);
        // The inherited helpers read the activity field, so it must point at the new activity
        // before screen() is used.
        activity = (MainActivity) main;
        waitUntil("the notification's page", () -> screen() instanceof WPageNotificationDetailFragment);
        // The page's reference id is the message id 2, not the payload's referenceId 115.
        assertEquals(2, (int) ((WPageNotificationDetailFragment) screen()).getReferenceId());
        // Opening the notification page must change stored notification 2's status to 2.
        waitUntil("the read mark", () -> stored(2).get("status").getAsInt() == 2);
    }

    @Test
    public void pushWithoutABadgeStillShowsItsNotification() throws Exception {
        logIn();
        Intent push = push();
        // With the badge extra removed, the service must still post the same notification.
        push.removeExtra("badge");
        Robolectric.buildService(AndroidFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Our summer newsletter is out.", shadowOf(shown.get(0)).getContentText().toString());
    }
}
