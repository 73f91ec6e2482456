/*
 * Extends the shared player with tee time details and the row's edit and display flags. The two
 * update methods copy a person's identity from another row into this one while leaving the row's
 * own settings alone, and equals decides whether two rows name the same person. Jackson maps every
 * field directly.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.activities.Player;

/**
 * A player of a tee time reservation: who plays, the holes, the resource and caddie, and what the
 * form lets the member change on the row.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PlayerTeeTime extends Player {
    /**
     * Boxed, so it is null when no id has been set; it has only a getter.
     */
    private Integer playerId;
    private int memberId;
    private int holes;
    private ResourceTeeTime resource;
    /**
     * Another player row held by reference; only a setter exists, so it is written here and read
     * back only through Jackson.
     */
    private PlayerTeeTime billReservee;
    private boolean caddieRequired;
    private String caddieComment;
    private String tempName;
    private boolean myGuest;
    private boolean toBeDecided;
    private MemberBuddy memberBuddy;
    /**
     * These edit and click flags start true, so a new row allows every change until a caller turns
     * them off; the show flags, hidden, selected, removedLocally and allowWholeDeletePlayer start
     * false.
     */
    private boolean editable = true;
    private boolean deletable = true;
    private boolean allowWholeDeletePlayer;
    private boolean holesEditable = true;
    private boolean resourceEditable = true;
    private boolean caddyEditable = true;
    private boolean commentEditable = true;
    private boolean enablePlayerClick = true;
    private boolean hidden;
    private boolean removedLocally;
    /**
     * Starts true, unlike the other state flags.
     */
    private boolean reservationPart = true;
    private boolean selected;
    private boolean showCaddy;
    private boolean showIndividualHoles;
    private boolean showOpenArrow;
    private boolean showResource;
    private boolean showTbd;

    /**
     * Two rows are the same player when both are the same object, or both name the same person
     * (reference id and type) other than an empty row.
     */
    public boolean equals(PlayerTeeTime other) {
        // The parameter type makes this an overload of equals(Object), so it runs only when the
        // argument's static type is PlayerTeeTime; collection methods such as contains call
        // equals(Object) instead.
        if (other == null) {
            return false;
        }
        // Identity is checked before the id test, so an empty row with reference id 0 still equals
        // itself.
        if (this == other) {
            return true;
        }
        // Example: ids 15 and 15 with the same reference type match; ids 15 and 15 with different
        // types do not; ids 0 and 0 never match, because the first test needs a positive id.
        return getReferenceId() > 0 && getReferenceId() == other.getReferenceId() && getReferenceType() == other.getReferenceType();
    }

    /**
     * Takes who the player is from the given player (a member's player or an empty one); the row's
     * own settings (holes, resource, flags of the form) stay.
     */
    public void updatePlayer(PlayerTeeTime player) {
        // A null player throws NullPointerException at the first getter, before anything in this
        // row changes.
        updatePlayerFromMember(player);
        // These four fields are not copied by updatePlayerFromMember; the two sets touch different
        // fields, so their order does not change the result.
        setMemberId(player.getMemberId());
        setMyGuest(player.isMyGuest());
        setToBeDecided(player.isToBeDecided());
        // After this call, holes, resource, the caddie fields, playerId, billReservee, memberBuddy
        // and the form flags still hold this row's values.
        setTempName(player.getTempName());
    }

    /**
     * Takes the person's identity and contact details from a member's player.
     */
    public void updatePlayerFromMember(PlayerTeeTime player) {
        // Reference id and type are copied together, so equals compares this row as the new person
        // afterward; memberId, myGuest, toBeDecided and tempName keep their old values when this
        // method is called alone.
        setReferenceId(player.getReferenceId());
        setReferenceType(player.getReferenceType());
        setDisplayName(player.getDisplayName());
        setName(player.getName());
        setFirstName(player.getFirstName());
        setLastName(player.getLastName());
        setEmail(player.getEmail());
        setPhone(player.getPhone());
        setPictureImage(player.getPictureImage());
        setPictureImageURL(player.getPictureImageURL());
        setMemberTypeId(player.getMemberTypeId());
        setExternalGuest(player.isExternalGuest());
        // Every value is copied as read, so nulls in the source overwrite this row's fields too.
        setStatusText(player.getStatusText());
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public ResourceTeeTime getResource() {
        return resource;
    }

    public void setResource(ResourceTeeTime resource) {
        this.resource = resource;
    }

    public void setBillReservee(PlayerTeeTime billReservee) {
        this.billReservee = billReservee;
    }

    public boolean isCaddieRequired() {
        return caddieRequired;
    }

    public void setCaddieRequired(boolean caddieRequired) {
        this.caddieRequired = caddieRequired;
    }

    public String getCaddieComment() {
        return caddieComment;
    }

    public void setCaddieComment(String caddieComment) {
        this.caddieComment = caddieComment;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public boolean isMyGuest() {
        return myGuest;
    }

    public void setMyGuest(boolean myGuest) {
        this.myGuest = myGuest;
    }

    public boolean isToBeDecided() {
        return toBeDecided;
    }

    public void setToBeDecided(boolean toBeDecided) {
        this.toBeDecided = toBeDecided;
    }

    /**
     * memberBuddy has no setter here; it holds only what Jackson or the field default put there.
     */
    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isAllowWholeDeletePlayer() {
        return allowWholeDeletePlayer;
    }

    public void setAllowWholeDeletePlayer(boolean allowWholeDeletePlayer) {
        this.allowWholeDeletePlayer = allowWholeDeletePlayer;
    }

    public boolean isHolesEditable() {
        return holesEditable;
    }

    public void setHolesEditable(boolean holesEditable) {
        this.holesEditable = holesEditable;
    }

    public boolean isResourceEditable() {
        return resourceEditable;
    }

    public void setResourceEditable(boolean resourceEditable) {
        this.resourceEditable = resourceEditable;
    }

    public void setCaddyEditable(boolean caddyEditable) {
        this.caddyEditable = caddyEditable;
    }

    public boolean isCommentEditable() {
        return commentEditable;
    }

    public void setCommentEditable(boolean commentEditable) {
        this.commentEditable = commentEditable;
    }

    public boolean isEnablePlayerClick() {
        return enablePlayerClick;
    }

    public void setEnablePlayerClick(boolean enablePlayerClick) {
        this.enablePlayerClick = enablePlayerClick;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isRemovedLocally() {
        return removedLocally;
    }

    public void setRemovedLocally(boolean removedLocally) {
        // Only a flag; setting it does not take the row out of any list.
        this.removedLocally = removedLocally;
    }

    public boolean isReservationPart() {
        return reservationPart;
    }

    public void setReservationPart(boolean reservationPart) {
        this.reservationPart = reservationPart;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowCaddy() {
        return showCaddy;
    }

    public void setShowCaddy(boolean showCaddy) {
        this.showCaddy = showCaddy;
    }

    public boolean isShowIndividualHoles() {
        return showIndividualHoles;
    }

    public void setShowIndividualHoles(boolean showIndividualHoles) {
        this.showIndividualHoles = showIndividualHoles;
    }

    public boolean isShowOpenArrow() {
        return showOpenArrow;
    }

    public void setShowOpenArrow(boolean showOpenArrow) {
        this.showOpenArrow = showOpenArrow;
    }

    public boolean isShowResource() {
        return showResource;
    }

    public void setShowResource(boolean showResource) {
        this.showResource = showResource;
    }

    public boolean isShowTbd() {
        return showTbd;
    }

    public void setShowTbd(boolean showTbd) {
        this.showTbd = showTbd;
    }

}
