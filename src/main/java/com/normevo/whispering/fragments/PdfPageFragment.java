/*
 * Shows a document in this fragment through either a PDFView or a WebView, chosen by the arguments
 * that onCreate reads. When the arguments mark a document and give a path, onViewCreated renders a
 * local file directly or fetches a remote one with FileLoader into a cache folder. handleFile then
 * sends files whose extension is pdf, or is not matched in Constants.MIME_TYPES, to the PDFView,
 * and hands any other file to Utilities.openFile. Otherwise the WebView is set up and openUrl
 * either downloads the item's URL with its parameters as a query string, or loads it through an
 * embedded online viewer. Tapped PDF links rewrite the shared item's URL and then open mail, a new
 * PdfPageFragment or a WebPageFragment. item, document, path and title must be set in onCreate
 * before onViewCreated and setCustomTopBar read them.
 */
package com.normevo.whispering.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Both renderers live in fragment_pdf_page; openPdfOffline hides webview and shows pdfView, while
 * the URL path leaves visibility as the layout sets it.
 */
@Instrumented
public class PdfPageFragment extends BaseFragment implements View.OnClickListener,OnPageErrorListener {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    View view;
    /**
     * Menu entry deserialized from the JSON argument; its web page URL and parameters drive
     * openUrl, and PDF link taps overwrite them before passing the item on.
     */
    private SideMenuItem item;
    /**
     * Flipped to true by the WebView's first onPageFinished.
     */
    private boolean pdfLoaded=false;
    /**
     * True only when the arguments carry KEY_IS_DOCUMENT set to true; it selects the file branch
     * of onViewCreated over the WebView branch.
     */
    private boolean document;
    /**
     * Read from "receiver_file_path"; a value containing "http" anywhere is downloaded, and any
     * other value is opened as a local file path.
     */
    private String path;
    /**
     * Read from "KEY_TYPE"; when present it replaces the item's menu name in the top bar.
     */
    private String title;

    /**
     * Cache folder name handed to FileLoader by both downloadPdf and openUrl.
     */
    private final String CACHE_DIRECTORY_NAME="clubNow";
    /**
     * Substrings matched against tapped link URIs; INTENT_DOCUMENT is also compared with file
     * extensions in handleFile.
     */
    private final String INTENT_CONTENT="forms";
    private final String INTENT_MAIL="mailto";
    private final String INTENT_DOCUMENT="pdf";

    public PdfPageFragment() {
        // Required empty public constructor
    }

