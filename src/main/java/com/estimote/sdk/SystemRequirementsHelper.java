/*
 * Static checks that the app and device allow beacon scanning. meetsRequirements is the combined
 * gate: it needs both Bluetooth permissions and a manifest entry for BeaconService. On API 23 and
 * above it also requires location to be on and, depending on target SDK and foreground state, a
 * location permission. Failed checks log through Logger and return false instead of throwing. The
 * location and foreground helpers are public so callers can test single conditions, for example
 * before asking the user to enable something.
 */
package com.estimote.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.estimote.sdk.logging.Logger;
import com.estimote.sdk.service.BeaconService;

import java.util.List;

public class SystemRequirementsHelper {
    public static boolean shouldShowLocationRationale(Activity activity) {
        // Runtime permission rationale only exists from API 23, so older releases always get
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION"):false;
    }

    public static boolean isLocationEnabled(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // A location_mode of 0 means off, and a missing setting also counts as off. Before
                // API 23, location is reported as on without checking.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
                return locationMode != 0;
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
        } else {
            return true;
        }
    }

    public static boolean hasLocationPermission(Context context) {
        int fineLocation = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
        int coarseLocation = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
        // 0 is PackageManager.PERMISSION_GRANTED, and either permission suffices.
        return fineLocation == 0 || coarseLocation == 0;
    }

    public static boolean meetsRequirements(Context context) {
        // && short-circuits, so the service check and its log run only once both Bluetooth
        // permissions pass.
        if(hasBluetoothPermissions(context) && hasBeaconServiceDeclared(context)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!isLocationEnabled(context)) {
                    Logger.error("On Android M and above detecting beacons requires Location to be turned on. You should ask user to enable it. See SystemRequirementsHelper#isLocationServiceForBluetoothLeEnabled.");
                    return false;
                }

                if(isTargetingAndroidM(context)) {
                    if(!hasLocationPermission(context)) {
                        Logger.error("Your app is targeting Android M (SDK 23). You need to acquire one the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                        return false;
                    }
                } else if(!isAppInForeground(context) && !hasLocationPermission(context)) {
                    return false;
                } else {
                    Logger.error("Although your app is not targeting Android M (SDK 23) in order to scan in background you need to acquire one of the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                }
            }

            return true;
        } else {
            return false;
        }
    }

    // Treated as foreground when the running tasks cannot be read.
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Only the most recent task is fetched, and an empty list counts as background.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            return !taskInfo.isEmpty() && context.getPackageName().equals(taskInfo.get(0).topActivity.getPackageName());
        } catch (SecurityException e) {
            return true;
        }
    }

    private static boolean hasBluetoothPermissions(Context context) {
        int bluetoothPermission = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
        int bluetoothAdminPermission = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");
        // Both permissions are required, unlike the either-or location check.
        boolean hasBluetoothPermissions = bluetoothPermission == 0 && bluetoothAdminPermission == 0;
        if(!hasBluetoothPermissions) {
            Logger.error("AndroidManifest.xml does not contain android.permission.BLUETOOTH or android.permission.BLUETOOTH_ADMIN permissions. You need to have declared both permissions.");
        }

        return hasBluetoothPermissions;
    }

    private static boolean hasBeaconServiceDeclared(Context context) {
        Intent beaconServiceIntent = new Intent(context, BeaconService.class);
        List services = context.getPackageManager().queryIntentServices(beaconServiceIntent, 65536);
        // A non-empty result means the manifest declares a service that resolves this explicit
        // intent.
        boolean isServiceDeclared = services.size() != 0;
        if(!isServiceDeclared) {
            Logger.error("AndroidManifest.xml does not contain BeaconService declaration.");
        }

        return isServiceDeclared;
    }

    private static boolean isTargetingAndroidM(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Equality counts, so a target of exactly 23 needs the location permission.
        return targetSdkVersion >= Build.VERSION_CODES.M;
    }
}
