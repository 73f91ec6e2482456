package com.normevo.whispering.dao.teetime;

/**
 * Builds the player rows of the booking form.
 */
public class TeeTimeUtils {

    /**
     * An empty player row that the member can fill, change and remove.
     */
    public static PlayerTeeTime getTeeTimePlayer() {
        PlayerTeeTime player = new PlayerTeeTime();
        player.setDisplayName("");
        player.setTempName("");
        player.setEditable(true);
        player.setEnablePlayerClick(true);
        player.setDeletable(true);
        player.setHolesEditable(true);
        player.setResourceEditable(true);
        player.setCaddyEditable(true);
        player.setCommentEditable(true);
        return player;
    }

    /**
     * A player of an existing reservation opened for editing: the same player, its row made
     * editable and marked as part of the reservation.
     */
    public static PlayerTeeTime getTeeTimePlayerEditable(PlayerTeeTime player) {
        player.setEditable(true);
        player.setEnablePlayerClick(true);
        player.setHolesEditable(true);
        player.setResourceEditable(true);
        player.setCaddyEditable(true);
        player.setCommentEditable(true);
        player.setReservationPart(true);
        return player;
    }
}
