// Stand-in for image-chooser-library 1.6 (not served): com.kbeanie.imagechooser.api.FileUtils.
package com.kbeanie.imagechooser.api;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File work shared by the chooser managers. */
final class FileUtils {

    private static final String FOLDER_NAME = "bimagechooser";

    private FileUtils() {
    }

    /** The chooser's folder in the app's external cache, or its internal cache when there is none. */
    static File directory(Context context) throws IOException {
        File base = context.getExternalCacheDir();
        // Kept in the app's cache here; the real library defaults to a bimagechooser folder on
        // shared external storage.
        File directory = new File(base != null ? base : context.getCacheDir(), FOLDER_NAME);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        return directory;
    }

    /** The part after the last dot of the name, without the dot; "" when there is none. */
    static String extensionOf(String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /**
     * The chosen content as a file of its own: a file Uri is used where it is, other content is
     * copied into the chooser's folder.
     */
    static File localFile(Context context, Uri uri, String prefix) throws IOException {
        if (uri == null) {
            throw new IOException("Nothing was chosen");
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (extension == null) {
            extension = extensionOf(String.valueOf(uri.getLastPathSegment()));
        }
        File file = new File(directory(context), prefix + System.currentTimeMillis()
                + (extension.isEmpty() ? "" : "." + extension));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** A copy of the image decoded at 1/sampleSize of its size, next to it: NAME_fact_N.jpg. */
    static String thumbnail(String imagePath, int sampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imagePath);
        }
        String extension = extensionOf(imagePath);
        String base = extension.isEmpty() ? imagePath : imagePath.substring(0, imagePath.length() - extension.length() - 1);
        File file = new File(base + "_fact_" + sampleSize + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
