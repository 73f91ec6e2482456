/*
 * Describes one course resource by id and name, filled by Jackson through its fields.
 * TeeTimeOperationsNorthstarJson parses loadCourseResources replies into this type.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A resource a player takes on the course (a cart, a trolley).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ResourceTeeTime {
    private int resourceId;
    private String resourceName;
    /**
     * Has a setter but no getter, so it only leaves the client inside serialized JSON; it stays 0
     * until set.
     */
    private int ownerId;

    /**
     * It is static, so Jackson's field detection never writes it into the JSON.
     */
    public static final int RESOURSE_OWNER_TYPE_PLAYER = 1;

    /**
     * Lets Jackson create instances when reading JSON.
     */
    public ResourceTeeTime() {
    }

    public ResourceTeeTime(int resourceId, String resourceName) {
        this.resourceId = resourceId;
        this.resourceName = resourceName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

}