    /**
     * Starts an asynchronous FileLoader request, so the result arrives later in the callbacks. The
     * loader is shown before the request and hidden in both onLoad and onError. A null path does
     * nothing, and an exception while building the request is only logged.
     */
    private void downloadPdf(final String path)
    {
        try
        {
            if(path!=null) {
                String location=path+"";
                showLoader();

                        FileLoader.with(getActivity())
                                .load(location, false).fromDirectory(CACHE_DIRECTORY_NAME, 3).asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                                hideLoader();
                                File loadedFile = response.getBody();
                                // A response with no file body is ignored, which leaves the screen
                                // empty.
                                if(loadedFile != null) {
                                    handleFile(loadedFile);
                                }

                            }

                            @Override
                            public void onError(FileLoadRequest request, Throwable t) {
                                hideLoader();
                                // Dismissing the error dialog calls onBackPressed, so a failed
                                // download leaves this screen.
                                showInfoDialog("something went wrong", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object object) {
                                        onBackPressed();
                                    }
                                });
                            }
                        });

            }
        }
        catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    /**
     * Joins the pairs as key=value separated by '&', and URL-encodes each value as UTF-8 except
     * when the key is "token" in any case. Example: [(a,"x y"),(token,"t/1")] builds
     * "a=x+y&token=t/1&", and the trailing '&' is cut off. A pair that throws
     * UnsupportedEncodingException is skipped whole, separator included.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> parameters)
    {
        String postData=null;
        try
        {
            StringBuilder stringBuilder=new StringBuilder();
            for (PageParameterKeyValue keyValue: parameters) {
                try
                {
                    if(keyValue.getKey().equalsIgnoreCase("token")){
                        stringBuilder.append(keyValue.getKey() + "=" + keyValue.getValue());}
                    else{
                        stringBuilder.append(keyValue.getKey() + "=" + URLEncoder.encode(keyValue.getValue(),"UTF-8"));
                    }
                    stringBuilder.append("&");
                }
                catch (UnsupportedEncodingException ue)
                {
                    Utilities.log(Constants.KEY_PACKAGE, ue.getMessage());
                }
            }

            postData=stringBuilder.toString();
            // Drops the trailing '&'. An empty list gives an empty builder, so substring(0, -1)
            // throws; that exception, and a NullPointerException from a null key or value, reach
            // the outer catch and the method returns null.
            postData=postData.substring(0, postData.length() - 1);
        }catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            postData=null;
        }
        return postData;
    }

    /**
     * Routing example: "a.pdf" gives "pdf" and opens in the PDFView even if MIME_TYPES matches it.
     * A name with no dot gives "", and since otherFile("") is false it also opens in the PDFView.
     */
    private void handleFile(File file)
    {
        try{

            if (file.getName()!=null)
            {
                String extension= FilenameUtils.getExtension(file.getName());

                if(extension!=null)
                {
                    if(!otherFile(extension) || extension.equalsIgnoreCase(INTENT_DOCUMENT)) {
                        openPdfOffline(file);
                    }else{
                        // Files matched as other types go to an outside viewer, then
                        // popBackStackTillEntry is called with the index of the top back-stack
                        // entry.
                        Utilities.openFile(getMainActivity(),file);
                        getMainActivity().popBackStackTillEntry(getMainActivity().getSupportFragmentManager().getBackStackEntryCount() - 1);
                    }

                }
            }

        }catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }


    /**
     * Returns the fragment with no arguments; callers must call setArguments, as the link handler
     * does, or onViewCreated has no item or path to use.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new PdfPageFragment();
        return fragment;
    }

    /**
     * Appends url as is to the embedded viewer address and loads the result in the WebView; a null
     * webView does nothing.
     */
    private void openPdf(WebView webView,String url) {
        if(webView!=null){
            try
            {
                StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append("https://docs.google.com/gview?embedded=true&url=");
                stringBuilder.append(url);

                webView.loadUrl(stringBuilder.toString());
            }catch (Exception ex)
            {
                Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            }
        }
    }

    /**
     * Does nothing unless the file exists. Otherwise it swaps the views and configures the PDFView
     * with annotation rendering, a scroll handle, page spacing, this fragment as the page-error
     * listener and a link handler; load() starts rendering.
     */
    private void openPdfOffline(File file)
    {
        try {
            if(file!=null && file.exists())
            {
                webview.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                pdfView.fromFile(file)
                        .enableAnnotationRendering(true)
                        .scrollHandle(new DefaultScrollHandle(getMainActivity()))
                        .spacing(5)
                        .onPageError(this)
                        .linkHandler(new LinkHandler() {
                            @Override
                            public void handleLinkEvent(LinkTapEvent event) {
                                try {
                                    // A tap is ignored unless the item, its web page, the link and
                                    // its URI are all present.
                                    if (getItem() != null && getItem().getWebPage() != null
                                            && event.getLink() != null && event.getLink().getUri() != null) {
                                        // Changes the shared item in place, so the JSON passed to
                                        // the next fragment carries the tapped URI.
                                        getItem().getWebPage().setUrl(event.getLink().getUri());

                                        // URIs containing "forms" lose their headers and
                                        // parameters, so a PdfPageFragment opened from this item
                                        // takes openUrl's viewer branch rather than the download.
                                        if(event.getLink().getUri().contains(INTENT_CONTENT)) {
                                            getItem().getWebPage().setPageHeaderKeyValue(null);
                                            getItem().getWebPage().setPageParameterKeyValue(null);
                                        }

                                        // Checks run in order: "mailto" first, then "pdf", and any
                                        // other URI goes to a WebPageFragment. A URI containing
                                        // both substrings therefore goes to sendEmail.
                                        if (event.getLink().getUri().contains(INTENT_MAIL))
                                        {
                                            sendEmail(event.getLink().getUri());
                                        }else if(event.getLink().getUri().contains(INTENT_DOCUMENT))
                                        {
                                            Bundle bundle=new Bundle();
                                            bundle.putString(HomeFragment.KEY_WEB_VIEW,gson.toJson(getItem()));
                                            BaseFragment fragment=PdfPageFragment.newInstance();
                                            fragment.setArguments(bundle);
                                            replaceFragment(fragment);
                                        }else
                                        {
                                            Bundle bundle=new Bundle();
                                            bundle.putString(HomeFragment.KEY_WEB_VIEW,gson.toJson(getItem()));
                                            BaseFragment fragment=WebPageFragment.newInstance();
                                            fragment.setArguments(bundle);
                                            replaceFragment(fragment);
                                        }
                                    }

                                }catch (Exception ex)
                                {
                                    Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
                                }

                            }
                        }).load();
            }
        }catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    /**
     * If the item's web page has a parameter list (non-null, even if empty), builds url + "?" +
     * postData and downloads it with the same callbacks as downloadPdf. Example: url "u" with
     * [(id,"5")] becomes "u?id=5". When postData is null the URL ends in "?". With no parameter
     * list the URL goes to openPdf instead. A null item throws, and the exception is logged.
     */
    private void openUrl(WebView webView,String url) {
        if(webView!=null){
            try
            {
                final StringBuilder stringBuilder=new StringBuilder();
                stringBuilder.append(url);
                if(getItem().getWebPage()!=null && getItem().getWebPage().getPageParameterKeyValue()!=null)
                {
                   final String postData=getPostData(getItem().getWebPage().getPageParameterKeyValue());
                    stringBuilder.append("?");
                    if(postData!=null)
                    {
                        stringBuilder.append(postData);
                    }

                    showLoader();
                    FileLoader.with(getActivity())
                            .load(stringBuilder.toString(), false).fromDirectory(CACHE_DIRECTORY_NAME, 3).asFile(new FileRequestListener<File>() {
                        @Override
                        public void onLoad(FileLoadRequest request, FileResponse<File> response) {
                            hideLoader();
                            File loadedFile = response.getBody();
                            if(loadedFile != null) {
                                handleFile(loadedFile);
                            }

                        }

                        @Override
                        public void onError(FileLoadRequest request, Throwable t) {
                            hideLoader();
                            showInfoDialog("something went wrong", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object object) {
                                    onBackPressed();
                                }
                            });
                        }
                    });
                }else
                {
                    openPdf(webView, url);
                }

            }catch (Exception ex)
            {
                Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
            }
        }
    }

    /**
     * Returns true when any Constants.MIME_TYPES entry contains the given string as a substring,
     * so a short extension also matches a longer entry that contains it. An empty string returns
     * false, and a null string throws inside the try and returns the initial true.
     */
    private boolean otherFile(String uri)
    {
        boolean ret=true;
        try
        {
            boolean type=false;
            if(!uri.isEmpty())
            {
                for (String ft:Constants.MIME_TYPES)
                {
                    if(ft.contains(uri))
                    {
                        type=true;
                        break;
                    }
                }
            }

            ret=type;

        }catch (Exception ex)
        {
            Utilities.log(ex);
       }

        return ret;
    }

    /**
     * Sends ACTION_SENDTO with the tapped URI as data, wrapped in a chooser. Only
     * ActivityNotFoundException is handled here; other exceptions reach the link handler's catch.
     */
    private void sendEmail(String url)
    {
        try
        {
            Uri uri=Uri.parse(url);

            Intent intent=new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            startActivity(Intent.createChooser(intent,"Send email using..."));
        }
        catch (ActivityNotFoundException ex)
        {
            showInfoDialog("Email clients not found");
        }
    }

    /**
     * The three arguments are checked independently; path is read only when KEY_IS_DOCUMENT is
     * present, even if that flag is false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null && getArguments().containsKey(Constants.KEY_WEB_VIEW))
        {
            String itemJson=getArguments().getString(Constants.KEY_WEB_VIEW);
            SideMenuItem item=gson.fromJson(itemJson,SideMenuItem.class);
            setItem(item);
        }

        if(getArguments()!=null && getArguments().containsKey(Constants.KEY_IS_DOCUMENT))
        {
            document=getArguments().getBoolean(Constants.KEY_IS_DOCUMENT);
            path=getArguments().getString("receiver_file_path");

        }

        if (getArguments()!=null && getArguments().containsKey("KEY_TYPE")) {
            title = getArguments().getString("KEY_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Binding here must come before onViewCreated, which uses webview and pdfView at once.
        view=inflater.inflate(R.layout.fragment_pdf_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(document && getPath()!=null)
        {
            // "https" also contains "http", so both schemes are downloaded.
            if(!getPath().contains("http")){
                File localFile=new File(getPath());
                openPdfOffline(localFile);
            }else{
                downloadPdf(getPath());

            }
        }
        else
            {
            try {
                // JavaScript is enabled for the embedded viewer page.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebViewClient() {
                    // Returning true stops the WebView from following links clicked in the page;
                    // the click is only logged.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        try {


                            Utilities.log(PdfPageFragment.class.getSimpleName(), "Override Url");

                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Hides the loader that onPageStarted shows for each page load.
                        hideLoader();
                        Utilities.log(PdfPageFragment.class.getSimpleName(),  "onPageFinished");
                        if(!isPdfLoaded())
                        {
                            setPdfLoaded(true);
                        }

                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        showLoader();
                        super.onPageStarted(view, url, favicon);
                        Utilities.log(PdfPageFragment.class.getSimpleName(),  "onPageStarted");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        super.onReceivedSslError(view, handler, error);

                        Utilities.log(PdfPageFragment.class.getSimpleName(),  "onReceivedSslError");
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Utilities.log(PdfPageFragment.class.getSimpleName(),  "onReceivedError");
                    }
                });
                // Runs after the client is set, so the loader hooks cover this first load. A
                // missing item or web page throws here and is logged.
                openUrl(webview, getItem().getWebPage().getUrl());
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }

    }

    /**
     * title takes priority; without it the item's menu name is used, and with neither the title is
     * left unchanged. Right icons are hidden in every case.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {

            if(title!=null)
            {
                customTopBar.setTitle(title);
                customTopBar.hideRightIcons();
            }else
                {
                if (getItem() != null) {
                    customTopBar.setTitle(getItem().getAppMenuItemName());
                }
            }
            customTopBar.hideRightIcons();
        }catch (Exception ex)
        {
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {

        }
    }

    @Override
    protected void setEventListeners()
    {

    }

    @Override
    protected void applyFragmentTheme()
    {
    }

    public SideMenuItem getItem() {
        return item;
    }

    public void setItem(SideMenuItem item) {
        this.item = item;
    }

    public boolean isPdfLoaded() {
        return pdfLoaded;
    }

    public void setPdfLoaded(boolean pdfLoaded) {
        this.pdfLoaded = pdfLoaded;
    }

    /**
     * Failed PDF pages are only logged; the other pages still render.
     */
    @Override
    public void onPageError(final int page, Throwable t) {
        Utilities.log(PdfPageFragment.class.getSimpleName(),t.getMessage());
    }

    public String getPath() {
        return path;
    }
}
