/*
 * Shows the member's notification settings grouped by category and saves each switch change. After
 * the RecyclerView is set up, getNotificationSettingsCategories fetches the categories, and
 * getNotificationSettings flattens them into title and switch rows for a NotificationsAdapter. A
 * tapped switch is flipped locally at once, sent through NotificationManagerNS, and flipped back
 * if the response is invalid. The screen reuses the general settings layout.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.NotificationsAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.notifications.NotificationRequest;
import com.normevo.whispering.model.notifications.NotificationSettingCategory;
import com.normevo.whispering.model.notifications.NotificationSettings;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtInfo)
    TextView txtInfo;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    /**
     * Categories from the last successful fetch. getNotificationSettings reads them through the
     * getter each time it is called.
     */
    private List<NotificationSettingCategory> notificationSettingCategories;
    private NotificationsAdapter adapterNotificationSettings;
    private NotificationManagerNS notificationManagerNS;

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        customTopBar.hideRightIcon();
        customTopBar.setTitle("Notifications");
    }

    public static BaseFragment newInstance(){
        return new NotificationSettingsFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);

        // The divider is looked up again in the view stored by onCreateView, so this needs the
        // layout to be inflated first.
        View viewDivider = view.findViewById(R.id.viewDivider);
        themeManager.applyDividerColor(viewDivider);
    }

    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.switchNotifications:
                // Switch rows carry their NotificationSettings in the tag, and the toggle below
                // mutates that same object.
                handleNotificationsSettings((NotificationSettings) v.getTag());
                break;
            case R.id.txtInfo:
                replaceFragment(SettingsNotificationsTutorialFragment.newInstance());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationSettingCategories = new ArrayList<>();
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_general_settings, container, false);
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

        initViews();
        getNotificationSettingsCategories();
    }

    private void getNotificationSettingsCategories(){
        showLoader();
        notificationManagerNS.getNotificationSettingCategories(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden for every response. An invalid response keeps the previous
                // adapter.
                hideLoader();
                if(response.isValid()){
                    // The response is cast unchecked to a category list. The adapter is then built
                    // from the flattened rows rather than from the categories.
                    setNotificationSettingCategories((List<NotificationSettingCategory>) response.getResponse());
                    adapterNotificationSettings = new NotificationsAdapter(getActivity(),
                            getNotificationSettings(), NotificationSettingsFragment.this);
                    listRecyclerSettings.setAdapter(adapterNotificationSettings);
                    adapterNotificationSettings.notifyDataSetChanged();
                }
            }
        });
    }

    private void handleNotificationsSettings(final NotificationSettings notificationSettings){

        // The status is flipped before the request so the switch reflects it immediately. The
        // parameter is final so the callback can undo the flip.
        notificationSettings.setStatus(!notificationSettings.isStatus());

        showLoader();
        notificationManagerNS.saveNotificationSettings(new NotificationRequest(notificationSettings),
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if(!response.isValid()){
                            // On failure the same object is flipped back, restoring its status
                            // from before the tap, and the response message is shown.
                            notificationSettings.setStatus(!notificationSettings.isStatus());
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
    }

    private void initViews(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(layoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }

    public List<NotificationSettingCategory> getNotificationSettingCategories() {
        return notificationSettingCategories;
    }

    public void setNotificationSettingCategories(List<NotificationSettingCategory> notificationSettingCategories) {
        this.notificationSettingCategories = notificationSettingCategories;
    }

    // Flattens the categories into one list: a title row (type 1) followed by its switch rows (type 2).
    public List<NotificationSettings> getNotificationSettings(){
        // Null or empty categories yield an empty list rather than null.
        List<NotificationSettings> notificationSettings = new ArrayList<>();
        if(getNotificationSettingCategories() == null || getNotificationSettingCategories().size() <= 0){
            return notificationSettings;
        }
        for(NotificationSettingCategory notificationSettingCategory : getNotificationSettingCategories()){
            // Example: category A with settings s1 and s2, plus category B with a null list, gives
            // rows A (1), s1 (2), s2 (2), B (1). A category's title row is added even when it has
            // no settings.
            notificationSettings.add(new NotificationSettings(
                    notificationSettingCategory.getTitle(),
                    1));
            if(notificationSettingCategory == null
                    || notificationSettingCategory.getNotificationsetting() == null
                    || notificationSettingCategory.getNotificationsetting().size() <= 0){
                continue;
            }
            for(NotificationSettings notificationSettingsTmp :
                    notificationSettingCategory.getNotificationsetting()){
                // Null entries are skipped. The others are marked as type 2 in place, which
                // changes the fetched objects themselves.
                if(notificationSettingsTmp == null){
                    continue;
                }
                notificationSettingsTmp.setType(2);
                notificationSettings.add(notificationSettingsTmp);
            }
        }
        return notificationSettings;
    }
}
