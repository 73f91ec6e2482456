/*
 * Deprecated background service. On creation it loads member beacons, location properties, client
 * and member from stored preferences. It then builds a NetworkOperations for that client and sets
 * the beacon manager's background scan period. It refuses binding and asks to be restarted after
 * being killed. Beyond that setup, its only other state change is resetting lastBeaconId on create
 * and destroy.
 */
package com.normevo.whispering.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.estimote.sdk.BeaconManager;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.member.model.MemberBeacon;
import com.normevo.whispering.dao.member.model.MemberLocationProperties;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Deprecated
public class BeaconMonitorService extends Service {

    private BaseApplication baseApplication;
    NetworkOperations networkOperations;
    BasePreferenceHelper preferenceHelper;
    private MemberLocationProperties memberLocationProperties;
    /**
     * Starts true and is never changed in this class.
     */
    private boolean clearToSendLocation = true;
    private Member member;
    private Client client;
    private ArrayList<MemberBeacon> listMemberBeacons = new ArrayList<MemberBeacon>();
    private BeaconManager beaconManager;
    private ArrayList<Integer> beaconIdsToSend = new ArrayList<Integer>();
    /**
     * -1 is the reset value, written in both onCreate and onDestroy.
     */
    private int lastBeaconId = -1;

    private void initRangeMonitor() {

        // Background scans run for 2000 ms with a 1000 ms wait between scans; this needs
        // beaconManager, so onCreate creates it first.
        beaconManager.setBackgroundScanPeriod(2000L,1000L);

    }

    public Client getClient() {
        return client;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        lastBeaconId = -1;
        beaconManager = new BeaconManager(this);
        preferenceHelper = new BasePreferenceHelper(this);
        setListMemberBeacons(preferenceHelper.getMemberBeacons());
        initRangeMonitor();
        setMemberLocationProperties(preferenceHelper.getMemberLocationProperties());
        setClient(preferenceHelper.getClient());
        setMember(preferenceHelper.getMember());
        // Must come after setClient, because it is built with the client just loaded from
        // preferences, even if that client is null.
        networkOperations = new NetworkOperations(getClient());
        baseApplication = (BaseApplication) getApplication();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastBeaconId = -1;
        Utilities.log("Beacon service", "onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent when no start request is pending.
        return START_STICKY;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setListMemberBeacons(ArrayList<MemberBeacon> listMemberBeacons) {
        this.listMemberBeacons = listMemberBeacons;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setMemberLocationProperties(MemberLocationProperties memberLocationProperties) {
        this.memberLocationProperties = memberLocationProperties;
    }

}
