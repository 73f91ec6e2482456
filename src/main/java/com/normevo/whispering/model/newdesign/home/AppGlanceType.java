/*
 * Describes a kind of glance by name, reference id, numeric type, status flag and glance type id.
 * Its copy constructor duplicates all five fields, and MemberGlance uses it to give each copy its
 * own instance.
 */
package com.normevo.whispering.model.newdesign.home;

public class AppGlanceType
{
	private String name;
	private int referenceId;
	/**
	 * Both constructors assign type, so this initial value of 2 is replaced whenever an instance
	 * is built.
	 */
	private int type=2;
	private boolean status;
	private int glanceTypeId;

	public AppGlanceType(AppGlanceType type) {
		this.type = type.getType();
		this.name = type.getName();
		this.referenceId = type.getReferenceId();
		this.status = type.isStatus();
		this.glanceTypeId = type.getGlanceTypeId();
	}

	public AppGlanceType(String name, int referenceId, int type) {
		this.name = name;
		this.referenceId = referenceId;
		this.type = type;
	}

	public int getGlanceTypeId() {
		return glanceTypeId;
	}

	public String getName() {
		return name;
	}

	public int getReferenceId() {
		return referenceId;
	}

	public int getType() {
		return type;
	}

	public boolean isStatus() {
		return status;
	}

	public void setGlanceTypeId(int glanceTypeId) {
		this.glanceTypeId = glanceTypeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReferenceId(int referenceId) {
		this.referenceId = referenceId;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
