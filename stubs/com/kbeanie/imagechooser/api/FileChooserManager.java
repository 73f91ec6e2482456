// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.FileChooserManager.
package com.kbeanie.imagechooser.api;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.IOException;

/**
 * Picks any document by starting the system's chooser from the fragment (request code 500);
 * submit copies the chosen content into the app's cache on a background thread and tells the
 * listener.
 */
public class FileChooserManager {

    static final int REQUEST_PICK_FILE = 500;

    private final Fragment fragment;
    private FileChooserListener listener;

    public FileChooserManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setFileChooserListener(FileChooserListener listener) {
        this.listener = listener;
    }

    public String choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("FileChooserListener cannot be null. Forgot to set FileChooserListener???");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_FILE);
        return null;
    }

    public void submit(int requestCode, final Intent data) {
        if (requestCode != REQUEST_PICK_FILE) {
            listener.onError("onActivityResult requestCode is different from the type the chooser was initialized with.");
            return;
        }
        final Context context = fragment.getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onFileChosen(new ChosenFile(
                            FileUtils.localFile(context, data != null ? data.getData() : null, "FILE_").getAbsolutePath()));
                } catch (IOException | RuntimeException e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }
}
