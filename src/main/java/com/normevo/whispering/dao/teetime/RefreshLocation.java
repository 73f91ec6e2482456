/*
 * Stores a list position and a vertical offset; the constructor takes position first, and only
 * positionY can be read back.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class RefreshLocation {
    private int positionY;
    private int position;

    public RefreshLocation(int position, int positionY) {
        this.position = position;
        this.positionY = positionY;
    }

    public int getPositionY() {
        return positionY;
    }
}
