// Stand-in for File-Loader 1.2 (not served): com.krishna.fileloader.builder.FileLoaderBuilder.
package com.krishna.fileloader.builder;

import android.content.Context;

import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;

/** Collects one load request for FileLoader. */
public class FileLoaderBuilder {

    private final Context context;
    private String uri;
    private boolean forceLoadFromNetwork;
    private String directoryName = FileLoader.DEFAULT_DIR_NAME;
    private int directoryType = FileLoader.DIR_CACHE;

    public FileLoaderBuilder(Context context) {
        this.context = context;
    }

    /** forceLoadFromNetwork false lets a copy already in the folder be used. */
    public FileLoaderBuilder load(String uri, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        return this;
    }

    /** directoryType: FileLoader.DIR_INTERNAL, DIR_CACHE or DIR_EXTERNAL_PRIVATE. */
    public FileLoaderBuilder fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    public void asFile(FileRequestListener<File> listener) {
        new FileLoader(context).loadFileAsync(
                new FileLoadRequest(uri, forceLoadFromNetwork, directoryName, directoryType), listener);
    }
}
