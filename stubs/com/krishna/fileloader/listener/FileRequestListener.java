// Stand-in for File-Loader 1.2 (not served): com.krishna.fileloader.listener.FileRequestListener.
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

/** Told on the main thread how a load ended. */
public interface FileRequestListener<T> {
    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
