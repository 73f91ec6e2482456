/*
 * Player limits and caddie permission for a tee. TeeTimeOperationsNorthstarJson parses
 * getTeeSlotCriteria replies into it, and fields missing from the reply read as 0 or false.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSlotProperty {
    private int minPlayers;
    private int maxPlayers;
    private int freePlayers;
    private boolean caddieAllow;

    public int getMinPlayers() {
        return minPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getFreePlayers() {
        return freePlayers;
    }

    public boolean isCaddieAllow() {
        return caddieAllow;
    }

}
