/*
 * Contract implemented by SideMenuItemOperationsNorthsStarJson and called by SideMenuItemManager.
 * It covers menu loads, home data, an event description, and reading and saving glances. All ids
 * are primitive ints, and results come only through OnFetchData.
 */
package com.normevo.whispering.dao.sidemenuitem;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.newdesign.front.glances.MemberGlanceCriteria;

/**
 * Menus, home page data and glances; each result comes back through the callback.
 */
public interface SideMenuItemOperationsProtocol {
    void loadGuestMenuItems(OnFetchData callback);

    void loadMenuItems(int memberId, OnFetchData callback);

    void loadMenuWithCategories(int memberId, OnFetchData callback);

    void getHomePageData(int memberId, OnFetchData callback);

    void getHomeInfo(int memberId, OnFetchData callback);

    void getNSConnectEventDescription(int eventId, OnFetchData callback);

    void loadMemberGlances(int memberId, OnFetchData callback);

    void saveGlances(MemberGlanceCriteria memberGlanceCriteria, OnFetchData callback);
}
