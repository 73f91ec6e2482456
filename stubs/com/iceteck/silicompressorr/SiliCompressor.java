// Stand-in for SiliCompressor 2.2 (not served): com.iceteck.silicompressorr.SiliCompressor.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses an image file: scaled down to fit 816 x 612 px (either way round), turned upright
 * from its EXIF orientation and written as a JPEG of quality 80 into the destination folder.
 */
public class SiliCompressor {

    private static final String TAG = SiliCompressor.class.getSimpleName();
    private static final int MAX_LONG_SIDE = 816;
    private static final int MAX_SHORT_SIDE = 612;
    private static final int QUALITY = 80;

    private static SiliCompressor instance;

    private SiliCompressor() {
    }

    /** The compressor works on file paths only, so it needs nothing of the context. */
    public static synchronized SiliCompressor with(Context context) {
        if (instance == null) {
            instance = new SiliCompressor();
        }
        return instance;
    }

    /**
     * Returns the path of the compressed file, or null when the image can't be read or written.
     * The source file is deleted afterwards when deleteSourceImage is set.
     */
    public String compress(String imagePath, File destination, boolean deleteSourceImage) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only a plain file path decodes here; the library also takes a content URI string and
        // resolves it through the context, which this stub ignores, so such a URI gives null.
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.e(TAG, "Cannot read image " + imagePath);
            return null;
        }
        float scale = Math.min(1f, Math.min(
                (float) MAX_LONG_SIDE / Math.max(bounds.outWidth, bounds.outHeight),
                (float) MAX_SHORT_SIDE / Math.min(bounds.outWidth, bounds.outHeight)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= bounds.outWidth * scale
                && bounds.outHeight / (options.inSampleSize * 2) >= bounds.outHeight * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);
        if (decoded == null) {
            Log.e(TAG, "Cannot decode image " + imagePath);
            return null;
        }

        Matrix matrix = new Matrix();
        float sampledScale = scale * bounds.outWidth / decoded.getWidth();
        matrix.postScale(sampledScale, sampledScale);
        matrix.postRotate(rotationOf(imagePath));
        Bitmap compressed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

        if (!destination.exists() && !destination.mkdirs()) {
            Log.e(TAG, "Cannot create folder " + destination);
            return null;
        }
        File target = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            compressed.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + target, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "Cannot close " + target, e);
                }
            }
        }
        if (deleteSourceImage) {
            new File(imagePath).delete();
        }
        return target.getAbsolutePath();
    }

    private static int rotationOf(String imagePath) {
        try {
            switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
