/*
 * Declares listing, client-id lookup, adding, updating and deleting MemberCD records. The
 * client-id lookup returns a List of members.
 */
package com.normevo.whispering.dao.chat;

import com.normevo.whispering.coredata.MemberCD;

import java.util.List;

public interface MemberDao {
    public List<MemberCD> getAllUsers();

    public List<MemberCD> getMemberByClientId(int clientId);

    void addMember(MemberCD member);

    void updateMember(MemberCD member);

    void deleteMember(MemberCD member);


}
