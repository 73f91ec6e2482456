/*
 * Holds member filters: a list of EventTypesProperty entries for member status rules, a list of
 * integer status-rule values and a list of integer member types. Like EventHomeProperties, it
 * pairs property objects with integer values. The lists start null, are stored by reference and
 * are never checked against each other.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class EventRoasterProperties
{
    private ArrayList<EventTypesProperty> memberStatusRulesProperty;
    private ArrayList<Integer> memberStatusRules;
    private ArrayList<Integer> memberTypes;

    public ArrayList<Integer> getMemberStatusRules()
    {
        return memberStatusRules;
    }

    public ArrayList<EventTypesProperty> getMemberStatusRulesProperty()
    {
        return memberStatusRulesProperty;
    }

    public ArrayList<Integer> getMemberTypes()
    {
        return memberTypes;
    }

    public void setMemberStatusRules(ArrayList<Integer> memberStatusRules)
    {
        this.memberStatusRules = memberStatusRules;
    }

    public void setMemberStatusRulesProperty(ArrayList<EventTypesProperty> memberStatusRulesProperty)
    {
        this.memberStatusRulesProperty = memberStatusRulesProperty;
    }

    public void setMemberTypes(ArrayList<Integer> memberTypes)
    {
        this.memberTypes = memberTypes;
    }
}
