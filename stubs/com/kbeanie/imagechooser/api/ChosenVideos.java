// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ChosenVideos.
package com.kbeanie.imagechooser.api;

/** Several chosen videos; nothing here chooses videos (the app uses the multipicker for them). */
public class ChosenVideos {

    private ChosenVideos() {
    }
}
