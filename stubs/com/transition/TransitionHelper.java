// Stand-in for com.transition.TransitionHelper (its module is not public): animated layout changes.
package com.transition;

import android.transition.TransitionManager;
import android.view.ViewGroup;

/** Animates the next layout change of a view group, through the platform's TransitionManager. */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        TransitionManager.beginDelayedTransition(sceneRoot);
    }

    public static void beginTransition(ViewGroup sceneRoot) {
        TransitionManager.beginDelayedTransition(sceneRoot);
    }
}
