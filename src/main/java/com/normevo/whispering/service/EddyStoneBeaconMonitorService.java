/*
 * Runs as a foreground Android service that scans for Eddystone beacons and posts the member's
 * location to a server when one of the member's registered beacons is confirmed nearby. Startup is
 * a chain of asynchronous steps: onCreate requests the member's beacons, that reply requests the
 * location properties, and only that reply installs the scan listener and starts scanning. Each
 * scan result is matched against the member beacons' key values and buffered in a hold area that
 * needs two sightings across a shared 3-second gate. It is then checked against the beacon pairs
 * before updateMemberLocation posts it. Replies carrying a front-desk check-in intend reach the
 * live activity or become a notification, and a local broadcast or a failed beacon fetch stops the
 * service.
 */
package com.normevo.whispering.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.BeaconRegion;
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

public class EddyStoneBeaconMonitorService extends Service {
    /**
     * Region with a null UUID, major and minor, so none of its identifying fields is fixed.
     */
    public static final BeaconRegion ALL_ESTIMOTE_BEACONS_REGION = new BeaconRegion("regionId", null/*UUID*/, null, null);
    /**
     * Used as the notification id for startForeground below Android O; the O path uses id 2
     * instead.
     */
    private final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
    /**
     * Sightings waiting for confirmation, keyed by the Eddystone object itself, so lookups depend
     * on Eddystone's equals and hashCode. A beacon's entry is removed on its next gated sighting,
     * whether or not that sighting sends.
     */
    HashMap<Eddystone, TimeInfo> hashMapBeaconBuffer = new HashMap<>();
    private boolean clearToSendLocation = true;
    /**
     * Elapsed-realtime millis of the last call that passed the 3-second gate in putInHoldArea. It
     * is shared by all beacons, so at most one sighting per window is considered across the whole
     * scan.
     */
    private long lastTimeSent;
    /**
     * Replaced, not filled, by setListMemberBeacons, each time with the list read back from
     * preferences.
     */
    private ArrayList<Beacon> listMemberBeacons = new ArrayList<>();
    private BaseApplication baseApplication;
    private BeaconManager beaconManager;
    private MemberLocationProperties memberLocationProperties;
    /**
     * Holds the server reply only until it is saved; memberLocationProperties is later read back
     * from preferences in starManagingBeacons.
     */
    private MemberLocationProperties loadMemberLocationProperty;
    private ArrayList<Beacon> beacons;
    private Client client;
    /**
     * Returned by startEddystoneScanning once the beacon service connects; it stays null until
     * then, and onDestroy passes it to stopEddystoneScanning.
     */
    private String scanId;
    private Member member;
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<>();
    NetworkOperations networkOperations;
    MemberManager memberManager;
    BasePreferenceHelper preferenceHelper;
    /**
     * -1 means no location has been posted by this instance; each send stores the matched device
     * id here.
     */
    private int lastBeaconId = -1;
    /**
     * Restored from preferences in onCreate, so a beacon matched in an earlier run counts as the
     * previous one.
     */
    private Eddystone lastEddyStone = null;

