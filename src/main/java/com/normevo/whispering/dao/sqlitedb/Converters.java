/*
 * Static converters between stored column values and objects. String lists and MessageShared
 * values travel as JSON text through a new Gson per call, and Date values travel as millisecond
 * Long timestamps, with null mapping to null both ways.
 */
package com.normevo.whispering.dao.sqlitedb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.model.chat.MessageShared;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

@Instrumented
public class Converters
{
    public static ArrayList<String> fromString(String value)
    {
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type that erasure
        // would drop, so Gson builds a list of strings.
        Type listType = new TypeToken<ArrayList<String>>()
        {
        }.getType();
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.fromJson(value, listType) : GsonInstrumentation.fromJson((Gson) gson, value, listType);
    }

    public static String fromArrayLisr(ArrayList<String> list)
    {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(list) : GsonInstrumentation.toJson((Gson) gson, list);
    }

    public static MessageShared messageShared(String value)
    {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.fromJson(value, MessageShared.class) : GsonInstrumentation.fromJson((Gson) gson, value, MessageShared.class);
    }

    public static String toMessageShared(MessageShared messageShared)
    {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.toJson(messageShared) : GsonInstrumentation.toJson((Gson) gson, messageShared);
    }

    /**
     * Example: toDate(1500L) gives a Date 1.5 seconds after the epoch, and toTimestamp on that
     * Date returns 1500 again.
     */
    public static Date toDate(Long value)
    {
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date value)
    {
        return value == null ? null : value.getTime();
    }
}
