/*
 * Loads buddies and groups through BuddyManager for a BuddyGroupVOperations view. getGroups shows
 * the loaders and then requests data for the given type. In the callback it always hides the
 * loaders, and it passes the list to showGroups only when the response is valid. An invalid
 * response just ends the loading state.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.buddy.BuddyManager;

import java.util.ArrayList;

public class BuddyGroupPImpl{
    private final BuddyGroupVOperations viewOperations;
    BuddyManager buddyGroupManager;
    private final Context context;

    public BuddyGroupPImpl(Context context, BuddyGroupVOperations contactsVOPerations) {
        this.context=context;
        this.viewOperations = contactsVOPerations;
        buddyGroupManager=new BuddyManager(context);
    }
    /**
     * Only type is forwarded to BuddyManager.
     */
    public void getGroups(int type, int page) {
        viewOperations.showLoaders();
        buddyGroupManager.getBuddyAndGroups(type,new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    // Unchecked cast: the response payload must be an ArrayList, or this throws
                    // ClassCastException.
                    ArrayList<Object> buddies = (ArrayList<Object>) response.getResponse();
                    viewOperations.showGroups(buddies);
                }
            }
        });
    }

}
