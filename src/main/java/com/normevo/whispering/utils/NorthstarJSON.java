/*
 * Converts what a server Response held into the app's models by writing it out as JSON text with
 * Gson and reading that text back as the wanted type. A String payload is taken to be JSON text
 * already. Every failure is logged and becomes null, so callers get null both for a missing
 * payload and for one that didn't fit.
 */
package com.normevo.whispering.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the payload of a server Response (what Jackson left in Response.response: a List, a Map,
 * a String, a Boolean or a number) into the app's model classes through Gson.
 */
public class NorthstarJSON {

    /**
     * A JSON list becomes an ArrayList of the class, anything else one instance of it. A String
     * payload is read as JSON text, except when a String is asked for. Null stays null.
     */
    public static Object getJsonEncodedObjectGson(Object payload, Class<?> cls) {
        if (payload == null)
            return null;
        try {
            Gson gson = new Gson();
            // Asking for String returns the payload untouched, without reading it as JSON.
            if (payload instanceof String && cls == String.class)
                return payload;
            // A Map or List from the server is written back out as JSON first, so Gson can bind it
            // to the class's fields by name.
            String json = payload instanceof String ? (String) payload : gson.toJson(payload);
            // A String holding a JSON list, such as "[{...},{...}]", is recognised by its leading
            // bracket and also yields an ArrayList of cls.
            if (payload instanceof List || json.trim().startsWith("["))
                return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }

    /**
     * Class-less decoding: lists become ArrayLists and objects Maps.
     */
    public static Object getJsonEncodedObject(Object payload) {
        if (payload == null)
            return null;
        try {
            Gson gson = new Gson();
            String json = payload instanceof String ? (String) payload : gson.toJson(payload);
            // Gson gives maps for objects, ArrayLists for arrays and Double for every number, so 3
            // comes back as 3.0.
            return gson.fromJson(json, Object.class);
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }

    /**
     * The object's fields as a map of names to values.
     */
    public static HashMap<String, Object> getJSON(Object object) {
        Gson gson = new Gson();
        // Same round trip: numbers become Double, and fields that are null are left out because
        // Gson skips them when writing.
        return gson.fromJson(gson.toJson(object), new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
}
