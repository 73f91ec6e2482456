package com.normevo.whispering.model.member;

/**
 * The member's session as the request interceptors hold it; the header value itself comes from
 * Utilities.getMemberSession().
 */
public class MemberSession {
}
