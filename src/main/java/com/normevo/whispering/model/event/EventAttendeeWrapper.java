/*
 * Bundles an attendee with a message and an add-on charge so they can be passed or returned as one
 * object; each part is a plain reference that stays null until its setter is called.
 */
package com.normevo.whispering.model.event;

public class EventAttendeeWrapper {
    private Message message;
    private EventAttendee attendee;
    private AddonCharge addonCharge;

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public EventAttendee getAttendee() {
        return attendee;
    }

    public Message getMessage() {
        return message;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }

    public void setAttendee(EventAttendee attendee) {
        this.attendee = attendee;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
