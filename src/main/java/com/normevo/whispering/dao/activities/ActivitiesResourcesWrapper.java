/*
 * Flattens resource types and their resources into one list of rows. Each row carries its type's
 * id and name, so a resource row still knows its group, and isParent tells which kind of row it
 * is.
 */
package com.normevo.whispering.dao.activities;

/**
 * A row of the resource list: a resource type (parent) or one of its resources.
 */
public class ActivitiesResourcesWrapper {
    private int resourceTypeId;
    private String resourceTypeName;
    private ActivityResource resource;
    private boolean parent;

    /**
     * There are no setters, so a row is fixed once built.
     */
    public ActivitiesResourcesWrapper(int resourceTypeId, String resourceTypeName, ActivityResource resource, boolean isParent) {
        this.resourceTypeId = resourceTypeId;
        this.resourceTypeName = resourceTypeName;
        this.resource = resource;
        this.parent = isParent;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }

    public String getResourceTypeName() {
        return resourceTypeName;
    }

    public ActivityResource getResource() {
        return resource;
    }

    public boolean isParent() {
        return parent;
    }
}
