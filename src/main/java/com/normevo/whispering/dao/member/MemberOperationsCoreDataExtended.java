/*
 * Removes every stored member row that shares the given member's client id, using the Room member
 * DAO taken once from the app database in the constructor.
 */
package com.normevo.whispering.dao.member;

import android.content.Context;

import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.dao.chat.MemberDao;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;

/**
 * Room backend of the club-wide member operations.
 */
public class MemberOperationsCoreDataExtended implements MemberOperationsProtocolExtended {
    private final MemberDao memberDao;

    public MemberOperationsCoreDataExtended(Context context) {
        memberDao = AppDatabase.getDatabase(context).memberDao();
    }

    @Override
    public void deleteMemberExtended(MemberCD memberCD) {
        // A club with no stored login gives null here, and then there is nothing to delete.
        if (memberCD == null) {
            return;
        }
        // Matching by client id, rather than deleting only the passed object, clears every login
        // stored for that club; an empty match deletes nothing.
        for (MemberCD stored : memberDao.getMemberByClientId(memberCD.getClientId())) {
            memberDao.deleteMember(stored);
        }
    }
}
