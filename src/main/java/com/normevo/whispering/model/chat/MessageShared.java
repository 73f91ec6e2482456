package com.normevo.whispering.model.chat;

/**
 * Shared payload attached to a stored message (kept as JSON in the sharedMsg column).
 */
public class MessageShared {
}
