/*
 * Pairs a Member with a RequestHeader so that both can be sent together as one request object.
 */
package com.normevo.whispering.dao.member.model;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.dining.model.RequestHeader;

public class MemberRequest {

	RequestHeader requestHeader;
	Member member;

	/**
	 * Builds the header from the member id held by the Configuration singleton, so that
	 * configuration must already hold a member before this is called. That id can differ from the
	 * id of the member passed in.
	 */
	public MemberRequest(Member member){
		this(member, new RequestHeader(Configuration.getInstance().getMember().getMemberId()));
	}
	/**
	 * Stores both arguments as given, without copying or checking them.
	 */
	public MemberRequest(Member member,RequestHeader requestHeader) {
		this.member=member;
		this.requestHeader= requestHeader;
	}
	public Member getMember() {
		return member;
	}
	public RequestHeader getRequestHeader() {
		return requestHeader;
	}
	public void setMember(Member member) {
		this.member = member;
	}
	public void setRequestHeader(RequestHeader requestHeader) {
		this.requestHeader = requestHeader;
	}

}
