// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation.
package com.newrelic.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Hands the call on to BitmapFactory; the agent would also time it.
 */
public final class BitmapFactoryInstrumentation {

    private BitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }
}
