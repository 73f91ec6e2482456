/*
 * Read-only pair; referenceId is a buddy id or a group id depending on referenceType.
 */
package com.normevo.whispering.model.chat;

/**
 * The chat a signal belongs to: referenceType 7 a buddy, 8 a group.
 */
public class ReferenceTypes {
    private int referenceId;
    private int referenceType;

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }
}
