/*
 * Holds Gson serializer and deserializer pairs that turn SDK values into JSON strings or numbers
 * and back. Most go through the type's own string form or through a static name table. The
 * table-based adapters build a forward map and a reverse map once, in a static block, and wrap
 * both as unmodifiable. Unmatched input depends on the adapter: some fall back to UNKNOWN, OFF or
 * a default format, BroadcastSchemeAdapter and DateAdapter throw JsonParseException, and the rest
 * leave it to the type's own parser.
 */
package com.estimote.sdk.cloud;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.model.Color;
import com.estimote.sdk.model.FrameFormat;
import com.estimote.sdk.model.NearableType;
import com.estimote.sdk.model.Power;
import com.estimote.sdk.model.SleepMode;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.estimote.sdk.cloud.model.beacon.BeaconModel;
import com.estimote.sdk.model.mesh.MeshType;
import com.estimote.sdk.cloud.model.proximity.FrameType;
import com.estimote.sdk.connection.internal.settings.broadcast.BroadcastScheme;
import com.estimote.sdk.location.Location;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Gson adapters between SDK types and their JSON string or number forms. Each class is named
 * after the type it handles.
 */
public class TypeAdapters {

    /**
     * Reads any case that UUID.fromString accepts but always writes upper case, so a value read in
     * lower case is written back in upper case.
     */
    public static class UuidAdapter
            implements JsonDeserializer<UUID>, JsonSerializer<UUID> {
        @Override public UUID deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A malformed string makes UUID.fromString throw IllegalArgumentException.
            return UUID.fromString(json.getAsString());
        }

