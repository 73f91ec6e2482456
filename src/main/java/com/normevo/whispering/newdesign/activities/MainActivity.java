package com.normevo.whispering.newdesign.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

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
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initSideMenu() {
    }

    @Override
    protected BaseFragment getHomeFragment() {
        return HomeAbstractFragment.newInstance();
    }
}
