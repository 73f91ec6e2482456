/*
 * Stores and loads app state in the shared "preferences" store through the inherited
 * PreferenceHelper calls, keeping the Context given at construction for every call. Objects and
 * lists go through Gson: each put method turns its argument into JSON under a fixed key, and the
 * matching get method parses that key back into the same type. List getters turn a null parse
 * result into an empty list, while single-object getters return Gson's result as is. Boolean flags
 * are set to true by argument-less put methods and cleared by the remove methods, so a getter, put
 * and remove for one feature must use exactly the same key string.
 */
package com.normevo.whispering.utils;

import android.content.Context;

import com.estimote.sdk.eddystone.Eddystone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.member.model.Beacon;
import com.normevo.whispering.dao.member.model.MemberBeacon;
import com.normevo.whispering.dao.member.model.MemberLocationProperties;
import com.normevo.whispering.dao.parking.Parking;
import com.normevo.whispering.dao.shuttledriver.Shuttle;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.model.calendar.CalendarProperties;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.event.UpComingEventsProperties;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.newdesign.home.GlanceResponse;
import com.normevo.whispering.theme.Font;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BasePreferenceHelper extends PreferenceHelper {

    /**
     * Public key names for callers; no method in this class reads or writes under either of them.
     */
    public static String PROPERTY_APP_VERSION = "gcmProperty";

    public static String KEY_GUEST = "isguest";

    /**
     * Passed into every inherited preference call, so the helper needs a live Context for as long
     * as it is used.
     */
    private Context context;

    public BasePreferenceHelper(Context context){
        this.context = context;
    }

    /**
     * Reads the int that putBeaconId writes under "beacon_id"; the value returned when nothing was
     * stored is whatever getIntegerPreference defaults to.
     */
    public int getBeaconId() {
        return getIntegerPreference(this.context, "preferences", "beacon_id");
    }
    public ArrayList<BuddyResponse> getBuddies() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","buddies");
        // The anonymous TypeToken subclass keeps the generic element type through erasure, so Gson
        // builds BuddyResponse objects rather than generic maps.
        Type type = new TypeToken<ArrayList<BuddyResponse>>(){}.getType();
        ArrayList<BuddyResponse> buddyResponses = gson.fromJson(json, type);
        // A null parse, for example after putBuddies(null) stored the text "null", becomes a new
        // empty list, so callers can iterate without a null check; adding to that list does not
        // persist it until putBuddies is called.
        if(buddyResponses == null)
            buddyResponses = new ArrayList<>();
        return buddyResponses;
    }
    /**
     * Returns null when Gson yields null, so callers must check before use; the same holds for
     * every single-object getter below.
     */
    public CalendarProperties getCalendarProperties() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","calendar_events_properties");
        CalendarProperties calendarProperties = gson.fromJson(json,CalendarProperties.class);
        return calendarProperties;
    }

    public String getChatNotificationTone() {
        return getStringPreference(this.context, "preferences", "default_tone");
    }

    /**
     * True once putCheckInNotification has run, until removeCheckInNotification deletes the key
     * and the inherited default applies again.
     */
    public Boolean getCheckInNotification() {
        return getBooleanPreference(this.context,"preferences","check_in_notification");
    }

    /**
     * Round-trips the object written by putClient under "client"; fields Gson cannot map are left
     * at their defaults.
     */
    public Client getClient() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","client");
        return gson.fromJson(json,Client.class);
    }

    /**
     * Reads the list that putClientFontFamily stores, falling back to an empty list on a null
     * parse.
     */
    public ArrayList<Font> getClientFontFamily() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","client_font_family");
        Type type = new TypeToken<ArrayList<Font>>(){}.getType();
        ArrayList<Font> fonts = gson.fromJson(json, type);
        if(fonts == null)
            fonts = new ArrayList<>();

        return fonts;
    }

    public GlanceResponse getGlanceResponse() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","key_glance_response");
        GlanceResponse glanceResponse = gson.fromJson(json,GlanceResponse.class);
        return glanceResponse;
    }

    /**
     * Uses the key "buddy_groups", which must stay identical to the one in putGroups or saved
     * groups will read back as an empty list.
     */
    public ArrayList<GroupResponse> getGroups() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","buddy_groups");
        Type type = new TypeToken<ArrayList<GroupResponse>>(){}.getType();
        ArrayList<GroupResponse> groupResponses = gson.fromJson(json, type);

        if(groupResponses == null)
            groupResponses = new ArrayList<>();

        return groupResponses;
    }

    /**
     * Last Eddystone stored by putLastBeacon; after removeLastBeacon it yields whatever Gson
     * returns for the missing value.
     */
    public Eddystone getLastBeacon(){
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","eddy_stone_beacon");
        return gson.fromJson(json,Eddystone.class);
    }

    /**
     * Member written by putMember; removeMember deletes the key, so a later call depends on Gson's
     * handling of the absent string.
     */
    public Member getMember() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","member");
        return gson.fromJson(json,Member.class);
    }

    /**
     * Reads "member_beacons" as MemberBeacon elements, a key and type separate from
     * getMemberBeaconsNew; removeMemberBeacons clears only this key.
     */
    public ArrayList<MemberBeacon> getMemberBeacons() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","member_beacons");
        Type type = new TypeToken<ArrayList<MemberBeacon>>(){}.getType();
        ArrayList<MemberBeacon> dummpBeacons = gson.fromJson(json, type);
        if(dummpBeacons == null)
            dummpBeacons = new ArrayList<>();

        return dummpBeacons;
    }

    /**
     * Reads the "member_beacons_NEW" key written by putMemberBeaconsNew, parsed as Beacon
     * elements.
     */
    public ArrayList<Beacon> getMemberBeaconsNew() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","member_beacons_NEW");
        Type type = new TypeToken<ArrayList<Beacon>>(){}.getType();
        ArrayList<Beacon> dummpBeacons = gson.fromJson(json, type);
        if(dummpBeacons == null)
            dummpBeacons = new ArrayList<>();

        return dummpBeacons;
    }

    public MemberLocationProperties getMemberLocationProperties() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","location_properties");
        MemberLocationProperties properties = gson.fromJson(json,MemberLocationProperties.class);
        return properties;
    }

    /**
     * Flag set by putMenuDot; since putMenuDot always writes true, the stored value is never
     * false.
     */
    public boolean getMenuDot() {
        return getBooleanPreference(this.context,"preferences","key_show_dot");
    }

    /**
     * Side menu entries saved by putMenuItems, returned in the stored order or as an empty list.
     */
    public ArrayList<SideMenuItem> getMenuItems() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(context,"preferences","key_menu_items");
        Type type = new TypeToken<ArrayList<SideMenuItem>>(){}.getType();
        ArrayList<SideMenuItem> menuItems = gson.fromJson(json, type);
        if(menuItems == null)
            menuItems = new ArrayList<>();

        return menuItems;
    }

    /**
     * Parking list from "member_parkings"; after removeParkings the null fallback returns an empty
     * list.
     */
    public ArrayList<Parking> getParkings() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","member_parkings");
        Type type = new TypeToken<ArrayList<Parking>>(){}.getType();
        ArrayList<Parking> parkings = gson.fromJson(json, type);

        if(parkings == null)
            parkings = new ArrayList<>();

        return parkings;
    }

    public SettingsConfiguration getSettingsConfiguration() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","member_settings");
        SettingsConfiguration settings = gson.fromJson(json,SettingsConfiguration.class);
        return settings;
    }
    public Shuttle getShuttle() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","shuttle");
        Shuttle shuttle = gson.fromJson(json,Shuttle.class);
        return shuttle;
    }
    /**
     * The uppercase key must match putSyncCalendarStatus and removeSyncCalendarStatus exactly,
     * since keys are case-sensitive.
     */
    public boolean getSyncCalendarStatus() {
        return getBooleanPreference(this.context,"preferences","KEY_CALENDAR_SYNC_STATUS");
    }
    public UpComingEventsProperties getUpComingEventsProperties() {
        Gson gson = new GsonBuilder().create();
        String json = getStringPreference(this.context,"preferences","upcoming_events_properties");
        UpComingEventsProperties properties = gson.fromJson(json,UpComingEventsProperties.class);
        return properties;
    }
    /**
     * True after putWebViewSessionLoaded; removeWebViewSession resets it to the inherited default.
     */
    public boolean getWebViewSessionLoaded() {
        return getBooleanPreference(this.context,"preferences","key_web_view_session");
    }
    public void putBeaconId(int id) {
        putIntegerPreference(context, "preferences", "beacon_id",id);
    }
    /**
     * Gson writes a null list as the text "null", which getBuddies later parses to null and
     * replaces with an empty list.
     */
    public void putBuddies(ArrayList<BuddyResponse> buddies) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(buddies);
        putStringPreference(context, "preferences", "buddies", json);
    }
    /**
     * Serialises the whole object, so a later getCalendarProperties returns a new instance, not
     * this one.
     */
    public void putCalendarProperties(CalendarProperties calendarProperties) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(calendarProperties);
        putStringPreference(context, "preferences", "calendar_events_properties", json);
    }
    public void putChatNotificationTone(String tone) {
        putStringPreference(this.context, "preferences", "default_tone", tone);
    }
    /**
     * Takes no value and always stores true; to turn the flag off, call removeCheckInNotification.
     */
    public void putCheckInNotification() {
        putBooleanPreference(this.context, "preferences", "check_in_notification", true);
    }
    public void putClient(Client client) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(client);
        putStringPreference(context, "preferences", "client", json);
    }
    /**
     * The parameter holds the font list, stored under "client_font_family" for
     * getClientFontFamily.
     */
    public void putClientFontFamily(ArrayList<Font> client) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(client);
        putStringPreference(context, "preferences", "client_font_family", json);
    }
    public void putGlanceResponse(GlanceResponse glanceResponse) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(glanceResponse);
        putStringPreference(context, "preferences", "key_glance_response", json);
    }
    public void putGroups(ArrayList<GroupResponse> groups) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(groups);
        putStringPreference(this.context, "preferences", "buddy_groups", json);
    }
    /**
     * Stores the beacon as JSON so getLastBeacon can rebuild an Eddystone from the same key.
     */
    public void putLastBeacon(Eddystone beacon){
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(beacon);
        putStringPreference(this.context, "preferences", "eddy_stone_beacon", json);
    }
    public void putMember(Member member) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(member);
        putStringPreference(context, "preferences", "member", json);
    }

    /**
     * Writes only the "_NEW" key; data read by getMemberBeacons is left untouched.
     */
    public void putMemberBeaconsNew(ArrayList<Beacon> beaconMembers) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(beaconMembers);
        putStringPreference(this.context, "preferences", "member_beacons_NEW", json);
    }

    public void putMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(memberLocationProperties);
        putStringPreference(this.context, "preferences", "location_properties", json);
    }
    public void putMenuDot() {
        putBooleanPreference(this.context, "preferences", "key_show_dot", true);
    }
    /**
     * Overwrites the whole stored menu; there is no per-item update.
     */
    public void putMenuItems(ArrayList<SideMenuItem> menuItems) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(menuItems);
        putStringPreference(context, "preferences", "key_menu_items", json);
    }
    public void putParkings(ArrayList<Parking> parkingsMember) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(parkingsMember);
        putStringPreference(this.context, "preferences", "member_parkings", json);
    }
    /**
     * The message list is turned into JSON under "recent_chats".
     */
    public void putRecentChats(ArrayList<RecentMessage> messages) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(messages);
        putStringPreference(this.context, "preferences", "recent_chats", json);
    }
    public void putSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(settingsConfiguration);
        putStringPreference(this.context, "preferences", "member_settings", json);
    }
    public void putShuttle(Shuttle shuttle) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(shuttle);
        putStringPreference(this.context, "preferences", "shuttle", json);
    }
    /**
     * Like the other flag setters it always writes true; clearing is done with
     * removeSyncCalendarStatus.
     */
    public void putSyncCalendarStatus() {
        putBooleanPreference(this.context, "preferences", "KEY_CALENDAR_SYNC_STATUS", true);
    }
    public void putUpComingEventsProperties(UpComingEventsProperties properties) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(properties);
        putStringPreference(this.context, "preferences", "upcoming_events_properties", json);
    }
    public void putWebViewSessionLoaded() {
        putBooleanPreference(this.context, "preferences", "key_web_view_session", true);
    }
    /**
     * Each remove call deletes one key from "preferences", so the paired getter falls back to its
     * empty-list, null or default result.
     */
    public void removeCheckInNotification() {
        removePreference(this.context,"preferences","check_in_notification");
    }
    public void removeLastBeacon(){
        removePreference(this.context,"preferences","eddy_stone_beacon");
    }
    public void removeMember() {
        removePreference(this.context,"preferences","member");
    }
    public void removeMemberBeacons() {
        removePreference(this.context,"preferences","member_beacons");
    }
    public void removeParkings() {
        removePreference(this.context,"preferences","member_parkings");
    }
    public void removeSettingsConfiguration() {
        removePreference(this.context,"preferences","member_settings");
    }
    public void removeShuttle() {
        removePreference(this.context,"preferences","shuttle");
    }
    public void removeSyncCalendarStatus() {
        removePreference(this.context,"preferences","KEY_CALENDAR_SYNC_STATUS");
    }
    public void removeUpComingEventsProperties() {
        removePreference(this.context,"preferences","upcoming_events_properties");
    }
    public void removeWebViewSession() {
        removePreference(this.context,"preferences","key_web_view_session");
    }
}
