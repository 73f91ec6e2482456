/*
 * Handles incoming Firebase Cloud Messaging messages by wrapping the data map in a
 * GCMNotification, passing its badge value to the application's badge observable and to the
 * launcher badge, then posting a system notification. Tapping the notification opens
 * SplashActivityCC with the whole payload as a Gson JSON extra, over a parent stack chosen from
 * the stored settings. The methods share state through fields: onMessageReceived sets
 * baseApplication, getSound reads it and recreates preferenceHelper, and ShowSimpleNotifications
 * reads preferenceHelper after calling getSound. Exceptions in each method are logged with
 * Utilities.log and swallowed.
 */
package com.normevo.whispering.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.activities.MainActivity;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.notification.GCMNotification;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.Date;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

@Instrumented
public class AndroidFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Replaced on every getSound call; ShowSimpleNotifications reads it later to pick the parent
     * activity, so the sound must be set before the settings are read.
     */
    private BasePreferenceHelper preferenceHelper;
    /**
     * Assigned from getApplication() in onMessageReceived; getSound dereferences it, so it must be
     * set before any notification is built.
     */
    private BaseApplication baseApplication;
    /**
     * Overwritten with each received message; ShowSimpleNotifications takes the notification as a
     * parameter rather than reading this field.
     */
    private GCMNotification gcmNotification;

    /**
     * Returns the stored chat tone parsed as a Uri, or the system default notification sound when
     * no tone is stored or any step throws.
     */
    private Uri getSound() {
        Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
        try {
            // This side effect gives ShowSimpleNotifications the helper it reads at the settings
            // lookup below.
            preferenceHelper=new BasePreferenceHelper(baseApplication.getApplicationContext());

            if(preferenceHelper.getChatNotificationTone()!=null){
                uri = Uri.parse(preferenceHelper.getChatNotificationTone());
            }else{
                uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }
        return uri;
    }


    public void ShowSimpleNotifications(String message, String title, String ticker,GCMNotification gcmNotification) {
        try {
            // The same ID names the channel created for API 26 and above, so the builder and the
            // channel must keep matching.
            String CHANNEL_ID = "channel-01";
            String AppName=getResources().getString(R.string.app_name);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,CHANNEL_ID);
            mBuilder.setSmallIcon(R.drawable.ic_stat_notify);

            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setTicker(ticker);
            // getSound runs here, before the settings lookup, because it creates the
            // preferenceHelper used there.
            mBuilder.setSound(getSound());

            Intent resultIntent = new Intent(AndroidFirebaseMessagingService.this, SplashActivityCC.class);
            resultIntent.putExtra("FROM_NOTIFICATION", true);
            Gson gson = new Gson();
            // The whole notification object is sent as one JSON string extra, so the opened
            // activity gets every payload field, not only the displayed text.
            String json = gson.toJson(gcmNotification);
            resultIntent.putExtra("BUNDLE_NOTIFICATION_DATA", json);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // A stored version of 1 puts the activities-package MainActivity under the splash
            // screen. Any other value, or no stored settings, uses the newdesign MainActivity, so
            // Back from the splash leads there.
            SettingsConfiguration settingsConfiguration=preferenceHelper.getSettingsConfiguration();
            if(settingsConfiguration!=null){
                if(settingsConfiguration.getClubNowVersion()==1){
                    stackBuilder.addParentStack(MainActivity.class);
                }else{
                    stackBuilder.addParentStack(com.normevo.whispering.newdesign.activities.MainActivity.class);
                }
            }else{
                stackBuilder.addParentStack(com.normevo.whispering.newdesign.activities.MainActivity.class);
            }
            stackBuilder.addNextIntent(resultIntent);
            // Each notification uses its own request code, so its PendingIntent keeps its own
            // payload extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Tapping the notification both fires the intent and removes the notification.
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(resultPendingIntent);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

// Issue the notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26, notifications must target a channel. Creating it before each notify
                // makes sure it exists, and repeating the call with the same ID does not add a
                // second channel.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, AppName, importance);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            // Despite the name, this is the notification ID: whole seconds since the epoch modulo
            // Integer.MAX_VALUE. For example, 1,500,000,000,000 ms gives 1,500,000,000, which is
            // below the maximum and stays unchanged. Two messages in the same second share an ID,
            // so the second replaces the first.
            int badgeNumber = (int) ((new Date().getTime() / 1000L ) % Integer.MAX_VALUE);
            mNotificationManager.notify(badgeNumber, mBuilder.build());

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Runs for each FCM message. The data map becomes a GCMNotification, the badge is published,
     * and a notification is shown with the app name as title and "<app name> Notification" as
     * ticker.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try{
            String from = remoteMessage.getFrom();
            Map<String, String> map = remoteMessage.getData();
            Log.d("AndroidFCM", "From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Log.d("AndroidFCM", "Message data payload: " + remoteMessage.getData());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d("AndroidFCM", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            // Every later step reads from this wrapper, so it is built before the badge and the
            // notification.
            gcmNotification=new GCMNotification(map);
            // Must be set here because getSound, called while the notification is built, reads it.
            baseApplication=(BaseApplication)getApplication();
            // Observers get the raw badge string before any parsing, so they see it even when it
            // is not a number.
            baseApplication.getBadgeCounterObservable().notifyOthers(gcmNotification.getBadge());
            if(baseApplication.getApplicationContext()!=null){
                // A badge value that is null or not numeric is logged here and skipped, and the
                // notification is still shown.
                try {
                    ShortcutBadger.applyCount(baseApplication.getApplicationContext(), Integer.parseInt(gcmNotification.getBadge()));
                } catch (NumberFormatException ex) {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                }
            }
            Utilities.log("Push Notification: ", gcmNotification.getContent());

                ShowSimpleNotifications(gcmNotification.getContent(),
                        getResources().getString(R.string.app_name), getResources().getString(R.string.app_name) + " Notification",
                        gcmNotification);
        } catch (Exception ex) {
            // A failure anywhere above drops the message without a notification.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

        }
    }
}
