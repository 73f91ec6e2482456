/*
 * Asks the user to update the app, with the message and the mandatory flag taken from a JSON
 * release configuration. onCreate reads the title and the JSON under "info" from the arguments and
 * parses it with Gson. onViewCreated looks up the views, styles them when the theme manager
 * exists, and fills in the text and buttons. Button taps go to the OnClickListener set through
 * setCallBack. The dialog is not cancelable, so it closes only through dismiss calls such as those
 * in the button handlers.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.model.AppReleaseConfiguration;
import com.normevo.whispering.utils.Utilities;

@Instrumented
public class UpdateApplicationDialog extends BaseDialog implements View.OnClickListener, OnItemClickCallback {

    String title;
    String info;
    String okayText;
    String cancelText;
    View mView;
    private OnClickListener callback;
    private AppReleaseConfiguration appReleaseConfiguration;
    /**
     * Found by id in onViewCreated instead of by annotation, so they are null before then and
     * setInfo or setTitle must not be called earlier.
     */
    AnyTextView txtTitle, txtInfo;
    Button btnMayBeLater, btnUpdateNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any argument or parse error is logged and swallowed, leaving appReleaseConfiguration
        // null so that only the title gets filled in.
        try {
            title = getArguments().getString("title");
            info = getArguments().getString("info");
            cancelText = getArguments().getString("cancel_info");
            okayText = getArguments().getString("okay_info");
            // Without info no configuration is built, and onViewCreated leaves both buttons as the
            // layout defines them.
            if (info != null) {
                Gson gson = new Gson();
                AppReleaseConfiguration appReleaseConfiguration = gson.fromJson(info, AppReleaseConfiguration.class);
                setAppReleaseConfiguration(appReleaseConfiguration);

            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside taps are ignored, so with a mandatory update there is no way to skip
        // the prompt.
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor background leaves only the inflated layout's own background visible.
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        mView = inflater.inflate(R.layout.update_app_dialog, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = (AnyTextView) mView.findViewById(R.id.txt_title);
        btnMayBeLater = (Button) mView.findViewById(R.id.btnCancel);
        btnUpdateNow = (Button) mView.findViewById(R.id.btnOkay);
        txtInfo = (AnyTextView) mView.findViewById(R.id.txt_info);
        // Styling is skipped when the shared theme manager is not set, keeping the layout
        // defaults.
        if (BaseApplication.themeManager != null) {
            BaseApplication.themeManager.applyH1TextStyle(txtTitle);
            BaseApplication.themeManager.applyBoldStyle(txtTitle);
            BaseApplication.themeManager.applyCustomFontColor(btnMayBeLater, "#1e3049");
            BaseApplication.themeManager.applyH2TextStyle(txtInfo);
            BaseApplication.themeManager.applyCustomFontColor(txtTitle, "#1e3049");
            BaseApplication.themeManager.applyCustomFontColor(txtInfo, "#000000");
            BaseApplication.themeManager.setShapeBackgroundColor(btnUpdateNow.getBackground(), "#1e3049");
            BaseApplication.themeManager.applyCustomFontColor(btnUpdateNow, "#ffffff");

        }
        btnUpdateNow.setOnClickListener(this);
        btnMayBeLater.setOnClickListener(this);

        // A missing title still makes the title view visible, with empty text.
        setTitle(title);
        if (appReleaseConfiguration != null) {
            setInfo(appReleaseConfiguration.getUpdateMessage());
            btnUpdateNow.setText("Update Now");
            // The underline spans the whole text, from index 0 to its length; the final 0 passes
            // no span flags.
            SpannableString spanString = new SpannableString("Maybe later");
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            // Update Now is shown whenever a configuration was parsed, mandatory or not.
            btnUpdateNow.setVisibility(View.VISIBLE);
            // the "maybe later" option is only offered when the update is optional
            if (!appReleaseConfiguration.isAndroidUpdateMandatory()) {
                btnMayBeLater.setVisibility(View.VISIBLE);
                btnMayBeLater.setText(spanString);
            }
        }
    }


    public void setInfo(String info) {
        txtInfo.setText(info);
    }

    public void setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

    public void setAppReleaseConfiguration(AppReleaseConfiguration appReleaseConfiguration) {
        this.appReleaseConfiguration = appReleaseConfiguration;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnCancel:
                try {


                    // With no callback set, Maybe later does nothing and the dialog stays open.
                    if (callback != null) {
                        dismiss();
                        callback.onCancelledPressed();
                    }

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.btnOkay:
                try {
                    if (callback != null) {
                        // The dialog closes only when a configuration exists and the update is
                        // optional; with a mandatory update, or no configuration, it stays shown
                        // while the callback runs.
                        if (appReleaseConfiguration != null && !appReleaseConfiguration.isAndroidUpdateMandatory()) {
                            dismiss();
                        }
                        callback.onOkayPressed();
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
        }
    }

    /**
     * Both buttons depend on this callback; without it neither tap has any effect.
     */
    public void setCallBack(OnClickListener callBack) {
        this.callback = callBack;
    }

    @Override
    public void onItemClicked(Object data) {
        // Lets other code replace the message text; only String data is used, anything else
        // including null is ignored, and txtInfo must already be found.
        if (data != null && data instanceof String) {
            setInfo((String) data);
        }
    }
}
