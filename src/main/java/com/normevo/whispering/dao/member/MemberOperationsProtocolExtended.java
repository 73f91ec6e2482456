package com.normevo.whispering.dao.member;

import com.normevo.whispering.coredata.MemberCD;

/**
 * Local store operations on all the stored logins of a club at once.
 */
public interface MemberOperationsProtocolExtended {
    /**
     * Removes every stored login of the member's club (its client id).
     */
    void deleteMemberExtended(MemberCD memberCD);
}
