/*
 * Describes one row of the multi-reservation list; the two constructors fill the header or player
 * form, and the many flags then tune what the row shows and allows. Header rows carry the
 * reservation, its index and player limit; player rows also carry the player. All fields start
 * from their declared values and are mapped by Jackson directly.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * One row of the multi-reservation form: a reservation header (type 1) or one of its players (type 2).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class MultiReservationViewable {
    /**
     * Set by the constructors: the header constructor always writes 1, the player constructor
     * writes whatever type it is given.
     */
    private int type;
    private PlayerTeeTime playerTeeTime;
    private ReservationTeeTimeExtended reservationTeeTime;
    private int reservationIndex;
    /**
     * Not set by either constructor; it stays 0 until setParentIndex is called.
     */
    private int parentIndex;
    private int selectedIndex;
    private int maxPlayer;
    /**
     * Starts at 0 in both forms; only maxPlayer is taken by the constructors.
     */
    private int minPlayer;
    private int freeSlots;
    /**
     * editable, imgCross, showIndividualHeader, showLastReservations, showLotteryPanel and
     * tbdClickable start true on every new row of either form; the other flags start false.
     */
    private boolean editable = true;
    private boolean hidden;
    private boolean imgCross = true;
    private boolean lotteryReservation;
    /**
     * Null unless set; lotteryReservation is a separate flag, so this class does not keep the two
     * in step.
     */
    private LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended;
    private boolean showBackButton;
    private boolean showCrossOverTime;
    private boolean showIndividualHeader = true;
    private boolean showLastReservations = true;
    private boolean showLotteryPanel = true;
    private boolean tbdClickable = true;

    /**
     * A reservation header row (type 1).
     */
    public MultiReservationViewable(ReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex, int reservationIndex) {
        // playerTeeTime stays null and parentIndex 0 on a header row; the reservation object is
        // held, not copied.
        this.type = 1;
        this.reservationTeeTime = reservationTeeTime;
        this.maxPlayer = maxPlayer;
        this.selectedIndex = selectedIndex;
        this.reservationIndex = reservationIndex;
    }

    /**
     * A player row (type 2) of a reservation.
     */
    public MultiReservationViewable(int type, PlayerTeeTime playerTeeTime, ReservationTeeTimeExtended reservationTeeTime, int maxPlayer, int selectedIndex) {
        // Takes type as given, so passing 1 here builds a row that has a player but the header
        // type; reservationIndex stays 0 in this form.
        this.type = type;
        this.playerTeeTime = playerTeeTime;
        // Held by reference, so several rows built with one reservation object all see the same
        // edits.
        this.reservationTeeTime = reservationTeeTime;
        this.maxPlayer = maxPlayer;
        this.selectedIndex = selectedIndex;
    }

    public int getType() {
        return type;
    }

    public PlayerTeeTime getPlayerTeeTime() {
        return playerTeeTime;
    }

    public ReservationTeeTimeExtended getReservationTeeTime() {
        return reservationTeeTime;
    }

    public int getReservationIndex() {
        return reservationIndex;
    }

    public int getParentIndex() {
        return parentIndex;
    }

    public void setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Changes only this row; the reservation's own selectedIndex is separate and not updated here.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getMaxPlayer() {
        return maxPlayer;
    }

    /**
     * No check against minPlayer; any value is stored.
     */
    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public int getMinPlayer() {
        return minPlayer;
    }

    public void setMinPlayer(int minPlayer) {
        this.minPlayer = minPlayer;
    }

    public void setFreeSlots(int freeSlots) {
        this.freeSlots = freeSlots;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isImgCross() {
        return imgCross;
    }

    public void setImgCross(boolean imgCross) {
        this.imgCross = imgCross;
    }

    public boolean isLotteryReservation() {
        return lotteryReservation;
    }

    public void setLotteryReservation(boolean lotteryReservation) {
        this.lotteryReservation = lotteryReservation;
    }

    public LotteryReservationTeeTimeExtended getLotteryReservationTeeTimeExtended() {
        return lotteryReservationTeeTimeExtended;
    }

    public void setLotteryReservationTeeTimeExtended(LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended) {
        this.lotteryReservationTeeTimeExtended = lotteryReservationTeeTimeExtended;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public boolean isShowCrossOverTime() {
        return showCrossOverTime;
    }

    public void setShowCrossOverTime(boolean showCrossOverTime) {
        this.showCrossOverTime = showCrossOverTime;
    }

    public boolean isShowIndividualHeader() {
        return showIndividualHeader;
    }

    public void setShowIndividualHeader(boolean showIndividualHeader) {
        this.showIndividualHeader = showIndividualHeader;
    }

    public boolean isShowLastReservations() {
        return showLastReservations;
    }

    public void setShowLastReservations(boolean showLastReservations) {
        this.showLastReservations = showLastReservations;
    }

    public boolean isShowLotteryPanel() {
        return showLotteryPanel;
    }

    public void setShowLotteryPanel(boolean showLotteryPanel) {
        this.showLotteryPanel = showLotteryPanel;
    }

    public boolean isTbdClickable() {
        return tbdClickable;
    }

    public void setTbdClickable(boolean tbdClickable) {
        this.tbdClickable = tbdClickable;
    }

}
