/*
 * Read-only privilege pair decoded from the server; both values are 0 when missing from the reply.
 */
package com.normevo.whispering.dao.common;

/**
 * One privilege of a member: its id and value.
 */
public class Privilege {

    private int privilegeId;
    private int privilegeValue;

    public int getPrivilegeId() {
        return privilegeId;
    }

    public int getPrivilegeValue() {
        return privilegeValue;
    }
}
