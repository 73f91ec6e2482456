// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.logging.ByteUtils.
package com.estimote.sdk.logging;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** Treats the low {@code bits} bits of value as a two's-complement number, e.g. (0xFF80, 16) gives -128. */
    public static int signExtend(int value, int bits) {
        int shift = 32 - bits;
        return (value << shift) >> shift;
    }
}
