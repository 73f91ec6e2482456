/*
 * Groups the settings for one user on one site and company: payment days and dates;
 * upcoming-event, payment, home, tab, tee-time and roster properties; and the app's menu items. It
 * is a plain holder with no logic, and each field is written and read only through its own setter
 * and getter. Lists are stored and returned as the same objects, so a caller that edits a returned
 * list changes this configuration.
 */
package com.normevo.whispering.model.event;

import com.normevo.whispering.dao.events.EventProperties;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.model.payment.PaymentProperties;

import java.util.ArrayList;

public class EventConfiguration {
    /**
     * Starts false and changes only through setWhole.
     */
    private boolean whole = false;
    /**
     * paymentDays, paymentDaysProperty and paymentDates are separate lists that are null until
     * set; nothing here keeps their sizes or order in step.
     */
    private ArrayList<Integer> paymentDays;
    private ArrayList<EventTypesProperty> paymentDaysProperty;
    private ArrayList<String> paymentDates;
    private EventProperties upcomingEventPropesrties;
    private PaymentProperties paymentProperties;
    private EventHomeProperties homeProperties;
    private EventTypesProperty appTabProperties;
    private TeeTimeProperties teeTimeProperties;
    private EventRoasterProperties memberRosterProperties;
    /**
     * appMenuItems and activeAppMenuItems are set independently; this class does not derive one
     * from the other, so each must be filled on its own.
     */
    private ArrayList<SideMenuItem> appMenuItems;
    private ArrayList<SideMenuItem> activeAppMenuItems;
    /**
     * userId, userType, siteId and companyId are primitives that read 0 until set, so a 0 here
     * cannot be told apart from a value that was never given.
     */
    private int userId;
    private int userType;
    private int siteId;
    private int companyId;

    public ArrayList<SideMenuItem> getActiveAppMenuItems() {
        return activeAppMenuItems;
    }

    public ArrayList<SideMenuItem> getAppMenuItems() {
        return appMenuItems;
    }

    public EventTypesProperty getAppTabProperties() {
        return appTabProperties;
    }

    public int getCompanyId() {
        return companyId;
    }

    public EventHomeProperties getHomeProperties() {
        return homeProperties;
    }

    public EventRoasterProperties getMemberRosterProperties() {
        return memberRosterProperties;
    }

    public ArrayList<String> getPaymentDates() {
        return paymentDates;
    }

    public ArrayList<Integer> getPaymentDays() {
        return paymentDays;
    }

    public ArrayList<EventTypesProperty> getPaymentDaysProperty() {
        return paymentDaysProperty;
    }

    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public int getSiteId() {
        return siteId;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public EventProperties getUpcomingEventPropesrties() {
        return upcomingEventPropesrties;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isWhole() {
        return whole;
    }

    /**
     * Stores the given list itself, not a copy, as every list setter in this class does.
     */
    public void setActiveAppMenuItems(ArrayList<SideMenuItem> activeAppMenuItems) {
        this.activeAppMenuItems = activeAppMenuItems;
    }

    public void setAppMenuItems(ArrayList<SideMenuItem> appMenuItems) {
        this.appMenuItems = appMenuItems;
    }

    public void setAppTabProperties(EventTypesProperty appTabProperties) {
        this.appTabProperties = appTabProperties;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setHomeProperties(EventHomeProperties homeProperties) {
        this.homeProperties = homeProperties;
    }

    public void setMemberRosterProperties(EventRoasterProperties memberRosterProperties) {
        this.memberRosterProperties = memberRosterProperties;
    }

    public void setPaymentDates(ArrayList<String> paymentDates) {
        this.paymentDates = paymentDates;
    }

    public void setPaymentDays(ArrayList<Integer> paymentDays) {
        this.paymentDays = paymentDays;
    }

    public void setPaymentDaysProperty(ArrayList<EventTypesProperty> paymentDaysProperty) {
        this.paymentDaysProperty = paymentDaysProperty;
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setTeeTimeProperties(TeeTimeProperties teeTimeProperties) {
        this.teeTimeProperties = teeTimeProperties;
    }

    public void setUpcomingEventPropesrties(EventProperties upcomingEventPropesrties) {
        this.upcomingEventPropesrties = upcomingEventPropesrties;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWhole(boolean whole) {
        this.whole = whole;
    }
}
