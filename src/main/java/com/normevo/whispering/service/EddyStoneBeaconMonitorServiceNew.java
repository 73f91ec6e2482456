/*
 * Runs in the background to turn Eddystone sightings into member location updates on the server.
 * onCreate prepares the beacon manager, preferences and network client, then handleBeacons loads
 * the member's beacons and location properties. When the location-properties load succeeds, the
 * scan listener is registered, the cached data is copied into fields and scanning starts. The
 * listener matches the first Eddystone in each result against the key values of type-2 beacons and
 * passes matches to putInHoldArea. putInHoldArea uses a 3-second gate (lastTimeSent), a hold
 * buffer (hashMapBeaconBuffer) and lastEddyStone to decide when handleSendLocation checks beacon
 * pairs and calls updateMemberLocation, whose server reply can raise a check-in.
 */
package com.normevo.whispering.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.eddystone.Eddystone;
import com.normevo.whispering.R;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.Beacon;
import com.normevo.whispering.dao.member.model.BeaconPair;
import com.normevo.whispering.dao.member.model.Intend;
import com.normevo.whispering.dao.member.model.MemberIntend;
import com.normevo.whispering.dao.member.model.MemberLocationProperties;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EddyStoneBeaconMonitorServiceNew extends Service {

    private Client client;
    private Member member;
    private BeaconManager beaconManager;
    private ArrayList<Beacon> beacons;
    /**
     * Scratch flag for handleSendLocation: it is set true on every key match, then the beacon-pair
     * check decides whether the update is sent.
     */
    private boolean clearToSendLocation = true;
    private BaseApplication baseApplication;
    private MemberLocationProperties memberLocationProperties;


    private ArrayList<Beacon> listMemberBeacons = new ArrayList<Beacon>();
    private MemberLocationProperties loadMemberLocationProperty;
    private final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
    BasePreferenceHelper preferenceHelper;
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<>();
    /**
     * Device id of the beacon last reported to the server; -1 means none has been reported since
     * the service was created.
     */
    private int lastBeaconId = -1;
    /**
     * The Eddystone that last triggered a location update; putInHoldArea ignores further sightings
     * of it until a different instance is reported.
     */
    private Eddystone lastEddyStone = null;
    /**
     * Hold area keyed by Eddystone. An entry is added on the first accepted sighting and removed
     * when that beacon is reported or seen again before expiry, so a beacon must pass two accepted
     * calls before it is reported.
     */
    HashMap<Eddystone, TimeInfo> hashMapBeaconBuffer = new HashMap<>();

    /**
     * Starts two independent server loads for the stored member, and they may finish in either
     * order. Each load writes its data to preferences and reads it back into fields. Scanning is
     * started only from the location-properties callback, so if that load is not valid the service
     * never scans.
     */
    private void handleBeacons() {
        MemberManager memberManager = new MemberManager(this);
        if (memberManager != null) {
            memberManager.loadMemberBeaconsNew(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        beacons = (ArrayList<Beacon>) response.getResponse();
                        preferenceHelper.putMemberBeaconsNew(beacons);
                        setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                    }
                }
            });

            memberManager.loadMemberLocationProperty(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        loadMemberLocationProperty = (MemberLocationProperties) response.getResponse();
                        preferenceHelper.putMemberLocationProperties(loadMemberLocationProperty);
                        // The beacon list is read again here because the beacon load may not have
                        // finished yet; whatever list the preferences hold at this moment is used.
                        setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                        initRangeMonitor();
                        // Location properties are stored before scanning starts because
                        // handleSendLocation reads their beacon pairs.
                        setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
                        setClient(preferenceHelper.getClient());
                        setMember(preferenceHelper.getMember());
                        baseApplication = (BaseApplication) getApplication();
                        startRangeMonitoring();

                        // Stamping lastTimeSent here makes putInHoldArea drop every sighting in
                        // the first 3 seconds after scanning is requested.
                        setmLastClickTime(getSystemClockTime());
                    }
                }
            });
        }

    }

    /**
     * Sends a location update for the first configured beacon of device type 2 whose key value
     * matches this Eddystone. A match is skipped if no beacon pair in the location properties
     * includes it as its front or rear beacon.
     */
    private void handleSendLocation(Eddystone eddystone) {

        if (eddystone != null) {
            for (Beacon beacon : getListMemberBeacons()) {
                if (beacon.getDeviceType() == 2) {
                    for (HashMap<String, String> key : beacon.getKeyValues()) {
                        // Beacon key values are compared with the Eddystone instance id, ignoring
                        // case.
                        if (key.get("value").equalsIgnoreCase(eddystone.instance)) {
                            setClearToSendLocation(true);
                            // The update goes through only if some pair names this beacon, and
                            // with no pairs it always goes through.
                            for (BeaconPair beaconPair : memberLocationProperties.getBeaconPairs()) {
                                if (beacon.getDeviceId() == beaconPair.getFrontBeacon().getBeaconId() || beacon.getDeviceId() == beaconPair.getRearBeacon().getBeaconId()) {
                                    setClearToSendLocation(true);
                                    break;
                                } else {
                                    Utilities.log("Check In Beacon Found --> : ", beacon.getDeviceName());
                                    setClearToSendLocation(false);

                                }
                            }
                            if (isClearToSendLocation()) {
                                Utilities.log("SDK Found --> : ", beacon.getDeviceName());
                                // Recorded as the reported beacon and then passed as the device id
                                // of the update.
                                lastBeaconId = beacon.getDeviceId();
                                updateMemberLocation(lastBeaconId, preferenceHelper.getMember().getMemberId());
                                // This break leaves only the key-value loop; the outer loop still
                                // checks the remaining beacons, so each matching type-2 beacon
                                // that passes the pair check is reported.
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Registers the scan callback. Every Eddystone in a result is logged, but only the first one
     * in the list is matched against the member's type-2 beacons, and the others are never
     * buffered.
     */
    private void initRangeMonitor() {

        beaconManager.setEddystoneListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(final List<Eddystone> eddystones) {
                if (eddystones == null || eddystones.isEmpty())
                    return;

                for (Eddystone eddyStone : eddystones) {
                    Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), eddyStone.instance + "\n");
                }
                for (Beacon beacon : getListMemberBeacons()) {
                    if (beacon.getDeviceType() == 2) {
                        for (HashMap<String, String> key : beacon.getKeyValues()) {
                            if (key.get("value").equalsIgnoreCase(eddystones.get(0).instance)) {
                                Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), " Send: " + eddystones.get(0).instance);
                                // Each matching key value calls putInHoldArea again. The first
                                // call stamps lastTimeSent, so later calls in the same callback
                                // fail its 3-second check and do nothing.
                                putInHoldArea(eddystones.get(0));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Debounces and buffers sightings. A call is considered only if more than 3000 ms have passed
     * since the last considered call, and each considered call restamps lastTimeSent even when it
     * then returns early. Example: with lastTimeSent 6000, a sighting at t=10000 adds an entry
     * expiring at 13000. A call at 12000 is dropped by the gate. A call at 13500 passes, finds the
     * entry expired and, if the instance differs from lastEddyStone, sends the location and
     * removes the entry.
     */
    private void putInHoldArea(Eddystone eddystone) {
        if (SystemClock.elapsedRealtime() - getLastTimeSent() > 3000) {
            Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Time out Check ");
            setmLastClickTime(getSystemClockTime());

            // A beacon equal to the last reported one is not buffered again.
            if (lastEddyStone != null && lastEddyStone.equals(eddystone))
                return;


            if (!hashMapBeaconBuffer.containsKey(eddystone)) {
                hashMapBeaconBuffer.put(eddystone, new TimeInfo(getSystemClockTime(), getSystemClockTime() + 3000));
            } else {
                TimeInfo timeInfo = hashMapBeaconBuffer.get(eddystone);
                // An expired entry means at least 3 seconds have passed since it was created; this
                // is the second sighting needed before reporting.
                if (timeInfo.getExpiryTime() < getSystemClockTime()) {
                    if (lastEddyStone == null) {
                        lastEddyStone = eddystone;
                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Update Location here First Time");
                        handleSendLocation(eddystone);
                        hashMapBeaconBuffer.remove(eddystone);
                    } else if (!lastEddyStone.instance.equalsIgnoreCase(eddystone.instance)) {
                        lastEddyStone = eddystone;
                        Utilities.log(EddyStoneBeaconMonitorServiceNew.class.getSimpleName(), "Update Location here for " + eddystone.instance);
                        handleSendLocation(eddystone);
                        hashMapBeaconBuffer.remove(eddystone);
                    }
                } else {
                    // Seen again before expiry: the entry is dropped, so buffering starts over on
                    // the next sighting.
                    hashMapBeaconBuffer.remove(eddystone);
                }
            }
        }
    }

    /**
     * Stores the elapsedRealtime value that putInHoldArea's 3-second gate compares against.
     */
    private void setmLastClickTime(long systemClockTime) {
        lastTimeSent = systemClockTime;
    }

    /**
     * Stays 0 until the location-properties callback in handleBeacons stamps it.
     */
    private long lastTimeSent;


    /**
     * Sends the member id and device id as strings, asynchronously. The reply is parsed with Gson
     * into a MemberIntend and stored back into the response. For each front-desk check-in intent,
     * the beacon id is saved; observers are then notified if an activity is live, otherwise a
     * check-in notification is posted and flagged in preferences. A missing or empty intent list
     * does nothing, and exceptions while building the request are only logged.
     */
    private void updateMemberLocation(final Integer device_id, int memberId) {
        try {

            OnFetchData fetchData = new OnFetchData() {
                @Override
                public void receivedData(Response response) {

                    MemberIntend memberIntend = (MemberIntend) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),
                            MemberIntend.class);
                    response.setResponse(memberIntend);

                    if (memberIntend != null && memberIntend.getIntends() != null && !memberIntend.getIntends().isEmpty()) {

                        for (Intend intend : memberIntend.getIntends()) {
                            if (intend.getIntendId() == Intend.INTEND_FRONT_DESK_CHECK_IN) {

                                preferenceHelper.putBeaconId(device_id);
                                if (baseApplication.isActivityLive()) {
                                    baseApplication.getIndentObservable().notifyOthers(intend);
                                } else {
                                    preferenceHelper.putCheckInNotification();
                                    Utilities.postCheckInNotification(EddyStoneBeaconMonitorServiceNew.this, "By tapping you will be able to check-in", getResources().getString(R.string.app_name), "");
                                }
                            }
                        }
                    }
                }
            };
            // networkOperations is created in onCreate from the stored client, before any update
            // can run.
            networkOperations.get(fetchData).updateMemberLocation(Integer.toString(memberId), Integer.toString(device_id))
                    .enqueue(networkOperations.getCallBack(fetchData));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public long getLastTimeSent() {
        return lastTimeSent;
    }

    NetworkOperations networkOperations;

    public ArrayList<Beacon> getListMemberBeacons() {
        return listMemberBeacons;
    }

    /**
     * elapsedRealtime keeps counting through device sleep and ignores wall-clock changes, so the
     * 3-second windows measure real elapsed time.
     */
    public long getSystemClockTime() {
        return SystemClock.elapsedRealtime();
    }

    public boolean isClearToSendLocation() {
        return clearToSendLocation;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        lastBeaconId = -1;
        beaconManager = new BeaconManager(this);
        preferenceHelper = new BasePreferenceHelper(this);
        // Preferences are opened first because the network client needs the stored client and
        // handleBeacons reads the stored member id.
        networkOperations = new NetworkOperations(preferenceHelper.getClient());
        handleBeacons();
    }

    @Override
    public void onDestroy() {
        // Releases the Estimote service connection opened in startRangeMonitoring.
        beaconManager.disconnect();
        super.onDestroy();
        lastBeaconId = -1;
        Utilities.log("Beacon service", "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tell the system to restart the service if removed from memory
        return START_STICKY;
    }

    public void setClearToSendLocation(boolean clearToSendLocation) {
        this.clearToSendLocation = clearToSendLocation;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setListMemberBeacons(ArrayList<Beacon> beacons) {
        this.listMemberBeacons = beacons;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setMemberLocationProperties(MemberLocationProperties locationProperties) {
        this.memberLocationProperties = locationProperties;
    }

    /**
     * Scanning begins only after the SDK reports its service ready; connect alone does not scan.
     */
    public void startRangeMonitoring() {
        beaconManager.connect(new BeaconManager.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                beaconManager.startEddystoneScanning();
            }
        });
    }
}
