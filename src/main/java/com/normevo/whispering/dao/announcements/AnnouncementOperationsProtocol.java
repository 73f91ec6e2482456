/*
 * Defines how a member's announcements are fetched, either the full list or only today's, with
 * results handed to a callback.
 */
package com.normevo.whispering.dao.announcements;

import com.normevo.whispering.callbacks.OnFetchData;

public interface AnnouncementOperationsProtocol {
    void loadAnnouncements(int memberId, OnFetchData callback);
    void loadTodayAnnouncements(int memberId, OnFetchData callback);
}
