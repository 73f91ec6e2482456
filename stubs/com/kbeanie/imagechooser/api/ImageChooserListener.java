// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ImageChooserListener.
package com.kbeanie.imagechooser.api;

/** Told on a background thread, as with the library. */
public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
