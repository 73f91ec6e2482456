/*
 * Forwards each menu, home and glance request to the SideMenuItemOperationsProtocol fetched from
 * Operations when the manager is built. The Context argument is not kept. Nothing is added between
 * caller and backend, so results come only through the OnFetchData each method passes on. Ids are
 * primitive ints, so they cannot be null.
 */
package com.normevo.whispering.dao.sidemenuitem;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.newdesign.front.glances.MemberGlanceCriteria;

/**
 * Entry point for the app menus (side menu, guest links, new-design categories), the home page
 * data and the member's glances.
 */
public class SideMenuItemManager {
    /**
     * Set once in the constructor; every method delegates to it.
     */
    SideMenuItemOperationsProtocol operations;

    public SideMenuItemManager(Context context) {
        operations = Operations.getSideMenuOperations();
    }

    public void loadGuestMenuItems(OnFetchData callback) {
        operations.loadGuestMenuItems(callback);
    }

    public void loadMenuItems(int memberId, OnFetchData callback) {
        operations.loadMenuItems(memberId, callback);
    }

    public void loadMenuWithCategories(int memberId, OnFetchData callback) {
        operations.loadMenuWithCategories(memberId, callback);
    }

    public void getHomePageData(int memberId, OnFetchData callback) {
        operations.getHomePageData(memberId, callback);
    }

    public void getHomeInfo(int memberId, OnFetchData callback) {
        operations.getHomeInfo(memberId, callback);
    }

    /**
     * Takes an event id, not a member id.
     */
    public void getNSConnectEventDescription(int eventId, OnFetchData callback) {
        operations.getNSConnectEventDescription(eventId, callback);
    }

    public void loadMemberGlances(int memberId, OnFetchData callback) {
        operations.loadMemberGlances(memberId, callback);
    }

    public void saveGlances(MemberGlanceCriteria memberGlanceCriteria, OnFetchData callback) {
        operations.saveGlances(memberGlanceCriteria, callback);
    }
}
