/*
 * Static conversions between the app's models: tee time rules adjusted for one course, banner
 * announcements shown as events, a server message copied onto a chat row that is already shown,
 * and chat buddies as group-editor members. Two of them change their argument in place instead of
 * building a new object.
 */
package com.normevo.whispering.utils;

import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.model.event.ClubAnnouncement;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.MessageResponse;

/**
 * Turns one model into another for the screen that needs it.
 */
public class Mapper {

    /**
     * The tee time rules as they apply on the given course: a course with its own advance booking
     * days overrides the club's.
     */
    public static TeeTimeProperties from(TeeTimeProperties properties, Course course) {
        // Zero or a negative count means the course has no rule of its own, so the club's value
        // stays; a course with 3 sets 3.
        if (properties != null && course != null && course.getAdvanceBookingDays() > 0) {
            // This changes the passed object itself, so every other holder of it sees the course's
            // days from now on.
            properties.setAdvanceBookingDays(course.getAdvanceBookingDays());
        }
        return properties;
    }

    /**
     * A home banner announcement as an Event of type 2 (not an event to reserve), keeping its
     * announcement type, title, text, image and page flag.
     */
    public static Event from(ClubAnnouncement announcement) {
        // A missing announcement gives null, so callers must handle a missing banner.
        if (announcement == null) {
            return null;
        }
        Event event = new Event();
        // Fields not set here keep the defaults of a new Event.
        event.setType(2);
        event.setEventTypeId(announcement.getAnnouncementTypeId());
        event.setEventName(announcement.getTitle());
        event.setDescription(announcement.getDescription());
        event.setImageUrl(announcement.getImageUrl());
        event.setConnectPageInURL(announcement.isConnectPageInURL());
        return event;
    }

    /**
     * Copies every stored field of a message the server answered with into the row shown for it
     * while it was being sent.
     */
    public static void copyMessage(MessageResponse to, MessageResponse from) {
        // The existing object is written over so the list keeps the same row instance at its
        // position. Every field is replaced, including any the server left null.
        to.setMessageId(from.getMessageId());
        to.setSenderId(from.getSenderId());
        to.setRecipientId(from.getRecipientId());
        to.setGroupMsg(from.isGroupMsg());
        to.setMessage(from.getMessage());
        to.setSharedMsg(from.getSharedMsg());
        to.setMessageType(from.getMessageType());
        to.setStatus(from.getStatus());
        to.setSentDate(from.getSentDate());
        to.setReadDate(from.getReadDate());
        to.setGroupMsgSenderName(from.getGroupMsgSenderName());
        to.setFriendId(from.getFriendId());
        to.setClientId(from.getClientId());
        to.setLoginMemberId(from.getLoginMemberId());
        to.setId(from.getId());
    }

    /**
     * A chat buddy as a member row of the group editor.
     */
    public static MemberBuddy from(BuddyResponse buddy) {
        // Needs a non-null buddy. Only id, name and picture carry over, and every other member
        // field keeps its default.
        MemberBuddy memberBuddy = new MemberBuddy();
        memberBuddy.setMemberId(buddy.getMemberId());
        memberBuddy.setName(buddy.getName());
        memberBuddy.setPicture(buddy.getPicture());
        return memberBuddy;
    }
}
