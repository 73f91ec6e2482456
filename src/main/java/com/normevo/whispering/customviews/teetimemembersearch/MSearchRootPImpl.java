/*
 * Holds the context and the two view-operation interfaces passed in at construction; it only
 * stores them and has no other methods.
 */
package com.normevo.whispering.customviews.teetimemembersearch;

import android.content.Context;

import com.normevo.whispering.fragments.teetime.multireservationteetime.TeeTimeVOps;

public class MSearchRootPImpl {

    private final Context context;
    private final TeeTimeVOps reservationVOps;
    private final MSearchVOps vOps;

    /**
     * Protected, so only this package or subclasses can create it; the three references are kept
     * as given.
     */
    protected MSearchRootPImpl(Context context, TeeTimeVOps reservationVOps, MSearchVOps vOps) {
        this.context=context;
        this.reservationVOps=reservationVOps;
        this.vOps=vOps;
    }

}
