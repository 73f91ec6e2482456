/*
 * Sends a string to observers; setChanged first, or Observable notifies nobody.
 */
package com.normevo.whispering.observables;

import java.util.Observable;

public class BadgeCounterObservable extends Observable {

    public void notifyOthers(String description) {
        setChanged();
        notifyObservers(description);
    }
}
