/*
 * Guards the Lollipop scanner's settings update. super is called only when the inherited settings
 * are null or unequal to the given period, or when either flag changed. Both flags are then
 * recorded for the next comparison.
 */
package com.estimote.sdk.service.scan;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.N)
public class ScanFilterScheduler extends LollipopScanner {

  protected boolean scanFiltered;
  protected boolean scanRaw;

  public ScanFilterScheduler(Context context, ScanPeriod scanPeriod, Scanner.Callback callback) {
    super(context, scanPeriod, callback);
  }

  @Override
  public void updateSettings(ScanPeriod scanPeriod, boolean isFiltered, boolean isRaw) {
    if (this.settings == null
        || !this.settings.equals(scanPeriod)
        || this.scanFiltered != isFiltered
        || this.scanRaw != isRaw) {
      super.updateSettings(scanPeriod, isFiltered, isRaw);
    }
    scanFiltered = isFiltered;
    scanRaw = isRaw;
  }
}
