/*
 * Getter-less payload for addFeedPreferences; all four values are fixed at construction and read
 * only when serialized.
 */
package com.normevo.whispering.model.newdesign.feed;

/**
 * A member's action on a post: 1 like, 2 unlike, 3 hide, 4 unhide, 7 share.
 */
public class MemberFeedPreferenceRequest {
    private int memberId;
    private int feedId;
    private int feedType;
    private int action;

    public MemberFeedPreferenceRequest(int memberId, int feedId, int feedType, int action) {
        this.memberId = memberId;
        this.feedId = feedId;
        this.feedType = feedType;
        this.action = action;
    }
}
