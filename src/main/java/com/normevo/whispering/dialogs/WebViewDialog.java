/*
 * Shows a cancelable, untitled dialog holding a WebView and a progress bar, and loads a fixed
 * start page once the view exists. onCreateView inflates the layout and binds the two widgets.
 * onViewCreated then configures the WebView and installs a client. The client keeps navigation
 * inside the dialog, hides the bar when a page finishes, and on a load error hides the bar and
 * closes the dialog.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;

@Deprecated
public class WebViewDialog extends BaseDialog {
    View view;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.prgBar)
    ProgressBar prgBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // This must run before the content view is set, which happens after onCreateView returns;
        // the window rejects feature requests made after that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_webview, container, false);

        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                prgBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                prgBar.setVisibility(View.GONE);
                // Any reported resource error, including one for a single sub-resource of the
                // page, closes the whole dialog.
                dismiss();
            }
        });
        webView.loadUrl("http://www.google.com");
    }
}
