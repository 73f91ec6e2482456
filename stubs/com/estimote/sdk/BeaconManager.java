// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.BeaconManager.
package com.estimote.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.service.scan.ScanPeriod;

import java.util.List;

/**
 * The app's entry to beacon scanning: binds to {@link BeaconService}, which scans with Android's
 * Bluetooth LE scanner, and hands the Eddystones it finds to the listener on the main thread.
 */
public class BeaconManager {

    public interface ServiceReadyListener {
        void onServiceReady();
    }

    public interface EddystoneListener {
        void onEddystonesFound(List<Eddystone> eddystones);
    }

    private final Context context;
    private EddystoneListener eddystoneListener;
    private ScanPeriod backgroundScanPeriod = BeaconService.DEFAULT_BACKGROUND_SCAN_PERIOD;
    private ServiceReadyListener serviceReadyListener;
    private BeaconService service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((BeaconService.LocalBinder) binder).getService();
            service.setBackgroundScanPeriod(backgroundScanPeriod);
            if (serviceReadyListener != null) {
                serviceReadyListener.onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /** Found Eddystones go to whichever listener is set when a batch is ready. */
    private final EddystoneListener listenerProxy = new EddystoneListener() {
        @Override
        public void onEddystonesFound(List<Eddystone> eddystones) {
            if (eddystoneListener != null) {
                eddystoneListener.onEddystonesFound(eddystones);
            }
        }
    };

    public BeaconManager(Context context) {
        this.context = context;
    }

    public void setEddystoneListener(EddystoneListener listener) {
        this.eddystoneListener = listener;
    }

    /** Binds to the beacon service; the listener is told once it can scan. */
    public void connect(ServiceReadyListener listener) {
        this.serviceReadyListener = listener;
        context.bindService(new Intent(context, BeaconService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Starts Eddystone discovery; returns the id that stops it. Call after onServiceReady. */
    public String startEddystoneScanning() {
        return service.startEddystoneScanning(listenerProxy);
    }

    public void stopEddystoneScanning(String scanId) {
        if (service != null) {
            service.stopEddystoneScanning(scanId);
        }
    }

    public void disconnect() {
        if (service != null) {
            context.unbindService(connection);
            service = null;
        }
    }

    /** Scan and wait times used while the app is in the background. */
    public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        backgroundScanPeriod = new ScanPeriod(scanPeriodMillis, waitTimeMillis);
        if (service != null) {
            service.setBackgroundScanPeriod(backgroundScanPeriod);
        }
    }
}
