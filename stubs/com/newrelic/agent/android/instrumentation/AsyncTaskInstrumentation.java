// Stand-in for the New Relic Android agent (not served): com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation.
package com.newrelic.agent.android.instrumentation;

import android.os.AsyncTask;

/**
 * Hands the call on to AsyncTask.execute; the agent would also trace the task.
 */
public final class AsyncTaskInstrumentation {

    private AsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
