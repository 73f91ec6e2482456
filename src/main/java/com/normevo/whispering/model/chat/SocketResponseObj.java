package com.normevo.whispering.model.chat;

/**
 * Common supertype of the rows a chat list can hold (buddies, groups and section headers).
 */
public abstract class SocketResponseObj {
}
