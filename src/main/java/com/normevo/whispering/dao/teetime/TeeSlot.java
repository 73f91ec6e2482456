/*
 * Models one tee of a time slot as the server sends it, with nested Lottery, GroupBlock and
 * CrossOverTimeSlot objects and lists of player places and lottery reservations. The server fields
 * have only getters and are filled by Jackson through the fields. The fields from position down
 * are client state with setters. Because field visibility is ANY, those fields are also serialized
 * whenever a TeeSlot is sent, such as inside TeeTimeDataCriteria. TeeTimeOperationsNorthstarJson
 * parses getTeeSlot replies into this type.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.normevo.whispering.model.event.Event;
import java.util.ArrayList;

/**
 * One tee (tee-off) of a time slot on the sheet, with its player places and reservations.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSlot {
    private int teeOff;
    private String teeOffLabel;
    private int timeIntervalOrder;
    private int teeSlotType;
    private String teeSlotTypeText;
    private String heading;
    private String availability;
    /**
     * Boxed, so it is null when the reply omits it; unboxing it into an int without a check would
     * throw.
     */
    private Integer availableHole;
    /**
     * A plain int, so a reply without it reads as 0 free places.
     */
    private int noOfFreePlayerSlots;
    /**
     * Separate from lottery.getLotteryId(). The two are filled independently, and nothing here
     * keeps them equal.
     */
    private int lotteryId;
    /**
     * Null if the reply leaves the list out; Jackson creates an ArrayList when the list is
     * present.
     */
    private ArrayList<PlayerSlot> playerSlots;
    private ArrayList<LotteryReservationTeeTimeExtended> lotteryReservations;
    private Event event;
    private Lottery lottery;
    private GroupBlock groupBlock;
    private CrossOverTimeSlot crossOverTimeSlot;
    /**
     * A client-side value with a setter. With ANY visibility, Jackson would also read it if a
     * reply carried a field of this name.
     */
    private int position;
    /**
     * These flags start false after Jackson builds the object and change only through their
     * setters.
     */
    private boolean loading;
    private boolean longTapEnabled;
    private boolean showFragment;
    private boolean showReservations;
    private boolean addSingleReservation;

    /**
     * The lottery a lottery slot (type 7) belongs to.
     */
    public static class Lottery {
        /**
         * Lottery, GroupBlock and CrossOverTimeSlot are static, so Jackson can build them without
         * an outer TeeSlot. Each has only getters and is filled through its fields.
         */
        private int lotteryId;
        private String status;

        public int getLotteryId() {
            return lotteryId;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * The group a block of tees is held for.
     */
    public static class GroupBlock {
        private int groupId;
        private String groupName;
        private int viewerMemberGroupStatus;

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getViewerMemberGroupStatus() {
            return viewerMemberGroupStatus;
        }
    }

    /**
     * The course a crossover slot continues on after the turn.
     */
    public static class CrossOverTimeSlot {
        private String crossOverCourseName;
        private String typeOfTimeSlot;

        public String getCrossOverCourseName() {
            return crossOverCourseName;
        }

        public String getTypeOfTimeSlot() {
            return typeOfTimeSlot;
        }
    }

    public int getTeeOff() {
        return teeOff;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public int getTeeSlotType() {
        return teeSlotType;
    }

    public String getTeeSlotTypeText() {
        return teeSlotTypeText;
    }

    public String getHeading() {
        return heading;
    }

    public String getAvailability() {
        return availability;
    }

    /**
     * The only server field with a setter, so client code can replace the availability text after
     * parsing.
     */
    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public Integer getAvailableHole() {
        return availableHole;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public ArrayList<PlayerSlot> getPlayerSlots() {
        return playerSlots;
    }

    public ArrayList<LotteryReservationTeeTimeExtended> getLotteryReservations() {
        return lotteryReservations;
    }

    public Event getEvent() {
        return event;
    }

    public Lottery getLottery() {
        return lottery;
    }

    public GroupBlock getGroupBlock() {
        return groupBlock;
    }

    public CrossOverTimeSlot getCrossOverTimeSlot() {
        return crossOverTimeSlot;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stored on the slot itself, so reusing a TeeSlot in another list needs the position reset.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLongTapEnabled() {
        return longTapEnabled;
    }

    public void setLongTapEnabled(boolean longTapEnabled) {
        this.longTapEnabled = longTapEnabled;
    }

    public boolean isShowFragment() {
        return showFragment;
    }

    public void setShowFragment(boolean showFragment) {
        this.showFragment = showFragment;
    }

    public boolean isShowReservations() {
        return showReservations;
    }

    public void setShowReservations(boolean showReservations) {
        this.showReservations = showReservations;
    }

    public boolean isAddSingleReservation() {
        return addSingleReservation;
    }

    public void setAddSingleReservation(boolean addSingleReservation) {
        this.addSingleReservation = addSingleReservation;
    }

}
