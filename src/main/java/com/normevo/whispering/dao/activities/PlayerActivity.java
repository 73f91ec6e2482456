/*
 * Extends Player with the resource held by this player and three flags that the screens may turn
 * off row by row.
 */
package com.normevo.whispering.dao.activities;


/**
 * A player on a sports activity reservation, with the resource taken for the player and what the
 * screen lets the member do with the row.
 */
public class PlayerActivity extends Player {
    /**
     * Null until set. The setter stores the same ActivityResource object, so changing its counts
     * elsewhere shows here too.
     */
    private ActivityResource resource;
    // A row may be deleted, given equipment and searched again unless the screen switches it off.
    private boolean deletable = true;
    private boolean editableResource = true;
    private boolean nameClickAble = true;

    public ActivityResource getResource() {
        return resource;
    }

    public void setResource(ActivityResource resource) {
        this.resource = resource;
    }

    /**
     * The getters only report these flags; nothing here enforces them.
     */
    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isEditableResource() {
        return editableResource;
    }

    public void setEditableResource(boolean editableResource) {
        this.editableResource = editableResource;
    }

    public boolean isNameClickAble() {
        return nameClickAble;
    }

    public void setNameClickAble(boolean nameClickAble) {
        this.nameClickAble = nameClickAble;
    }
}
