// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ChosenFile.
package com.kbeanie.imagechooser.api;

/** A chosen document: its file. */
public class ChosenFile {

    private final String filePath;

    ChosenFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
