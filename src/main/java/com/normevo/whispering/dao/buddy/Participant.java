package com.normevo.whispering.dao.buddy;

/**
 * A participant of a buddy group.
 */
public class Participant {
}
