/*
 * Shows one configured web page inside a WebView, using a SideMenuItem that is read as JSON from
 * the fragment arguments. onViewCreated parses the item and calls loadData, which sets up WebView
 * settings, caching, a WebViewClient, key and download listeners and a chrome client, then calls
 * loadViews to send the page as a POST body or as a GET query string with headers. The shared
 * fields loadPost, data and allowAgain steer two one-time behaviours: a retry as GET when a posted
 * page lands on the login path, and one interception of the initial POST that is replayed through
 * OkHttp with configured headers and the activity's cookie manager. Links to PDFs and documents go
 * to PdfPageFragment, and mailto and tel links go to system intents. The back and forward bar
 * follows the WebView history.
 */
package com.normevo.whispering.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.whispering.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dao.sidemenuitem.WebPage;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.JavaNetCookieJar;
import okhttp3.logging.HttpLoggingInterceptor;

@Instrumented
public class WebPageFragment extends BaseFragment implements View.OnClickListener {

    private final String FALL_BACK_URL = "browser_fallback_url";
    /**
     * Path fragment that onPageFinished looks for in a finished URL to detect that a posted page
     * ended on the login page.
     */
    private final String FALL_BACK_LOGIN = "web/pages/login";
    private final String INTENT = "intent://";
    /**
     * These markers are matched with contains, anywhere in the URL. A query value that holds
     * "pdf", for example, also counts as a PDF link.
     */
    private final String TYPE_PDF = "pdf";
    private final String TYPE_EMAIL = "mailto:";
    private final String TYPE_NUMBER = "tel:";
    private final String TYPE_DOCUMENT = "document";
    /**
     * True means loadViews posts the parameters. It turns false when the page's method type is GET
     * or after the login fallback retry, and nothing sets it back to true.
     */
    private boolean loadPost = true;
    SettingsConfiguration settingsConfiguration;
    /**
     * -1 as a FrameLayout size is MATCH_PARENT, so the fullscreen video view fills the decor view
     * in both directions.
     */
    private final int CUSTOM_WIDTH = -1;
    private final int CUSTOM_HEIGHT = -1;


    /**
     * Last encoded parameter string built by loadViews. It is non-null only after a page with
     * parameters was loaded, and the login retry depends on that.
     */
    private String data;
    /**
     * Resource errors on URLs holding these extensions are not diverted to the PDF viewer.
     */
    private final String typeErrorJpg = "jpg";
    private final String typeErrorPng = "png";
    private final String HEADER_X_REQUEST_WITH = "x-requested-with";
    /**
     * Cleared by the first matching interception, so at most one POST per fragment instance is
     * replayed through OkHttp.
     */
    private boolean allowAgain = true;
    /**
     * Compared with equals against the page's Integer method type. Any other value, including a
     * different type, leaves the page on POST.
     */
    private final Integer METHOD_TYPE_GET = 2;

