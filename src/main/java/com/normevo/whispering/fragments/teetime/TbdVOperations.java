/*
 * View side of the TBD logic: TbdPOperationsImpl calls these to toggle two buttons and show buddy
 * lists, messages and TBD names.
 */
package com.normevo.whispering.fragments.teetime;

import com.normevo.whispering.coredata.Member;

import java.util.ArrayList;

public interface TbdVOperations {
    void loadTbdMembersForInvitation(ArrayList<Member> members);

    void showTbdButton();

    void showInviteBuddiesButton();

    void showTbdName(int position, String name);

    void showMessage(String string);

    void hideTbdButton();

    void hideInviteBuddiesButton();
}
