/*
 * Models one member check with its date, location, line items and money amounts (subtotal, tax and
 * other charges, tip, grand total, paid amount), plus open and details flags. Strings start empty
 * and numbers start at zero, while the item list stays null until it is set or copied.
 * ChecksOperationsNorthsStarJson builds lists of these from open-check responses.
 */
package com.normevo.whispering.model.newdesign.openchecks;

import java.util.ArrayList;

public class MemberCheck
{
	private String checkDate = "";
	private int checkId = 0;
	private ArrayList<MemberCheckItem> checkItems;
	private boolean details = false;
	/**
	 * No code here derives grandTotal from subTotal, taxAndOtherCharges and tip; each amount is
	 * stored as given.
	 */
	private double grandTotal = 0.0;
	private boolean isOpen = false;
	private String locationName = "";
	private double paidAmount = 0.0;
	private double subTotal = 0.0;
	private double taxAndOtherCharges = 0.0;
	private double tip = 0.0;

	public MemberCheck()
	{
	}

	/**
	 * Copies the id, date, location and amounts but leaves details and isOpen at false, whatever
	 * the source holds. It shares the source's checkItems list rather than copying it, so item
	 * changes made through either object show in both.
	 */
	public MemberCheck(MemberCheck check) {
		this.checkId = check.getCheckId();
		this.checkDate = check.getCheckDate();
		this.locationName = check.getLocationName();
		this.grandTotal = check.getGrandTotal();
		this.paidAmount = check.getPaidAmount();
		this.subTotal = check.getSubTotal();
		this.taxAndOtherCharges = check.getTaxAndOtherCharges();
		this.tip = check.getTip();
		this.checkItems = check.getCheckItems();
	}

	public String getCheckDate() {
		return checkDate;
	}

	public int getCheckId() {
		return checkId;
	}

	public ArrayList<MemberCheckItem> getCheckItems() {
		return checkItems;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public String getLocationName() {
		return locationName;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public double getSubTotal() {
		return subTotal;
	}

	public double getTaxAndOtherCharges() {
		return taxAndOtherCharges;
	}

	public double getTip() {
		return tip;
	}

	public boolean isDetails() {
		return details;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}

	public void setCheckId(int checkId) {
		this.checkId = checkId;
	}

	public void setCheckItems(ArrayList<MemberCheckItem> checkItems) {
		this.checkItems = checkItems;
	}

	public void setDetails(boolean details) {
		this.details = details;
	}

	public void setGrandTotal(double grandTotal) {
		this.grandTotal = grandTotal;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public void setSubTotal(double subTotal) {
		this.subTotal = subTotal;
	}

	public void setTaxAndOtherCharges(double taxAndOtherCharges) {
		this.taxAndOtherCharges = taxAndOtherCharges;
	}

	public void setTip(double tip) {
		this.tip = tip;
	}
}
