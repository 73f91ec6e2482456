/*
 * Bundles what a glance request returns: the glance list, the member's glance configuration, a
 * greeting, a notification count and two check-related flags. There is no constructor, so both
 * lists and the greeting stay null, and the count and flags stay 0 and false, until a setter fills
 * them.
 */
package com.normevo.whispering.model.newdesign.home;

import java.util.ArrayList;

public class GlanceResponse
{
	private ArrayList<Glance> glances;
	private String greetingMsg;
	private ArrayList<MemberGlance> memberGlances;
	private int notificationCount;
	private boolean openChecksEnabled;
	private boolean unpaidCheckExist;

	public ArrayList<Glance> getGlances() {
		return glances;
	}

	public String getGreetingMsg() {
		return greetingMsg;
	}

	public ArrayList<MemberGlance> getMemberGlances() {
		return memberGlances;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public boolean isOpenChecksEnabled() {
		return openChecksEnabled;
	}

	public boolean isUnpaidCheckExist() {
		return unpaidCheckExist;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getGlances.
	 */
	public void setGlances(ArrayList<Glance> glances) {
		this.glances = glances;
	}

	public void setGreetingMsg(String greetingMsg) {
		this.greetingMsg = greetingMsg;
	}

	public void setMemberGlances(ArrayList<MemberGlance> memberGlances) {
		this.memberGlances = memberGlances;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	public void setOpenChecksEnabled(boolean openChecksEnabled) {
		this.openChecksEnabled = openChecksEnabled;
	}

	public void setUnpaidCheckExist(boolean unpaidCheckExist) {
		this.unpaidCheckExist = unpaidCheckExist;
	}
}
