/*
 * Reuses the parent activity for everything except three hooks. The drawer is locked shut once the
 * parent's onCreate has run, initSideMenu only fetches and stores the member's menu items without
 * building a drawer, and getHomeFragment hands the parent the tabbed home to show first.
 */
package com.normevo.whispering.newdesign.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import java.util.ArrayList;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.newdesign.front.HomeAbstractFragment;

/**
 * Home container of the new design: the same stack, top bar and navigation as the old design,
 * with the tabbed home (home, feed, menu) in place of the drawer.
 */
public class MainActivity extends com.normevo.whispering.activities.MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked closed, so the inherited drawer cannot be opened by swiping from the edge.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * No drawer; the member's menu items are kept all the same, for the screens named after them.
     */
    @Override
    protected void initSideMenu() {
        // Without a signed-in member, nothing is fetched and the stored items stay as they were.
        if (Configuration.getInstance().getMember() != null) {
            new SideMenuItemManager(this).loadMenuItems(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Only a valid answer with a payload replaces the stored items; failures keep
                    // the previous list.
                    if (response.isValid() && response.getResponse() != null) {
                        // Unchecked cast: the payload is assumed to be the decoded list of
                        // SideMenuItem.
                        basePreferenceHelper.putMenuItems((ArrayList<SideMenuItem>) response.getResponse());
                    }
                }
            });
        }
    }

    @Override
    protected BaseFragment getHomeFragment() {
        // Called by the parent when it needs its first screen, so the tabbed home replaces the old
        // home fragment.
        return HomeAbstractFragment.newInstance();
    }
}
