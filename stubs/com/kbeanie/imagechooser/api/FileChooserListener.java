// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.FileChooserListener.
package com.kbeanie.imagechooser.api;

/** Told on a background thread, as with the library. */
public interface FileChooserListener {
    void onFileChosen(ChosenFile file);

    void onError(String reason);
}
