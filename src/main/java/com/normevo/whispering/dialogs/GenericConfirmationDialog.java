/*
 * Shows a confirmation dialog whose title, message, button labels, close-icon flag and optional
 * extra button label come from the fragment arguments read in onCreate. onViewCreated looks up the
 * views, applies the theme when a theme manager exists, hides empty parts and wires the buttons.
 * Each button dismisses the dialog and then reports to the OnClickListener callback, but only when
 * a callback is set. Since setCancelable(false) is used, a dialog without a callback cannot be
 * closed by its buttons or by back. onItemClicked lets other code replace the message text after
 * the views exist.
 */
package com.normevo.whispering.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.Utilities;

public class GenericConfirmationDialog extends BaseDialog implements View.OnClickListener, OnItemClickCallback {
    Button btnCancel;
    Button btnOkay;
    private OnClickListener callback;
    String info;
    String title;
    String cancelText;
    String okayText;
    View mView;
    AnyTextView txtTitle;
    AnyTextView txtInfo;
    ImageView imgCross;
    /**
     * When true, the close icon is shown and an empty title stays INVISIBLE rather than GONE,
     * keeping its space in the layout.
     */
    private boolean crossShowing = false;
    Button btnFirst;
    private LinearLayout linParent;
    /**
     * Label for the extra button; it is null when the "Share" argument is absent, and the button
     * is then left as the layout defines it.
     */
    private String shareText;

    public String getShareText() {
        return shareText;
    }

    public boolean isCrossShowing() {
        return crossShowing;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Each branch dismisses and reports only when a callback is set; otherwise the tap
                // does nothing.
                if (callback != null) {
                    dismiss();
                    callback.onCancelledPressed();
                }
                break;
            case R.id.btn_okay:
                if (callback != null) {
                    dismiss();
                    callback.onOkayPressed();
                }
                break;
            case R.id.btn_other_option:
            case R.id.img_cross:
                if (callback != null) {
                    dismiss();
                    callback.onCrossClicked();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        info = getArguments().getString("info");
        cancelText = getArguments().getString("cancel_info");
        okayText = getArguments().getString("okay_info");
        // getBoolean gives false when "cross_btn" is missing, so the close icon stays hidden by
        // default.
        crossShowing = getArguments().getBoolean("cross_btn");
        if (getArguments().containsKey("Share")) {
            shareText = getArguments().getString("Share");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setCancelable(false);
        // Must run before inflation, since Android refuses requestFeature once the window has
        // content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        mView = inflater.inflate(R.layout.dialog_generic_confirmation, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(Object item) {
        // Only String items change the message; null or other types are ignored. txtInfo is set in
        // onViewCreated, so this must not be called before that.
        if (item != null && item instanceof String) {
            setInfo((String) item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views come from mView with findViewById, since this class has no
        // ButterKnife-annotated fields.
        txtTitle = (AnyTextView) mView.findViewById(R.id.txt_title);
        btnOkay = (Button) mView.findViewById(R.id.btn_okay);
        btnCancel = (Button) mView.findViewById(R.id.btn_cancel);
        txtInfo = (AnyTextView) mView.findViewById(R.id.txt_info);
        imgCross = (ImageView) mView.findViewById(R.id.img_cross);
        btnFirst = (Button) mView.findViewById(R.id.btn_other_option);
        linParent = (LinearLayout) mView.findViewById(R.id.lin_parent);
        // Styling is skipped when no theme manager exists, and the buttons then keep the
        // backgrounds the layout gives them.
        if (BaseApplication.themeManager != null) {
            BaseApplication.themeManager.applyH2TextStyle(txtTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(txtInfo);
            BaseApplication.themeManager.applyPrimaryFontColor(btnOkay);
            BaseApplication.themeManager.applyPrimaryFontColor(btnCancel);
            BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
            BaseApplication.themeManager.applyPrimaryFontColor(btnFirst);
            BaseApplication.themeManager.applyPrimaryColor(linParent);

            // One drawable object is set on all three buttons, and each tint call below works on
            // that drawable through getBackground.
            Drawable drawable = Utilities.getDrawableForViews(getContext(), R.drawable.bg_dialog_button);
            btnOkay.setBackground(drawable);
            btnCancel.setBackground(drawable);
            btnFirst.setBackground(drawable);
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnOkay.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnCancel.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());

            BaseApplication.themeManager.setShapeBackgroundColorEditText(btnFirst.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        }
        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
        imgCross.setOnClickListener(this);
        // A null or empty title hides the title view, and a non-empty title makes it visible
        // through setTitle.
        if (title == null || title.equalsIgnoreCase("")) {
            if (isCrossShowing()) {
                txtTitle.setVisibility(View.INVISIBLE);
            } else {
                txtTitle.setVisibility(View.GONE);
            }
        } else {
            setTitle(title);
        }
        setInfo(info);
        btnOkay.setText(okayText);
        btnCancel.setText(cancelText);
        // An empty or missing cancel label removes the cancel button, so the dialog shows only the
        // okay button.
        if (cancelText == null || cancelText.equalsIgnoreCase("")) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        // The icon is made visible only when the flag is set; otherwise it keeps the visibility
        // the layout gives it.
        if (isCrossShowing()) {
            imgCross.setVisibility(View.VISIBLE);
        }

        if (getShareText() != null && !getShareText().isEmpty()) {
            btnFirst.setText(getShareText());
            btnFirst.setVisibility(View.VISIBLE);
            // Like the other buttons, the extra button dismisses the dialog, then reports
            // onCrossClicked.
            btnFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        dismiss();
                        callback.onCrossClicked();
                    }
                }
            });
        }

    }

    public void setCallBack(OnClickListener callBack) {
        this.callback = callBack;
    }

    /**
     * Sets the text with no null check, so a missing "info" argument shows an empty message.
     */
    public void setInfo(String info) {
        txtInfo.setText(info);
    }

    public void setTitle(String title) {
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }
}
