/*
 * Shows a static help screen for notifications. The layout is inflated and bound, themed through
 * themeManager, and its one wired button sends the user to this app's page in the system settings.
 * The top bar hides its notification icon and gets a fixed title.
 */
package com.normevo.whispering.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

public class SettingsNotificationsTutorialFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.txtInfo1)
    AnyTextView txtInfo1;

    @BindView(R.id.txtInfo2)
    AnyTextView txtInfo2;

    @BindView(R.id.txtStep1)
    AnyTextView txtStep1;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtStep1Info)
    AnyTextView txtStep1Info;

    @BindView(R.id.txtStep2)
    AnyTextView txtStep2;

    @BindView(R.id.imgStep2)
    ImageView imgStep2;

    @BindView(R.id.txtStep2Info)
    AnyTextView txtStep2Info;

    @BindView(R.id.txtGoToDetails)
    AnyTextView txtGoToDetails;


    private void deleteClient(Client client) {

    }

    private void getClients() {

    }

    private void initViews() {

    }

    public static BaseFragment newInstance() {
        SettingsNotificationsTutorialFragment fragment = new SettingsNotificationsTutorialFragment();
        return fragment;
    }

    /**
     * Colors and text styles come from the shared themeManager. txtInfo1 and txtInfo2 each get two
     * calls, applied in the order written, and the button's background drawable is passed in for
     * its shape color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyAccentColor(txtInfo1);
        themeManager.applyPrimaryFontColor(txtInfo1);
        themeManager.applySecondaryColor(txtInfo2);
        themeManager.setShapeBackgroundColor(txtGoToDetails.getBackground());

        themeManager.applyB1TextStyle(txtStep2);
        themeManager.applyB1TextStyle(txtStep2Info);

        themeManager.applyAccentFontColor(txtInfo2);
        themeManager.applyPrimaryFontColor(txtGoToDetails);
    }

    /**
     * A tap on txtGoToDetails opens this app's page in the system settings through
     * Utilities.openAppSettings.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRemove:
                deleteClient((Client) v.getTag());
                break;
            case R.id.txtGoToDetails:
                Utilities.openAppSettings(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_notification_tutorial, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached here, after onCreateView has bound the fields, because before
        // binding txtGoToDetails is null.
        setEventListeners();
        getClients();
        initViews();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Hides the notification icon, since this screen is itself about notifications, and sets a
        // fixed title.
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Notification Settings");
    }

    @Override
    protected void setEventListeners() {
        txtGoToDetails.setOnClickListener(this);
    }
}
