/*
 * Read-only id and name; no setter or constructor assigns them here.
 */
package com.normevo.whispering.dao.conciergerequests;

public class RequestArea {
    private int id;
    private String areaName;

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
