/*
 * Loads the member's settings as a tree, flattens it into one list for a GeneralSettingsAdapter,
 * and sends a new value whenever a row's switch is tapped. onViewCreated sets up the RecyclerView
 * first, then getMemberSettings fetches the tree. Its callback rebuilds listOfsettings through
 * traverselOfSetting and attaches a fresh adapter. The id chain that the traversal stores on each
 * leaf is what handleNotificationsSettings later sends as the setting's key chain, so updates
 * depend on the traversal having run.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.GeneralSettingsAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.dao.settings.Settings;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.MemberSettingRequest;
import com.normevo.whispering.model.member.MemberSettingValue;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingsFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.txtInfo)
    TextView txtInfo;

    @BindView(R.id.linNotificationSettings)
    LinearLayout linNotificationSettings;

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    private List<Settings> listNotificationSettings;
    private GeneralSettingsAdapter adapterNotificationSettings;
    private NotificationManagerNS notificationManagerNS;
    private MemberManager memberManager;
    /**
     * Root of the last fetched settings tree; null when the response held none.
     */
    private Settings settings;

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);

        customTopBar.hideRightIcon();
        customTopBar.setTitle("Preferences");
    }

    public static BaseFragment newInstance(){
        return new GeneralSettingsFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);
    }

    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Taps on rows with this id carry a Settings in their tag.
            case R.id.switchGeneralSettings:
                handleNotificationsSettings((Settings) v.getTag());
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
        listNotificationSettings = new ArrayList<>();
        notificationManagerNS = new NotificationManagerNS(getActivity());
        memberManager = new MemberManager(getActivity());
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
        getMemberSettings();
    }

    /**
     * The loader is hidden as soon as any response arrives. An invalid response leaves the
     * previous list and adapter in place.
     */
    private void getMemberSettings(){
        showLoader();
        memberManager.getMemberSettings(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if(response.isValid()){
                    settings = (Settings) response.getResponse();
                    // A new list is needed before the traversal because traverselOfSetting appends
                    // to this field.
                    listOfsettings = new ArrayList<>();
                    if(settings != null) {
                        traverselOfSetting(settings, new ArrayList<Integer>());
                    }
                    // listOfsettings is rebuilt on each fetch, so it holds only the latest tree.
                    for(int i=0; i<listOfsettings.size(); i++){
                        Utilities.log("TOTAL VALUES", listOfsettings.get(i).getSettingName());
                    }
                    setListOfsettings(listOfsettings);
                    // A new adapter is built on every successful fetch and given the flattened
                    // list, which holds group nodes as well as leaves.
                    adapterNotificationSettings = new GeneralSettingsAdapter(getActivity(),
                            getListOfsettings(), GeneralSettingsFragment.this);
                    listRecyclerSettings.setAdapter(adapterNotificationSettings);
                    adapterNotificationSettings.notifyDataSetChanged();
                }
            }
        });
    }
    ArrayList<Integer> listIds = new ArrayList<>();
    ArrayList<Settings> listOfsettings= new ArrayList<>();

    public ArrayList<Settings> getListOfsettings() {
        return listOfsettings;
    }

    public void setListOfsettings(ArrayList<Settings> listOfsettings) {
        this.listOfsettings = listOfsettings;
    }

    // Flattens the settings tree into listOfsettings; each leaf keeps the chain of ids leading to it.
    private void traverselOfSetting(Settings settings, ArrayList<Integer> listIds){

        listOfsettings.add(settings);
        // Each call copies the chain, so siblings each extend their parent's ids instead of
        // sharing one growing list.
        ArrayList<Integer> listIdstmp=new ArrayList<>(listIds);
        listIdstmp.add(settings.getSettingId());

        if(settings.getSettings() != null && settings.getSettings().size() > 0 && settings.getSettingType()==1){
            for(Settings settingTemp: settings.getSettings()){
                traverselOfSetting(settingTemp, listIdstmp);
            }
        } else{
            settings.setIds(listIdstmp);
        }
    }

    private void handleNotificationsSettings(Settings notificationSettings){

        // Toggles the value: 1 becomes 0, and any other value, such as 0, becomes 1.
        notificationSettings.setSettingValue(notificationSettings.getSettingValue() == 1 ? 0 : 1);

        MemberSettingValue memberSettingValue = new MemberSettingValue();
        // The key chain comes from getIds, which traverselOfSetting sets on leaves.
        memberSettingValue.setSettingKeyChain(notificationSettings.getIds());
        memberSettingValue.setSettingValue(notificationSettings.getSettingValue());

        RequestHeader requestHeader = new RequestHeader(getMemberId());

        MemberSettingRequest request = new MemberSettingRequest();
        request.setRequestHeader(requestHeader);
        request.setMemberSettingValue(memberSettingValue);

        showLoader();
        memberManager.updateMemberSettings( request, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // The local toggle is kept even when the update fails; only the response message
                // is shown.
                if(!response.isValid()){
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void initViews(){

        // The notification settings block is hidden, so this screen shows only the list, whose
        // adapter arrives later from getMemberSettings.
        linNotificationSettings.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(layoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }
}
