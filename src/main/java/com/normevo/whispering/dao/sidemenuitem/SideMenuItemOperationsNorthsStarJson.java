/*
 * Two request styles share this class. Five methods use super.get(callback) to reach an endpoint
 * and queue it with getCallBack around parsing to a model type. The three new-design methods call
 * service() and hand the call, the reply type and the callback to enqueue, inside a try block. Any
 * exception there is logged under Constants.KEY_PACKAGE, and the callback receives noResponse() at
 * once. The caller is therefore answered even when the request never starts.
 */
package com.normevo.whispering.dao.sidemenuitem;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.model.HomeInfo;
import com.normevo.whispering.model.HomeWrapper;
import com.normevo.whispering.model.newdesign.home.GlanceResponse;
import com.normevo.whispering.model.newdesign.menu.Category;
import com.normevo.whispering.newdesign.front.glances.MemberGlanceCriteria;
import com.normevo.whispering.utils.Utilities;

/**
 * JSON network backend of the menus and home data. The old-design calls go through WebServices,
 * the new-design ones (categories, glances) through RetrofitWebServices.
 */
public class SideMenuItemOperationsNorthsStarJson extends NetworkOperations implements SideMenuItemOperationsProtocol {

    public SideMenuItemOperationsNorthsStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadGuestMenuItems(OnFetchData callback) {
        super.get(callback).getGuestMenuItems().enqueue(super.getCallBack(parsing(callback, SideMenuItem.class)));
    }

    @Override
    public void loadMenuItems(int memberId, OnFetchData callback) {
        // The member id goes out as decimal text; the category call below passes the int itself.
        super.get(callback).getMenuItems(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, SideMenuItem.class)));
    }

    @Override
    public void getHomePageData(int memberId, OnFetchData callback) {
        super.get(callback).getHomePageData(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, HomeWrapper.class)));
    }

    @Override
    public void getHomeInfo(int memberId, OnFetchData callback) {
        super.get(callback).getHomeInfo(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callback, HomeInfo.class)));
    }

    @Override
    public void getNSConnectEventDescription(int eventId, OnFetchData callback) {
        // Takes an event id; the description comes back parsed as a String.
        super.get(callback).getNSConnectEventDescription(Integer.toString(eventId)).enqueue(super.getCallBack(parsing(callback, String.class)));
    }

    @Override
    public void loadMenuWithCategories(int memberId, OnFetchData callback) {
        try {
            // The catch covers service() and the endpoint call. On any exception, noResponse() is
            // delivered on the calling thread before this method returns.
            enqueue(service().getMenuWithCategories(memberId), Category.class, callback);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            callback.receivedData(noResponse());
        }
    }

    @Override
    public void loadMemberGlances(int memberId, OnFetchData callback) {
        try {
            enqueue(service().getMemberGlances(memberId), GlanceResponse.class, callback);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            callback.receivedData(noResponse());
        }
    }

    @Override
    public void saveGlances(MemberGlanceCriteria memberGlanceCriteria, OnFetchData callback) {
        try {
            // Saving reports only a Boolean, the reply type given to enqueue.
            enqueue(service().addMemberGlances(memberGlanceCriteria), Boolean.class, callback);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            callback.receivedData(noResponse());
        }
    }
}
