// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ChosenVideo.
package com.kbeanie.imagechooser.api;

/** A chosen video; nothing here chooses videos (the app uses the multipicker for them). */
public class ChosenVideo {

    private ChosenVideo() {
    }
}
