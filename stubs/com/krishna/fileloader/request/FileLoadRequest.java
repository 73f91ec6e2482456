// Stand-in for File-Loader 1.2 (not served): com.krishna.fileloader.request.FileLoadRequest.
package com.krishna.fileloader.request;

/** What to load: the file's URL, where to keep it, and whether a kept copy may be used. */
public class FileLoadRequest {

    private final String uri;
    private final boolean forceLoadFromNetwork;
    private final String directoryName;
    private final int directoryType;

    public FileLoadRequest(String uri, boolean forceLoadFromNetwork, String directoryName, int directoryType) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        this.directoryName = directoryName;
        this.directoryType = directoryType;
    }

    public String getUri() {
        return uri;
    }

    public boolean isForceLoadFromNetwork() {
        return forceLoadFromNetwork;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public int getDirectoryType() {
        return directoryType;
    }
}