        @Override public JsonElement serialize(UUID src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString().toUpperCase());
        }
    }

    public static class DateAdapter
            implements JsonDeserializer<Date>, JsonSerializer<Date> {
        /**
         * The trailing Z is matched as a literal and the time zone is set to UTC, so dates are
         * read and written in UTC.
         */
        private static final DateFormat dateFormat = createDateFormat();

        private static DateFormat createDateFormat() {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
        @Override public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // SimpleDateFormat keeps mutable state while parsing or formatting, and one
                // instance is shared by every DateAdapter, so each use locks on it.
                synchronized (dateFormat) {
                    // DateFormat.parse reads from the start of the text and can stop before the
                    // end, so trailing characters after the pattern are ignored.
                    return dateFormat.parse(json.getAsString());
                }
            } catch (ParseException e) {
                // Wrapping the checked ParseException lets Gson report a malformed date as the
                // unchecked JsonParseException.
                throw new JsonParseException(e);
            }
        }

        @Override public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Uses the same lock as deserialize, so a format and a parse never interleave on the
            // shared instance.
            synchronized (dateFormat) {
                return new JsonPrimitive(dateFormat.format(src));
            }
        }
    }

    /**
     * LocationAdapter, BeaconModelAdapter, FrameTypeAdapter and MeshTypeAdapter all write toString
     * and read back through the type's fromString, so each pair must stay inverse for values to
     * round-trip.
     */
    public static class LocationAdapter
            implements JsonDeserializer<Location>, JsonSerializer<Location> {
        @Override public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return Location.fromString(json.getAsString());
        }

        @Override public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class BeaconModelAdapter
            implements JsonDeserializer<BeaconModel>, JsonSerializer<BeaconModel> {
        @Override public BeaconModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return BeaconModel.fromString(json.getAsString());
        }

        @Override public JsonElement serialize(BeaconModel src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class FrameTypeAdapter
            implements JsonDeserializer<FrameType>, JsonSerializer<FrameType> {
        @Override public FrameType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return FrameType.fromString(json.getAsString());
        }

        @Override public JsonElement serialize(FrameType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class MeshTypeAdapter
            implements JsonDeserializer<MeshType>, JsonSerializer<MeshType> {
        @Override public MeshType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return MeshType.fromString(json.getAsString());
        }

        @Override public JsonElement serialize(MeshType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    /**
     * Device ids travel as hex text, through toHexString and fromHexString.
     */
    public static class DeviceIdAdapter
            implements JsonDeserializer<DeviceId>, JsonSerializer<DeviceId> {
        @Override public DeviceId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return DeviceId.fromHexString(json.getAsString());
        }

        @Override public JsonElement serialize(DeviceId src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toHexString());
        }
    }

    public static class MacAddressAdapter
            implements JsonDeserializer<MacAddress>, JsonSerializer<MacAddress> {
        /**
         * Written with toAddressString but read with fromString, so the two forms must agree for a
         * MAC address to round-trip.
         */
        @Override public JsonElement serialize(MacAddress src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toAddressString());
        }

        @Override public MacAddress deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return MacAddress.fromString(json.getAsString());
        }
    }

    public static class FrameFormatAdapter
            implements JsonDeserializer<FrameFormat>, JsonSerializer<FrameFormat> {

        /**
         * Keys are the wire names, and byValue is the exact inverse, built from the same entries.
         */
        static final Map<String, FrameFormat> byName;
        static final Map<FrameFormat, String> byValue;

        static {
            // The entries go into a plain HashMap first because the exposed maps are unmodifiable
            // views, created only after both tables are complete.
            HashMap<String, FrameFormat> temp = new HashMap<>();
            temp.put("estimote", FrameFormat.ESTIMOTE_DEFAULT);
            temp.put("eddystone_uid", FrameFormat.EDDYSTONE_UID);
            temp.put("eddystone_url", FrameFormat.EDDYSTONE_URL);

            Map<FrameFormat, String> reverseTemp = new HashMap<>();
            // Reversing the forward map keeps both tables in step. Since each format appears once,
            // the inverse loses nothing.
            for (String key : temp.keySet()) {
                reverseTemp.put(temp.get(key), key);
            }

            // The unmodifiable wrappers leave the shared static tables read-only after class
            // initialization.
            byName = Collections.unmodifiableMap(temp);
            byValue = Collections.unmodifiableMap(reverseTemp);
        }

        // Unknown names fall back to the default Estimote format
        @Override
        public FrameFormat deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return byName.containsKey(json.getAsString()) ? byName.get(json.getAsString()) : FrameFormat.ESTIMOTE_DEFAULT;
        }

        @Override
        public JsonElement serialize(FrameFormat src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the three formats in the table have a wire name here.
            return new JsonPrimitive(byValue.get(src));
        }
    }

    public static class BroadcastSchemeAdapter
            implements JsonDeserializer<BroadcastScheme>, JsonSerializer<BroadcastScheme> {
        /**
         * Keys come from each scheme's own value field, so the wire names follow BroadcastScheme
         * rather than a literal table.
         */
        static final Map<String, BroadcastScheme> byName;
        static final Map<BroadcastScheme, String> byValue;

        static {
            HashMap<String, BroadcastScheme> temp = new HashMap<>();
            temp.put(BroadcastScheme.NEARABLE.value, BroadcastScheme.NEARABLE);
            temp.put(BroadcastScheme.IBEACON.value, BroadcastScheme.IBEACON);
            temp.put(BroadcastScheme.EDDYSTONE_URL.value, BroadcastScheme.EDDYSTONE_URL);

            Map<BroadcastScheme, String> reverseTemp = new HashMap<>();
            for (String key : temp.keySet()) {
                reverseTemp.put(temp.get(key), key);
            }

            byName = Collections.unmodifiableMap(temp);
            byValue = Collections.unmodifiableMap(reverseTemp);
        }

        @Override
        public BroadcastScheme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Unlike the Color and NearableType adapters, an unknown scheme has no fallback and
            // fails the whole parse.
            if (!byName.containsKey(json.getAsString())) {
                throw new JsonParseException("Unknown broadcasting scheme.");
            }
            return byName.get(json.getAsString());
        }

        @Override
        public JsonElement serialize(BroadcastScheme src, Type typeOfSrc, JsonSerializationContext context) {
            // This is the inverse of the name table, so a scheme is written as the same value
            // string it is read from.
            return new JsonPrimitive(byValue.get(src));
        }
    }

    public static class ColorAdapter
            implements JsonDeserializer<Color>, JsonSerializer<Color> {

        static final Map<String, Color> byName;
        static final Map<Color, String> byValue;

        static {
            // Wire names are short forms, e.g. "ice" for ICY_MARSHMALLOW, so the enum names cannot
            // be used directly.
            HashMap<String, Color> temp = new HashMap<>();
            temp.put("mint", Color.MINT_COCKTAIL);
            temp.put("blueberry", Color.BLUEBERRY_PIE);
            temp.put("ice", Color.ICY_MARSHMALLOW);
            temp.put("beetroot", Color.SWEET_BEETROOT);
            temp.put("lemon", Color.LEMON_TART);
            temp.put("candy", Color.CANDY_FLOSS);
            temp.put("vanilla", Color.VANILLA_JELLO);
            temp.put("liquorice", Color.LIQUORICE_SWIRL);
            temp.put("white", Color.WHITE);
            temp.put("transparent", Color.TRANSPARENT);
            temp.put("unknown", Color.UNKNOWN);

            Map<Color, String> reverseTemp = new HashMap<>();
            // Built from the forward table, so each Color's wire name is the key it is read under.
            for (String key : temp.keySet()) {
                reverseTemp.put(temp.get(key), key);
            }

            byName = Collections.unmodifiableMap(temp);
            byValue = Collections.unmodifiableMap(reverseTemp);
        }

        @Override
        public Color deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The name is lower-cased before lookup, so "Mint" and "MINT" both give MINT_COCKTAIL;
            // any name not in the table gives UNKNOWN.
            return byName.containsKey(json.getAsString().toLowerCase()) ? byName.get(json.getAsString().toLowerCase()) : Color.UNKNOWN;
        }

        @Override
        public JsonElement serialize(Color src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes the lower-case wire name. UNKNOWN is in the table, so it round-trips as
            // "unknown".
            return new JsonPrimitive(byValue.get(src));
        }
    }

    public static class SleepModeAdapter
            implements JsonDeserializer<SleepMode>, JsonSerializer<SleepMode> {
        @Override public SleepMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Matches ignore case: "flip to stop" gives FLIP_TO_SLEEP, "motion only" gives
            // MOTION_ONLY, and anything else, "off" included, gives OFF.
            return "flip to stop".equalsIgnoreCase(json.getAsString()) ? SleepMode.FLIP_TO_SLEEP : "motion only".equalsIgnoreCase(json.getAsString()) ? SleepMode.MOTION_ONLY : SleepMode.OFF;
        }

        @Override public JsonElement serialize(SleepMode src, Type typeOfSrc, JsonSerializationContext context) {
            // OFF and MOTION_ONLY get their own strings. Every other mode is written as "flip to
            // stop", which reads back as FLIP_TO_SLEEP.
            return src == SleepMode.OFF ? new JsonPrimitive("off") : src == SleepMode.MOTION_ONLY ? new JsonPrimitive("motion only") :  new JsonPrimitive("flip to stop");
        }
    }

    public static class NearableTypeAdapter
            implements JsonDeserializer<NearableType>, JsonSerializer<NearableType> {

        static final Map<String, NearableType> byName;
        static final Map<NearableType, String> byValue;

        static {
            HashMap<String, NearableType> temp = new HashMap<>();
            // ALL is listed as a wire name too, so it reads and writes like the concrete types.
            temp.put("all", NearableType.ALL);
            temp.put("dog", NearableType.DOG);
            temp.put("car", NearableType.CAR);
            temp.put("fridge", NearableType.FRIDGE);
            temp.put("bag", NearableType.BAG);
            temp.put("bike", NearableType.BIKE);
            temp.put("chair", NearableType.CHAIR);
            temp.put("bed", NearableType.BED);
            temp.put("door", NearableType.DOOR);
            temp.put("shoe", NearableType.SHOE);
            temp.put("generic", NearableType.GENERIC);
            temp.put("unknown", NearableType.UNKNOWN);

            Map<NearableType, String> reverseTemp = new HashMap<>();
            for (String key : temp.keySet()) {
                reverseTemp.put(temp.get(key), key);
            }

            byName = Collections.unmodifiableMap(temp);
            byValue = Collections.unmodifiableMap(reverseTemp);
        }

        @Override
        public NearableType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Lookup is case-sensitive, unlike ColorAdapter: "dog" gives DOG, but "Dog" gives
            // UNKNOWN.
            return byName.containsKey(json.getAsString()) ? byName.get(json.getAsString()) : NearableType.UNKNOWN;
        }

        @Override
        public JsonElement serialize(NearableType src, Type typeOfSrc, JsonSerializationContext context) {
            // A type in the table is written as its lower-case key, e.g. CHAIR as "chair".
            return new JsonPrimitive(byValue.get(src));
        }
    }

    /**
     * AnalyticsEventType travels as its value field, e.g. NEAR is "near".
     */
    public static class AnalyticsEventTypeAdapter
            implements JsonDeserializer<AnalyticsEventType>, JsonSerializer<AnalyticsEventType> {
        @Override public AnalyticsEventType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Reads back through fromValue, the inverse of the value field written below.
            return AnalyticsEventType.fromValue(json.getAsString());
        }

        @Override public JsonElement serialize(AnalyticsEventType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.value);
        }
    }

    public static class PowerAdapter
            implements JsonDeserializer<Power>, JsonSerializer<Power> {
        @Override public Power deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Power travels as a JSON number, not a string: getAsInt reads it and the value field
            // writes it.
            return Power.fromValue(json.getAsInt());
        }

        @Override public JsonElement serialize(Power src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.value);
        }
    }

}
