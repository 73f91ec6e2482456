/*
 * Keeps analytics events in a single SQLite table, one row per event, capped at a thousand rows.
 * Writes go through toContentValues and reads through readEvent, which map between AnalyticsEvent
 * fields and table columns. Queries order rows by timestamp, so the oldest events come first.
 * Database calls go through SQLiteInstrumentation wrappers when the handle is an SQLiteDatabase,
 * and directly otherwise. DatabaseHelper creates the table and, when the schema version changes,
 * drops and recreates it.
 */
package com.estimote.sdk.cloud.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SqliteEventStore implements EventStore {

    private final DatabaseHelper helper;
    /**
     * Cap on stored rows; addEvent removes the oldest row before inserting beyond it.
     */
    private int maxEvents = 1000;

    public SqliteEventStore(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    private AnalyticsEvent readEvent(Cursor cursor) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        event.eventType = AnalyticsEventType.fromValue(cursor.getString(cursor.getColumnIndex("event_type")));
        // Foreground is stored as 1 or 0.
        event.foreground = cursor.getInt(cursor.getColumnIndex("foreground")) == 1;
        event.region = cursor.getString(cursor.getColumnIndex("region"));
        // The location is rebuilt when either coordinate is non-null.
        event.location = hasLocation(cursor) ? new AnalyticsEvent.GeoLocation(
                cursor.getDouble(cursor.getColumnIndex("latitude")),
                cursor.getDouble(cursor.getColumnIndex("longitude"))
        ) : null;
        event.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        return event;
    }

    private String buildSelectQuery(int maxCount, String toSelect) {
        // maxCount is concatenated into the SQL; for 100 and * this gives select * from events
        // order by timestamp asc limit 100.
        return "select " + toSelect + " from events order by timestamp asc limit " + maxCount;
    }

    private ContentValues toContentValues(AnalyticsEvent event) {
        ContentValues values = new ContentValues();
        values.put("deviceId", event.deviceId);
        values.put("event_type", event.eventType.value);
        values.put("foreground", event.foreground ? 1 : 0);
        values.put("region", event.region);
        // Both coordinates become SQL NULL when the event has no location, which hasLocation reads
        // back as no location.
        values.put("latitude", event.location != null ? event.location.latitude : null);
        values.put("longitude", event.location != null ? event.location.longitude : null);
        values.put("timestamp", event.timestamp);
        return values;
    }

    private boolean hasLocation(Cursor cursor) {
        return !cursor.isNull(cursor.getColumnIndex("latitude")) ||
                !cursor.isNull(cursor.getColumnIndex("longitude"));
    }

    @Override
    public int count2() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery("select count(*) from events", null);
        } else {
            c = SQLiteInstrumentation.rawQuery(db, "select count(*) from events", null);
        }
        int count;
        // count(*) always returns exactly one row, so the cursor is read without checking the
        // result of moveToNext.
        c.moveToNext();
        count = c.getInt(0);
        c.close();
        return count;
    }

    @Override
    public List<AnalyticsEvent> getOldestEvents(int maxCount) {
        List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String countQuery = buildSelectQuery(maxCount, "*");
        Cursor c;
        if (!(db instanceof SQLiteDatabase)) {
            c = db.rawQuery(countQuery, null);
        } else {
            c = SQLiteInstrumentation.rawQuery(db, countQuery, null);
        }
        // Rows arrive oldest first because of the ordering in buildSelectQuery.
        while (c.moveToNext()) {
            events.add(readEvent(c));
        }
        c.close();
        return events;
    }

    @Override
    public void deleteEventsUpTo(long timestamp) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Inclusive bound: rows whose timestamp equals the argument are deleted too.
        String[] whereArgs = {String.valueOf(timestamp)};
        if (!(db instanceof SQLiteDatabase)) {
            db.delete("events", "timestamp <= ?", whereArgs);
        } else {
            SQLiteInstrumentation.delete(db, "events", "timestamp <= ?", whereArgs);
        }
    }

    @Override
    public void addEvent(AnalyticsEvent event) {
        // Drop the oldest event when the store is full
        if (count2() + 1 > maxEvents) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Deletes rows whose timestamp equals the oldest one; if several rows share that
            // timestamp, all of them go. For example, at 1000 rows, adding one first removes the
            // oldest, so the table stays at 1000.
            String deleteToMaxQuery = "timestamp in (" +
                    buildSelectQuery(1, "timestamp") + ")";
            if (!(db instanceof SQLiteDatabase)) {
                db.delete("events", deleteToMaxQuery, null);
            } else {
                SQLiteInstrumentation.delete(db, "events", deleteToMaxQuery, null);
            }
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = toContentValues(event);
        if (!(db instanceof SQLiteDatabase)) {
            db.insert("events", null, values);
        } else {
            SQLiteInstrumentation.insert(db, "events", null, values);
        }
    }

    @Instrumented
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Database name and schema version 1; raising the version triggers onUpgrade.
            super(context, "ESTIMOTE_ANALYTICS.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Timestamp is a plain integer column with no index or key; ordering, trimming and
            // deletes all depend on it.
            String createTable = "CREATE TABLE events (deviceId text, event_type text, foreground " +
                    "integer, latitude real, longitude real, region text, timestamp integer)";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(createTable);
            } else {
                SQLiteInstrumentation.execSQL(db, createTable);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (!(db instanceof SQLiteDatabase)) {
                // An upgrade discards all stored events before recreating the empty table.
                db.execSQL("DROP TABLE IF EXISTS events");
            } else {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS events");
            }
            onCreate(db);
        }
    }
}
