// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ChosenImages.
package com.kbeanie.imagechooser.api;

/** Several chosen images; the managers here choose one image at a time and never make one. */
public class ChosenImages {

    private ChosenImages() {
    }
}
