/*
 * Holds a mime type and a byte array and serves them both as input and as output. As input, each
 * getStream call returns a fresh ByteArrayInputStream; as output, writeTo writes the whole array.
 * Equality and hashing use the array contents together with the mime type.
 */
package com.estimote.sdk.repackaged.http.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** A {@link TypedInput} whose body data is in a byte array. */
public class TypedByteArray implements TypedInput, TypedOutput {

    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        // A null mime type becomes "application/unknown", so mimeType is never null afterwards;
        // equals and hashCode rely on that.
        if (mimeType == null) {
            mimeType = "application/unknown";
        }
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        this.mimeType = mimeType;
        // The array is stored without copying, and getBytes returns that same array, so later
        // changes by a caller show through.
        this.bytes = bytes;
    }
    
    @Override 
    public String getFileName() {
        return null;
    }

    @Override 
    public String getMimeType() {
        return mimeType;
    }

    @Override 
    public long getLength() {
        return bytes.length;
    }

    @Override 
    public InputStream getStream() {
        // A new stream on each call lets the same body be read any number of times.
        return new ByteArrayInputStream(bytes);
    }

    @Override 
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    /** The raw bytes of this typed input. */
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypedByteArray that = (TypedByteArray) o;

        if (!Arrays.equals(bytes, that.bytes)) return false;
        if (!mimeType.equals(that.mimeType)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mimeType.hashCode();
        result = 31 * result + Arrays.hashCode(bytes);
        return result;
    }

    @Override
    public String toString() {
        // Only the length is printed, not the contents.
        return "TypedByteArray[" +
                "length=" + getLength() +
                ']';
    }
}
