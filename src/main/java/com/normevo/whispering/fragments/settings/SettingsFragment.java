/*
 * Shows the member's settings menu. Once the view exists, it asks MemberManager for the member's
 * settings configuration, turns the enabled flags into AppSetting rows, and attaches a
 * SettingsAdapter over that list. A tapped row comes back through onClick, which drops rapid
 * repeat taps. It then picks a settings screen, the device GPS settings, or an in-place expand of
 * the App Info row, based on the row's name. The single listSettings instance created in onCreate
 * is shared by loadMenus and the adapter.
 */
package com.normevo.whispering.fragments.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.SettingsAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.compaign.CampaignCategoryFragment;
import com.normevo.whispering.model.AppSetting;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    /**
     * Row labels. The same constants build the rows in loadMenus and match a tapped row in
     * loadContextualSettings, so a label changed here changes both sides together.
     */
    private final String SETTINGS_CLUBS = "Clubs";
    private final String SETTINGS_LOCATION_SERVICES = "Location Services";
    private final String SETTINGS_NOTIFICATIONS = "Notifications";
    private final String SETTINGS_PREFERENCES = "Preferences";
    private final String SETTINGS_CAMPAIGNS = "Campaigns";

    private List<AppSetting> listSettings;

    private SettingsAdapter adapterSettings;

    /**
     * Shows the loader until the reply arrives. A valid reply rebuilds the menu. An invalid reply
     * only hides the loader and leaves the current rows as they were.
     */
    private void getAppConfigurationSettings(int memberId) {
        showLoader();
        MemberManager appConfigurationManager = new MemberManager(getActivity());
        appConfigurationManager.getAppSettingsConfigurations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    loadMenus((SettingsConfiguration) response.getResponse());
                }
            }
        });
    }

    /**
     * Called from loadMenus after the list is filled, so the new adapter is created over the
     * complete set of rows.
     */
    private void initViews() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        listRecyclerSettings.setLayoutManager(linearLayout);
        VerticalSpaceItemDecoration dividerItemDecoration = new VerticalSpaceItemDecoration(1);
        listRecyclerSettings.addItemDecoration(dividerItemDecoration);

        // This fragment is passed to the adapter as the listener, and onClick expects the tapped
        // row view to carry its AppSetting as its tag.
        adapterSettings = new SettingsAdapter(getActivity(), listSettings, this);
        listRecyclerSettings.setAdapter(adapterSettings);
    }

    /**
     * Compares the name with each label in turn, and a name that matches none of them does
     * nothing. App Info opens no screen: its expanded flag is flipped and the whole adapter is
     * redrawn so the row shows the new state.
     */
    private void loadContextualSettings(AppSetting settingConfiguration) {
        if (SETTINGS_CLUBS.equals(settingConfiguration.getName())) {
            replaceFragment(ClubSettingsFragment.newInstance());
        } else if (SETTINGS_NOTIFICATIONS.equals(settingConfiguration.getName())) {
            replaceFragment(NotificationSettingsFragment.newInstance());
        } else if (SETTINGS_LOCATION_SERVICES.equals(settingConfiguration.getName())) {
            Utilities.showGpsSettings(getActivity());
        } else if (SETTINGS_PREFERENCES.equals(settingConfiguration.getName())) {
            replaceFragment(GeneralSettingsFragment.newInstance());
        } else if (SETTINGS_CAMPAIGNS.equals(settingConfiguration.getName())) {
            replaceFragment(CampaignCategoryFragment.newInstance());
        } else if (Constants.SETTINGS_APP_INFO.equals(settingConfiguration.getName())) {
            settingConfiguration.setExpanded(!settingConfiguration.isExpanded());
            adapterSettings.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the rows in a fixed order with App Info always last. For example, a configuration
     * with only club and general set gives Clubs, Preferences, App Info. A null configuration
     * leaves the list and the views untouched.
     */
    private void loadMenus(SettingsConfiguration data) {
        if (data != null) {
            // Clearing first keeps a repeated load from duplicating rows in the shared list.
            listSettings.clear();
            if (data.isClub()) {
                listSettings.add(new AppSetting(SETTINGS_CLUBS));
            }

            if (data.isLocation()) {
                listSettings.add(new AppSetting(SETTINGS_LOCATION_SERVICES));
            }

            if (data.isNotification()) {
                listSettings.add(new AppSetting(SETTINGS_NOTIFICATIONS));
            }

            if (data.isGeneral()) {
                listSettings.add(new AppSetting(SETTINGS_PREFERENCES));
            }
            if (data.isCampaignCategories()) {
                listSettings.add(new AppSetting(SETTINGS_CAMPAIGNS));
            }
            listSettings.add(new AppSetting(Constants.SETTINGS_APP_INFO));
            initViews();
        }
    }

    public static BaseFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(SettingsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap that clickedAgain reports as coming too soon after the last one. The time
        // of an accepted tap is recorded before the tap is handled.
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            switch (v.getId()) {
                case R.id.linParentB:
                    loadContextualSettings((AppSetting) v.getTag());
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so the list survives view recreation; loadMenus
        // refills it on each load.
        listSettings = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings, container, false);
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
        // The configuration is fetched each time the view is created, so coming back to this
        // screen reloads the menu from the server reply.
        getAppConfigurationSettings(getMemberId());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Settings");
    }

    @Override
    protected void setEventListeners() {

    }
}
