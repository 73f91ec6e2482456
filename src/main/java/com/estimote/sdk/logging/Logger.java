/*
 * Static logging facade that prefixes each message with the calling class, method and line, writes
 * it to the Android log and can also forward the text through reflection to logMethod. verbose and
 * debug print only after setVerboseEnabled(true); the other levels always print.
 */
package com.estimote.sdk.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class Logger {
  private static boolean verboseEnabled = false;
  private static boolean forwardEnabled = false;
  /**
   * Invoked with a null receiver and one string, so it must be a static method accepting the
   * message.
   */
  private static Method logMethod;

  // Class, method and line of the code that called the public logging method
  private static String callerInfo() {
    // Depth 4 assumes callerInfo is called directly from one of the public logging methods below;
    // calling it through another helper adds a frame and reports the wrong caller.
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    return elements[4].getClassName() + "." + Thread.currentThread().getStackTrace()[4].getMethodName() + ":" +
        elements[4].getLineNumber() + " ";
  }

  private static String stackTraceOf(Throwable t) {
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  public static void verbose(String message) {
    if (verboseEnabled) {
      String loggedMessage = callerInfo() + message;
      Log.v("EstimoteSDK", loggedMessage);
      forwardToLogMethod(loggedMessage);
    }
  }

  public static void logException(String message, Exception e) {
    String loggedMessage = callerInfo() + message;
    Log.wtf("EstimoteSDK", loggedMessage, e);
    // The forwarded text carries the stack trace as a string, since the reflective call takes only
    // the message.
    forwardToLogMethod(loggedMessage + " " + stackTraceOf(e));
  }

  public static void logThrowable(String message, Throwable t) {
    Log.e("EstimoteSDK", callerInfo() + message, t);
    forwardToLogMethod(message + " " + stackTraceOf(t));
  }

  public static void setVerboseEnabled(boolean verboseEnabled) {
    Logger.verboseEnabled = verboseEnabled;
  }

  public static void debug(String message) {
    if (verboseEnabled) {
      String loggedMessage = callerInfo() + message;
      Log.d("EstimoteSDK", loggedMessage);
      forwardToLogMethod(loggedMessage);
    }
  }

  public static void info(String message) {
    String loggedMessage = callerInfo() + message;
    Log.i("EstimoteSDK", loggedMessage);
    forwardToLogMethod(loggedMessage);
  }

  public static void warn(String message) {
    String loggedMessage = callerInfo() + message;
    Log.w("EstimoteSDK", loggedMessage);
    forwardToLogMethod(loggedMessage);
  }

  public static void error(String message) {
    Log.e("EstimoteSDK", callerInfo() + message);
    forwardToLogMethod(message);
  }

  public static void wtf(String message) {
    String loggedMessage = callerInfo() + message;
    Log.wtf("EstimoteSDK", loggedMessage);
    forwardToLogMethod(loggedMessage);
  }

  /**
   * Runs only when forwardEnabled is set; any exception from the reflective call is swallowed so
   * logging never throws into the caller.
   */
  public static void forwardToLogMethod(String message) {
    if (forwardEnabled) {
      try {
        logMethod.invoke(null, message);
      } catch (Exception ignore) {
      }
    }
  }
}