    /**
     * First startup step. A valid, non-empty beacon list is saved and then read back before
     * loadProperties runs. An invalid or empty reply stops the service. If issuing the request
     * throws, cached beacons are used when present.
     */
    private void handleBeacons() {
        try {
            memberManager = new MemberManager(this);
            if (memberManager != null && preferenceHelper != null && memberManager != null) {
                memberManager.loadMemberBeaconsNew(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            beacons = (ArrayList<Beacon>) response.getResponse();
                            if (beacons != null && !beacons.isEmpty()) {
                                preferenceHelper.putMemberBeaconsNew(beacons);
                                // The in-memory list is taken from preferences rather than from
                                // beacons, so it matches what was just stored.
                                setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                                loadProperties();
                            } else {
                                stopForegroundService();
                            }
                        } else {
                            stopForegroundService();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Beacons not found");
            // This fallback only covers exceptions thrown while issuing the request; an invalid
            // reply arriving later still stops the service.
            if (preferenceHelper.getMemberBeaconsNew() != null) {
                setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                loadProperties();
            } else {
                stopForegroundService();
            }
        }
    }

    /**
     * Called from putInHoldArea once a sighting is confirmed. It walks member beacons of device
     * type 2 and their key values, looking for a value equal, ignoring case, to the scanned
     * instance. The break after a send only leaves the key-value loop, so another member beacon
     * with the same value can send again.
     */
    private void handleSendLocation(final Eddystone scannedBeacon) {
        try {
            if (preferenceHelper != null && preferenceHelper.getMember() != null && scannedBeacon != null) {
                for (Beacon memberBeacon : getListMemberBeacons()) {
                    if (memberBeacon.getDeviceType() == 2/*DEVICE_TYPE_EDDYSTONE*/) {
                        for (HashMap<String, String> keyValue : memberBeacon.getKeyValues()) {
                            if (keyValue.get("value").equalsIgnoreCase(scannedBeacon.instance)) {
                                // The flag is reset for every matching key value. A send needs
                                // some beacon pair to list this device as its front or rear
                                // beacon. With no pairs, the flag stays true.
                                setClearToSendLocation(true);
                                // The last matched beacon is stored before the pair check, even
                                // when no location is sent. onCreate reads it back into
                                // lastEddyStone.
                                preferenceHelper.putLastBeacon(scannedBeacon);
                                // Example: pairs (front 5, rear 6) and (front 7, rear 8) with
                                // device 7. The first pair sets the flag false, the second sets it
                                // true and breaks, so the send goes ahead; device 9 ends false. If
                                // memberLocationProperties is null, the exception reaches the
                                // catch below and nothing is sent.
                                for (BeaconPair beaconPair : memberLocationProperties.getBeaconPairs()) {
                                    if (memberBeacon.getDeviceId() != beaconPair.getFrontBeacon().getBeaconId() && memberBeacon.getDeviceId() != beaconPair.getRearBeacon().getBeaconId()) {
                                        Utilities.log("Check In Beacon Found: ", memberBeacon.getDeviceName());
                                        setClearToSendLocation(false);
                                    } else {
                                        setClearToSendLocation(true);
                                        break;
                                    }
                                }
                                if (isClearToSendLocation()) {
                                    Utilities.log("SDK Found --> : ", memberBeacon.getDeviceName());
                                    // Recorded before the request is made, so it reflects the
                                    // attempted send rather than a confirmed one.
                                    lastBeaconId = memberBeacon.getDeviceId();
                                    updateMemberLocation(lastBeaconId, preferenceHelper.getMember().getMemberId());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any runtime failure ends the whole walk with only a log entry.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Only installs the listener; scanning itself starts in startRangeMonitoring, which
     * starManagingBeacons calls next. Empty or null result lists are ignored.
     */
    private void initRangeMonitor() {
        beaconManager.setEddystoneListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> objects) {
                if (objects != null && !objects.isEmpty()) {
                    for (Eddystone eddystone : objects) {
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), eddystone.instance + "\n");
                    }
                    // Matching does not stop after a hit, so an Eddystone listed in several key
                    // values reaches putInHoldArea several times. The shared time gate lets only
                    // the first of those calls through.
                    for (Beacon memberBeacon : getListMemberBeacons()) {
                        if (memberBeacon.getDeviceType() == 2/*DEVICE_TYPE_EDDYSTONE*/) {
                            for (HashMap<String, String> keyValue : memberBeacon.getKeyValues()) {
                                // Every Eddystone in the callback is compared. Each is buffered
                                // once for every key value that matches its id.
                                for (Eddystone eddystone : objects) {
                                    if (keyValue.get("value").equalsIgnoreCase(eddystone.instance)) {
                                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), " Send: " + eddystone.instance);
                                        putInHoldArea(eddystone);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Second startup step, reached after a successful beacon fetch or the cached fallback.
     * Scanning starts only on a valid, non-null reply. Any other reply leaves the service in the
     * foreground without scanning.
     */
    private void loadProperties() {
        try {
            if (memberManager != null && preferenceHelper != null && preferenceHelper.getMember() != null) {
                memberManager.loadMemberLocationProperty(preferenceHelper.getMember().getMemberId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            loadMemberLocationProperty = (MemberLocationProperties) response.getResponse();
                            if (loadMemberLocationProperty != null) {
                                preferenceHelper.putMemberLocationProperties(loadMemberLocationProperty);
                                setListMemberBeacons(preferenceHelper.getMemberBeaconsNew());
                                starManagingBeacons();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Debounces sightings in two stages. Calls within 3000 ms of the last gated call are dropped.
     * A gated call for an unbuffered beacon stores now and now + 3000. A later gated call for that
     * beacon sends if the expiry has passed, otherwise it discards the entry. Example: A gated at
     * 10,000 is buffered with expiry 13,000; a gated call for A at 13,500 finds 13,000 < 13,500,
     * sends, and clears A, so its next sighting starts over.
     */
    private void putInHoldArea(Eddystone thisBeacon) {
        if ((SystemClock.elapsedRealtime() - getLastTimeSent()) > 3000) {
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Time out Check ");
            // The gate timestamp moves even when nothing is sent, so each gated call opens a fresh
            // 3-second window for every beacon.
            setmLastClickTime(getSystemClockTime());
            if (lastEddyStone != null && lastEddyStone.equals(thisBeacon)) {
            }

            if (!hashMapBeaconBuffer.containsKey(thisBeacon)) {
                hashMapBeaconBuffer.put(thisBeacon, new TimeInfo(getSystemClockTime(), getSystemClockTime() + 3000));
            } else {
                if (hashMapBeaconBuffer.get(thisBeacon).getExpiryTime() < getSystemClockTime()) {
                    // With no previous beacon, any beacon may send. After that, any beacon sends
                    // and becomes the new lastEddyStone.
                    if (lastEddyStone == null) {
                        lastEddyStone = thisBeacon;
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Update Location here First Time");
                        handleSendLocation(thisBeacon);
                        hashMapBeaconBuffer.remove(thisBeacon);
                    } else {

                        lastEddyStone = thisBeacon;
                        Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Update Location here for " + thisBeacon.instance);
                        handleSendLocation(thisBeacon);
                        hashMapBeaconBuffer.remove(thisBeacon);
                    }
                } else {
                    hashMapBeaconBuffer.remove(thisBeacon);
                }
            }
        }
    }

    /**
     * Stops the service on the finishService action; it is registered in onStartCommand and
     * removed in onDestroy.
     */
    private BroadcastReceiver stopService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "BroadCast Received");
                stopForegroundService();
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    };

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
     * receiver.
     */
    private void registerBroadCastReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(stopService,
                    new IntentFilter("com.whispering.finishService"));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sets lastTimeSent, the timestamp that the gate in putInHoldArea compares against.
     */
    private void setmLastClickTime(long mLastClickTime) {
        this.lastTimeSent = mLastClickTime;
    }

    /**
     * Final startup step: installs the listener, loads location properties, client and member from
     * preferences, then connects and starts scanning. lastTimeSent is set to now, so sightings in
     * the first 3 seconds are dropped.
     */
    private void starManagingBeacons() {
        try {
            initRangeMonitor();
            setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
            setClient(preferenceHelper.getClient());
            setMember(preferenceHelper.getMember());
            baseApplication = (BaseApplication) getApplication();
            startRangeMonitoring();
            setmLastClickTime(getSystemClockTime());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Crashing");
        }
    }

    private String CHANNEL_NAME = "com.example.Location.Channel";

    /**
     * On O and later, creates a silent IMPORTANCE_NONE channel whose id is the package name and
     * enters the foreground with notification id 2. Below O it does nothing; onCreate covers that
     * case.
     */
    private void startServiceWithNotification() {

        try {
            String CHANNEL_ID = getPackageName();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel chan = new
                        NotificationChannel(CHANNEL_ID, "Beacons scanning service",
                        NotificationManager.IMPORTANCE_NONE);
                chan.setLightColor(Color.BLUE);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert manager != null;
                manager.createNotificationChannel(chan);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                Notification notification = notificationBuilder.setOngoing(true)
                        .setSmallIcon(R.drawable.logo_header)
                        .setContentTitle("Beacons scanning")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory("service")
                        .build();
                startForeground(2, notification);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Removes the foreground notification and stops the service; the scanner teardown happens in
     * onDestroy.
     */
    private void stopForegroundService() {
        try {
            Log.d(EddyStoneBeaconMonitorService.class.getSimpleName(), "Stop foreground service.");
            stopForeground(true);
            stopSelf();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void unRegisterBroadCastReceiver() {
        try {
            if (stopService != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(stopService);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Posts the member id and beacon id as strings. The reply body is converted to MemberIntend
     * and written back into the response. Each front-desk check-in intend stores the beacon id,
     * then either notifies observers when an activity is live or records a pending check-in and
     * posts a notification. Several such intends produce several notifications.
     */
    private void updateMemberLocation(final Integer beaconId, int memberId) {
        try {
            OnFetchData callback = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    MemberIntend memberIntend = (MemberIntend) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberIntend.class);
                    response.setResponse(memberIntend);
                    if (memberIntend != null) {
                        if (memberIntend.getIntends() != null && !memberIntend.getIntends().isEmpty()) {
                            for (Intend perIntend : memberIntend.getIntends()) {
                                if (perIntend.getIntendId() == Intend.INTEND_FRONT_DESK_CHECK_IN) {
                                    preferenceHelper.putBeaconId(beaconId);
                                    if (baseApplication.isActivityLive()) {
                                        baseApplication.getIndentObservable().notifyOthers(perIntend);
                                    } else {
                                        preferenceHelper.putCheckInNotification();
                                        Utilities.postCheckInNotification(EddyStoneBeaconMonitorService.this, "By tapping you will be able to check-in", getResources().getString(R.string.app_name), "");
                                    }
                                }
                            }
                        }
                    }
                }
            };
            // The same callback is passed both to get and to getCallBack, and receivedData runs
            // when the enqueued call reports its result.
            networkOperations.get(callback).updateMemberLocation(Integer.toString(memberId), Integer.toString(beaconId))
                    .enqueue(networkOperations.getCallBack(callback));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Utilities.log(EddyStoneBeaconMonitorService.class.getSimpleName(), "Crashiing 1");
        }
    }

    public long getLastTimeSent() {
        return lastTimeSent;
    }

    public ArrayList<Beacon> getListMemberBeacons() {
        return listMemberBeacons;
    }

    public long getSystemClockTime() {
        return SystemClock.elapsedRealtime();
    }

    public boolean isClearToSendLocation() {
        return clearToSendLocation;
    }

    /**
     * Returns null, so clients cannot bind; the service runs only in started mode.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Without a stored member the service stops at once. Otherwise the network client is built
     * before handleBeacons issues its request, and foreground mode is entered right after that
     * request starts.
     */
    @Override
    public void onCreate() {
        preferenceHelper = new BasePreferenceHelper(this);
        if (preferenceHelper != null && preferenceHelper.getMember() != null) {
            lastBeaconId = -1;
            beaconManager = new BeaconManager(this);
            networkOperations = new NetworkOperations(preferenceHelper.getClient());
            handleBeacons();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startServiceWithNotification();
            } else {
                startForeground(MEMBER_TRACKER_DEVICE_TYPE_BEACON, new Notification());
            }
            // Restored after handleBeacons has been started, so any callback that runs
            // synchronously would still see the previous run's beacon as null.
            lastEddyStone = preferenceHelper.getLastBeacon();
        } else {
            stopForegroundService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            lastBeaconId = -1;
            Utilities.log("Beacon service", "onDestroy");
            beaconManager.stopEddystoneScanning(scanId);
            beaconManager.disconnect();
            unRegisterBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            registerBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return Service.START_STICKY;
    }

    public void setClearToSendLocation(boolean clearToSendLocation) {
        this.clearToSendLocation = clearToSendLocation;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setListMemberBeacons(ArrayList<Beacon> listMemberBeacons) {
        this.listMemberBeacons = listMemberBeacons;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        this.memberLocationProperties = memberLocationProperties;
    }

    /**
     * connect reports readiness through a callback; scanning begins only in onServiceReady, and
     * scanId stays null until then.
     */
    public void startRangeMonitoring() {
        beaconManager.connect(new BeaconManager.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                scanId = beaconManager.startEddystoneScanning();
            }
        });
    }

}
