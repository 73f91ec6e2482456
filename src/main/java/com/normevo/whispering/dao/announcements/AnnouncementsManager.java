/*
 * Thin facade over announcement operations. It obtains an implementation from Operations once, at
 * construction, and forwards each load request to it unchanged, passing along the account id and
 * the callback.
 */
package com.normevo.whispering.dao.announcements;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

public class AnnouncementsManager {

    Context context;
    AnnouncementOperationsProtocol announcementOperationsProtocol;


    public AnnouncementsManager(Context context) {
        this.context = context;
        // The implementation is captured here, so anything Operations returns later does not
        // affect this instance.
        announcementOperationsProtocol = Operations.getAnnouncementOperations();
    }

    public void loadAnnouncements(int accountId, OnFetchData callback) {
        announcementOperationsProtocol.loadAnnouncements(accountId, callback);
    }

    public void loadTodayAnnouncements(int accountId, OnFetchData callback){
        announcementOperationsProtocol.loadTodayAnnouncements(accountId,callback);
    }

}
