/*
 * Shows a non-cancelable confirmation dialog with a title, a message, an optional comment box and
 * buttons, all configured from fragment arguments read in onCreate. onCreateView inflates the
 * layout and binds the bottom-button views through ButterKnife. onViewCreated then looks up the
 * remaining views, applies theming, fills in the texts and wires the clicks. A flag chooses
 * between two modes: the top Okay/Cancel pair reports to an OnClickListenerWithData, and the
 * bottom btnOne/btnTwo pair reports to an OnClickListenerWithDataExtended. Callers must set the
 * callback that matches the mode, because onClick ignores the other one.
 */
package com.normevo.whispering.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnClickListenerWithDataExtended;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.Utilities;

public class GenericConfirmationDialogWithText extends BaseDialog implements
        View.OnClickListener {

    /**
     * Title and info come from the arguments and may be null or empty, which hides their views in
     * onViewCreated and setInfo.
     */
    String title;
    String info;
    private EditText txtComments;
    /**
     * When true, btnOkay starts disabled and is enabled only while the comment box holds text; it
     * stays false when the argument key is absent.
     */
    private boolean reasonMedatory;
    String hint;
    /**
     * Only consulted in delete-for-me mode: false hides the comment box and lets btnOne skip the
     * reason check.
     */
    private boolean showCommentField;
    AnyTextView txtTitle, txtInfo;
    ImageView imgCross;
    Button btnOkay, btnCancel;
    String cancelText, okayText;

    View mView;
    /**
     * Set from the cross_btn argument. When true, the close image is shown and an empty title is
     * made INVISIBLE rather than GONE, so the title keeps its space.
     */
    private boolean crossShowing = false;
    private LinearLayout linParent;
    @BindView(R.id.linTopButtons)
    LinearLayout linTopButtons;
    @BindView(R.id.linBottoms)
    LinearLayout linBottom;
    @BindView(R.id.btnOne)
    Button btnOne;
    @BindView(R.id.btnTwo)
    Button btnTwo;

    private boolean deleteForMeEnabled;//if true, switches to the bottom button layout
    /**
     * Defaults to true so btnOne stays visible unless the arguments explicitly set false.
     */
    private boolean showDeleteForEveryOne=true;

    public boolean isCrossShowing() {
        return crossShowing;
    }

    public boolean isReasonMedatory() {
        return reasonMedatory;
    }

    public boolean isShowDeleteForEveryOne() {
        return showDeleteForEveryOne;
    }

    /**
     * Fails only when the hint contains an asterisk and the typed text is empty, so an asterisk in
     * the hint marks the reason as required. Example: hint "Reason*" with text "" gives false;
     * text " " gives true because whitespace is not trimmed; hint "Reason" always gives true. Any
     * exception is logged and the result stays true.
     */
    private boolean validateReason(EditText txtReason) {
        boolean isValid = true;
        try {
            if (txtReason.getHint() != null && txtReason.getHint().toString().contains("*") && txtReason.getText().toString().equalsIgnoreCase("")) {
                isValid = false;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return isValid;
    }

    private OnClickListenerWithDataExtended callbackExtended;
    private OnClickListenerWithData callback;

    /**
     * One handler serves both button sets: btnOkay shares a case with btnOne, and btnCancel shares
     * one with btnTwo. deleteForMeEnabled decides which callback is used.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOkay:
            case R.id.btnOne:
                try {
                    // The simple mode does no validation here; a mandatory reason is enforced by
                    // keeping btnOkay disabled instead. With no callback set nothing happens, and
                    // because the dialog is not cancelable it stays open.
                    if(!deleteForMeEnabled){
                        if (callback != null) {
                            Utilities.hideKeyboardEditText(BaseApplication.dockActivity, txtComments);
                            callback.onOkayPressed(txtComments.getText().toString());
                            dismiss();
                        }
                    }else if(callbackExtended != null && (validateReason(txtComments)||!showCommentField)){
                        Utilities.hideKeyboardEditText(BaseApplication.dockActivity, txtComments);
                        callbackExtended.onOkayPressed(txtComments.getText().toString());
                        dismiss();
                    }else{
                        Toast.makeText(getActivity(),"Please enter reason",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }
                break;
            case R.id.btnCancel:
            case R.id.btnTwo:
                try {
                    if(!deleteForMeEnabled){
                        if (callback != null) {
                            Utilities.hideKeyboardEditText(BaseApplication.dockActivity, txtComments);
                            // Here the dialog is dismissed before the cancel callback runs, while
                            // the okay path calls its callback first and dismisses after.
                            dismiss();
                            callback.onCancelledPressed();
                        }
                    }else if(this.callbackExtended!=null){
                        Utilities.hideKeyboardEditText(BaseApplication.dockActivity,
                                txtComments);
                        dismiss();
                        // The second button in delete-for-me mode reports through onOkay1Pressed
                        // with the comment text and does no reason check.
                        callbackExtended.onOkay1Pressed(txtComments.getText().toString());
                    }
                }catch (Exception e){
                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                }

                break;
            case R.id.imgCross:
                // Dismisses and then notifies; if the callback for the active mode is missing, the
                // tap is ignored.
                if(!deleteForMeEnabled){
                    if (callback != null) {
                        dismiss();
                        callback.onCrossClicked();
                        break;
                    }
                }else if(callbackExtended != null){
                    dismiss();
                    callbackExtended.onCrossClicked();
                    break;
                }
                break;
            default:
                break;
        }
    }

    // read title, info, hint, button texts and flags from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. Keys absent from the bundle give null strings and a
        // false cross flag.
        title = getArguments().getString("title");
        info = getArguments().getString("info");
        hint = getArguments().getString("hint");
        cancelText = getArguments().getString("cancel_info");
        okayText = getArguments().getString("okay_info");
        crossShowing = getArguments().getBoolean("cross_btn");
        // Optional flags are read only when present so their field defaults apply otherwise, which
        // matters for showDeleteForEveryOne, whose default is true.
        if (getArguments().containsKey("reason_mendatory")) {
            reasonMedatory = getArguments().getBoolean("reason_mendatory");
        }
        if(getArguments().containsKey("delete_for_me_enabled")){
            deleteForMeEnabled = getArguments().getBoolean("delete_for_me_enabled");
        }
        if(getArguments().containsKey("show_field")){
            showCommentField = getArguments().getBoolean("show_field");
        }
        if(getArguments().containsKey("show_field_delete_for_every_one")){
            showDeleteForEveryOne = getArguments().getBoolean("show_field_delete_for_every_one");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside taps do not close it; the buttons and the
        // cross are the only way out.
        setCancelable(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView()
                .setBackgroundResource(android.R.color.transparent);
        mView = inflater.inflate(R.layout.dailog_gen_confirm_with_txt, container, false);
        // Binds only the annotated fields (the two button layouts, btnOne and btnTwo); the other
        // views are looked up in onViewCreated.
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
        // init views and events
        txtTitle = (AnyTextView) mView.findViewById(R.id.txtTitle);
        btnOkay = (Button) mView.findViewById(R.id.btnOkay);
        btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        txtInfo = (AnyTextView) mView.findViewById(R.id.txtInfo);
        imgCross = (ImageView) mView.findViewById(R.id.imgCross);
        txtComments = (EditText) mView.findViewById(R.id.txtComments);
        linParent = (LinearLayout) mView.findViewById(R.id.linParent);
        txtComments.setHint(hint);
        // Starts disabled when a reason is required, and the TextWatcher below re-enables it once
        // text is entered. btnOne is not affected.
        if (isReasonMedatory()) {
            btnOkay.setEnabled(false);
        }
        // Theming is skipped entirely when no theme manager exists, leaving the layout's own
        // styling.
        if (BaseApplication.themeManager != null) {
            BaseApplication.themeManager
                    .applyH2TextStyle(txtTitle);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(txtInfo);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(btnOkay);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(btnCancel);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(txtTitle);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(txtComments);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(btnOne);
            BaseApplication.themeManager
                    .applyPrimaryFontColor(btnTwo);
            BaseApplication.themeManager
                    .applyPrimaryColor(btnOkay);
            BaseApplication.themeManager
                    .applyPrimaryColor(btnCancel);
            BaseApplication.themeManager
                    .applyPrimaryColor(linParent);
            // All four buttons receive this same Drawable object, and each then has the palette
            // background colour applied to its background.
            Drawable btnDrawable= Utilities.getDrawableForViews(getContext(), R.drawable.oval_shape);
            btnOne.setBackground(btnDrawable);
            btnTwo.setBackground(btnDrawable);
            btnOkay.setBackground(btnDrawable);
            btnCancel.setBackground(btnDrawable);

            //Apply background
            BaseApplication.themeManager.setShapeBackgroundColorEditText(txtComments.getBackground(),
                    BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnOne.getBackground(),
                    BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnTwo.getBackground(),
                    BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnOkay.getBackground(),
                    BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnCancel.getBackground(),
                    BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());

            //hint color change programatically//
            BaseApplication.themeManager.applyHintColor(txtComments);

        }

        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
        imgCross.setOnClickListener(this);

        // A non-empty title is shown. With a null or empty title the view becomes INVISIBLE when
        // the cross is shown and GONE otherwise.
        if (title != null && !title.equalsIgnoreCase("")) {
            setTitle(title);
        } else if (isCrossShowing()) {
            txtTitle.setVisibility(View.INVISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        setInfo(info);
        btnOkay.setText(okayText);
        btnCancel.setText(cancelText);

        // An empty cancel text hides the top cancel button.
        if (cancelText.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.GONE);
        }

        if (isCrossShowing()) {
            imgCross.setVisibility(View.VISIBLE);
        }


        // if reason is mandatory, enable the okay button only while a reason is typed
        txtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles btnOkay, and only when a reason is mandatory; any non-empty text,
                // even spaces, enables it.
                if (isReasonMedatory()) {
                    if (s.toString().equalsIgnoreCase("")) {
                        btnOkay.setEnabled(false);
                    } else {
                        btnOkay.setEnabled(true);
                    }
                }
            }
        });

        // Delete-for-me mode swaps the top pair for the bottom pair, putting okayText on btnOne
        // and cancelText on btnTwo, and always shows the cross. btnOne and btnTwo clicks are
        // registered only here, so onClick receives their taps only in this mode.
        if(deleteForMeEnabled){
            linTopButtons.setVisibility(View.GONE);
            linBottom.setVisibility(View.VISIBLE);
            btnOne.setText(okayText);
            btnTwo.setText(cancelText);
            imgCross.setVisibility(View.VISIBLE);
            btnOne.setOnClickListener(this);
            btnTwo.setOnClickListener(this);
            txtComments.setLines(4);
            txtComments.setMaxLines(4);
            if(!showCommentField){
                txtComments.setVisibility(View.GONE);
            }
            // Hiding btnOne leaves btnTwo and the cross as the only actions.
            if(!isShowDeleteForEveryOne()){
                btnOne.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the top-button mode; it must be set before the user taps, because onClick checks it
     * at tap time.
     */
    public void setCallBack(OnClickListenerWithData callback) {
        this.callback = callback;
    }
    /**
     * Used only when deleteForMeEnabled is true.
     */
    public void setCallBackExtended(OnClickListenerWithDataExtended callback) {
        this.callbackExtended = callback;
    }

    /**
     * Null or empty text hides the message view.
     */
    public void setInfo(String info) {
        if (info != null && !info.isEmpty()) {
            txtInfo.setText(info);
        } else {
            txtInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Forces the title visible, so calling it after an empty title was hidden brings the view
     * back.
     */
    public void setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

}
