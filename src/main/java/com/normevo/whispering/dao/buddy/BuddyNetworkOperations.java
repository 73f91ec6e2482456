/*
 * Contract for the buddy server calls; every method returns nothing and delivers its result
 * through the given callback.
 */
package com.normevo.whispering.dao.buddy;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Buddy calls on the club's server.
 */
public interface BuddyNetworkOperations {
    void getBuddyAndGroups(int memberId, int type, OnFetchData callBack);

    void getEventShareable(Socializable socializable, OnFetchData callBack);

    void getChatConfigurations(int memberId, OnFetchData callBack);
}
