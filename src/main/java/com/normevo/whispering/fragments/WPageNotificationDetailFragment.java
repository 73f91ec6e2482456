/*
 * Shows one notification's detail as HTML in a WebView. onCreate creates the
 * NotificationManagerNS, and onCreateView inflates the layout and binds the views. onViewCreated
 * takes the id of the notification the main activity holds and starts the detail request. When a
 * valid response arrives, a second request marks the notification as read, then the title goes to
 * the top bar and the HTML body into the WebView. Links tapped in the page either go to an
 * ACTION_VIEW intent or load in the same WebView, depending on the notification.
 */
package com.normevo.whispering.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.notification.Notification;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

public class WPageNotificationDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    View view;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewDivider)
    View viewDivider;
    @BindView(R.id.navigateBack)
    ImageView navigateBack;
    @BindView(R.id.navigateForward)
    ImageView navigateForward;
    @BindView(R.id.relWpNavigation)
    RelativeLayout relWpNavigation;
    @BindView(R.id.relBackground)
	RelativeLayout relBackground;
    /**
     * Created in onCreate, so it exists before onViewCreated issues any request through it.
     */
    NotificationManagerNS notificationManagerNS;
    /**
     * Stays null when the main activity holds no notification or that notification's id is null;
     * nothing is fetched then.
     */
    private Integer referenceId;

    public WPageNotificationDetailFragment() {
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The title starts empty and is replaced by the notification's title once loadData runs.
        customTopBar.hideRightIcon();
        customTopBar.setTitle("");
    }

    @Override
    protected void setEventListeners() {
    }


    /**
     * The loader is shown for the request and hidden in the callback whatever the outcome. An
     * invalid response leaves the page blank and sends no read request. On a valid one, the read
     * request goes out before the content is drawn.
     */
    private void getNotificationDetail(final int referenceId) {
        showLoader();
        notificationManagerNS.getNotificationDetails(referenceId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    readSingleNotification(referenceId);
                    loadData((Notification) response.getResponse());
                }
            }
        });
    }

    /**
     * Runs from the detail callback right after its hideLoader, so the loader reappears until this
     * second response arrives. Only the loader reacts to this response.
     */
    private void readSingleNotification(int referenceId) {
        showLoader();
        notificationManagerNS.readSingleNotification(referenceId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                }
            }
        });
    }

    /**
     * Does nothing when notification is null. Any exception during setup is logged under
     * Constants.KEY_PACKAGE, and the page stays as far as setup got.
     */
    private void loadData(final Notification notification) {
        if (notification != null) {
            try {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setAppCacheEnabled(false);
                webView.getSettings().setBuiltInZoomControls(true);

                // The cache mode is set only on KitKat (API 19) and later; older devices keep the
                // WebView default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                if (notification != null) {
                    getCustomTopBar().setTitle(notification.getTitle());
                    // Renders the detail string directly as UTF-8 HTML with a null base URL and a
                    // null history URL.
                    webView.loadDataWithBaseURL(null, notification.getDetail(), "text/html; charset=UTF-8", "UTF-8", null);
                }
                // Installed after the load call, but before any link in the page can be tapped.
                webView.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            if (notification.isOpenLinksInNewWindow()) {
                                final Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else
                                view.loadUrl(url);
                            return true;
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                        return false;
                    }

                });
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.wpage_notification_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name to handleBottomMenu from BaseFragment.
        handleBottomMenu(WPageNotificationDetailFragment.class.getSimpleName());
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id comes from the notification the main activity currently holds, not from fragment
        // arguments.
        if (getMainActivity().getNotification() != null) {
            referenceId = getMainActivity().getNotification().getId();
            if (referenceId != null) {
                getNotificationDetail(getReferenceId());
            }
        }
        // The navigation bar is hidden whether or not a notification was found.
        relWpNavigation.setVisibility(View.GONE);
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Of the ids handled here, only R.id.optionOverflow has a case; it opens the confirmation
        // dialog.
        switch (v.getId()) {
            case R.id.optionOverflow:
                showDialog();
                break;
        }
    }

    /**
     * Shows a new ConfirmationDialog through the activity's support fragment manager, tagged with
     * the dialog's simple class name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());
    }
}
