/*
 * Front for the buddy screens: it fetches the network operations once from Operations and forwards
 * each request, adding the logged-in member's id from Configuration where the server call needs
 * it. Every result arrives later through the OnFetchData callback, never as a return value.
 */
package com.normevo.whispering.dao.buddy;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Operations;

/**
 * Thin front over BuddyNetworkOperations for the logged-in member; results arrive through the
 * callback.
 */
public class BuddyManager {
    private final Context context;
    private BuddyNetworkOperations buddyNetworkOperations;

    public BuddyManager(Context context) {
        this.context = context;
        buddyNetworkOperations = Operations.getBuddyNetworkOperations();
    }

    /**
     * The member's buddy groups and buddies as one list of BuddyGroup and MemberBuddy rows.
     */
    public void getBuddyAndGroups(int type, OnFetchData fetchData) {
        // The member id is read when this method is called, not at construction, so it follows
        // whichever member Configuration holds at that moment; type is passed through unchanged.
        buddyNetworkOperations.getBuddyAndGroups(Configuration.getInstance().getMember().getMemberId(), type, fetchData);
    }

    /**
     * The events shared with the member in the given buddy or group chat.
     */
    public void getEventShareable(Socializable socializable, OnFetchData fetchData) {
        buddyNetworkOperations.getEventShareable(socializable, fetchData);
    }

    /**
     * The club's chat settings for the logged-in member (ChatConfigurations).
     */
    public void getChatConfigurations(OnFetchData fetchData) {
        buddyNetworkOperations.getChatConfigurations(Configuration.getInstance().getMember().getMemberId(), fetchData);
    }
}
