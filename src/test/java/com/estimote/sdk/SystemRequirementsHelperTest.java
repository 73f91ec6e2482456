/*
 * Checks that a missing Bluetooth admin permission makes
 * SystemRequirementsHelper.meetsRequirements return false and puts a log line under the
 * "EstimoteSDK" tag naming that permission. The Robolectric application's shadow grants and denies
 * permissions before the check runs, and ShadowLog is read afterwards.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SystemRequirementsHelperTest {

    @Test
    public void missingBluetoothAdminPermissionIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // The other two permissions are granted so that BLUETOOTH_ADMIN is the only one missing.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_ADMIN);

        assertFalse(SystemRequirementsHelper.meetsRequirements(app));
        boolean reported = false;
        // Any message under the tag that names the permission counts; the messages are not
        // searched for a fixed wording.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EstimoteSDK")) {
            reported |= item.msg.contains("android.permission.BLUETOOTH_ADMIN");
        }
        assertTrue(reported);
    }
}
