/*
 * Callbacks the share presenter uses to show the merged buddy and group list and to redraw one row
 * after a toggle.
 */
package com.normevo.whispering.fragments.buddy.share;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.chat.SocketResponseObj;

import java.util.ArrayList;

public interface ShareVOps extends BaseViewOperations {

    void showGroupsList(ArrayList<SocketResponseObj> groupsFriends);

    void update(SocketResponseObj socketResponseObj);
}
