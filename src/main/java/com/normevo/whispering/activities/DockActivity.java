/*
 * Abstract base that every screen activity extends, holding state shared between its fragments
 * (booking holders, pickers, animations, club settings) and offering helpers. Subclasses supply
 * the content frame id, and replaceFragment stacks screens into it by hiding the current one.
 * onResume records the activity in BaseApplication.dockActivity, so code without a context can
 * reach the visible screen. Every dialog goes through showConfirmation, which wraps
 * GenericConfirmationDialog and maps its three buttons onto OnItemClickCallback callbacks, while
 * the loader is a single LoadingDialog tracked by a field. Club settings are read from preferences
 * in onCreate, refreshed from the server by getAppConfigurations, and choose between the old and
 * new login and home screens.
 */
package com.normevo.whispering.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnDrawerOpen;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.dialogs.LoadingDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.newdesign.activities.LoginActivityNewDesign;
import com.normevo.whispering.theme.Font;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Base of every activity: loader, dialogs, the club settings, the way to the login and home
 * screens, fragment replacement into the activity's content frame and small form helpers.
 */
public abstract class DockActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    /**
     * Both location permissions in one array, the form a runtime permission request takes.
     */
    public static final String[] PERMISSIONS_LOCATIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Request code matched in onActivityResult to recognise the contact picker's result.
     */
    public static final int REQUEST_CONTACT = 4001;

    public boolean useNewService = false;
    public BasePreferenceHelper basePreferenceHelper;
    public SettingsConfiguration settingsConfiguration;
    /**
     * Set while an error dialog from showDialogError is up; further errors are dropped until one
     * of its buttons clears it.
     */
    public boolean showingTimeoutDialog = false;
    /**
     * The last dialog shown by showConfirmation, which hideInfoDialog dismisses.
     */
    public DialogFragment warningDialog;
    public Animation animSlideInBottom;
    public Animation animSlideOutBottom;
    public LinearLayout pickerGeneral;
    public View nextGenPicker;
    public OnDrawerOpen callBackOnDrawerOpen;
    public BookTeeTimeDataHolder bookTeeTimeDataHolder;
    public ConciergeReservation conciergeReservation;
    public boolean editTeeTimeReservations = false;

    /**
     * Non-null from showLoader until hideLoader, even before the fragment is attached; it is the
     * only record that a loader is up.
     */
    private LoadingDialog loadingDialog;
    /**
     * Callback of the contact pick in progress, held across the picker activity and cleared once
     * called.
     */
    private OnItemClickCallback contactCallback;

    /**
     * Id of the view that holds the activity's screens; replaceFragment adds into it and reads the
     * top screen from it.
     */
    public abstract int getContentFrameId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePreferenceHelper = new BasePreferenceHelper(this);
        // Settings saved by an earlier run, so design choice and logo work before
        // getAppConfigurations answers; the readers below allow for it being null.
        settingsConfiguration = basePreferenceHelper.getSettingsConfiguration();
        animSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        // The activity itself is the listener, so concrete subclasses supply onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume rather than create, so the static points at the screen the member last
        // brought to the front.
        BaseApplication.dockActivity = this;
    }

    public BasePreferenceHelper getPrefHelper() {
        return basePreferenceHelper;
    }

    public CustomTopBar getCustomTopBar() {
        // Screens with a top bar override this; callers must handle null.
        return null;
    }

    // ---- loader ----

    public void showLoader() {
        // One loader at a time: a second call while one is up does nothing, so every show needs
        // exactly one hide.
        if (isFinishing() || loadingDialog != null) {
            return;
        }
        loadingDialog = new LoadingDialog();
        // commitAllowingStateLoss lets the loader be shown from network callbacks that arrive
        // after onSaveInstanceState, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(loadingDialog, LoadingDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    public void hideLoader() {
        if (loadingDialog == null) {
            return;
        }
        LoadingDialog dialog = loadingDialog;
        // Cleared first so a new showLoader can start while this one is still being removed.
        loadingDialog = null;
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        } else {
            // Shown and hidden in the same turn: the removal follows the pending add.
            getSupportFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    public boolean isLoading() {
        return loadingDialog != null;
    }

    // ---- dialogs ----

    /**
     * Shows a GenericConfirmationDialog; the callbacks receive the button that was pressed.
     */
    private void showConfirmation(String title, String message, String okayText, String cancelText, String otherText, boolean crossShowing, OnClickListener listener) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title != null ? title : "");
        bundle.putString("info", message);
        bundle.putString("cancel_info", cancelText != null ? cancelText : "");
        bundle.putString("okay_info", okayText != null ? okayText : "Ok");
        bundle.putBoolean("cross_btn", crossShowing);
        // The third button's text is only added when given, under the key Share.
        if (otherText != null) {
            bundle.putString("Share", otherText);
        }
        dialog.setArguments(bundle);
        dialog.setCallBack(listener);
        // Only the latest dialog is remembered, so an earlier one still showing can no longer be
        // closed through hideInfoDialog.
        warningDialog = dialog;
        getSupportFragmentManager().beginTransaction().add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * One null check for all buttons, so any of them may come without a callback.
     */
    private static void call(OnItemClickCallback callback, Object value) {
        if (callback != null) {
            callback.onItemClicked(value);
        }
    }

    public void showDialog(String message) {
        showDialog(message, (OnItemClickCallback) null);
    }

    public void showDialog(String message, final OnItemClickCallback callback) {
        // One button: the cancel text is empty, no title is shown and pressing Ok calls the
        // callback with null.
        showDialog("", message, "Ok", "", callback, null);
    }

    /**
     * Two-choice question: the callback gets true for the first button and false for the second.
     */
    public void showDialog(String message, String okayText, String cancelText, final OnItemClickCallback callback) {
        // Example: showDialog("Leave?", "Yes", "No", cb) calls cb with true on Yes and false on
        // No, with no title and no close icon.
        showConfirmation("", message, okayText, cancelText, null, false, new OnClickListener() {
            @Override
            public void onOkayPressed() {
                call(callback, true);
            }

            @Override
            public void onCancelledPressed() {
                call(callback, false);
            }

            @Override
            public void onCrossClicked() {
            }
        });
    }

    /**
     * Two callbacks and no close icon: the seven-argument form with cross null.
     */
    public void showDialog(String title, String message, String okayText, String cancelText, final OnItemClickCallback okay, final OnItemClickCallback cancel) {
        showDialog(title, message, okayText, cancelText, okay, cancel, null);
    }

    /** The close icon shows when it has something to call. */
    public void showDialog(String title, String message, String okayText, String cancelText, final OnItemClickCallback okay, final OnItemClickCallback cancel, final OnItemClickCallback cross) {
        showConfirmation(title, message, okayText, cancelText, null, cross != null, new OnClickListener() {
            @Override
            public void onOkayPressed() {
                call(okay, null);
            }

            @Override
            public void onCancelledPressed() {
                call(cancel, null);
            }

            @Override
            public void onCrossClicked() {
                call(cross, null);
            }
        });
    }

    public void showDialog(String title, String message, String okayText, String cancelText, String otherText, final OnItemClickCallback okay, final OnItemClickCallback cancel, final OnItemClickCallback other) {
        // The third button reports through onCrossClicked, so other is wired there while the close
        // icon stays off.
        showConfirmation(title, message, okayText, cancelText, otherText, false, new OnClickListener() {
            @Override
            public void onOkayPressed() {
                call(okay, null);
            }

            @Override
            public void onCancelledPressed() {
                call(cancel, null);
            }

            @Override
            public void onCrossClicked() {
                call(other, null);
            }
        });
    }

    /**
     * Network and server errors; no other dialog is stacked on top while this one shows.
     */
    public void showDialogError(String message, final OnItemClickCallback callback) {
        // Also skipped while finishing, when the screen is going away and there is nothing to show
        // the dialog on.
        if (showingTimeoutDialog || isFinishing()) {
            return;
        }
        showingTimeoutDialog = true;
        showConfirmation("Alert", message, "Ok", "", null, false, new OnClickListener() {
            @Override
            public void onOkayPressed() {
                // Every button clears the flag; if one did not, later errors would be dropped for
                // good.
                showingTimeoutDialog = false;
                call(callback, null);
            }

            @Override
            public void onCancelledPressed() {
                showingTimeoutDialog = false;
            }

            @Override
            public void onCrossClicked() {
                showingTimeoutDialog = false;
            }
        });
    }

    public void showMultipleLoginDialog(String message, OnClickListener listener) {
        // The caller's listener gets the raw button events, unlike the other variants.
        showConfirmation("Alert", message, "Okay", "Cancel", null, false, listener);
    }

    public void hideInfoDialog() {
        // isAdded skips a dialog that was never attached or is already closed.
        if (warningDialog != null && warningDialog.isAdded()) {
            warningDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Looks the club up on the central server by its club ID and makes it the current club.
     */
    public void getClient(String clubId) {
        // Queried with the central key rather than a club's; on failure the server's message is
        // shown and the current club stays as it was.
        new com.normevo.whispering.dao.client.ClientManager(this).loadClient(clubId, getString(R.string.api_key_central), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && response.getResponse() != null) {
                    Configuration.getInstance().setClient((com.normevo.whispering.coredata.Client) response.getResponse());
                } else {
                    showDialog(response.getResponseMessage());
                }
            }
        });
    }

    // ---- club settings ----

    /**
     * Loads the club's app settings (for the member when one is signed in) and keeps them in
     * memory and in preferences; the callback runs once they are in, with the settings or null.
     */
    public void getAppConfigurations(final OnItemClickCallback callback) {
        Member member = Configuration.getInstance().getMember();
        // Zero is sent when no member is signed in.
        new MemberManager(this).getAppSettingsConfigurations(member != null ? member.getMemberId() : 0, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid() && response.getResponse() != null) {
                    settingsConfiguration = (SettingsConfiguration) response.getResponse();
                    basePreferenceHelper.putSettingsConfiguration(settingsConfiguration);
                }
                // Runs on failure too, with the settings held before (possibly null), so callers
                // go on in both cases.
                call(callback, settingsConfiguration);
            }
        });
    }

    private boolean isOldDesign() {
        SettingsConfiguration settings = settingsConfiguration != null ? settingsConfiguration : basePreferenceHelper.getSettingsConfiguration();
        // Example: clubNowVersion 1 selects the old screens; any other value, or no settings at
        // all, selects the new design.
        return settings != null && settings.getClubNowVersion() == 1;
    }

    /**
     * Opens the home screen of the club's design and closes this one.
     */
    public void redirectToMainActivity() {
        Class<?> main = isOldDesign() ? MainActivity.class : com.normevo.whispering.newdesign.activities.MainActivity.class;
        Intent intent = new Intent(this, main);
        // A push notification's extras reach the home screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so back from the home screen does not
        // return to it.
        finish();
    }

    /**
     * Opens the login screen of the club's design and closes this one; with serverDown the login
     * screen opens in its reduced mode.
     */
    public void startLoginActivity(boolean serverDown) {
        startLoginActivity(serverDown, null);
    }

    public void startLoginActivity(boolean serverDown, String serverDownMessage) {
        Intent intent = new Intent(this, isOldDesign() ? LoginActivity.class : LoginActivityNewDesign.class);
        if (serverDown) {
            // The login screen reads these extras; the message may be null.
            intent.putExtra("SERVER_DOWN", true);
            intent.putExtra("SERVER_DOWN_MESSAGE", serverDownMessage);
        }
        startActivity(intent);
        finish();
    }

    public String getLoginLogo() {
        // In-memory settings first and stored ones as fallback, the same order as isOldDesign.
        SettingsConfiguration settings = settingsConfiguration != null ? settingsConfiguration : basePreferenceHelper.getSettingsConfiguration();
        if (settings != null && settings.getLoginLogo() != null) {
            return settings.getLoginLogo().getImageInfo();
        }
        return null;
    }

    /**
     * The settings icon (switch club) shows only when more than one club is stored.
     */
    public void validateSettingsIcon(ImageView imgSettings) {
        try {
            // listClient reads the stored clubs; any failure hides the icon instead of breaking
            // the screen.
            imgSettings.setVisibility(new com.normevo.whispering.dao.client.ClientManager(this).listClient().size() > 1 ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
            imgSettings.setVisibility(View.GONE);
        }
    }

    public ArrayList<SideMenuItem> getSideMenuItems() {
        return basePreferenceHelper.getMenuItems();
    }

    /**
     * Minutes the device clock runs ahead of the club server's clock.
     */
    public int getDiffMinutes() {
        try {
            SettingsConfiguration settings = basePreferenceHelper.getSettingsConfiguration();
            if (settings != null && settings.getCurrentDateTime() != null) {
                // Server time comes as month/day/year with a 12-hour clock and AM/PM marker,
                // parsed in the US locale so the marker is read the same on any device language.
                Date server = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(settings.getCurrentDateTime());
                // Example: device at 10:05 and server at 10:00 gives 300000 ms / 60000 = 5; a
                // device behind the server gives a negative result, and leftover seconds are cut
                // toward zero.
                return (int) ((new Date().getTime() - server.getTime()) / 60000);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
        // Also returned when the settings or their time are missing or unparsable, so callers
        // treat the clocks as in step.
        return 0;
    }

    // ---- member ----

    public boolean isMultipleLogin(Member member) {
        // A stored device id that differs from this device's counts as a multiple login; a member
        // without a stored id never does.
        return member.getDeviceUniqueId() != null && !member.getDeviceUniqueId().equals(Utilities.getAndroidUniqueId());
    }

    public void updateDeviceUniqueId(String encryptedMemberId, String deviceId) {
        new MemberManager(this).updateDeviceUniqueId(encryptedMemberId, deviceId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Only failures are logged; nothing is shown to the member.
                if (!response.isValid()) {
                    Utilities.log(Constants.KEY_PACKAGE, response.getResponseMessage());
                }
            }
        });
    }

    /**
     * Tells the tee sheet that this member left the given module, so held slots are released.
     */
    public void removeClient(int clientId, int moduleId) {
        // The server's answer is ignored.
        new TeeTimeManager(this).removeClient(clientId, moduleId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
            }
        });
    }

    /**
     * Syncs the member's reservations into the device calendar.
     */
    public void downloadFile(int memberId, int siteId, boolean sync) {
        // With sync false nothing is done.
        if (sync) {
            Utilities.downloadAndSyncICalFile(this, memberId);
        }
    }

    // ---- fragments ----

    public void replaceFragment(BaseFragment fragment) {
        // The class's simple name is both the fragment tag and the back stack name, so two screens
        // of the same class share a tag.
        String tag = fragment.getClass().getSimpleName();
        FragmentManager manager = getSupportFragmentManager();
        try {
            // A screen that goes back and then opens the next: the back is done first, so the
            // screen hidden below is the one that stays.
            manager.executePendingTransactions();
        } catch (IllegalStateException opening) {
            // opened while the stack is changing (from a screen's own start): nothing is queued
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The screen below stays as the member left it (its view, its entries, the target a screen
        // on top hands its result to); back shows it again.
        Fragment current = manager.findFragmentById(getContentFrameId());
        // The first screen has nothing below it to hide.
        if (current != null) {
            transaction.hide(current);
        }
        // On back the transaction is reversed: the new screen is removed and the hidden one is
        // shown again.
        transaction.add(getContentFrameId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    // ---- forms ----

    /**
     * A field is valid when it holds more than blanks; an empty one gets an error and the focus.
     */
    public boolean validateField(EditText editText) {
        // Example: a field holding only three spaces trims to empty and fails.
        if (getText(editText).isEmpty()) {
            editText.setError("Please fill this field");
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean validateFonts(String fontName, ArrayList<Font> fonts) {
        if (fontName == null || fonts == null) {
            return false;
        }
        for (Font font : fonts) {
            // Case is ignored, so roboto matches Roboto.
            if (fontName.equalsIgnoreCase(font.getFontName())) {
                return true;
            }
        }
        return false;
    }

    public Drawable getDrawableForViews(int resId) {
        return Utilities.getDrawableForViews(this, resId);
    }

    /**
     * Lets the member pick a phone contact; the callback gets a MemberBuddy with its name, phone
     * and e-mail.
     */
    public void getContactFromAddressbook(OnItemClickCallback callback) {
        contactCallback = callback;
        // The picker lists phone entries, so the returned uri points at a single number row whose
        // contact id leads to the e-mail.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), REQUEST_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a callback lost when the activity was recreated, ends here without
        // calling anything.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK && data != null && contactCallback != null) {
            MemberBuddy contact = new MemberBuddy();
            Uri uri = data.getData();
            Cursor cursor = uri != null ? getContentResolver().query(uri, null, null, null, null) : null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contact.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    contact.setPhone(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    // E-mail is kept in a separate table, found by the contact id; only the first
                    // address is used.
                    Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (emails != null) {
                        if (emails.moveToFirst()) {
                            contact.setEmail(emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)));
                        }
                        emails.close();
                    }
                }
                cursor.close();
            }
            // Called even when the cursor finds no row, with a MemberBuddy whose fields are unset.
            contactCallback.onItemClicked(contact);
            // Cleared so a later result cannot reach an old callback.
            contactCallback = null;
        }
    }
}
