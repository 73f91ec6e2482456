package com.estimote.sdk;

import android.content.Context;

import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;

/**
 * Holds the basic configuration of the SDK.
 */
public class EstimoteSdk {

  /**
   * All fields stay null or false until initialize runs.
   */
  private static Context appContext;
  private static String appId;
  private static String appToken;
  private static String googleApiKey;
  private static boolean monitoringEnabled;
  private static boolean rangingEnabled;
  private static boolean telemetryEnabled;
  private static boolean analyticsEnabled;
  private static boolean analyticsLocationEnabled;

  /**
   * Initializes the SDK with the application context and the cloud credentials.
   */
  public static void initialize(Context context, String appId, String appToken) {
    Preconditions.checkNotNull(context, "applicationContext == null");
    Preconditions.checkNotNull(appId, "appId == null");
    Preconditions.checkNotNull(appToken, "appToken == null");

    // The context is converted to the application context before it is stored.
    EstimoteSdk.appContext = context.getApplicationContext();
    EstimoteSdk.appId = appId;
    EstimoteSdk.appToken = appToken;
    // Every call resets the Google API key and all capability flags, so repeating initialize
    // restores these defaults.
    EstimoteSdk.googleApiKey = "";
    EstimoteSdk.monitoringEnabled = true;
    EstimoteSdk.rangingEnabled = true;
    EstimoteSdk.telemetryEnabled = true;
    EstimoteSdk.analyticsEnabled = true;
    EstimoteSdk.analyticsLocationEnabled = true;
  }

  /**
   * Enables/disables logging of events in console.
   */
  public static void setLoggingEnabled(boolean enabled) {
    Logger.setVerboseEnabled(enabled);
  }

  /**
   * @return Whether SDK monitoring capabilities are enabled.
   */
  public static boolean isMonitoringEnabled() {
    return monitoringEnabled;
  }

  /**
   * @return Whether SDK ranging capabilities are enabled.
   */
  public static boolean isRangingEnabled() {
    return rangingEnabled;
  }

  /**
   * @return Whether SDK telemetry reporting capabilities are enabled.
   */
  public static boolean isTelemetryEnabled() {
    return telemetryEnabled;
  }

  /**
   * @return Whether initialize has run.
   */
  public static boolean isInitialized() {
    return appContext != null;
  }

  /**
   * @return Whether proximity events are recorded for analytics.
   */
  public static boolean isAnalyticsEnabled() {
    return analyticsEnabled;
  }

  /**
   * @return Whether analytics events carry the last known location.
   */
  public static boolean isAnalyticsLocationEnabled() {
    return analyticsLocationEnabled;
  }

  /**
   * Null before initialize.
   */
  public static Context getAppContext() {
    return appContext;
  }

  /**
   * @return The cloud application id.
   */
  public static String getAppId() {
    return appId;
  }

  /**
   * @return The cloud application token.
   */
  public static String getAppToken() {
    return appToken;
  }

  public static String getGoogleApiKey() {
    return googleApiKey;
  }
}
