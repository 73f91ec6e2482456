// Stand-in for File-Loader 1.2 (not served): com.krishna.fileloader.pojo.FileResponse.
package com.krishna.fileloader.pojo;

/** The result of a load: the loaded file. */
public class FileResponse<T> {

    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
