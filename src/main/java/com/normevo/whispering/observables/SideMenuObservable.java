/*
 * Sends a SideMenuItem to observers, calling setChanged first, since Observable otherwise skips
 * delivery.
 */
package com.normevo.whispering.observables;

import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import java.util.Observable;

public class SideMenuObservable extends Observable {

    public void notifyOthers(SideMenuItem description) {
        setChanged();
        notifyObservers(description);
    }
}
