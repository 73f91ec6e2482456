/*
 * Holds a member id, fixed at construction, and a glance list that can be set afterwards, kept
 * together as one object.
 */
package com.normevo.whispering.newdesign.front.glances;

import com.normevo.whispering.model.newdesign.home.MemberGlance;

import java.util.ArrayList;

public class MemberGlanceCriteria
{
    private ArrayList<MemberGlance> memberGlances;
    public void setMemberGlances(ArrayList<MemberGlance> memberGlances) {
        this.memberGlances = memberGlances;
    }

    private int memberId;

    public MemberGlanceCriteria(int memberId) {
        this.memberId = memberId;
    }
}
