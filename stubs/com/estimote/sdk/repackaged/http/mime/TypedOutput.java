// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.mime.TypedOutput.
package com.estimote.sdk.repackaged.http.mime;

import java.io.IOException;
import java.io.OutputStream;

/** Binary data with a mime type that can be written out. */
public interface TypedOutput {
    String getFileName();

    String getMimeType();

    /** Length in bytes, or -1 if unknown. */
    long getLength();

    void writeTo(OutputStream out) throws IOException;
}
