package com.estimote.sdk.repackaged.http.mime;

import java.io.IOException;
import java.io.InputStream;

/** Binary data with an associated mime type. */
public interface TypedInput {
    
    /** Returns the mime type. */
    String getMimeType();

    /** Length in bytes. */
    long getLength();

    /** Stream of data. */
    InputStream getStream() throws IOException;
}
