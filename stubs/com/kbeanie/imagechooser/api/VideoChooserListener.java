// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.VideoChooserListener.
package com.kbeanie.imagechooser.api;

public interface VideoChooserListener {
    void onVideoChosen(ChosenVideo video);

    void onError(String reason);

    void onVideosChosen(ChosenVideos videos);
}
