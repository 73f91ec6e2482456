/*
 * Holds who sent a buddy invitation; all four values are fixed by the constructor, and the class
 * has no getters or setters.
 */
package com.normevo.whispering.dao.buddy;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * A member as the sender of a buddy invitation.
 */
public class Buddy {
    private int id;
    private String name;
    private ImageInfoNS picture;
    private boolean online;

    public Buddy(int id, String name, ImageInfoNS picture, boolean online) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.online = online;
    }
}
