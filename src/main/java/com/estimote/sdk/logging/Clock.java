package com.estimote.sdk.logging;

/**
 * Wrapper around the system clock.
 */
public class Clock {

  /**
   * Returns the system clock time in milliseconds between current time and midnight, January 1, 1970.
   */
  public long now() {
    // This is wall-clock time, so it can jump, even backwards, when the device clock is changed.
    return System.currentTimeMillis();
  }
}
