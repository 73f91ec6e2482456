/*
 * Shows one notification's details: the HTML description is written to a local temp file and
 * opened in a WebView, and a list in additionalInfo becomes a horizontal row of attachments.
 * newInstance stores the details as JSON in the arguments. onCreateView binds the views, and
 * onViewCreated parses the JSON back into the details field, then calls loadData and initViews in
 * that order. Links that contain pdf or document are downloaded and swap the WebView for the PDF
 * viewer, while mail and phone links go to system intents. Tapped attachments come back through
 * onClick and are written to storage and opened.
 */
package com.normevo.whispering.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AttachmentsAdapter;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.email.AttachmentCampaign;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.notifications.GeneralDetails;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@Instrumented
public class OfflineContentWebPageFragment extends BaseFragment implements View.OnClickListener, OnPageErrorListener {

    NotificationManagerNS notificationManagerNS;
    /**
     * Together with FILE_EXTENSIONS, names the temp file that holds the description HTML.
     */
    private final String FILE_NAME = "test";
    private final String FILE_EXTENSIONS = ".html";
    private final String FALL_BACK_URL = "browser_fallback_url";
    private final String INTENT = "intent://";
    /**
     * The values from here to TYPE_DOCUMENT are matched as plain substrings anywhere in a link
     * URL, not as schemes or file extensions.
     */
    private final String TYPE_PDF = "pdf";
    private final String TYPE_EMAIL = "mailto:";
    private final String TYPE_NUMBER = "tel:";
    private final String TYPE_DOCUMENT = "document";
    View view;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.txtAttachments)
    TextView txtAttachments;
    @BindView(R.id.list_horizontal_locations)
    RecyclerView listHorizontalLocations;
    @BindView(R.id.lin_horizontal_locations)
    LinearLayout linHorizontalLocations;
    private AttachmentsAdapter horizontalAdapters;
    /**
     * Set in onViewCreated from the arguments and read by initViews and setCustomTopBar; stays
     * null if the arguments carry no details.
     */
    private GeneralDetails details;

    public OfflineContentWebPageFragment() {
        // Required empty public constructor
    }

    private boolean getUrlResolveMethod(String url) {
        if (url != null && url.contains(TYPE_PDF) || url.contains("ppt") || url.contains("doc") || url.contains("docx") || url.contains(TYPE_EMAIL) || url.contains(TYPE_NUMBER))
            return true;
        else
            return false;
    }

    /**
     * Writes the attachment's content to a file named after it and opens that file with the
     * activity. An attachment with a null name or null content is skipped, and any failure is only
     * logged.
     */
    private void handleAttachment(AttachmentCampaign attachmentCampaign) {
        try {
            if (attachmentCampaign != null && attachmentCampaign.getFileName() != null && attachmentCampaign.getContent() != null) {
                File file = Utilities.createFileOnSdCard(getMainActivity(), attachmentCampaign.getFileName(), attachmentCampaign.getContent());
                if (file != null) {
                    try {
                        Utilities.openFile(getMainActivity(), file);
                    } catch (IOException e) {
                        Utilities.log(e);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void initViews() {
        try {
            // Only an ArrayList in additionalInfo is treated as attachments; any other value, or
            // no details at all, hides the attachment label and row.
            if (getDetails() != null && getDetails().getAdditionalInfo() != null && getDetails().getAdditionalInfo() instanceof ArrayList) {
                pdfView.setVisibility(View.GONE);
                txtAttachments.setVisibility(View.VISIBLE);
                linHorizontalLocations.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                listHorizontalLocations.setLayoutManager(horizontalLayoutManager);
                // Converts the raw list entries into AttachmentCampaign objects before they reach
                // the adapter.
                ArrayList<AttachmentCampaign> eventCallPOJOS = (ArrayList<AttachmentCampaign>) NorthstarJSON.getJsonEncodedObjectGson(getDetails().getAdditionalInfo(), AttachmentCampaign.class);
                // Passing this fragment as the listener is what routes attachment taps to onClick.
                horizontalAdapters = new AttachmentsAdapter(eventCallPOJOS, getMainActivity(), this);
                listHorizontalLocations.setAdapter(horizontalAdapters);
                // Announces every item as newly inserted, so three attachments give the range 0 to
                // 2.
                horizontalAdapters.notifyItemRangeInserted(0, eventCallPOJOS.size());
            } else {
                linHorizontalLocations.setVisibility(View.GONE);
                txtAttachments.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Configures the WebView, sets the title, loads the description page, and then installs the
     * clients that decide how links, new windows and permission requests are handled. A null
     * generalDetails leaves the WebView untouched.
     */
    private void loadData(GeneralDetails generalDetails) {
        try {
            if (generalDetails != null) {
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDomStorageEnabled(true);         //Enable DomStorage
                webview.getSettings().setLoadsImagesAutomatically(true);
                webview.getSettings().setAppCacheEnabled(true);
                webview.getSettings().setBuiltInZoomControls(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later, the page is always read fresh from its file and not
                    // from the cache.
                    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
                if (getCustomTopBar() != null)
                    getCustomTopBar().setTitle(generalDetails.getTitle());
                if (generalDetails.getDescription() != null) {
                    File file = Utilities.createTempFile(getMainActivity(), FILE_NAME, generalDetails.getDescription(), FILE_EXTENSIONS);
                    if (file != null) {
                        webview.loadUrl("file://" + file.getAbsolutePath());
                    } else {
                        showInfoDialog("Content not found");
                    }
                }

                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (getUrlResolveMethod(url)) {
                                // Links that contain pdf or document are downloaded and shown in
                                // the PDF viewer. Mail is checked before phone. Links matched only
                                // by ppt or doc, such as "a.docx", fall through to an ACTION_VIEW
                                // intent.
                                if (url.contains(TYPE_PDF) || url.contains(TYPE_DOCUMENT))
                                    openUrl(webview, url);
                                else if (url.contains(TYPE_EMAIL)) {
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                    startActivity(emailIntent);
                                } else if (url.contains(TYPE_NUMBER)) {
                                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                    startActivity(phoneIntent);
                                } else {
                                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(viewIntent);
                                }
                            } else
                                view.loadUrl(url);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            return false;
                        }
                        return true;
                    }
                });

                webview.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
                                                  Message resultMsg) {
                        // Instead of opening a new window, the link under the last touch is taken
                        // from the hit test and downloaded through openUrl. Returning false means
                        // no window is created.
                        try {
                            WebView.HitTestResult result = view.getHitTestResult();
                            String data = result.getExtra();
                            if (data != null)
                                openUrl(webview, data);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }

                        return false;
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onPermissionRequest(final PermissionRequest request) {
                        // The grant or deny decision is posted to the activity's UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void run() {
                                try {
                                    // Only the local page itself (file origin) is granted; any other origin is denied.
                                    if (request.getOrigin() != null && "file".equalsIgnoreCase(request.getOrigin().getScheme())) {
                                        request.grant(request.getResources());
                                    } else {
                                        request.deny();
                                    }
                                } catch (Exception e) {
                                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                    }
                });

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Stores the details as JSON under KEY_ANNOUNCEMENTS_DESC. If serialization throws, the
     * fragment is returned without arguments, so onViewCreated skips loadData and initViews only
     * hides the attachment row.
     */
    public static OfflineContentWebPageFragment newInstance(GeneralDetails generalDetails) {
        OfflineContentWebPageFragment fragment = null;
        try {
            Bundle args = new Bundle();
            Gson gson = new Gson();
            args.putString(Constants.KEY_ANNOUNCEMENTS_DESC, gson.toJson(generalDetails));
            fragment = new OfflineContentWebPageFragment();
            fragment.setArguments(args);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            fragment = new OfflineContentWebPageFragment();
        }
        return fragment;
    }

    /**
     * Hides the WebView and renders the file in the PDF viewer with annotations, a scroll handle
     * and 5 dp between pages. Page render errors go to onPageError.
     */
    private void openPdfOffline(File file) {
        try {
            webview.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromFile(file)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(getMainActivity()))
                    .spacing(5) // in dp
                    .onPageError(this)
                    .load();

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The WebView argument only guards against null; the download itself runs through FileLoader
     * into the "clubNow" directory. Only a non-null downloaded file is passed on to the PDF
     * viewer.
     */
    private void openUrl(WebView webView, String url) {
        if (webView != null) {
            try {
                FileLoader.with(getActivity())
                        .load(url + "", false)
                        .fromDirectory("clubNow", 2)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                                File loadedFile = fileResponse.getBody();
                                if (loadedFile != null)
                                    openPdfOffline(loadedFile);
                            }

                            @Override
                            public void onError(FileLoadRequest fileLoadRequest, Throwable t) {
                            }
                        });
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public GeneralDetails getDetails() {
        return details;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(OfflineContentWebPageFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Only the attachment image is handled. Its tag must hold an AttachmentCampaign, because a
        // tag of another type fails this cast outside handleAttachment's try block, while a null
        // tag is simply skipped there.
        switch (v.getId()) {
            case R.id.img_attachment:
                handleAttachment((AttachmentCampaign) v.getTag());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the activity, so the activity must already be attached at this point.
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_offline_content_web_page, container, false);
        // Fills the @BindView fields from the inflated layout, which must happen before
        // onViewCreated touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Utilities.log(OfflineContentWebPageFragment.class.getSimpleName(), t.getMessage());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView is made visible and the PDF viewer hidden before loading, so that a fresh
        // view always starts on the HTML page.
        if (getArguments() != null && getArguments().containsKey(Constants.KEY_ANNOUNCEMENTS_DESC)) {
            webview.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            String details = getArguments().getString(Constants.KEY_ANNOUNCEMENTS_DESC);
            setDetails(gson.fromJson(details, GeneralDetails.class));
            loadData(getDetails());
        }
        // Runs whether or not arguments exist, and after the details are set, so it can decide
        // whether to show attachments.
        initViews();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            customTopBar.hideRightIcons();
            if (getDetails() != null && getDetails().getDescription() != null)
                customTopBar.setTitle(getDetails().getTitle());
            else
                getCustomTopBar().setTitle("Details");
            if (customTopBar.getVisibility() == View.GONE)
                customTopBar.setVisibility(View.VISIBLE);
            else if (customTopBar.getHeight() < 10)
                expand(customTopBar);
        }
    }

    public void setDetails(GeneralDetails details) {
        this.details = details;
    }

    @Override
    protected void setEventListeners() {

    }
}
