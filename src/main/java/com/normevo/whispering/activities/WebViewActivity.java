/*
 * Shows one web page described by a SideMenuItem that arrives as JSON in the launching intent,
 * with a title bar, a close button and back/forward buttons. onCreate binds views, parses the
 * item, applies the theme, wires clicks and then calls loadData. loadData configures the WebView,
 * installs its clients and makes the first request: a POST of the page parameters when the item
 * has any, and a plain GET otherwise. Link navigations pass through shouldOverrideUrlLoading,
 * which sends document, mail and phone links to other apps and reloads the rest, with the
 * configured headers when there are any. After each page finishes, its body markup is searched for
 * a fixed sentence; if the sentence is found, the activity returns RESULT_OK and closes.
 */
package com.normevo.whispering.activities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.whispering.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Simple web view activity
 */
@Instrumented
public class WebViewActivity extends DockActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * These views are filled by WebViewActivity_ViewBinding through ButterKnife.bind in onCreate,
     * so they are null before that call.
     */
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.relBackground)
    RelativeLayout relBackground;
    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;
    /**
     * Holds the intent extras, and is set only when the KEY_WEB_VIEW extra is present.
     */
    private Bundle bundle;
    /**
     * The item parsed from the intent's JSON. It stays null when the extra is absent, and in that
     * case loadData configures and loads nothing.
     */
    private SideMenuItem sideMenuItemLocal;
    /**
     * The exact sentence looked for in each loaded page's body, and also the value handed back to
     * the caller. The match is a case-sensitive substring test.
     */
    private final String SUCCESS_MESSAGE = "A password reset link has been sent to your email.";

    public SideMenuItem getSideMenuItem() {
        return sideMenuItemLocal;
    }

    private void setSideMenuItemLocal(SideMenuItem sideMenuItemLocal) {
        this.sideMenuItemLocal = sideMenuItemLocal;
    }

    @Override
    public int getContentFrameId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView because
        // requestWindowFeature throws once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Must follow setContentView so that the ids exist. Every bound view is required, so a
        // layout missing one makes this call throw.
        ButterKnife.bind(this);
        if (getIntent().hasExtra(Constants.KEY_WEB_VIEW)) {
            bundle = getIntent().getExtras();
            String SPmenuItem = bundle.getString(Constants.KEY_WEB_VIEW);
            Gson gson = new Gson();
            // Gson builds the SideMenuItem directly from the JSON string. The title is then read
            // from it, so the extra has to carry a complete item.
            setSideMenuItemLocal(gson.fromJson(SPmenuItem, SideMenuItem.class));
            txtTitle.setText(getSideMenuItem().getAppMenuItemName());
        }
        // These three calls use the bound views and the parsed item, so they must stay after
        // binding and parsing. loadData comes last so the theme and click handlers are in place
        // before the first request.
        applyTheme();
        setEventListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so a touch handled here is never consumed and continues to the view's own
        // handling.
        return false;
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id. imgWebBack and imgWebForward are not bound fields;
        // setEventListeners registers them by id.
        switch (view.getId()) {

            case R.id.imgCross:
                onBackPressed();
                break;
            case R.id.imgWebBack:
                handleBackNavigation();
                break;
            case R.id.imgWebForward:
                handleForwardNavigation();
                break;
            default:
                break;

        }

    }

    /**
     * Apply themes to views
     */
    private void applyTheme() {
        // Relies on the static theme objects in BaseApplication being loaded before this activity
        // starts. The close icon's tint comes from the theme's font background colour code.
        BaseApplication.themeManager.applyBackgroundColor(relBackground);
        BaseApplication.themeManager.applyPrimaryColor(txtTitle);
        BaseApplication.themeManager.applyPrimaryFontColor(txtTitle);
        BaseApplication.themeManager.applyTopBarStyle(txtTitle);
        BaseApplication.themeManager.applyIconsColorFilter(imgCross, BaseApplication.theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    /**
     * Handle back press navigation
     */
    private void handleBackNavigation() {
        // The canGoBack check makes the button do nothing at the start of the history instead of
        // leaving the page.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Handle forward press navigation
     */
    private void handleForwardNavigation() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }


    /**
     * set viewClicks
     */
    private void setEventListeners() {
        imgCross.setOnClickListener(this);
        // findViewById returns null when the layout lacks these ids, so both ids must exist in
        // activity_web_view.
        findViewById(R.id.imgWebBack).setOnClickListener(this);
        findViewById(R.id.imgWebForward).setOnClickListener(this);
    }


    @Override
    public void onBackStackChanged() {

    }

    /**
     * Load url from web menu item object
     */
    private void loadData() {
        // Without a parsed item the WebView stays blank, and no client or listener is attached.
        if (getSideMenuItem() != null) {
            // JavaScript must stay enabled, because onPageFinished reads the page body by
            // evaluating a script.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // The app cache is disabled, and on KitKat and later LOAD_NO_CACHE is also set, so
            // each load goes to the network rather than reusing stored copies.
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setSupportMultipleWindows(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // After every finished load, the whole body markup is fetched. WebView
                    // delivers the result JSON-encoded, so markup characters arrive escaped. The
                    // success sentence contains no quotes or angle brackets, so it still matches
                    // as written.
                    webView.evaluateJavascript("(function(){return window.document.body.outerHTML})();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            if (s != null) {
                                if (s.contains(SUCCESS_MESSAGE)) {
                                    // The sentence is put in a Bundle under KEY_FORGOT_PASSWORD,
                                    // and that Bundle is put in the intent under the same key. The
                                    // caller must read it with getBundleExtra and then getString,
                                    // both using that key.
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(Constants.KEY_FORGOT_PASSWORD, SUCCESS_MESSAGE);
                                    intent.putExtra(Constants.KEY_FORGOT_PASSWORD, bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                        }
                    });
                }

                // Returning true on every path stops the WebView from loading the link itself, so
                // exactly one of the three branches performs the navigation. For example, a link
                // ending in report.pdf goes to resolveLink, and the page stays as it was.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String urlx) {
                    // Document, mailto and tel links open outside the web view. Otherwise, when
                    // headers are configured, every navigation is reloaded with them.
                    if (urlx != null && getUrlResolveMethod(urlx)) {
                        resolveLink(urlx);
                    } else if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()) {
                        view.loadUrl(urlx, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                    } else {
                        view.loadUrl(urlx);
                    }
                    return true;
                }
            });
            // Always returns false, so the Back key is not consumed here and reaches the
            // activity's normal back handling.
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) view;
                        switch (i) {
                            case KeyEvent.KEYCODE_BACK:
                                if (webView.canGoBack()) {

                                }
                                break;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });
            // When page parameters are configured, the item's parameters map is appended to that
            // same list, and the list is sent as the POST body. Because the list itself grows,
            // running this block again would send duplicate pairs. For example, a list of [a=1]
            // plus parameters {b: "x y"} produces the body a=1&b=x+y.
            if (getSideMenuItem().getWebPage().getPageParameterKeyValue() != null && !getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                if (getSideMenuItem().getParameters() != null && !getSideMenuItem().getParameters().isEmpty()) {
                    Set<Map.Entry<String, String>> substitutableParams = getSideMenuItem().getParameters().entrySet();
                    for (Map.Entry<String, String> item : substitutableParams) {
                        PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue(item.getKey(), item.getValue());
                        getSideMenuItem().getWebPage().getPageParameterKeyValue().add(pageParameterKeyValue);
                    }
                }
                String postData = getPostData(getSideMenuItem().getWebPage().getPageParameterKeyValue());
                // The body is encoded as UTF-8 bytes, matching the UTF-8 URL encoding applied to
                // each value in getPostData.
                webView.postUrl(getSideMenuItem().getWebPage().getUrl(), postData.getBytes(StandardCharsets.UTF_8));
            } else {
                webView.loadUrl(getSideMenuItem().getWebPage().getUrl());
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(final PermissionRequest request) {
                    // The grant or deny call is moved onto the UI thread with runOnUiThread.
                    // PermissionRequest exists only from API 21, which is why the block is marked
                    // with TargetApi.
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @TargetApi(21)
                        @Override
                        public void run() {
                            if (isPageOrigin(request.getOrigin())) {
                                // Grants every resource the page asked for, but only when the
                                // request comes from the configured page's own origin.
                                request.grant(request.getResources());
                            } else {
                                request.deny();
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Whether the given origin is the one of the configured web page
     */
    private boolean isPageOrigin(Uri origin) {
        // Returns false whenever either side is missing, so a request with no origin, or an item
        // with no URL, is always denied.
        if (origin == null || getSideMenuItem() == null || getSideMenuItem().getWebPage() == null || getSideMenuItem().getWebPage().getUrl() == null) {
            return false;
        }
        Uri page = Uri.parse(getSideMenuItem().getWebPage().getUrl());
        return page.getScheme() != null && page.getHost() != null
                && page.getScheme().equalsIgnoreCase(origin.getScheme())
                && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getPort() == origin.getPort();
    }

    /**
     * Builds key=value pairs joined by "&", URL-encoding only the values; URLEncoder turns spaces
     * into "+". Keys are inserted as given.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> pageParameterKeyValue) {
        StringBuilder sb = new StringBuilder();
        for (PageParameterKeyValue keyValue : pageParameterKeyValue) {
            try {
                sb = sb.append(keyValue.getKey() + "=" + URLEncoder.encode(keyValue.getValue(), "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
        String result = sb.toString();
        // Drops the trailing "&". An empty list would make this substring call throw; loadData
        // only calls this method with a non-empty list.
        result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Builds the request headers map from the page header entries
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> headers) {
        // A HashMap is used, so when two entries share a key, the later one wins.
        Map<String, String> map = new HashMap<>();
        for (PageHeaderKeyValue header : headers) {
            map.put(header.getKey(), header.getValue());
        }
        return map;
    }


    /**
     * Whether the url should be opened outside the web view
     */
    private boolean getUrlResolveMethod(String urlx) {

        // A plain substring test anywhere in the URL, so a query string containing ".pdf" also
        // matches. The caller checks for null before calling.
        return (urlx != null && urlx.contains(".pdf")) || urlx.contains(".ppt") || urlx.contains(".doc") || urlx.contains(".docx") || urlx.contains("mailto:") || urlx.contains("tel:");
    }

    private void resolveLink(String urlx) {
        // Hands the URL to whichever app handles ACTION_VIEW for it. If no app does, the exception
        // is logged and the WebView stays on its current page.
        Intent intentResource = new Intent(Intent.ACTION_VIEW, Uri.parse(urlx));
        try {
            startActivity(intentResource);
        } catch (ActivityNotFoundException e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


}
