/*
 * Sets up process-wide state once in onCreate, before any activity runs: the app context, the two
 * observables, the client DAO and the stored club. Activity lifecycle callbacks keep a count of
 * started activities, which tells whether any screen is visible. They also clear the static
 * dockActivity when that activity is destroyed; DockActivity sets it again in onResume.
 */
package com.normevo.whispering;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.chat.ClientDao;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;
import com.normevo.whispering.observables.BadgeCounterObservable;
import com.normevo.whispering.observables.IndentObservable;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.theme.ThemeManager;

/**
 * The app: its context, the club's theme, the current activity, the local client store, the
 * observables that carry badge counts and check-in intents, and whether an activity is showing.
 */
public class BaseApplication extends Application {

    public static Theme theme;
    public static ThemeManager themeManager;
    /**
     * The activity last resumed, set by DockActivity.onResume and cleared here on destroy so it
     * does not outlive its screen.
     */
    public static DockActivity dockActivity;
    public static ClientDao clientDao;

    private static Context appContext;

    private BadgeCounterObservable badgeCounterObservable;
    private IndentObservable indentObservable;
    /**
     * Started minus stopped activities; when one screen opens another, the new one starts before
     * the old one stops, so the count stays above zero during the switch.
     */
    private int startedActivities = 0;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        badgeCounterObservable = new BadgeCounterObservable();
        indentObservable = new IndentObservable();
        clientDao = AppDatabase.getDatabase(this).clientDao();
        Configuration.getInstance().loadClient();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so a newer activity that already took the slot in its
                // onResume is not cleared.
                if (dockActivity == activity) {
                    dockActivity = null;
                }
            }
        });
    }

    public BadgeCounterObservable getBadgeCounterObservable() {
        return badgeCounterObservable;
    }

    public IndentObservable getIndentObservable() {
        return indentObservable;
    }

    /**
     * True while at least one activity is between onStart and onStop, that is while the app is in
     * the foreground.
     */
    public boolean isActivityLive() {
        return startedActivities > 0;
    }
}
