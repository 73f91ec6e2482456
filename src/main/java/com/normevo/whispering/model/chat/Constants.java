/*
 * String constants only; the two prefixes keep data files apart from group files under the shared
 * local folder.
 */
package com.normevo.whispering.model.chat;

/**
 * Storage keys of chat files: S3 key prefixes and the local folder they are kept in.
 */
public class Constants {
    public static final String CHAT_FILE_ROOT_DATA = "chat/data/";
    public static final String CHAT_FILE_ROOT_GROUP = "chat/group/";
    public static final String CHAT_FILE_ROOT_PATH = "whispering/";
}
