// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.http.mime.MimeUtil.
package com.estimote.sdk.repackaged.http.mime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MimeUtil {

    private static final Pattern CHARSET = Pattern.compile("\\Wcharset=([^\\s;]+)", Pattern.CASE_INSENSITIVE);

    private MimeUtil() {
    }

    /** The charset named in a mime type such as "application/json; charset=UTF-8", else the default. */
    public static String parseCharset(String mimeType, String defaultCharset) {
        Matcher match = CHARSET.matcher(mimeType);
        if (match.find()) {
            return match.group(1).replaceAll("[\"\\\\]", "");
        }
        return defaultCharset;
    }
}