    View view;
    private SideMenuItem sideMenuItem;
    private WebPage webPage;


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.image_back)
    ImageView navigateBack;
    @BindView(R.id.image_forward)
    ImageView navigateForward;
    @BindView(R.id.rel_wp_navigation)
    RelativeLayout relWpNavigation;
    @BindView(R.id.view_divider)
    View viewDivider;

    /**
     * Created through newInstance. The arguments must carry the SideMenuItem JSON under
     * HomeFragment.KEY_WEB_VIEW before onViewCreated runs.
     */
    public WebPageFragment() {
        // Required empty public constructor
    }

    /**
     * Null-safe, so it returns false once onDestroy has cleared the webView reference.
     */
    private boolean canGoBackWard() {
        return webView != null ? webView.canGoBack() : false;
    }

    private boolean canGoForward() {
        return webView != null ? webView.canGoForward() : false;
    }

    /**
     * Replaces the current content with a blank page so the login page is gone before loadViews
     * sends the retry. Failures are only logged.
     */
    private void clearWebView() {
        try {
            webView.destroyDrawingCache();
            webView.loadUrl("about:blank");
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * METHOD TO SET THE HEADER ATTRIBUTES
     */
    private Map<String, String> getPageHeaders(WebPage webPageL) {
        try {
            if (settingsConfiguration != null && settingsConfiguration.getClubNowHeaders() != null) {
                ArrayList<PageHeaderKeyValue> globalHeaders = settingsConfiguration.getClubNowHeaders();
                Map<String, String> headerMaps = new HashMap<>();
                if (globalHeaders != null && !globalHeaders.isEmpty()) {
                    for (PageHeaderKeyValue keyValue : globalHeaders) {
                        headerMaps.put(keyValue.getKey(), keyValue.getValue());
                    }
                }
                if (webPageL.getPageHeaderKeyValue() != null && !webPageL.getPageHeaderKeyValue().isEmpty()) {
                    for (PageHeaderKeyValue keyValue : webPageL.getPageHeaderKeyValue()) {
                        if (!keyValue.getKey().isEmpty() && !keyValue.getValue().isEmpty()) {
                            headerMaps.put(keyValue.getKey(), keyValue.getValue());
                        }
                    }
                }
                if (!headerMaps.isEmpty()) {
                    return headerMaps;
                } else
                    return null;
            } else
                return null;
        } catch (Exception exc) {
            if (exc.getMessage() != null) {
                Log.e(WebPageFragment.class.getSimpleName(), exc.getMessage());
            }
            return null;
        }
    }

    /**
     * Builds a map from the page's header list only, with no global headers and no empty-value
     * filter. Duplicate keys keep the last value, and a null or empty list gives null.
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> webSiteHeaders) {
        if (webSiteHeaders != null && !webSiteHeaders.isEmpty()) {
            Map<String, String> map = new HashMap<>();
            for (PageHeaderKeyValue keyValue : webSiteHeaders) {
                map.put(keyValue.getKey(), keyValue.getValue());
            }
            if (!map.isEmpty()) {
                return map;
            } else
                return null;
        } else
            return null;
    }


    /**
     * Joins pairs as key=value&, encoding values as UTF-8 form data and leaving keys unchanged,
     * then strips the trailing ampersand. For example, [(a,"x y"), (b,"1")] gives "a=x+y&b=1".
     * Callers pass a non-empty list; loadViews checks this first.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> pageParameterKeyValues) {
        StringBuilder data = new StringBuilder();
        for (PageParameterKeyValue keyValue : pageParameterKeyValues) {
            try {
                // If encoding failed, that pair would be left out while the others are still
                // joined.
                data = data.append(keyValue.getKey() + "=" + URLEncoder.encode(keyValue.getValue(), "UTF-8") + "" + "&");
            } catch (UnsupportedEncodingException e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
        String strData = data.toString();
        strData = strData.substring(0, strData.length() - 1);
        return strData;
    }


    /**
     * True for any URL containing one of the four markers, so shouldOverrideUrlLoading routes it
     * specially instead of loading it with headers. A null URL gives false.
     */
    private boolean getUrlResolveMethod(String url) {
        if (url != null && (url.contains(TYPE_PDF) || url.contains(TYPE_EMAIL) || url.contains(TYPE_NUMBER) || url.contains(TYPE_DOCUMENT))) {
            return true;
        } else
            return false;
    }

    /**
     * Triggered by the on-screen back button. It does nothing when there is no history.
     */
    private void handleBackNavigation() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    private void handleForwardNavigation() {
        if (webView != null) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        }
    }

    /**
     * Everything that sets up the WebView must run before loadViews at the end of the try block,
     * because the client and the settings affect the very first load.
     */
    private void loadData() {
        try {
            if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setAllowContentAccess(false);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                // Clears all WebView cookies before every page setup. The null callback means the
                // removal is not awaited.
                CookieManager.getInstance().removeAllCookies(null);

                // With multiple windows on, target=_blank links reach
                // CustomChromeClient.onCreateWindow. Otherwise the navigation bar is updated now,
                // before any history exists.
                if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                    webView.getSettings().setSupportMultipleWindows(true);
                } else {
                    manageNavigation();
                }
                // Only the method type 2 switches to GET. Every other value, including null,
                // leaves loadPost true (a null here throws and is caught below).
                if (getSideMenuItem().getWebPage().getMethodType().equals(METHOD_TYPE_GET)) {
                    loadPost = false;
                }
                // Cache is used only when the page allows caching and an earlier load already set
                // the session flag. On the first load, cache is turned off and the flag is set, so
                // caching begins on later visits.
                if (getSideMenuItem().getWebPage().isEnableCaching() && prefHelper.getWebViewSessionLoaded()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                } else {
                    webView.getSettings().setAppCacheEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    }
                    prefHelper.putWebViewSessionLoaded();
                }

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, final String url) {
                        // Resources whose URL contains both "pdf" and "document" open the PDF
                        // fragment with the current page's parameters.
                        if (url != null && url.contains(TYPE_PDF)) {
                            if (url.contains(TYPE_DOCUMENT)) {
                                Log.i("WebPage:", "onLoadResource" + url);
                                loadPdfPage(getSideMenuItem().getWebPage(), url);
                            }
                        }
                    }

                    public void onPageFinished(WebView view, final String url) {
                        // Posted page fell back to the login page: retry once as a GET
                        if (url.contains(FALL_BACK_LOGIN)) {
                            // Retrying only while loadPost is true stops a loop: the retry clears
                            // loadPost, so a second landing on the login path only refreshes
                            // navigation.
                            if (data != null && loadPost) {
                                clearWebView();
                                loadPost = false;
                                loadViews();
                            }
                        }
                        // Runs after every finished page, so the back and forward buttons follow
                        // the new history.
                        manageNavigation();
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        // A failing request to a document URL, other than jpg or png images, is
                        // reopened in the PDF viewer. The checks use the lowercased URL, but the
                        // original URL is passed on.
                        super.onReceivedError(view, request, error);
                        if (view != null && request != null) {
                            if (request.getUrl() != null) {
                                String urlResource = request.getUrl().toString().toLowerCase();
                                if (urlResource.contains(TYPE_DOCUMENT)) {
                                    if (!urlResource.contains(typeErrorJpg) && !urlResource.contains(typeErrorPng)) {
                                        loadPdfPage(getSideMenuItem().getWebPage(), request.getUrl().toString());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);
                    }

                    // WebView calls this off the UI thread. Only the first POST whose URL equals
                    // the configured page URL is taken over. Everything else, and any outer
                    // exception, goes to the default handling.
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        WebResourceResponse response = null;
                        try {
                            if (allowAgain && (validateUrlRequest(request))) {
                                // Replays the page's POST once through OkHttp with the configured headers
                                try {
                                    // Cleared before the network call, so even a failed replay is
                                    // never tried again.
                                    allowAgain = false;

                                        Log.e(WebPageFragment.class.getSimpleName(), request.getUrl().toString());

                                        // The JavaNetCookieJar over the activity's
                                        // coreCookieManager lets this client share cookies with
                                        // other OkHttp clients built on that manager.
                                        OkHttpClient client = new OkHttpClient.Builder().
                                                addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                                                .cookieJar(new JavaNetCookieJar(getMainActivity().coreCookieManager))
                                                .build();
                                        FormBody formBody = null;
                                        // The form is built from the page parameters, including
                                        // any run-time parameters appended by loadViews. FormBody
                                        // does its own encoding, so raw values are added.
                                        if (!getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                                            FormBody.Builder bodyBuilder = new FormBody.Builder();
                                            for (PageParameterKeyValue keyValue : getSideMenuItem().getWebPage().getPageParameterKeyValue()) {
                                                bodyBuilder.add(keyValue.getKey(), keyValue.getValue());
                                            }
                                            formBody = bodyBuilder.build();
                                        }

                                        Request.Builder requestBuilder = new Request.Builder();

                                        requestBuilder.url(request.getUrl().toString());
                                        requestBuilder.post(formBody);

                                        // Headers are added in this order: configured headers,
                                        // then the WebView's own request headers, then
                                        // x-requested-with with the app package name. addHeader
                                        // appends, so a repeated name is sent more than once.
                                        Map<String, String> headerHashMap = getPageHeaders(getSideMenuItem().getWebPage());

                                        if (headerHashMap != null && !headerHashMap.isEmpty()) {
                                            for (Map.Entry<String, String> keyValue : headerHashMap.entrySet()) {
                                                requestBuilder.addHeader(keyValue.getKey(), keyValue.getValue());
                                            }
                                        }

                                        if (request.getRequestHeaders() != null) {
                                            for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                                                requestBuilder.addHeader(header.getKey(), header.getValue());
                                            }
                                        }
                                        requestBuilder.addHeader(HEADER_X_REQUEST_WITH, getMainActivity().getPackageName());

                                        // Synchronous call on the intercepting thread. The body
                                        // stream is handed to WebView unread and not closed here.
                                        Response responseOk = OkHttp3Instrumentation.newCall(client, OkHttp3Instrumentation.build(requestBuilder)).execute();
                                        MediaType contentType = responseOk.body().contentType();
                                        // For example, "text/html; charset=ISO-8859-1" gives mime
                                        // "text/html" and encoding "ISO-8859-1". A missing content
                                        // type falls back to text/html and utf-8.
                                        String mimeType = contentType != null ? contentType.type() + "/" + contentType.subtype() : "text/html";
                                        String encoding = contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8";
                                        response = new WebResourceResponse(mimeType, encoding, responseOk.body().byteStream());
                                        return response;

                                } catch (Exception e) {
                                    // Returns null here, which lets WebView load the request
                                    // itself.
                                    return response;
                                }
                            } else
                                return super.shouldInterceptRequest(view, request);
                        } catch (Exception exc) {
                            return super.shouldInterceptRequest(view, request);
                        }

                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()
                                    && !getUrlResolveMethod(url) && !getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                                // Uses the page-only header overload, so global headers from
                                // settings are not resent on link clicks.
                                view.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                            } else if (getUrlResolveMethod(url)) {
                                if (url.contains(TYPE_PDF)) {
                                    loadPdfPage(getSideMenuItem().getWebPage(), url);
                                } else if (url.contains(TYPE_EMAIL)) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                    startActivity(intent);
                                } else if (url.contains(TYPE_NUMBER)) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                    startActivity(intent);
                                } else {
                                    // A document link without "pdf" is loaded in place with the
                                    // page headers.
                                    view.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                                }
                            } else if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                startActivity(browserIntent);
                            } else {
                                if (url != null && url.startsWith(INTENT)) {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    if (intent != null) {
                                        String fallbackUrl = intent.getStringExtra(FALL_BACK_URL);
                                        if (fallbackUrl != null && !fallbackUrl.isEmpty()) {
                                            view.loadUrl(fallbackUrl);
                                        }
                                    }
                                } else {
                                    view.loadUrl(url);
                                }
                            }
                        } catch (Exception exc) {
                            // Any failure, such as no activity for mailto or tel, is logged. The
                            // method still returns true, so the link is dropped.
                            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
                        }
                        return true;
                    }

                });

                // Hardware back steps through web history first. When there is no history,
                // returning false lets the activity handle back.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            WebView webView = (WebView) v;

                            switch (keyCode) {
                                case KeyEvent.KEYCODE_BACK:
                                    if (webView.canGoBack()) {
                                        webView.goBack();
                                        return true;
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });

                Log.i("WebPage:", "OnViewCreated");
                loadViews();

            } else {
                // Shown when the arguments held no item or no web page. Nothing is loaded in that
                // case.
                showInfoDialog("Data not found");
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        // Set outside the try block, so the chrome client and the download listener are attached
        // even if setup above failed.
        webView.setWebChromeClient(new CustomChromeClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String mimetype, long l) {

                // Only downloads whose mime type contains "pdf" are handled, by opening the PDF
                // fragment. Other downloads are ignored.
                if (mimetype != null && mimetype.contains(TYPE_PDF)) {
                    loadPdfPage(getSideMenuItem().getWebPage(), url);
                }
            }
        });

    }

    /**
     * Builds a fresh SideMenuItem whose WebPage gets the second argument as its URL and a new list
     * holding the same parameter objects. It serializes this with gson under KEY_WEB_VIEW and
     * replaces this fragment with PdfPageFragment. Headers and method type are not carried over.
     */
    private void loadPdfPage(WebPage webPage, String mimetype) {
        try {
            Bundle bundle;
            SideMenuItem sideMenuItem;
            WebPage webPageL;
            sideMenuItem = new SideMenuItem();
            webPageL = new WebPage();
            bundle = new Bundle();
            sideMenuItem.setAppMenuItemName(sideMenuItem.getAppMenuItemName());
            webPageL.setUrl(mimetype);
            if (webPage.getPageParameterKeyValue() != null) {
                ArrayList<PageParameterKeyValue> pageParameterKeyValues = new ArrayList<PageParameterKeyValue>();
                pageParameterKeyValues.addAll(webPage.getPageParameterKeyValue());
                webPageL.setPageParameterKeyValue(pageParameterKeyValues);

            }
            sideMenuItem.setWebPage(webPageL);
            bundle.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(sideMenuItem));
            BaseFragment fragment = PdfPageFragment.newInstance();
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    /**
     * Sends the configured page. With parameters it either posts the encoded body or appends it as
     * a query string. Without parameters it loads the URL with the merged headers.
     */
    private void loadViews() {
        try {
            if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
                if (getSideMenuItem().getWebPage().getPageParameterKeyValue() != null && !getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                    if (getRunTimeParameters() != null && !getRunTimeParameters().isEmpty()) {
                        // Run-time parameters are appended to the stored parameter list itself, so
                        // the interception and loadPdfPage later see them as well.
                        for (Map.Entry<String, String> stringStringEntry : getRunTimeParameters().entrySet()) {
                            PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue(stringStringEntry.getKey(), stringStringEntry.getValue());
                            getSideMenuItem().getWebPage().getPageParameterKeyValue().add(pageParameterKeyValue);
                        }
                    }
                    data = getPostData(getSideMenuItem().getWebPage().getPageParameterKeyValue());
                    try {
                        if (loadPost) {
                            // postUrl sends no custom headers. Configured headers reach the POST
                            // only through the shouldInterceptRequest replay.
                            webView.postUrl(getSideMenuItem().getWebPage().getUrl(), data.getBytes("UTF-8"));
                        } else {
                            String url = getSideMenuItem().getWebPage().getUrl();
                            if (url != null && data != null) {
                                url = url + "?" + data;
                                webView.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage()));
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (e.getMessage() != null) {
                            Log.e(WebPageFragment.class.getSimpleName(), e.getMessage());
                        }
                    }
                } else {
                    webView.loadUrl(getSideMenuItem().getWebPage().getUrl(), getPageHeaders(getSideMenuItem().getWebPage()));
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Chooses among four states from the history. Both directions enabled uses the secondary
     * colour on both icons. Back only disables forward with the disabled colour. Forward only does
     * the reverse. With no history the bar is hidden.
     */
    private void manageNavigation() {
        if (canGoForward() && canGoBackWard()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setVisibility(View.VISIBLE);
            navigateForward.setVisibility(View.VISIBLE);
            navigateBack.setEnabled(true);
            navigateForward.setEnabled(true);
            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else if (canGoBackWard()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setVisibility(View.VISIBLE);
            navigateBack.setEnabled(true);
            navigateForward.setEnabled(false);
            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else if (canGoForward()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setEnabled(false);
            navigateForward.setEnabled(true);
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else {
            if (relWpNavigation != null) {
                relWpNavigation.setVisibility(View.GONE);
            }
        }
    }

    public static BaseFragment newInstance() {
        return new WebPageFragment();
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, using the fragment's root view context. A
     * failure, such as no handler, is only logged.
     */
    private void resolveLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void setSideMenu(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    /**
     * Calls a page-defined unloadWebPage() JavaScript function when the fragment pauses. It uses
     * evaluateJavascript on KitKat and above and a javascript: URL otherwise, and ignores the
     * result. A null WebView throws and the exception is logged.
     */
    private void unloadPage(WebView webView) {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("unloadWebPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            } else {
                webView.loadUrl("javascript:unloadWebPage()");

            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }


    }

    /**
     * Matches only POST requests whose full URL equals the configured page URL, ignoring case. As
     * a side effect it stores the page in the webPage field.
     */
    private boolean validateUrlRequest(WebResourceRequest request) {
        if (request.getMethod().equalsIgnoreCase("POST") && request.getUrl() != null) {
            String requestPath = request.getUrl().toString();
            webPage = getSideMenuItem().getWebPage();
            if (webPage.getUrl() != null && requestPath.equalsIgnoreCase(webPage.getUrl())) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    @Override
    protected void applyFragmentTheme() {
        // Sets the initial primary colour on both icons. manageNavigation later recolours them as
        // history changes.
        themeManager.applySecondaryColor(relWpNavigation);
        themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyDividerColor(viewDivider);
        themeManager.setProgressbarColor(getActivity(), progressBar, theme.getPalette().getDividerColor().getColorCode());
    }


    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The ids match the back and forward image views that setEventListeners registers.
        switch (v.getId()) {
            case R.id.image_back:
                handleBackNavigation();
                break;
            case R.id.image_forward:
                handleForwardNavigation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. getPageHeaders relies on it for global headers, and a null value makes
        // the merged headers null.
        settingsConfiguration = prefHelper.getSettingsConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Full sensor rotation while this page is shown. onDestroyView puts back user
            // portrait.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
        view = inflater.inflate(R.layout.fragment_web_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Destroy");
        try {
            if (webView != null) {
                // After this, the null-safe history checks return false.
                webView = null;
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Pause");
        // Tells the page to unload on every pause, not only when leaving for good.
        unloadPage(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("WebPage:", "OnResume");
        if (!canGoBackWard()) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Utilities.log(WebPageFragment.class.getSimpleName(), "On Stop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null, and the JSON must parse to a SideMenuItem. Both are
        // needed before loadData runs.
        String sideMenuItemJson = getArguments().getString(HomeFragment.KEY_WEB_VIEW);
        setSideMenu(gson.fromJson(sideMenuItemJson, SideMenuItem.class));
        if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
            // The bar starts visible for in-place navigation. manageNavigation may hide it again
            // when there is no history.
            if (!getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                relWpNavigation.setVisibility(View.VISIBLE);
            } else {
                relWpNavigation.setVisibility(View.GONE);
            }
        }
        loadData();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // Falls back to an empty title when there is no item name.
        if (getSideMenuItem() != null && getSideMenuItem().getAppMenuItemName() != null) {
            customTopBar.setTitle(getSideMenuItem().getAppMenuItemName());
        } else {
            customTopBar.setTitle("");
        }
    }

    @Override
    protected void setEventListeners() {
        navigateForward.setOnClickListener(this);
        navigateBack.setOnClickListener(this);
    }

    /**
     * Handles fullscreen video by adding the custom view to the activity's decor view. It also
     * drives the progress bar, decides permission requests and routes new-window requests.
     */
    @Instrumented
    private class CustomChromeClient extends WebChromeClient {
        /**
         * Non-null only while a fullscreen view is shown. It, the callback and the two saved
         * values form one unit that onHideCustomView restores and clears.
         */
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        CustomChromeClient() {
        }

        /**
         * Gives a poster bitmap only while a custom view is shown, and null otherwise.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactoryInstrumentation.decodeResource(WebPageFragment.this.getContext().getResources(), R.mipmap.video_poster);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            try {
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                if (data != null && data.contains("flippingbook")) {
                    view.getSettings().setSupportMultipleWindows(false);
                    view.reload();
                } else {
                    resolveLink(data);
                }
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
            return false;
        }

        /**
         * Reverses onShowCustomView. It removes the view, restores the saved UI visibility and
         * orientation, and then notifies WebView through the callback.
         */
        public void onHideCustomView() {
            try {
                ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
                this.mCustomView = null;
                getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
                getActivity().setRequestedOrientation(this.mOriginalOrientation);
                this.mCustomViewCallback.onCustomViewHidden();
                this.mCustomViewCallback = null;
            } catch (Exception exc) {
                Utilities.log(exc);
            }
        }

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Decided on the UI thread, because the request may arrive on another thread.
            getActivity().runOnUiThread(new Runnable() {
                @TargetApi(21)
                @Override
                public void run() {
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant((request.getResources()));
                    } else {
                        request.deny();
                    }
                }
            });
        }

        /**
         * The scheme and host must match the configured page URL, ignoring case. Port and path are
         * not compared, so any path on the same host qualifies. Null inputs give false.
         */
        private boolean isPageOrigin(Uri origin) {
            if (origin == null || getSideMenuItem() == null || getSideMenuItem().getWebPage() == null
                    || getSideMenuItem().getWebPage().getUrl() == null) {
                return false;
            }
            Uri pageUri = Uri.parse(getSideMenuItem().getWebPage().getUrl());
            return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(pageUri.getScheme())
                    && origin.getHost() != null && origin.getHost().equalsIgnoreCase(pageUri.getHost());
        }

        @Override
        public void onProgressChanged(WebView param1WebView, int progress) {
            super.onProgressChanged(param1WebView, progress);
            if (WebPageFragment.this.progressBar != null) {
                // The bar reappears when a new load starts and hides at exactly 100.
                if (WebPageFragment.this.progressBar.getVisibility() == View.GONE) {
                    WebPageFragment.this.progressBar.setVisibility(View.VISIBLE);
                }
                WebPageFragment.this.progressBar.setProgress(progress);
                if (progress == 100)
                    WebPageFragment.this.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            try {
                // A second show request while one is active hides the current view instead of
                // replacing it.
                if (this.mCustomView != null) {
                    onHideCustomView();
                    return;
                }
                this.mCustomView = paramView;
                // The current UI visibility and orientation are saved before they change, so
                // onHideCustomView can put them back.
                this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                this.mOriginalOrientation = getActivity().getRequestedOrientation();
                this.mCustomViewCallback = paramCustomViewCallback;
                ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(CUSTOM_HEIGHT, CUSTOM_WIDTH));
                // This flag value is applied as it stands. onHideCustomView restores the saved
                // value.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
            } catch (Exception exc) {
                Utilities.log(exc);
            }
        }
    }
}
