/*
 * Performs the buddy server calls and decodes their bodies. The buddies-and-groups reply is a
 * mixed JSON array, so it gets its own decoder that sorts rows by reference type; the other two
 * calls use the shared parsing helper with a fixed target class.
 */
package com.normevo.whispering.dao.buddy;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.model.member.ChatConfigurations;

import java.util.ArrayList;

/**
 * Each call wraps the caller's callback in a decoding callback that replaces the raw response body
 * with typed objects before passing the same Response on.
 */
public class BuddyNetworkOperationsNorthstarJSON extends NetworkOperations implements BuddyNetworkOperations {

    /**
     * Reference type of a group row in the buddies-and-groups list; any other row is a buddy.
     */
    private static final int REFERENCE_TYPE_GROUP = 8;

    public BuddyNetworkOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void getBuddyAndGroups(int memberId, int type, final OnFetchData callBack) {
        // Runs when the reply arrives and hands the caller a list of typed rows instead of the raw
        // body.
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A null body leaves this list empty, so the caller gets an empty ArrayList rather
                // than null.
                ArrayList<Object> rows = new ArrayList<>();
                if (response.getResponse() != null) {
                    Gson gson = new Gson();
                    // The body is turned back into a JSON tree so each row can be inspected before
                    // its class is chosen; getAsJsonArray throws IllegalStateException if the body
                    // is not an array.
                    for (JsonElement element : gson.toJsonTree(response.getResponse()).getAsJsonArray()) {
                        JsonObject row = element.getAsJsonObject();
                        // Example: a row with referenceType 8 becomes a BuddyGroup; a row with
                        // referenceType 3, or with no referenceType at all, becomes a MemberBuddy.
                        // Rows keep the server's order.
                        if (row.has("referenceType") && row.get("referenceType").getAsInt() == REFERENCE_TYPE_GROUP) {
                            rows.add(gson.fromJson(row, BuddyGroup.class));
                        } else {
                            rows.add(gson.fromJson(row, MemberBuddy.class));
                        }
                    }
                }
                // The same Response object is reused, so anything else it carries reaches the
                // caller unchanged.
                response.setResponse(rows);
                callBack.receivedData(response);
            }
        };
        // Member id and type go to the server as decimal strings, e.g. 1204 becomes "1204".
        super.get(callBack).getBuddyAndGroups(Integer.toString(memberId), Integer.toString(type)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void getEventShareable(Socializable socializable, final OnFetchData callBack) {
        super.get(callBack).getEventShareable(socializable).enqueue(super.getCallBack(parsing(callBack, Publishable.class)));
    }

    @Override
    public void getChatConfigurations(int memberId, final OnFetchData callBack) {
        super.get(callBack).getChatConfigurations(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(callBack, ChatConfigurations.class)));
    }
}
