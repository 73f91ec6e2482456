/*
 * Static helpers whose only shared state is the app context, the saved settings and the
 * Configuration singleton. Many read the club and member from Configuration, and money reads its
 * currency symbol from the saved settings. The chat-file helpers share one download path,
 * fetchChatFile, which keeps each bucket key as a local file. Date helpers build a new
 * SimpleDateFormat on every call, with US names and lenient parsing, and most helpers return a
 * fallback (empty, null, zero or the input) instead of throwing.
 */
package com.normevo.whispering.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberCD;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.model.TTime;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by every screen: logging and checks, views and images, dates, money,
 * member encryption, files and the device.
 */
public class Utilities {

    /**
     * Symbol used when the saved settings give none.
     */
    private static final String CURRENCY = "$";

    // ---- logging and checks ----

    public static void log(String tag, String message) {
        // A null tag falls back to the package key, and String.valueOf turns a null message into
        // "null", since Log rejects a null message.
        Log.d(tag != null ? tag : Constants.KEY_PACKAGE, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        // A null throwable is logged as the text "null" with no stack trace.
        Log.e(Constants.KEY_PACKAGE, String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }

    public static void logSystem(String message) {
        System.out.println(message);
    }

    /**
     * Blank strings count as empty; any other type, arrays and numbers included, is never empty
     * once it is non-null.
     */
    public static boolean isObjectNullOrEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof String) {
            return ((String) object).trim().isEmpty();
        }
        if (object instanceof Collection) {
            return ((Collection) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map) object).isEmpty();
        }
        return false;
    }

    public static boolean notNullOrEmpty(String text) {
        // "  " counts as empty because of the trim.
        return text != null && !text.trim().isEmpty();
    }

    /**
     * A String whose static type is Object lands here and gets the same blank check through
     * isObjectNullOrEmpty.
     */
    public static boolean notNullOrEmpty(Object object) {
        return !isObjectNullOrEmpty(object);
    }

    public static boolean isNullOrEmpty(String text) {
        return !notNullOrEmpty(text);
    }

    public static boolean isValidList(List list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValidEmaill(String email) {
        // Surrounding spaces are ignored; null is invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Connected means a network link is up, not that the server can be reached; a missing
        // manager counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isURL(String text) {
        // Patterns.WEB_URL also matches a bare host name without a scheme.
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    public static boolean isHtml(String text) {
        // A letter must follow "<", so "a < b" is not HTML while "<p>" and "< br/>" are; (?s) lets
        // the dots cross line breaks.
        return text != null && text.matches("(?s).*<\\s*[a-zA-Z][^>]*>.*");
    }

    private static String extension(String path) {
        // Spaces become %20 because getFileExtensionFromUrl gives no extension for a name with a
        // space; "My Photo.JPG" gives "jpg", and null gives "".
        return path != null ? MimeTypeMap.getFileExtensionFromUrl(path.replace(" ", "%20")).toLowerCase(Locale.US) : "";
    }

    public static boolean isImage(String path) {
        // matches() needs the whole extension to be one of the listed words, so "jpgx" or an empty
        // extension fails.
        return extension(path).matches("jpg|jpeg|png|gif|bmp|webp");
    }

    public static boolean isVideo(String path) {
        return extension(path).matches("mp4|3gp|mkv|mov|avi|webm");
    }

    public static boolean isDocument(String path) {
        return extension(path).matches("pdf|doc|docx|xls|xlsx|ppt|pptx|txt");
    }

    /**
     * US codes are 5 digits (optionally +4), Canadian codes A1A 1A1; other countries need a code.
     */
    public static boolean isValidZipCode(String zipCode, Country country) {
        // An empty or blank code always fails, whatever the country.
        if (isNullOrEmpty(zipCode)) {
            return false;
        }
        String name = country != null && country.getCountryName() != null ? country.getCountryName().toLowerCase(Locale.US) : "";
        // "USA" matches only as the whole name; "12345" and "12345-6789" pass, "1234" fails.
        if (name.contains("united states") || name.equals("usa")) {
            return zipCode.trim().matches("\\d{5}(-\\d{4})?");
        }
        if (name.contains("canada")) {
            // Letters are upper-cased first and the space is optional, so "a1b2c3" passes.
            return zipCode.trim().toUpperCase(Locale.US).matches("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d");
        }
        // Any other or unknown country, a null one included, accepts any non-blank code.
        return true;
    }

    // ---- views and images ----

    public static Drawable getDrawableForViews(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // mutate gives this use its own state, so a tint or alpha change doesn't reach other views
        // that share the resource.
        return drawable != null ? drawable.mutate() : null;
    }

    public static Picasso picasso(Context context) {
        // A null context gives null.
        return context != null ? Picasso.with(context) : null;
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, R.drawable.placeholder_general);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        displayImage(context, url, imageView, placeholder, null);
    }

    public static void displayImage(Context context, File file, ImageView imageView) {
        // Unlike the URL overloads, this sets no error image.
        picasso(context).load(file).placeholder(R.drawable.placeholder_general).into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder, com.squareup.picasso.Transformation transformation) {
        // An empty URL shows the placeholder at once, without a Picasso request.
        if (isNullOrEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        // The placeholder also serves as the error image, so a failed load looks like an empty
        // one.
        com.squareup.picasso.RequestCreator request = picasso(context).load(url).placeholder(placeholder).error(placeholder);
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(imageView);
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // With nothing focused, the decor view supplies the window token, which is all
        // hideSoftInputFromWindow needs.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardEditText(Context context, EditText editText) {
        // Works with any context, unlike hideKeyboard, because the token comes from the field
        // itself.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void applyMarquee(TextView textView) {
        textView.setSingleLine(true);
        // an edit field (the profile's pick fields) takes no marquee: setEllipsize would throw
        if (!(textView instanceof EditText))
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats forever; setSelected(true) is what starts the marquee, since it only scrolls
        // in a selected view.
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    public static void setViewDrawablesLTRB(Context context, TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // 6 dp between the text and the icon.
        view.setCompoundDrawablePadding(dpToPx(6));
    }

    public static int dpToPx(int dp) {
        // Uses the application's density and rounds: at density 2.0, 6 dp is 12 px; at 1.5, 3 dp
        // is 4.5 and rounds to 5.
        return Math.round(dp * BaseApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static float dipToPixels(Context context, float dip) {
        // An unrounded float: 10 dip at density 2.75 is 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static Bitmap getBitmap(String path) {
        // BitmapFactory gives null for a missing or undecodable file.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromBase64(String base64) {
        // A data-URI prefix ends at the first comma, so only the Base64 after it is decoded; text
        // without a comma is decoded whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // Gives null when the bytes are not an image; malformed Base64 makes decode throw
        // IllegalArgumentException.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Underlined text, for phone numbers and e-mails that can be tapped.
     */
    public static SpannableString getSpannableString(String text) {
        // Null text becomes an empty string.
        SpannableString spannable = new SpannableString(text != null ? text : "");
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        return spannable;
    }

    public static void showHtmlFormattedString(TextView textView, String html) {
        // Html.fromHtml turns the tags into styled spans.
        textView.setText(Html.fromHtml(html));
    }

    public static void expand(View view) {
        expand1(view);
    }

    public static void expand1(final View view) {
        // Measures the natural height before showing the view, so the animation knows where to
        // stop.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int target = view.getMeasuredHeight();
        // Starts at 1 pixel, and the view becomes visible only after that height is set, so it
        // doesn't flash at full size.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                // Height grows in step with time, so a target of 200 at time 0.5 is 100. The last
                // frame sets WRAP_CONTENT so later content changes can resize the view.
                view.getLayoutParams().height = time == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * time);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // True tells the animation system the layout changes on each frame.
                return true;
            }
        };
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static void collapse1(final View view) {
        // Starts from the last measured height, so the view must have been laid out.
        final int initial = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                if (time == 1) {
                    // At the end the view is hidden and its height stays at the last small value;
                    // expand1 sets a fresh height before showing it again.
                    view.setVisibility(View.GONE);
                } else {
                    // Shrinks in step with time, so an initial 200 at time 0.25 is 150.
                    view.getLayoutParams().height = initial - (int) (initial * time);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // 300 ms, the same as expanding.
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * Shares the screen width between the given number of columns.
     */
    public static void convertTOWidth(Context context, int columns, TextView textView) {
        // Integer division: 1080 px over 3 columns is 360, and zero or negative columns count as
        // 1.
        int width = context.getResources().getDisplayMetrics().widthPixels / Math.max(columns, 1);
        textView.getLayoutParams().width = width;
        textView.requestLayout();
    }

    /**
     * An avatar: the text (initials) centred on a square of the given colour.
     */
    public static Bitmap createImage(String text, int width, int height, int backgroundColor, String textColor, Typeface typeface) {
        // Width and height are in dp and converted here, so 40 gives 80 px at density 2.0.
        int w = dpToPx(width);
        int h = dpToPx(height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // textColor is colour text for Color.parseColor, while backgroundColor is already an int.
        paint.setColor(Color.parseColor(textColor));
        // The text is half the square's height.
        paint.setTextSize(h / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        // The CENTER alignment centres the text across; the baseline moves down by half of ascent
        // plus descent (ascent is negative), which centres it vertically.
        canvas.drawText(text != null ? text : "", w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /**
     * Initials of a name: "John Smith" gives "JS".
     */
    public static String getSplittedText(String text) {
        StringBuilder initials = new StringBuilder();
        if (text != null) {
            // Words split on runs of whitespace, and only the first two count: "  ann  marie lee"
            // gives "AM", while null or blank text gives "".
            for (String part : text.trim().split("\\s+")) {
                if (!part.isEmpty() && initials.length() < 2) {
                    initials.append(Character.toUpperCase(part.charAt(0)));
                }
            }
        }
        return initials.toString();
    }

    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // The writer may return a larger matrix than asked for, so the bitmap takes the matrix's
        // own size.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules are black and the rest white, one setPixel call per module.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The typeface of a font name: the app's font resource the map names, else the font file of
     * that name in the assets' font folder; null when there is neither.
     */
    public static Typeface createFontFromAssets(Context context, String fontName, HashMap<String, Integer> fontsMap) {
        try {
            // A map entry wins over an asset of the same name; a null map throws and ends in the
            // catch.
            if (fontsMap.containsKey(fontName)) {
                return android.support.v4.content.res.ResourcesCompat.getFont(context, fontsMap.get(fontName));
            }
            // The asset path is the font_path string, then the name, then ".ttf"; a missing asset
            // throws and gives null.
            return Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_path) + fontName + ".ttf");
        } catch (Exception ex) {
            log(Constants.KEY_PACKAGE, ex.getMessage());
            return null;
        }
    }

    // ---- chat files (S3) ----

    /**
     * Local copy of a chat file: the bucket key (e.g. "chat/group/x.jpg") under the app's folder on
     * the device storage.
     */
    private static File chatFile(String fileKey) {
        // The chat root path and the bucket key are joined under the external storage root, so the
        // local tree mirrors the bucket's.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_PATH + fileKey);
        // Creates the parent folders even when the caller only checks whether the file exists.
        file.getParentFile().mkdirs();
        return file;
    }

    public static File getGroupFile(String name) {
        File file = chatFile(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_GROUP + name);
        // Null until the group file has been fetched.
        return file.exists() ? file : null;
    }

    /**
     * The picked file under a unique name with its extension, ready to upload.
     */
    public static File getFile(String path, String extension, int type) {
        File source = new File(path);
        // Type 2 and "jpg" give "2_", then the current milliseconds, then ".jpg", in the same
        // folder.
        File target = new File(source.getParentFile(), type + "_" + System.currentTimeMillis() + "." + extension);
        // After a rename the old path no longer exists; if renaming fails, the source comes back
        // under its old name.
        return source.renameTo(target) ? target : source;
    }

    /**
     * Fetches a message's chat file (bucket key under the chat data folder) into the local copy
     * (once); the callback gets the file and the row position when it is there.
     */
    public static void downloadFile(Context context, String fileName, TransferUtility transferUtility, final OnReceivedCallBack callBack, int position, String bucketName) {
        // Keys go under the data root, and failed fetches are dropped, so the callback hears only
        // of a file that is present, with the position as its status.
        fetchChatFile(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + fileName, transferUtility, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object data, int status) {
                if (data != null) {
                    callBack.onReceived(data, status);
                }
            }
        }, position, bucketName);
    }

    private static void fetchChatFile(final String fileKey, TransferUtility transferUtility, final OnReceivedCallBack callBack, final int position, String bucketName) {
        final File file = chatFile(fileKey);
        // A file already on the device is handed over straight away, so the callback runs before
        // this method returns.
        if (file.exists()) {
            callBack.onReceived(file, position);
            return;
        }
        // written under a name of its own beside the file and renamed when whole, so that a file that
        // exists is always whole (a row bound meanwhile fetches again rather than read half a file)
        final File part = new File(file.getParentFile(), file.getName() + "." + java.util.UUID.randomUUID() + ".part");
        // Downloads into the .part file; only the listener below moves it into place.
        TransferObserver observer = transferUtility.download(bucketName, fileKey, part);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    // Renamed before the callback, so the file the callback gets is the finished
                    // one.
                    part.renameTo(file);
                    callBack.onReceived(file, position);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                log(ex);
                // The partial file is removed, and the callback gets null with the position so the
                // row can show the failure.
                part.delete();
                callBack.onReceived(null, position);
            }
        });
    }

    public static void displayImageChatGroup(final Context context, String fileKey, final ImageView imageView, TransferUtility transferUtility, final OnReceivedCallBack callBack, final int position, final int placeholder, final com.squareup.picasso.Transformation transformation, String bucketName) {
        // The placeholder shows until the fetch answers, which for a file already present happens
        // before this method returns.
        imageView.setImageResource(placeholder);
        // The key is used as given, unlike displayImageChat, which puts it under the data root.
        fetchChatFile(fileKey, transferUtility, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object data, int status) {
                // After a failed fetch, data is null; Picasso then loads nothing and keeps the
                // placeholder.
                com.squareup.picasso.RequestCreator request = picasso(context).load((File) data).placeholder(placeholder);
                if (transformation != null) {
                    request = request.transform(transformation);
                }
                request.into(imageView);
                // The outer callback hears only of success.
                if (callBack != null && data != null) {
                    callBack.onReceived(data, status);
                }
            }
        }, position, bucketName);
    }

    public static void displayImageChat(final Context context, String fileKey, final ImageView imageView, TransferUtility transferUtility, final OnReceivedCallBack callBack, final int position, final int placeholder, final View progress, String bucketName) {
        // The progress view stays up until the fetch answers, whether it succeeds or not.
        progress.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeholder);
        fetchChatFile(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + fileKey, transferUtility, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object data, int status) {
                progress.setVisibility(View.GONE);
                picasso(context).load((File) data).placeholder(placeholder).into(imageView);
                if (callBack != null && data != null) {
                    callBack.onReceived(data, status);
                }
            }
        }, position, bucketName);
    }

    /**
     * A chat video: its first frame as the preview once the file is here.
     */
    public static void displayFromVideo(final Context context, String fileKey, final ImageView imageView, TransferUtility transferUtility, final OnReceivedCallBack callBack, final int position, final int placeholder, final View progress, String bucketName) {
        progress.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeholder);
        fetchChatFile(com.normevo.whispering.model.chat.Constants.CHAT_FILE_ROOT_DATA + fileKey, transferUtility, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object data, int status) {
                progress.setVisibility(View.GONE);
                // A failed fetch or an unreadable video gives no frame, and the placeholder stays.
                Bitmap frame = data != null ? android.media.ThumbnailUtils.createVideoThumbnail(((File) data).getAbsolutePath(), android.provider.MediaStore.Video.Thumbnails.MINI_KIND) : null;
                if (frame != null) {
                    imageView.setImageBitmap(frame);
                }
                if (callBack != null && data != null) {
                    callBack.onReceived(data, status);
                }
            }
        }, position, bucketName);
    }

    // ---- dates and times ----

    public static String getFormattedDate(Date date, String format) {
        // Uses the device time zone; null gives "".
        return date != null ? new SimpleDateFormat(format, Locale.US).format(date) : "";
    }

    /**
     * Re-formats a date text: "03/05/2024" from MM/dd/yyyy to "MMM dd yyyy" gives "Mar 05 2024".
     * A text that doesn't parse is returned as it is.
     */
    public static String getFormattedDate(String date, String fromFormat, String toFormat) {
        try {
            // Parsing and formatting both use the device time zone, so only the shape of the text
            // changes.
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(date));
        } catch (Exception ex) {
            // Any failure, such as a bad pattern or a null date, returns the input, so null stays
            // null here while the UIHelper version gives "".
            return date;
        }
    }

    public static Date getDateFromCustomFormat(String date, String format) {
        try {
            // Lenient parsing rolls out-of-range fields over, so month 13 becomes the first month
            // of the next year, and any text after the pattern is ignored.
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (Exception ex) {
            // A failure is logged and gives null.
            log(Constants.KEY_PACKAGE, ex.getMessage());
            return null;
        }
    }

    /**
     * The date cut to the given format, e.g. today without its time for "MM/dd/yyyy".
     */
    public static Date getDateFromCustomFormat(Date date, String format) {
        // The round trip drops whatever the format lacks: with "MM/dd/yyyy" the time becomes
        // midnight in the device zone.
        return getDateFromCustomFormat(getFormattedDate(date, format), format);
    }

    public static Date getFormattedDateInDate(String date, String fromFormat, String toFormat) {
        // When reformatting fails, the original text is parsed with toFormat and then usually
        // gives null.
        return getDateFromCustomFormat(getFormattedDate(date, fromFormat, toFormat), toFormat);
    }

    public static String getCurrentDateInfRequireFormat(String format) {
        // Now, in the device time zone.
        return getFormattedDate(new Date(), format);
    }

    /**
     * The date in the device's time zone.
     */
    public static String getFormattedDateInLocalTime(Date date, String toFormat) {
        SimpleDateFormat format = new SimpleDateFormat(toFormat, Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return date != null ? format.format(date) : "";
    }

    public static int computeDaysBetweenDates(Date from, Date to) {
        // Whole days, cut toward zero: 36 hours gives 1, an earlier `to` gives a negative count,
        // and two midnights 23 hours apart across a clock change give 0.
        return (int) TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    public static int compareDates(Date first, Date second) {
        // Negative, zero or positive as first is before, equal to or after second.
        return first.compareTo(second);
    }

    /**
     * "hh:mm a" time plus the given minutes, e.g. "10:30 AM" + "45" gives "11:15 AM".
     */
    public static String addMinutesInCurrentTime(String time, String minutes) {
        try {
            // The parsed time sits on the epoch day, so only the clock is kept: "11:30 PM" plus
            // "45" gives "12:15 AM".
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            // Negative minutes go back; text that isn't a whole number makes the method return the
            // time unchanged.
            calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
            return format.format(calendar.getTime());
        } catch (Exception ex) {
            log(Constants.KEY_PACKAGE, ex.getMessage());
            return time;
        }
    }

    /**
     * Minutes from the second "hh:mm a" time to the first.
     */
    public static int getTimeDifference(String endTime, String startTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            // No wrap at midnight: end "12:15 AM" after start "11:30 PM" gives -1395.
            return (int) TimeUnit.MILLISECONDS.toMinutes(format.parse(endTime).getTime() - format.parse(startTime).getTime());
        } catch (Exception ex) {
            log(Constants.KEY_PACKAGE, ex.getMessage());
            // Times that don't parse give 0, the same as two equal times.
            return 0;
        }
    }

    public static Calendar getCurrentDateInCalendar(String date, String format) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = getDateFromCustomFormat(date, format);
        // A date that doesn't parse leaves the calendar at now.
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    public static Calendar getCurrentDateWithAdvanceDays(Calendar start, int days) {
        // Cloned so the caller's start calendar stays as it was.
        Calendar calendar = (Calendar) start.clone();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * Time left until a "MM/dd/yyyy hh:mm a" moment (zero when it has passed).
     */
    public static TTime getDifferenceInTime(String dateTime) {
        TTime time = new TTime();
        Date target = getDateFromCustomFormat(dateTime, "MM/dd/yyyy hh:mm a");
        // A past or unparseable moment gives zero rather than a negative time.
        long millis = target != null ? Math.max(0, target.getTime() - System.currentTimeMillis()) : 0;
        // Hours are not folded into days, so 90 minutes 30 seconds gives 1, 30, 30, and 26 hours
        // gives 26, 0, 0.
        time.setHours(getHoursFromMilliSeconds(millis));
        time.setMinutes(getMinutesFromMilliSeconds(millis));
        time.setSeconds(getSecondsFromMilliSeconds(millis));
        return time;
    }

    /**
     * True when the "hh:mm a" time on the "MM/dd/yyyy" date is already past.
     */
    public static boolean isDateTimePassed(String time, String date) {
        Date moment = getDateFromCustomFormat(date + " " + time, "MM/dd/yyyy hh:mm a");
        // A moment that doesn't parse counts as not passed.
        return moment != null && moment.before(new Date());
    }

    /**
     * Same as isDateTimePassed, measured against the club server's clock ("MM/dd/yyyy hh:mm a").
     */
    public static boolean isTimePassedByServerTime(String time, String date, String serverDateTime) {
        Date moment = getDateFromCustomFormat(date + " " + time, "MM/dd/yyyy hh:mm a");
        // A missing or unparseable server time falls back to the device clock.
        Date server = serverDateTime != null ? getDateFromCustomFormat(serverDateTime, "MM/dd/yyyy hh:mm a") : null;
        return moment != null && moment.before(server != null ? server : new Date());
    }

    public static Date addHoursInCurrentDate(int hours) {
        Calendar calendar = Calendar.getInstance();
        // Negative hours go back, and the day and month roll over as needed.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    public static Date getFirstDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Keeps the input's time of day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum gives that month's own length, from 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static Date getMonthsFromCurrentDate(int months) {
        Calendar calendar = Calendar.getInstance();
        // A day the target month lacks moves back to that month's last day.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String[] getPreviousYearsAsArray() {
        int year = getCurrentYear();
        // 100 entries, newest first: index 0 is this year and index 99 is 99 years back.
        String[] years = new String[100];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(year - i);
        }
        return years;
    }

    /**
     * The times of a day at the given step in minutes: "12:00 AM", "12:15 AM", ...
     */
    public static String[] getTimeLapses(int stepMinutes) {
        ArrayList<String> times = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values; the hh:mm a format hides them.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        // The step must be positive for the loop to end: 15 gives 96 entries ending "11:45 PM",
        // and 7 gives 206 ending "11:55 PM".
        for (int minutes = 0; minutes < 24 * 60; minutes += stepMinutes) {
            times.add(format.format(calendar.getTime()));
            calendar.add(Calendar.MINUTE, stepMinutes);
        }
        return times.toArray(new String[0]);
    }

    public static String getUTCdatetimeAsString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // UTC and 24-hour time, whatever the device zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static int getHoursFromMilliSeconds(long millis) {
        // Whole hours, not capped at 24.
        return (int) TimeUnit.MILLISECONDS.toHours(millis);
    }

    public static int getMinutesFromMilliSeconds(long millis) {
        // The remainder within the hour: 125 minutes gives 5.
        return (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
    }

    public static int getSecondsFromMilliSeconds(long millis) {
        // The remainder within the minute: 125 seconds gives 5.
        return (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }

    public static long getMilliSecondsFromHours(int hours) {
        // A long holds large values: 1000 hours is 3,600,000,000 ms, beyond an int.
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static long getMilliSecondsFromMinutes(int minutes) {
        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static long getMilliSecondsFromSeconds(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * The number zero-padded to the width: (2, 5) gives "05".
     */
    public static String getFormmatedDecimals(int width, int value) {
        // The width is a minimum, so (2, 123) gives "123"; a negative value keeps its sign, so (2,
        // -5) gives "-5".
        return String.format(Locale.US, "%0" + width + "d", value);
    }

    // ---- money ----

    public static String getCurrencyWithAmount(String amount) {
        try {
            // "1234.5" gives "$1,234.50" with the default symbol; DecimalFormat takes its
            // separators from the device locale.
            return getCurrencySymbol() + new DecimalFormat("#,##0.00").format(Double.parseDouble(amount));
        } catch (Exception ex) {
            // Text that is not a number keeps its own form after the symbol: "TBD" gives "$TBD",
            // and null gives "$null".
            return getCurrencySymbol() + amount;
        }
    }

    public static String getCurrencyWithAmount(double amount) {
        // String.valueOf gives "12.5" for 12.5, which the text overload then formats as "$12.50".
        return getCurrencyWithAmount(String.valueOf(amount));
    }

    public static String getCurrencyWithAmountInt(double amount) {
        // Rounds to whole units: 1234.6 gives "$1,235".
        return getCurrencySymbol() + new DecimalFormat("#,##0").format(amount);
    }

    public static String getCurrencyWithoutFormate(double amount) {
        // Up to three decimals with US separators: 1234.5678 gives "$1,234.568".
        return getCurrencySymbol() + NumberFormat.getInstance(Locale.US).format(amount);
    }

    /**
     * The amount with the given decimals pattern: (12.5, "00") gives "12.50".
     */
    public static String getFormattedDouble(double amount, String decimals) {
        // The pattern is "0." followed by the given text, so "##" allows at most two decimals:
        // 3.14159 becomes "3.14" and 3.1 stays "3.1".
        return new DecimalFormat("0." + decimals).format(amount);
    }

    private static String getCurrencySymbol() {
        // Read from the saved settings on every call, so a changed symbol shows at once.
        SettingsConfiguration settings = new BasePreferenceHelper(BaseApplication.getAppContext()).getSettingsConfiguration();
        return settings != null && notNullOrEmpty(settings.getCurrencySymbol()) ? settings.getCurrencySymbol() : CURRENCY;
    }

    // ---- member, encryption and session ----

    public static MemberCD encryptMember(MemberCD memberCD, String key) {
        try {
            // The member is changed in place and returned. A null key or password leaves it alone,
            // and a failure is logged with the password unchanged.
            if (key != null && memberCD.getPassword() != null) {
                memberCD.setPassword(EncryptionDecryption.encrypt(memberCD.getPassword(), key));
            }
        } catch (Exception ex) {
            log(ex);
        }
        return memberCD;
    }

    public static MemberCD decryptMember(MemberCD memberCD, String key) {
        try {
            if (key != null && memberCD.getPassword() != null) {
                // decrypt never throws and returns text that isn't cipher text as it is, so a
                // password stored unencrypted survives.
                memberCD.setPassword(EncryptionDecryption.decrypt(memberCD.getPassword(), key));
            }
        } catch (Exception ex) {
            log(ex);
        }
        return memberCD;
    }

    /**
     * With the new service the server returns the password encrypted with the club's key.
     */
    public static <T extends Member> T decryptMember(T member, String key, boolean useNewService) {
        try {
            // Without the new service the password is taken to be plain already.
            if (useNewService && key != null && member.getPassword() != null) {
                member.setPassword(EncryptionDecryption.decrypt(member.getPassword(), key));
            }
        } catch (Exception ex) {
            log(ex);
        }
        return member;
    }

    /**
     * With the new service the password travels encrypted with the club's key.
     */
    public static Member encryptPasswordFields(Member member, String key, boolean useNewService) {
        try {
            if (useNewService && key != null && member.getPassword() != null) {
                // The same rule as decryptMember: only the new service encrypts.
                member.setPassword(EncryptionDecryption.encrypt(member.getPassword(), key));
            }
        } catch (Exception ex) {
            log(ex);
        }
        return member;
    }

    /**
     * A stored club keeps its server name encrypted; a name that is not cipher text is kept.
     */
    public static Client decryptClient(Client client, String key) {
        // A null client throws; a null key leaves the name as it is, because decrypt catches that
        // too.
        client.setClientServer(EncryptionDecryption.decrypt(client.getClientServer(), key));
        return client;
    }

    public static MemberDetails converMemberToMemberDetails(Member member) {
        Gson gson = new Gson();
        // Copies the fields whose JSON names match; the others keep MemberDetails' defaults.
        return gson.fromJson(gson.toJson(member), MemberDetails.class);
    }

    public static String getAndroidUniqueId() {
        // The per-device identifier from the secure settings.
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The Authorization header: the club's access token encrypted with its key.
     */
    public static String getEncryptedAuthKey() {
        try {
            SettingsConfiguration settings = new BasePreferenceHelper(BaseApplication.getAppContext()).getSettingsConfiguration();
            // Missing settings, token or key, or a failed encryption, give the caller an empty
            // value instead of an exception.
            if (settings != null && settings.getClientAccessToken() != null && settings.getNskey() != null) {
                return EncryptionDecryption.encrypt(settings.getClientAccessToken(), settings.getNskey());
            }
        } catch (Exception ex) {
            log(ex);
        }
        return "";
    }

    public static String getMemberSession() {
        Member member = Configuration.getInstance().getMember();
        // Empty when no member is loaded or the member has no encrypted id.
        return member != null && member.getEncryptedMemberId() != null ? member.getEncryptedMemberId() : "";
    }

    public static SocketResponse getParsedSocketResponse(Gson gson, String message) {
        // Gson gives null for a null or empty message and throws on malformed JSON.
        return gson.fromJson(message, SocketResponse.class);
    }

    // ---- files and system ----

    /**
     * The club's application root, where uploaded files are served from.
     */
    public static String getApplicationRoot() {
        Client client = Configuration.getInstance().getClient();
        // Empty when no club is loaded.
        return client != null ? client.getApplicationRootURL() : "";
    }

    public static String loadJSONFromAssets(Context context, String fileName) {
        try {
            InputStream stream = context.getAssets().open(fileName);
            // The buffer is sized by available() and filled in one read call.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            log(ex);
            return null;
        }
    }

    private static Uri uriFor(Context context, File file) {
        // The authority is the package name plus ".fileprovider", which must match a FileProvider
        // declared for the app; a file outside its configured paths makes this throw.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the file in the app the device has for its type.
     */
    public static void openFile(Context context, File file) throws java.io.IOException {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(context, file), mime != null ? mime : "*/*");
        // Grants the viewer read access to the content URI, and NEW_TASK lets a context that is
        // not an Activity start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            // With no app for the type, a toast is shown instead of a failure.
            Toast.makeText(context, "No application found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    public static void handleFile(Context context, File file) {
        try {
            openFile(context, file);
        } catch (java.io.IOException ex) {
            log(ex);
        }
    }

    /**
     * Writes a Base64 attachment to the app's files and returns it.
     */
    public static File createFileOnSdCard(Context context, String fileName, String base64Content) {
        try {
            // Replaces any file of the same name in the app's external files folder.
            File file = new File(context.getExternalFilesDir(null), fileName);
            OutputStream out = new FileOutputStream(file);
            out.write(Base64.decode(base64Content, Base64.DEFAULT));
            out.close();
            return file;
        } catch (Exception ex) {
            log(ex);
            // Decoding or writing errors are logged and give null.
            return null;
        }
    }

    public static File createTempFile(Context context, String name, String content, String extension) {
        try {
            // name becomes a prefix with a random part added, and extension a suffix such as
            // ".txt"; a prefix under three characters throws and gives null.
            File file = File.createTempFile(name, extension, context.getCacheDir());
            OutputStream out = new FileOutputStream(file);
            // Null content gives an empty file.
            out.write(content != null ? content.getBytes(StandardCharsets.UTF_8) : new byte[0]);
            out.close();
            return file;
        } catch (Exception ex) {
            log(ex);
            return null;
        }
    }

    /**
     * Downloads a file from a URL into the cache; the callback gets (file, 1) or (null, 0) on the
     * main thread.
     */
    public static void downLoadAnyFile(final Context context, final String url, final OnReceivedCallBack callBack) {
        // Bound to the main looper, so the callback runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new thread for each call, which nothing cancels.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Named after the URL's last path segment, so two URLs that end alike share
                    // one cache file and the later download overwrites it.
                    file = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
                    // An error response makes getInputStream throw, which ends in the catch.
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    in.close();
                } catch (Exception ex) {
                    log(ex);
                    // Any failure gives (null, 0).
                    file = null;
                }
                final File result = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 for a file, 0 for none.
                        callBack.onReceived(result, result != null ? 1 : 0);
                    }
                });
            }
        }).start();
    }

    /**
     * Downloads the member's reservations as an iCalendar file and hands it to the device's
     * calendar to import.
     */
    public static void downloadAndSyncICalFile(final Context context, int memberId) {
        Client client = Configuration.getInstance().getClient();
        if (client == null) {
            return;
        }
        // The iCal address is the club's services root followed by the member's id.
        downLoadAnyFile(context, client.getServicesRoot() + "calendar/get-member-ical/" + memberId, new OnReceivedCallBack() {
            @Override
            public void onReceived(Object data, int status) {
                // A failed download does nothing visible.
                if (status == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Shared through the FileProvider so the calendar app can read the cached
                    // file.
                    intent.setDataAndType(uriFor(context, (File) data), "text/calendar");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        log(ex);
                    }
                }
            }
        });
    }

    /**
     * Removes the device calendar entries with the given title; optionally says so.
     */
    public static void deleteEvent(String title, Context context, boolean notify) {
        try {
            // Deletes every event with exactly this title in any calendar the provider can reach;
            // missing calendar permission throws and is only logged.
            int deleted = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
            // The toast appears only when something was removed.
            if (notify && deleted > 0) {
                Toast.makeText(context, "Removed from your calendar", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public static void deleteEvent(ConciergeReservation reservation, Context context, boolean notify) {
        // The reservation's display message is the title matched, so it must be the same text the
        // entry was created with.
        deleteEvent(reservation.getDisplayMessage(), context, notify);
    }

    public static void deleteEventFromCalendar(ContentResolver resolver, long eventId) {
        try {
            // Removes one event by its id; a failure is logged.
            resolver.delete(android.content.ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception ex) {
            log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and doesn't place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Activity activity) {
        // Opens this app's own details screen, where the member can grant denied permissions.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void showGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void removeNotificationsFromStatusBar(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels every notification this app has posted.
            manager.cancelAll();
        }
    }

    public static void playTone(Context context, Uri tone) {
        try {
            // create prepares the player and gives null when the tone can't be played.
            MediaPlayer player = MediaPlayer.create(context, tone);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Released once playback ends, so each call frees its own player.
                        mp.release();
                    }
                });
                player.start();
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    /**
     * A check-in notification; tapping it opens the app.
     */
    public static void postCheckInNotification(Context context, String message, String title, String ticker) {
        Intent intent = new Intent(context, SplashActivityCC.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; newer Android versions
        // require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From Android 8 on, the notification appears only if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is fixed, so each check-in notification replaces the one before.
            manager.notify(1001, builder.build());
        }
    }

    public static boolean setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip is labelled "text"; the method gives false only when there is no clipboard
        // service.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    // ---- date picker ----

    public static DatePickerFragment newInstance(String date) {
        // The same as DatePickerFragment.newInstance.
        return DatePickerFragment.newInstance(date);
    }

    /**
     * Date picker dialog; the callback gets the picked java.util.Date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private static final String KEY_DATE = "key_date";
        /**
         * Kept only in memory, not in the arguments; with none set, a pick is not reported.
         */
        private OnItemClickCallback callback;

        public static DatePickerFragment newInstance(String date) {
            DatePickerFragment fragment = new DatePickerFragment();
            Bundle bundle = new Bundle();
            // The date text is expected in "MM/dd/yyyy".
            bundle.putString(KEY_DATE, date);
            fragment.setArguments(bundle);
            return fragment;
        }

        public void setCallback(OnItemClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            // A missing or unparseable date leaves the picker on today.
            if (getArguments() != null && getArguments().getString(KEY_DATE) != null) {
                Date date = getDateFromCustomFormat(getArguments().getString(KEY_DATE), "MM/dd/yyyy");
                if (date != null) {
                    calendar.setTime(date);
                }
            }
            // Calendar.MONTH is zero-based, as DatePickerDialog expects.
            return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // month arrives zero-based, and Calendar.set takes it the same way; the time of day
            // stays the current one.
            calendar.set(year, month, day);
            if (callback != null) {
                // The callback gets the picked Date as its item.
                callback.onItemClicked(calendar.getTime());
            }
        }
    }
}
