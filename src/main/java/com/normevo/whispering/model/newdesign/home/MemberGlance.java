/*
 * Links a member to an AppGlanceType, with a position given by glanceOrder and its own
 * memberGlanceId.
 */
package com.normevo.whispering.model.newdesign.home;

public class MemberGlance
{
	private AppGlanceType appGlanceType;
	private int glanceOrder;
	private int memberGlanceId;
	private int memberId;

	public MemberGlance()
	{
	}

	/**
	 * Copies the ids and order and builds a new AppGlanceType from the source's, so changing the
	 * copy's glance type leaves the original unchanged; a source whose glance type is null makes
	 * that AppGlanceType constructor throw NullPointerException.
	 */
	public MemberGlance(MemberGlance glance) {
		this.memberGlanceId = glance.getMemberGlanceId();
		this.memberId = glance.getMemberId();
		this.appGlanceType = new AppGlanceType(glance.getAppGlanceType());
		this.glanceOrder = glance.getGlanceOrder();
	}

	public AppGlanceType getAppGlanceType() {
		return appGlanceType;
	}

	public int getGlanceOrder() {
		return glanceOrder;
	}

	public int getMemberGlanceId() {
		return memberGlanceId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setAppGlanceType(AppGlanceType appGlanceType) {
		this.appGlanceType = appGlanceType;
	}

	public void setGlanceOrder(int glanceOrder) {
		this.glanceOrder = glanceOrder;
	}

	public void setMemberGlanceId(int memberGlanceId) {
		this.memberGlanceId = memberGlanceId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
}
