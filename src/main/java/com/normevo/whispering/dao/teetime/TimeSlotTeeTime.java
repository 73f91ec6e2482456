/*
 * Holds one tee-sheet time slot: its time, condition, status, tee-off type and list of TeeSlot
 * entries, plus display state such as expansion, cell type, and whether it is a detail cell or the
 * last group of a cell. Instances are filled through setters or by Jackson, which skips the four
 * fields named in the class annotation. Copies can be made two ways: the copy constructor gives
 * the new object its own tees list, while clone() shares the list with the source.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;

import java.util.ArrayList;

/**
 * Jackson leaves position, playerPosition, longTapEnabled and newLotteryReservation out of JSON in
 * both directions, so after deserialization these keep their Java defaults until code sets them.
 */
@JsonIgnoreProperties(value = {"position","playerPosition","longTapEnabled","newLotteryReservation"})
public class TimeSlotTeeTime implements Cloneable{

    // Defaults to 1, paired with the default text "Single Tee" below; teeOffType and
    // teeOffTypeText have separate setters, so changing one does not update the other.
    private int teeOffType = 1;
    private boolean expanded = false;
    private boolean isDetailCell = false;
    private boolean isLastGroupOfCell = true;
    private int playerInfoNo = 0;
    // A new slot starts as a normal tee cell that is collapsed, is not a detail cell and is marked
    // as the last group of its cell.
    private TeeSheetInfoFragment.TeeSheetCellType cellType = TeeSheetInfoFragment.TeeSheetCellType.CELLTEENORMAL;

    private int parentTeeOffType = 1;
    private String parentTime = "";
    private String teeOffTypeText = "Single Tee";
    private String time;
    private int condition;
    private ArrayList<TeeSlot> tees;
    // Status starts at 1 and online activity starts allowed, so a slot built with the no-argument
    // constructor has these values until a setter or JSON overrides them.
    private int status = 1;
    private boolean onlineAcivityAllowed=true;
    private int position;
    private boolean hideTees;
    private int playerPosition;
    private boolean defaultSelection;
    private boolean longTapEnabled = false;
    private boolean newLotteryReservation;

    public boolean isDefaultSelection() {
        return defaultSelection;
    }

    public void setDefaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public boolean isHideTees() {
        return hideTees;
    }

    public void setHideTees(boolean hideTees) {
        this.hideTees = hideTees;
    }

    public int getPosition() {

        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnlineAcivityAllowed(boolean onlineAcivityAllowed) {
        this.onlineAcivityAllowed = onlineAcivityAllowed;
    }

    public int getParentTeeOffType() {
        return parentTeeOffType;
    }

    public void setParentTeeOffType(int parentTeeOffType) {
        this.parentTeeOffType = parentTeeOffType;
    }

    public String getParentTime() {
        return parentTime;
    }

    public void setParentTime(String parentTime) {
        this.parentTime = parentTime;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnlineAcivityAllowed() {
        return onlineAcivityAllowed;
    }

    public String getTeeOffTypeText() {
        return teeOffTypeText;
    }

    public void setTeeOffTypeText(String teeOffTypeText) {
        this.teeOffTypeText = teeOffTypeText;
    }

    public void setTeeOffType(int teeOffType) {
        this.teeOffType = teeOffType;
    }

    public TeeSheetInfoFragment.TeeSheetCellType getCellType() {
        return cellType;
    }

    public void setCellType(TeeSheetInfoFragment.TeeSheetCellType cellType) {
        this.cellType = cellType;
    }

    public int getPlayerInfoNo() {
        return playerInfoNo;
    }

    public void setPlayerInfoNo(int playerInfoNo) {
        this.playerInfoNo = playerInfoNo;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isDetailCell() {
        return isDetailCell;
    }

    public void setIsDetailCell(boolean isDetailCell) {
        this.isDetailCell = isDetailCell;

    }
    public boolean isLongTapEnabled() {
        return longTapEnabled;
    }

    public void setLongTapEnabled(boolean longTapEnabled) {
        this.longTapEnabled = longTapEnabled;
    }


    public boolean isLastGroupOfCell() {
        return isLastGroupOfCell;
    }

    public void setIsLastGroupOfCell(boolean lastGroupOfCellCell) {
        isLastGroupOfCell = lastGroupOfCellCell;
    }

    public TimeSlotTeeTime() {

    }

    // Copies the fields assigned below from source, and any field not assigned here keeps this
    // class's default.
    public TimeSlotTeeTime(TimeSlotTeeTime source) {
        this.time=source.getTime();
        // Builds a new ArrayList, so adding or removing tees on the copy leaves the source list
        // intact, though the TeeSlot elements are the same objects. Source must have a non-null
        // tees list, because the ArrayList copy constructor throws NullPointerException on null.
        this.tees = new ArrayList<>(source.getTees());
        this.cellType = source.getCellType();
        this.condition = source.getCondition();
        this.expanded = source.expanded;
        this.parentTeeOffType = source.getParentTeeOffType();
        this.playerInfoNo = source.getPlayerInfoNo();
        this.status = source.getStatus();
        this.teeOffTypeText = source.getTeeOffTypeText();
        this.isDetailCell = source.isDetailCell;
        this.isLastGroupOfCell = source.isLastGroupOfCell;
        this.onlineAcivityAllowed = source.isOnlineAcivityAllowed();
        this.teeOffType = source.getTeeOffType();
        this.position =source.getPosition();
        this.hideTees = source.isHideTees();
        this.playerPosition = source.getPlayerPosition();
        this.defaultSelection = source.isDefaultSelection();
        this.longTapEnabled= source.isLongTapEnabled();
        this.newLotteryReservation= source.isNewLotteryReservation();
    }

    /**
     * Shallow copy; the tees list is shared with the clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Callers cast the returned Object back to TimeSlotTeeTime and must handle the checked
        // CloneNotSupportedException, although the class implements Cloneable, so Object.clone
        // does not throw it here.
        return super.clone();
    }

    public ArrayList<TeeSlot> getTees() {
        return tees;
    }

    // Stores the given list itself, so later changes the caller makes to that list show up in this
    // slot.
    public void setTees(ArrayList<TeeSlot> tees) {
        this.tees = tees;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public boolean isNewLotteryReservation() {
        return newLotteryReservation;
    }

    public void setNewLotteryReservation(boolean newLotteryReservation) {
        this.newLotteryReservation = newLotteryReservation;
    }

    public int getTeeOffType() {
        return teeOffType;
    }



}
