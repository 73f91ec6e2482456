package com.estimote.sdk.service.scan;

import com.estimote.sdk.service.scanning.filter.FilterConfig;

/**
 * Common interface to hide differences between scan implementations.
 */
public interface ScanBackend {

    /**
     * Updates current scan settings.
     */
    void updateSettings(ScanPeriod scanPeriods, boolean bg, boolean isInAnyRegion);

    /**
     * Updates filters. Should only be used by hardware filtering implementations.
     *
     * @param filterConfig filter
     */
    void updateFilters(FilterConfig filterConfig);

    /**
     * Start scanning.
     *
     * @return <code>true</code> if scanning started, <code>false</code> otherwise.
     */
    boolean start();

    /**
     * Stops scanning.
     */
    void stop();

    /**
     * Releases all resources. No future operations should be called on this scanner.
     */
    void release();

    /**
     * Flushes pending scan results.
     */
    void flush();
}
