/*
 * Holds only constants; a caller compares a pop-up's type against these two values.
 */
package com.normevo.whispering.model;

/**
 * Message types of a server pop-up: a restriction is only shown, a warning may be overridden
 * (type 0 asks nothing).
 */
public class PopupMessage {
    public static final int POPUP_MESSAGE_WARNING = 1;
    public static final int POPUP_MESSAGE_RESTRICTION = 2;
}
