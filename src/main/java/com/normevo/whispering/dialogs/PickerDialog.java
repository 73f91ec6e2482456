/*
 * Offers two choices, a top camera button and a bottom gallery button, in a cancelable dialog
 * configured by title and button-text arguments. onCreate reads the arguments, onCreateView
 * inflates the layout, and onViewCreated looks up the views, fills in the texts and colours the
 * title with the accent colour. A tap dismisses the dialog and then reports through an
 * OnClickListener callback.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;

public class PickerDialog extends BaseDialog implements View.OnClickListener {

    AnyTextView txtTitle;
    Button btnCamera, btnGallery;
    String title, topText, bottomText;
    View mView;
    private OnClickListener callback;

    @Override
    public void onClick(View v) {
        // Camera maps to onCancelledPressed and gallery to onOkayPressed, so callers read these
        // generic callback names as the two choices. Without a callback the tap is ignored and the
        // dialog stays open.
        switch (v.getId()) {
            case R.id.btnCamera:
                if (callback != null) {
                    dismiss();
                    callback.onCancelledPressed();
                }
                break;
            case R.id.btnGallery:
                if (callback != null) {
                    dismiss();
                    callback.onOkayPressed();
                }
                break;

            default:
                break;
        }
    }

    // read title and button texts from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and the title argument present, since onViewCreated
        // compares the title against an empty string.
        title = getArguments().getString("title");
        topText = getArguments().getString("top_btn_text");
        bottomText = getArguments().getString("bottom_btn_text");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView()
                .setBackgroundResource(android.R.color.transparent);
        mView = inflater.inflate(R.layout.dailog_upload_picture, container, false);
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
        btnCamera = (Button) mView.findViewById(R.id.btnCamera);
        btnGallery = (Button) mView.findViewById(R.id.btnGallery);
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        // An empty title hides the title view.
        if (title.equalsIgnoreCase("")) {
            txtTitle.setVisibility(View.GONE);
        } else {
            setTitle(title);
        }

        btnGallery.setText(bottomText);
        btnCamera.setText(topText);
        applyTheme();
    }

    public void setCallBack(OnClickListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    private void applyTheme() {
        // Colours the title with the palette's accent colour; BaseApplication.themeManager and
        // theme must both be set.
        BaseApplication.themeManager.applyCustomFontColor(txtTitle, BaseApplication.theme.getPalette().getAccentColor().getColorCode());
    }

}
