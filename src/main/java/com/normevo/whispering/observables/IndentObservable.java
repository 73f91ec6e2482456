/*
 * Sends an Intend to observers, calling setChanged first so that notifyObservers delivers it.
 */
package com.normevo.whispering.observables;

import com.normevo.whispering.dao.member.model.Intend;

import java.util.Observable;

public class IndentObservable extends Observable {

    public void notifyOthers(Intend indent) {
        setChanged();
        notifyObservers(indent);
    }
}
