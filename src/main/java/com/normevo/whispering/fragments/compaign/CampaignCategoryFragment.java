/*
 * Builds a screen of on/off switches for email campaign categories and sends each change to the
 * server. On view creation the fragment makes a CampaignPresenterImp and asks it for the
 * configured site's categories. The presenter answers through the CampaignViewOperations
 * callbacks. loadCampaigns receives the flat list, then showCampaigns or showCampaignsWithMessage
 * receives the same categories grouped by name and inflates rows into rootView. Each switch is
 * kept in listSwitches with its CampaignCategory as the view tag. Toggling a switch flows back
 * through the presenter and, for a category with id 0, into updatedCampaign, which enables or
 * disables sibling switches.
 */
package com.normevo.whispering.fragments.compaign;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.campaign.CampaignCategory;
import com.normevo.whispering.dao.campaign.CampaignManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CampaignCategoryFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CampaignViewOperations {


    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.parentView)
    LinearLayout parentView;
    @BindView(R.id.lin_section_info)
    LinearLayout linSectionInfo;
    @BindView(R.id.txt_section)
    AnyTextView txtSection;
    /**
     * Created in initPresenters from onViewCreated, so it is null before the view exists; the
     * email prompt and switch listeners depend on it being set.
     */
    CampaignPresenterImp presenter;
    /**
     * Created in onCreate, which runs before onViewCreated, so the presenter always receives a
     * non-null manager.
     */
    CampaignManager campaignManager;
    View view;
    /**
     * Replaced only by a non-empty list from loadCampaigns; a null or empty result keeps the
     * previous value.
     */
    private ArrayList<CampaignCategory> campaignCategories;
    /**
     * Gets one entry per switch row that showCampaigns adds, in the order the rows appear on
     * screen. updatedCampaign scans it to find switches that share an email type.
     */
    private ArrayList<SwitchPlus> listSwitches = new ArrayList<>();


    public static BaseFragment newInstance() {
        CampaignCategoryFragment fragment = new CampaignCategoryFragment();
        return fragment;
    }

    /**
     * Opens an email prompt. On Save, null or empty input is ignored. An invalid address shows an
     * info dialog whose dismissal reopens this same prompt, so the user loops until the address is
     * valid or they cancel.
     */
    private void showAddNewEmail() {
        getMainActivity().showWarningWithEditText("Alert!", "Please add email address", "Email", "Cancel", "Save", new OnClickListenerWithData() {
            @Override
            public void onCancelledPressed() {

            }

            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed(Object data) {
                String value = (String) data;
                if (value != null) {
                    if (!value.isEmpty()) {
                        if (Utilities.isValidEmaill(value)) {
                            try {
                                // Both the email and the primary email get the same value before
                                // the member is sent, so they cannot differ in the request.
                                getMember().setEmail(value);
                                getMember().setPrimaryEmail(value);
                                presenter.updateMemberEmailAddress(getMember());
                            } catch (Exception e) {
                                // Any failure while setting or submitting is only logged, and the
                                // user sees no message.
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        } else {
                            showInfoDialog("Invalid email address", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    showAddNewEmail();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linSectionInfo);
        themeManager.applyH2TextStyle(txtSection);
        themeManager.applySecondaryFontColor(txtSection);
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    public void initPresenters() {
        // Passes the fragment as the view-operations target, so every presenter result comes back
        // to this class's overrides.
        presenter = new CampaignPresenterImp(getActivity(), this, campaignManager);
    }

    @Override
    public void loadCampaigns(ArrayList<CampaignCategory> campaignCategories) {
        if (campaignCategories != null && !campaignCategories.isEmpty()) {
            setCampaignCategories(campaignCategories);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initPresenters, which reads this field when the view is created.
        campaignManager = new CampaignManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_campaign, container, false);
        // Fills the @BindView fields; showCampaigns adds rows to rootView, so binding has to
        // happen before the presenter's callback arrives.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenters();
        // The site id comes from the shared Configuration client; the presenter shows loaders and
        // answers asynchronously through loadCampaigns and showCampaigns.
        presenter.getCampaignCategories(Configuration.getInstance().getClient().getSiteId());
    }

    @Override
    public void resetCampaigns() {

    }

    @Override
    protected void setEventListeners() {

    }

    public void setCampaignCategories(ArrayList<CampaignCategory> campaignCategories) {
        this.campaignCategories = campaignCategories;
    }


    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Campaigns");
    }

    @Override
    public void showCampaigns(LinkedHashMap<String, ArrayList<CampaignCategory>> campaignCategories) {
        try {
            if (campaignCategories != null) {
                if (!campaignCategories.isEmpty()) {
                    for (Map.Entry<String, ArrayList<CampaignCategory>> entry : campaignCategories.entrySet()) {
                        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = vi.inflate(R.layout.layout_email_section, null);
                        rootView.addView(v);
                        LinearLayout linearSection = v.findViewById(R.id.lin_section);
                        linearSection.setOnTouchListener(this);
                        TextView txtSecion = v.findViewById(R.id.txtSectionTitle);
                        txtSecion.setOnTouchListener(this);
                        themeManager.applyH2TextStyle(txtSecion);
                        themeManager.applySecondaryFontColor(txtSecion);
                        themeManager.applySecondaryColor(linearSection);
                        String key = entry.getKey();
                        txtSecion.setText(key);
                        ArrayList<CampaignCategory> value = entry.getValue();
                        if (value != null) {
                            if (!value.isEmpty()) {
                                for (CampaignCategory campaignCategory : value) {
                                    View child = vi.inflate(R.layout.layout_switch, null);
                                    rootView.addView(child);
                                    SwitchPlus switchPlus = child.findViewById(R.id.item_switch);
                                    LinearLayout linearLayout = child.findViewById(R.id.lin_header);
                                    // The switch layout's own header is hidden because the section
                                    // header above already names the group.
                                    linearLayout.setVisibility(View.GONE);
                                    // Status 1 means checked, and any other value shows unchecked.
                                    switchPlus.setChecked(campaignCategory.getStatus() == 1);
                                    switchPlus.setText(campaignCategory.getEmailAddress());
                                    themeManager.applyBackgroundFontColor(switchPlus);
                                    // The tag carries the category so the listener and
                                    // updatedCampaign can read it back from the switch.
                                    switchPlus.setTag(campaignCategory);
                                    listSwitches.add(switchPlus);
                                    // Attached after setChecked, so setting the initial state does
                                    // not fire an update to the server.
                                    switchPlus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            CampaignCategory category = (CampaignCategory) buttonView.getTag();
                                            if (category != null) {
                                                if (isChecked) {
                                                    // The status changes on the tagged object itself,
                                                    // before the server responds.
                                                    category.setStatus(1);
                                                } else {
                                                    category.setStatus(0);
                                                }
                                                // On a valid response the presenter shows its
                                                // message and, for category id 0, calls
                                                // updatedCampaign.
                                                presenter.updateCampaignCategory(category);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    if (listSwitches != null) {
                        if (!listSwitches.isEmpty()) {
                            // Applies the initial enabled state. For instance, a category with id
                            // 0, status 0 and type "promo" disables every other "promo" switch.
                            for (SwitchPlus switchPlus : listSwitches) {
                                CampaignCategory campaignCategory = (CampaignCategory) switchPlus.getTag();
                                if (campaignCategory != null) {
                                    if (campaignCategory.getCategoryId() == 0) {
                                        updatedCampaign(campaignCategory);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showCampaignsWithMessage(LinkedHashMap<String, ArrayList<CampaignCategory>> campaignCategories, String message) {
        try {
            // The message is turned into a spannable before display rather than set as plain text.
            txtSection.setText(Utilities.getSpannableString(message));
            expand(linSectionInfo);
            linSectionInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddNewEmail();
                }
            });
            if (campaignCategories != null) {
                if (!campaignCategories.isEmpty()) {
                    for (Map.Entry<String, ArrayList<CampaignCategory>> entry : campaignCategories.entrySet()) {
                        LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View v = vi.inflate(R.layout.layout_email_section, null);
                        rootView.addView(v);
                        LinearLayout linearSection = v.findViewById(R.id.lin_section);
                        View dividerSection = v.findViewById(R.id.divider_section);
                        TextView txtSecion = v.findViewById(R.id.txtSectionTitle);
                        themeManager.applyH2TextStyle(txtSecion);
                        themeManager.applySecondaryFontColor(txtSecion);
                        themeManager.applySecondaryColor(linearSection);
                        themeManager.applyDividerColor(dividerSection);
                        String key = entry.getKey();
                        txtSecion.setText(key);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void updatedCampaign(CampaignCategory campaignCategory) {
        try {
            // A category with id 0 enables or disables the other switches of the same email type
            if (campaignCategory.getCategoryId() == 0) {
                if (!listSwitches.isEmpty()) {
                    for (int i = 0; i < listSwitches.size(); i++) {
                        CampaignCategory campaignCategory1 = (CampaignCategory) listSwitches.get(i).getTag();
                        if (campaignCategory1 != null) {
                            if (campaignCategory1.getCategoryId() != 0) {
                                if (campaignCategory.getStatus() == 0) {
                                    // Email types are compared without regard to case, so "Promo"
                                    // and "promo" match. A null type on the category with id 0
                                    // throws, and the catch below only logs it.
                                    if (campaignCategory.getEmailType().equalsIgnoreCase(campaignCategory1.getEmailType())) {
                                        listSwitches.get(i).setEnabled(false);
                                    }
                                } else {
                                    if (campaignCategory.getEmailType().equalsIgnoreCase(campaignCategory1.getEmailType())) {
                                        listSwitches.get(i).setEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }
}
