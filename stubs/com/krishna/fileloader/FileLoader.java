// Stand-in for File-Loader 1.2 (not served): com.krishna.fileloader.FileLoader.
package com.krishna.fileloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.builder.FileLoaderBuilder;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a file with OkHttp into a folder of the app (a cached copy is used unless the load
 * forces the network) on a background thread, and tells the listener on the main thread.
 */
public class FileLoader {

    public static final int DIR_INTERNAL = 1;
    public static final int DIR_CACHE = 2;
    public static final int DIR_EXTERNAL_PRIVATE = 3;
    public static final String DEFAULT_DIR_NAME = "file_loader";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static OkHttpClient client;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileLoaderBuilder with(Context context) {
        return new FileLoaderBuilder(context);
    }

    public void loadFileAsync(final FileLoadRequest request, final FileRequestListener<File> listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = load(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoad(request, new FileResponse<>(file));
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(request, e);
                        }
                    });
                }
            }
        });
    }

    private File load(FileLoadRequest request) throws IOException {
        if (request.getUri() == null || request.getUri().isEmpty()) {
            throw new IllegalArgumentException("File uri should not be null or empty");
        }
        File directory = new File(baseDirectory(request.getDirectoryType()), request.getDirectoryName());
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // One URL, one file: the name is the URL's hash, so a later load finds the copy.
        File file = new File(directory, String.valueOf(request.getUri().hashCode()));
        if (!request.isForceLoadFromNetwork() && file.isFile()) {
            return file;
        }

        Response response = client().newCall(new Request.Builder().url(request.getUri()).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.getUri());
            }
            File part = new File(directory, file.getName() + ".part");
            BufferedSink sink = Okio.buffer(Okio.sink(part));
            try {
                sink.writeAll(response.body().source());
            } finally {
                sink.close();
            }
            if (!part.renameTo(file)) {
                part.delete();
                throw new IOException("Cannot write " + file);
            }
        } finally {
            response.close();
        }
        return file;
    }

    private File baseDirectory(int directoryType) {
        switch (directoryType) {
            case DIR_CACHE:
                return context.getCacheDir();
            case DIR_EXTERNAL_PRIVATE:
                File external = context.getExternalFilesDir(null);
                return external != null ? external : context.getFilesDir();
            default:
                return context.getFilesDir();
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
