package com.estimote.sdk.repackaged.http.converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.estimote.sdk.repackaged.http.mime.MimeUtil;
import com.estimote.sdk.repackaged.http.mime.TypedInput;
import com.estimote.sdk.repackaged.http.mime.TypedOutput;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Encodes with the gson field and labels the output with the charset its bytes were encoded in.
 */
public class JsonConverter implements Converter {
    private final Gson gson;

    private String charset;

    /**
     * Create an instance using the supplied {@link Gson} object for conversion.
     * Encoding to JSON and decoding from JSON (when no charset is specified by a
     * header) will use UTF-8.
     */
    public JsonConverter(Gson gson) {
        this(gson, "UTF-8");
    }

    /**
     * Create an instance using the supplied {@link Gson} object for conversion. Encoding
     * to JSON and decoding from JSON (when no charset is specified by a header)
     * will use the specified charset.
     */
    public JsonConverter(Gson gson, String charset) {
        this.gson = gson;
        this.charset = charset;
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            // An unknown charset name given to the two-argument constructor is only detected here,
            // on first use, and surfaces as an AssertionError.
            return new JsonTypedOutput(gson.toJson(object).getBytes(charset), charset);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = this.charset;
        // A charset named in the body's mime type overrides the configured one, which is passed as
        // the fallback.
        if (body.getMimeType() != null) {
            charset = MimeUtil.parseCharset(body.getMimeType(), charset);
        }
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(body.getStream(), charset);
            return gson.fromJson(isr, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            // Closing the reader also closes the body stream. A failure to close is ignored, so it
            // cannot replace the result or the original error.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static class JsonTypedOutput implements TypedOutput {
        private final byte[] jsonBytes;
        private final String mimeType;

        JsonTypedOutput(byte[] jsonBytes, String charset) {
            this.jsonBytes = jsonBytes;
            // Names the same charset the bytes were encoded with, e.g. "application/json;
            // charset=UTF-8".
            this.mimeType = "application/json; charset=" + charset;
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
            return jsonBytes.length;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            out.write(jsonBytes);
        }
    }
}
