/*
 * Serialises an AppGlanceType to a JSON string, using a new Gson instance for each call.
 */
package com.normevo.whispering.dao.chat;

import com.google.gson.Gson;
import com.normevo.whispering.model.newdesign.home.AppGlanceType;

public class GlancesConvertor {
    public static String toString(AppGlanceType optionValues) {
        return new Gson().toJson(optionValues);
    }
}
