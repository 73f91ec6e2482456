// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.ImageChooserManager.
package com.kbeanie.imagechooser.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;

/**
 * Picks an image from the gallery (type 291) or takes one with the camera (type 294) by starting
 * the system's activity from the fragment, with the type as request code. submit, given that
 * activity's result, turns it into a ChosenImage on a background thread and tells the listener.
 */
public class ImageChooserManager {

    static final int REQUEST_PICK_PICTURE = 291;
    static final int REQUEST_CAPTURE_PICTURE = 294;

    private final Fragment fragment;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private ImageChooserListener listener;
    private String filePathOriginal;

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.fragment = fragment;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the gallery or camera. Returns the path the camera will write to (null for the
     * gallery), to be given back through reinitialize if this manager is made again.
     */
    public String choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null. Forgot to set ImageChooserListener???");
        }
        Intent intent;
        if (type == REQUEST_PICK_PICTURE) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else if (type == REQUEST_CAPTURE_PICTURE) {
            File file = new File(FileUtils.directory(fragment.getActivity()), "IMG_" + System.currentTimeMillis() + ".jpg");
            filePathOriginal = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            throw new IllegalArgumentException("Cannot choose an image with type " + type);
        }
        fragment.startActivityForResult(intent, type);
        return filePathOriginal;
    }

    /** Sets the camera's output path kept from an earlier manager. */
    public void reinitialize(String path) {
        filePathOriginal = path;
    }

    public void submit(int requestCode, final Intent data) {
        if (requestCode != type) {
            listener.onError("onActivityResult requestCode is different from the type the chooser was initialized with.");
            return;
        }
        final Context context = fragment.getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String original = type == REQUEST_PICK_PICTURE
                            ? FileUtils.localFile(context, data != null ? data.getData() : null, "IMG_").getAbsolutePath()
                            : filePathOriginal;
                    if (original == null || !new File(original).isFile()) {
                        throw new IOException("No image at " + original);
                    }
                    String thumbnail = shouldCreateThumbnails ? FileUtils.thumbnail(original, 2) : original;
                    String thumbnailSmall = shouldCreateThumbnails ? FileUtils.thumbnail(original, 4) : original;
                    listener.onImageChosen(new ChosenImage(original, thumbnail, thumbnailSmall));
                } catch (IOException | RuntimeException e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }
}
