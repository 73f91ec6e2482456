// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.error.EstimoteException.
package com.estimote.sdk.error;

public class EstimoteException extends Exception {

    public EstimoteException(String message) {
        super(message);
    }

    public EstimoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
