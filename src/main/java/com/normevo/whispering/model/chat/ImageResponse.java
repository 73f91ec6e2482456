/*
 * Set once in the constructor and has no getters, so the fields can be read only reflectively, as
 * when the object is serialized.
 */
package com.normevo.whispering.model.chat;

/**
 * Body of a file message: the uploaded file's name and its (encrypted) caption.
 */
public class ImageResponse {
    private String filename;
    private String caption;

    public ImageResponse(String filename, String caption) {
        this.filename = filename;
        this.caption = caption;
    }
}
