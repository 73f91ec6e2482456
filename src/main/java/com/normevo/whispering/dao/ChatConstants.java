/*
 * Shared constants for chat screens. They hold #RRGGBB colour strings, four labels, index values 0
 * to 3, action codes and an enum of buddy list options.
 */
package com.normevo.whispering.dao;

public class ChatConstants {
    public final static String CHAT_TOPBAR_COLOR = "#0D1F34";
    public final static String CHAT_SENDER_COLOR = "#000000";
    public final static String CHAT_SENDER_BACKGROUND_COLOR = "#eeeeee";
    public final static String CHAT_RECEIVER_COLOR = "#000000";
    public final static String CHAT_RECEIVER_BACKGROUND_COLOR = "#39C862";
    public final static String CHAT_DATE_TIME_COLOR = "#575E62";
    public final static String CHAT_PRIMARY_COLOR = "#0D1F34";
    public final static String LABEL_UNBLOCK = "Unblock";
    public final static String LABEL_UN_MUTE = "UnMute";
    public final static String LABEL_MUTE = "Mute";
    public final static String LABEL_BLOCK = "Block";
    public final static String CHAT_DELETE_COLOR = "#FF4867";
    public final static String CHAT_UNSELECTED = "#D4D5D6";
    public final static String PRIMARY_COLOR_CHAT_FONTS = "#323C47";
    public final static String COLOR_DISABLED = "#DCDCDC";
    public final static String COLOR_CHAT_TIME = "#999999";
    public final static String COLOR_DELETED_MESSAGES_COLOR = "#555555";
    public final static String SECONDARY_COLOR_CHAT = "#989898";
    /**
     * These five are static but not final, so they can be reassigned at runtime. DEFAULT and
     * RECENT_CHATS both start at 0.
     */
    public static int DEFAULT = 0;
    public static int RECENT_CHATS = 0;
    public static int BUDDIES = 1;
    public static int GROUPS = 2;
    public static int SETTINGS = 3;
    /**
     * Action codes run from 1 to 7 and then 9; no constant here uses 8. They overlap the index
     * values above, so the two sets should not be mixed in one switch.
     */
    public final static int UPLOAD_IMAGE = 1;
    public final static int CANCEL = 2;
    public final static int PLAY_VIDEO = 3;
    public final static int UPLOAD_VIDEO = 4;
    public final static int UPLOAD_FILE = 5;
    public final static int SHOW_DOCUMENT = 6;
    public final static int SHOW_IMAGE = 7;
    public final static int SHOW_DATE = 9;

    /**
     * Enum constants carry ordinals 0 to 4 in this declared order, so reordering them changes any
     * stored or compared ordinal.
     */
    public static enum BUDDY_OPTION {
        BUDDY, INVITATIONS, BLOCKED, GROUPS, GROUP_INVITATIONS
    }
}
