/*
 * Holds a member id and a list of Privilege entries and looks values up in that list by privilege
 * id.
 */
package com.normevo.whispering.dao.member.model;

import com.normevo.whispering.dao.common.Privilege;

import java.util.ArrayList;

public class MemberPrivileges {

    private ArrayList<Privilege> privileges;
    private final int TEETIME_MODULE=21;
    private int memberId;

    /**
     * Only memberId is set here; the privileges list stays null until setPrivileges is called.
     */
    public MemberPrivileges(){
        this.memberId=0;
    }

    public int getMemberId() {
        return memberId;
    }

    // Falls back to 1 when no privilege with the given id is present
    public int getPrivilageValue(int priviligeId){
        // The loop reads the list directly, so setPrivileges must run first or this throws
        // NullPointerException. If two entries share an id, the first one wins.
        for(Privilege p: getPrivileges()){
            if(p.getPrivilegeId()==priviligeId) return p.getPrivilegeValue();
        }
        return 1;
    }

    public ArrayList<Privilege> getPrivileges() {
        return privileges;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPrivileges(ArrayList<Privilege> privileges) {
        this.privileges = privileges;
    }
}
