/*
 * Bundles the state of one member search: the constructor takes the player row being filled, the
 * list it sits in, its positions and the member found so far. The member to delete and the add-new
 * flag are set later through setters, and Jackson maps all fields directly.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.normevo.whispering.coredata.MemberBuddy;
import java.util.ArrayList;

/**
 * What the member search panel works on: the player row being filled and the member picked for it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class MemberSearchHolder {
    private PlayerTeeTime selectedPlayerTeeTime;
    /**
     * Holds the same list object the caller passed, so changes made through getPlayerTeeTimes
     * reach that caller's list too.
     */
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private int playerIndex;
    private int recyclerViewindex;
    private MemberBuddy searchedMember;
    /**
     * Not set by the constructor: it stays null and addNewMember stays false until their setters
     * are called.
     */
    private MemberBuddy deletingMember;
    private boolean addNewMember;

    public MemberSearchHolder(PlayerTeeTime selectedPlayerTeeTime, ArrayList<PlayerTeeTime> playerTeeTimes, int playerIndex, int recyclerViewindex, MemberBuddy searchedMember) {
        this.selectedPlayerTeeTime = selectedPlayerTeeTime;
        this.playerTeeTimes = playerTeeTimes;
        this.playerIndex = playerIndex;
        this.recyclerViewindex = recyclerViewindex;
        this.searchedMember = searchedMember;
    }

    public PlayerTeeTime getSelectedPlayerTeeTime() {
        return selectedPlayerTeeTime;
    }

    public ArrayList<PlayerTeeTime> getPlayerTeeTimes() {
        return playerTeeTimes;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public int getRecyclerViewindex() {
        return recyclerViewindex;
    }

    public MemberBuddy getSearchedMember() {
        return searchedMember;
    }

    public void setSearchedMember(MemberBuddy searchedMember) {
        this.searchedMember = searchedMember;
    }

    public MemberBuddy getDeletingMember() {
        return deletingMember;
    }

    public void setDeletingMember(MemberBuddy deletingMember) {
        this.deletingMember = deletingMember;
    }

    public boolean isAddNewMember() {
        return addNewMember;
    }

    public void setAddNewMember(boolean addNewMember) {
        this.addNewMember = addNewMember;
    }

}
