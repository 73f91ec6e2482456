/*
 * Checks how NorthstarJSON.getJsonEncodedObjectGson turns a reply payload into models. A list of
 * maps becomes an ArrayList of Font in the same order, a single map becomes one Font, and JSON
 * sent as text is parsed the same way. A plain String asked for as String.class comes back
 * unchanged. font builds the map each payload entry is made from.
 */
package com.normevo.whispering.utils;

import com.normevo.whispering.theme.Font;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The payload rule of the server replies: a JSON list becomes a list of the model, a JSON object
 * one model, and a String asked for as a String stays as it is.
 */
public class NorthstarJSONTest {

    private static Map<String, Object> font(String name) {
        // A LinkedHashMap keeps fontId before fontName, as a decoded server reply lists them.
        Map<String, Object> font = new LinkedHashMap<>();
        font.put("fontId", "1");
        font.put("fontName", name);
        return font;
    }

    @Test
    public void listPayloadBecomesListOfTheModelAndObjectPayloadOneModel() {
        List<Object> list = Arrays.<Object>asList(font("OpenSans-Regular"), font("OpenSans-SemiBold"));
        Object decodedList = NorthstarJSON.getJsonEncodedObjectGson(list, Font.class);
        assertTrue(decodedList instanceof ArrayList);
        // The second map must become the second Font, so the list's order is kept.
        assertEquals("OpenSans-SemiBold", ((ArrayList<Font>) decodedList).get(1).getFontName());

        Object decodedObject = NorthstarJSON.getJsonEncodedObjectGson(font("OpenSans-Regular"), Font.class);
        assertEquals("OpenSans-Regular", ((Font) decodedObject).getFontName());

        // a payload sent as JSON text is read as JSON; a plain text asked for as text is kept
        Object fromText = NorthstarJSON.getJsonEncodedObjectGson("[{\"fontName\":\"Garamond\"}]", Font.class);
        assertEquals("Garamond", ((ArrayList<Font>) fromText).get(0).getFontName());
        // The text contains brackets but is not valid JSON, and asked for as String it must come
        // back unchanged.
        assertEquals("Saved [1]", NorthstarJSON.getJsonEncodedObjectGson("Saved [1]", String.class));
    }
}
