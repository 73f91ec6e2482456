// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.converter.ConversionException.
package com.estimote.sdk.repackaged.http.converter;

/** A body that could not be converted. */
public class ConversionException extends Exception {
    /**
     * Retrofit's class also takes a message.
     */
    public ConversionException(Throwable cause) {
        super(cause);
    }
}
