/*
 * Groups resources under one type id and name, the shape getAreaResource reads; the list is
 * returned as stored, not copied.
 */
package com.normevo.whispering.dao.activities;

import java.util.ArrayList;

/**
 * A group of resources.
 */
public class ActivityResourceType {
    private int resourceTypeId;
    private String resourceTypeName;
    private ArrayList<ActivityResource> resources;

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public ArrayList<ActivityResource> getResources() {
        return resources;
    }
}
