// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.converter.Converter.
package com.estimote.sdk.repackaged.http.converter;

import com.estimote.sdk.repackaged.http.mime.TypedInput;
import com.estimote.sdk.repackaged.http.mime.TypedOutput;

import java.lang.reflect.Type;

/** Turns objects into request bodies and response bodies into objects. */
public interface Converter {
    Object fromBody(TypedInput body, Type type) throws ConversionException;

    TypedOutput toBody(Object object);
}
