/*
 * Two static helpers for the booking form's player rows: one builds a blank row, and the other
 * turns an existing reservation's player into an editable row.
 */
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
        // The name fields start as empty strings rather than null, so the row can show and compare
        // them without null checks.
        player.setDisplayName("");
        player.setTempName("");
        return player;
    }

    /**
     * A player of an existing reservation opened for editing: the same player, its row made
     * editable.
     */
    public static PlayerTeeTime getTeeTimePlayerEditable(PlayerTeeTime player) {
        // Every editable flag is set to true and none is cleared, so an already editable row stays
        // as it is.
        player.setEditable(true);
        player.setEnablePlayerClick(true);
        player.setHolesEditable(true);
        player.setResourceEditable(true);
        player.setCaddyEditable(true);
        player.setCommentEditable(true);
        return player;
    }
}
