/*
 * Mirrors EventConfigurationDetails but with typed values, an int id and a double price, plus a
 * publish page and a per-day charge flag, and is shaped for JSON binding. The class-level Jackson
 * annotation makes deserialization skip JSON properties that have no match instead of failing. The
 * no-argument constructor lets the mapper create an empty instance and then fill each field
 * through its setter. Fields absent from the input keep their defaults.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Because unknown keys are ignored, extra JSON keys are dropped silently, and a misspelled key
 * leaves its field at its default rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetail
{
    private int eventId;
    private double eventPrice;
    private boolean isMultiDayEvent;
    private ArrayList<Waiver> waivers;
    private ArrayList<EventSchedule> eventSchedules;
    private ArrayList<EventSeating> eventSeatings;
    private ArrayList<EventSaleItem> eventSaleItems;
    private ArrayList<EventSeatingCounts> eventSeatingCounts;
    private ArrayList<Question> questions;
    private int totalReservationLimits;
    private ArrayList<EventReservationLimit> reservationLimits;
    /**
     * The three policy flags start false explicitly, the same value Java would give them, so input
     * that omits them reads as disabled.
     */
    private boolean enforceResForEntireSchedule=false;
    private boolean isPublishReservationsOnline=false;
    private boolean isAllowReservationCancellation=false;
    /**
     * Held only in this class and not in EventConfigurationDetails, as is chargePerDay below.
     */
    private String publishPage;
    private boolean chargePerDay;

    public EventDetail()
    {

    }

    /**
     * Uses a get prefix on a boolean, so the bean property is enforceResForEntireSchedule, read
     * here and written through setEnforceResForEntireSchedule.
     */
    public boolean getEnforceResForEntireSchedule() {
        return enforceResForEntireSchedule;
    }

    public int getEventId() {
        return eventId;
    }

    public double getEventPrice() {
        return eventPrice;
    }

    public ArrayList<EventSaleItem> getEventSaleItems() {
        return eventSaleItems;
    }

    public ArrayList<EventSchedule> getEventSchedules() {
        return eventSchedules;
    }

    public ArrayList<EventSeatingCounts> getEventSeatingCounts() {
        return eventSeatingCounts;
    }

    public ArrayList<EventSeating> getEventSeatings() {
        return eventSeatings;
    }

    public boolean getIsAllowReservationCancellation() {
        return isAllowReservationCancellation;
    }

    /**
     * This getter and setIsMultiDayEvent both carry Is in the name, so together they form the bean
     * property isMultiDayEvent.
     */
    public boolean getIsMultiDayEvent() {
        return isMultiDayEvent;
    }

    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public String getPublishPage() {
        return publishPage;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<EventReservationLimit> getReservationLimits() {
        return reservationLimits;
    }

    public int getTotalReservationLimits() {
        return totalReservationLimits;
    }

    public ArrayList<Waiver> getWaivers() {
        return waivers;
    }

    /**
     * Unlike the other flags, chargePerDay has an is-prefixed getter and no explicit initializer;
     * it still defaults to false.
     */
    public boolean isChargePerDay() {
        return chargePerDay;
    }

    public void setAllowReservationCancellation(boolean isAllowReservationCancellation) {
        this.isAllowReservationCancellation = isAllowReservationCancellation;
    }

    public void setChargePerDay(boolean chargePerDay) {
        this.chargePerDay = chargePerDay;
    }

    public void setEnforceResForEntireSchedule(boolean enforceResForEntireSchedule) {
        this.enforceResForEntireSchedule = enforceResForEntireSchedule;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Takes a double, so a price such as 12.5 is held as a binary floating-point value, whereas
     * EventConfigurationDetails carries the price as text.
     */
    public void setEventPrice(double eventPrice) {
        this.eventPrice = eventPrice;
    }

    public void setEventSaleItems(ArrayList<EventSaleItem> eventSaleItems) {
        this.eventSaleItems = eventSaleItems;
    }

    public void setEventSchedules(ArrayList<EventSchedule> eventSchedules) {
        this.eventSchedules = eventSchedules;
    }

    public void setEventSeatingCounts(ArrayList<EventSeatingCounts> eventSeatingCounts) {
        this.eventSeatingCounts = eventSeatingCounts;
    }

    public void setEventSeatings(ArrayList<EventSeating> eventSeatings) {
        this.eventSeatings = eventSeatings;
    }

    public void setIsMultiDayEvent(boolean isMultiDayEvent) {
        this.isMultiDayEvent = isMultiDayEvent;
    }

    public void setIsPublishReservationsOnline(boolean isPublishReservationsOnline) {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public void setPublishPage(String publishPage) {
        this.publishPage = publishPage;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public void setReservationLimits(ArrayList<EventReservationLimit> reservationLimits) {
        this.reservationLimits = reservationLimits;
    }

    public void setTotalReservationLimits(int totalReservationLimits) {
        this.totalReservationLimits = totalReservationLimits;
    }

    public void setWaivers(ArrayList<Waiver> waivers) {
        this.waivers = waivers;
    }
}
