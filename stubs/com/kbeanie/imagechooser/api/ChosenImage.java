// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ChosenImage.
package com.kbeanie.imagechooser.api;

/** A chosen or captured image: its file and its two thumbnails (1/2 and 1/4 size). */
public class ChosenImage {

    private final String filePathOriginal;
    private final String fileThumbnail;
    private final String fileThumbnailSmall;

    ChosenImage(String filePathOriginal, String fileThumbnail, String fileThumbnailSmall) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
        this.fileThumbnailSmall = fileThumbnailSmall;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }

    public String getFileThumbnailSmall() {
        return fileThumbnailSmall;
    }

    /** The original file's extension without the dot, e.g. "jpg". */
    public String getExtension() {
        return FileUtils.extensionOf(filePathOriginal);
    }
}
