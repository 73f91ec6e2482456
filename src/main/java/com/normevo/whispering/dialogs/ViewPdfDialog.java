/*
 * Opens a notification's document inside a dialog. The caller sets the document's address with
 * setNotificationUrl before the dialog is shown. onCreateView then inflates and binds the WebView
 * and progress bar, and onViewCreated starts loading the document through an online document
 * viewer. The progress bar stays visible until the WebView reports that the page has finished.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;

/**
 * Shows a notification's document in a WebView through the document viewer, with a progress bar
 * until the page has loaded.
 */
public class ViewPdfDialog extends BaseDialog {
    View view;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.prgbar)
    ProgressBar prgbar;
    private String notificationUrl;

    /**
     * Must be called before the view is created, because onViewCreated reads the address once to
     * build the viewer address.
     */
    public void setNotificationUrl(String notificationUrl) {
        this.notificationUrl = notificationUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_view_pdf, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so the very first page load already reports back to it
        // and can hide the progress bar.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                prgbar.setVisibility(View.GONE);
            }
        });
        // The document address is appended as the viewer's url parameter, so the WebView shows the
        // viewer page wrapping the document rather than the raw file.
        webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + notificationUrl);
    }
}
