/*
 * Links a member id to a list of Intend entries; both fields stay null until their setters run.
 */
package com.normevo.whispering.dao.member.model;

import java.util.ArrayList;

public class MemberIntend {

    private ArrayList<Intend> intends;
    private Integer memberId;

    public ArrayList<Intend> getIntends() {
        return intends;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setIntends(ArrayList<Intend> intends) {
        this.intends = intends;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }
}
