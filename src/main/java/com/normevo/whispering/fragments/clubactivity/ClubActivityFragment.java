/*
 * Shows a list of member locations that can be filtered by a venue and a from/to time, and opens a
 * detail screen when an entry is tapped. Once the view exists, venues are loaded first, and the
 * first location fetch runs only if that venue list is non-empty. The filter state lives in
 * fields: venue ids set by the locations dialog, and the texts of the From and To views, written
 * by one shared number picker whose target is chosen by fromPicker. The venue callback, the search
 * button and swipe-to-refresh all fetch through getMemberLocations, and each valid result replaces
 * the adapter's contents.
 */
package com.normevo.whispering.fragments.clubactivity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberLocation;
import com.normevo.whispering.dao.member.model.MemberTrackerCriteria;
import com.normevo.whispering.dao.tracker.model.Venue;
import com.normevo.whispering.dialogs.ClubActivityLocationsDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.ClubActivityBinder;

import java.util.ArrayList;
import java.util.Timer;

@Instrumented
public class ClubActivityFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Venue last picked in the locations dialog; its ids are copied into moduleId, venueTypeId and
     * venueId when it is picked.
     */
    Venue selectedVenue = null;
    @BindView(R.id.linSeach)
    LinearLayout linSeach;
    @BindView(R.id.linH2Dialog)
    LinearLayout linH2Dialog;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.painIce)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.listMembers)
    ScrollListenerListView listMembers;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.txtFrom)
    AnyTextView txtFrom;
    @BindView(R.id.txtTo)
    AnyTextView txtTo;
    @BindView(R.id.imgCrossFrom)
    ImageView imgCrossFrom;
    @BindView(R.id.imgCrossTo)
    ImageView imgCrossTo;
    @BindView(R.id.txtLocation)
    AnyTextView txtLocation;
    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.linFrom)
    RelativeLayout linFrom;
    @BindView(R.id.linTo)
    RelativeLayout linTo;
    @BindView(R.id.linEventLocations)
    RelativeLayout linEventLocations;
    @BindView(R.id.linUpComingEventsSearch)
    LinearLayout linUpComingEventsSearch;
    @BindView(R.id.imgCrossLocation)
    ImageView imgCrossLocation;
    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;
    @BindView(R.id.txtSearchQuery)
    AnyTextView txtSearchQuery;
    /**
     * Labels for the shared picker, filled by populateTimePicker; a picker value is used directly
     * as an index into this array.
     */
    private String[] time;
    private MemberManager memberManager;
    private String timeSelected;
    private Animation animSlideIn, animSlideOut, animSlideInBottom, animSlideOutBottom;
    private Timer timer;
    private int selectedFromTimeIndex;
    private int selectedToTimeIndex;
    @BindView(R.id.txtSearch)
    AnyButtonView txtSearch;
    private ArrayListAdapter<MemberLocation> adapterMemberLocations;
    private ArrayList<MemberLocation> memberLocations = new ArrayList<>();
    /**
     * Current venue filter taken from the picked venue; resetFilters puts all three back to 0 and
     * does not refetch.
     */
    private int moduleId = 0, venueTypeId = 0, venueId = 0;
    private ArrayList<Venue> venuesList = new ArrayList<>();
    /**
     * Tells the shared picker which field it edits: true writes the From text and index, false
     * writes the To text and index.
     */
    private boolean fromPicker = true;
    private boolean searchBarVisible = false;
    /**
     * Set when the locations dialog opens and cleared only when the dialog callback receives null;
     * while it is true, tapping the location shows the info dialog instead of a second dialog.
     */
    private boolean showingDialog = false;
    View view;

    /**
     * Builds the criteria from the member id, venueId and the From/To texts as shown on screen;
     * after a reset or a cross tap those texts are the labels "From" and "To", and they are sent
     * unchanged.
     */
    private void getMemberLocations(Integer moduleId, Integer venueTypeId, Integer venueId) {
        MemberTrackerCriteria mtc = new MemberTrackerCriteria();
        mtc.setMemberId(getMemberId());
        mtc.setVenueId(venueId);
        mtc.setStartingTime(txtFrom.getText().toString());
        mtc.setEndingTime(txtTo.getText().toString());
        // The loader is hidden in the callback whatever the response; an invalid response leaves
        // the current list on screen.
        showLoader();
        memberManager.loadMemberLocations(mtc, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    ArrayList<MemberLocation> classBookings = (ArrayList<MemberLocation>) response.getResponse();
                    loadMemberLocations(classBookings);
                }
            }
        });
    }

    /**
     * First step of the startup chain: the venue response goes to handleVenuesSettings, which
     * starts the first location fetch.
     */
    private void getVenues() {
        memberManager.loadVenues(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    ArrayList<Venue> v = (ArrayList<Venue>) response.getResponse();
                    handleVenuesSettings(v);
                }
            }
        });
    }

    /**
     * A null or empty venue list keeps the previous venuesList and skips the location fetch, so
     * the member list stays empty at startup.
     */
    private void handleVenuesSettings(ArrayList<Venue> venuesList) {
        if (venuesList != null && !venuesList.isEmpty()) {
            this.venuesList = venuesList;
            getMemberLocations(this.moduleId, this.venueTypeId, this.venueId);
        }
    }

    private void initViews() {
        // The adapter starts with an empty list; rows arrive later through loadMemberLocations, so
        // this must run before getVenues starts the fetch chain.
        adapterMemberLocations = new ArrayListAdapter<MemberLocation>(getActivity(), new ArrayList<MemberLocation>(), new ClubActivityBinder(getActivity(), this));
        listMembers.setAdapter(adapterMemberLocations);
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MemberLocation memberLocation = adapterMemberLocations.getItem(position);
                Bundle bundle = new Bundle();
                // When gson is a Gson instance, serialization goes through
                // GsonInstrumentation.toJson; otherwise gson.toJson is called directly. The detail
                // fragment gets the entry as JSON under "member_location".
                String json = !(gson instanceof Gson) ? gson.toJson(memberLocation) : GsonInstrumentation.toJson((Gson) gson, memberLocation);
                bundle.putString("member_location", json);
                BaseFragment baseFragment = new ClubActivityDetailFragment();
                baseFragment.setArguments(bundle);
                replaceFragment(baseFragment);
            }
        });
        txtLocation.setText("Location");
    }

    /**
     * Replaces both the field copy and the adapter's rows with the new result; the adapter is
     * cleared and notified before the new rows are added.
     */
    private void loadMemberLocations(ArrayList<MemberLocation> classBookings) {
        memberLocations.clear();
        adapterMemberLocations.clearList();
        adapterMemberLocations.notifyDataSetChanged();
        memberLocations.addAll(classBookings);
        adapterMemberLocations.addAll(classBookings);
    }

    public static BaseFragment newInstance() {
        return new ClubActivityFragment();
    }

    private void populateTimePicker() {
        time = Utilities.getTimeLapses(15);
        if (time != null) {
            // Displayed values are cleared before the range changes because NumberPicker checks
            // the length of its label array against the min/max range; with n labels the range
            // becomes 0 to n-1, one value per label.
            pickerGeneric.setDisplayedValues(null);
            pickerGeneric.setMinValue(0);
            pickerGeneric.setMaxValue(time.length - 1);
            pickerGeneric.setDisplayedValues(time);
            pickerGeneric.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickerGeneric.setValue(0);
            // Wrapping is off, so scrolling stops at the first and last label instead of cycling.
            pickerGeneric.setWrapSelectorWheel(false);
            pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    if (fromPicker) {
                        selectedFromTimeIndex = i1;
                    } else {
                        selectedToTimeIndex = i1;
                    }
                    timeSelected = time[i1];
                    updateText(timeSelected, fromPicker);
                }
            });
            pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                @Override
                public void onScrollStateChange(NumberPicker numberPicker, int i) {

                }
            });
        }
    }

    /**
     * The first venue's index carries the dialog's selection, so setting it to 0 resets the
     * selection the dialog will see next time; the empty check avoids get(0) on an empty list.
     */
    private void resetFilters() {
        if (!getVenuesList().isEmpty()) {
            getVenuesList().get(0).setIndex(0);
        }
        txtLocation.setText("Location");
        txtFrom.setText("From");
        selectedFromTimeIndex = 0;
        imgCrossFrom.setVisibility(View.GONE);
        txtTo.setText("To");
        selectedToTimeIndex = 0;
        imgCrossTo.setVisibility(View.GONE);
        hidePicker(genericSinglePicker, animSlideOutBottom);
        moduleId = 0;
        venueTypeId = 0;
        venueId = 0;

    }

    private void setFromPicker(boolean fromPicker) {
        this.fromPicker = fromPicker;
    }

    /**
     * Toggles the search panel and flips the flag afterwards, so the flag records the state just
     * shown.
     */
    private void showHideSearchBar() {
        if (!isSearchBarVisible()) {
            linUpComingEventsSearch.setVisibility(View.VISIBLE);
            linUpComingEventsSearch.startAnimation(animSlideIn);
        } else {
            linUpComingEventsSearch.startAnimation(animSlideOut);
            linUpComingEventsSearch.setVisibility(View.GONE);
        }
        setSearchBarVisible(!isSearchBarVisible());
    }

    /**
     * Tapping the side the picker already shows hides it; any other tap shows it for the tapped
     * side. For example, with the picker open for From, tapping To keeps it shown and switches it
     * to To. setFromPicker runs last because both checks read the previous side.
     */
    private void showHideTypePicker(boolean fromPicker) {
        Utilities.hideKeyboard(getActivity());
        if (fromPicker) {
            if (genericSinglePicker.getVisibility() == View.VISIBLE && isFromPicker()) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            } else {
                showPicker(genericSinglePicker, animSlideInBottom);
            }
        } else {
            if (genericSinglePicker.getVisibility() == View.VISIBLE && !isFromPicker()) {
                hidePicker(genericSinglePicker, animSlideOutBottom);
            } else {
                showPicker(genericSinglePicker, animSlideInBottom);
            }
        }
        setFromPicker(fromPicker);
    }

    private void showLocationsDialog() {
        if (getVenuesList() == null || getVenuesList().size() <= 0 || isShowingDialog()) {
            showInfoDialog("Locations not found");
            return;
        }
        // The venue list is passed to the dialog as JSON under "key_venues_list", using the same
        // Gson choice as the detail screen.
        showingDialog = true;
        ClubActivityLocationsDialog dialog = new ClubActivityLocationsDialog();
        Bundle bundle = new Bundle();
        String json = !(gson instanceof Gson) ? gson.toJson(getVenuesList()) : GsonInstrumentation.toJson((Gson) gson, getVenuesList());
        bundle.putString("key_venues_list", json);
        dialog.setArguments(bundle);
        dialog.setCallback(new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object singleItem) {
                // A picked venue only updates the label and the filter ids; the list is fetched
                // again on the next search or swipe-to-refresh, not here.
                if (singleItem != null) {
                    selectedVenue = (Venue) singleItem;
                    // The picked venue's index is stored on the first list entry, where the dialog
                    // reads the current selection from the serialized list.
                    getVenuesList().get(0).setIndex(selectedVenue.getIndex());
                    txtLocation.setText(selectedVenue.getName());
                    venueId = selectedVenue.getVenueId();
                    moduleId = selectedVenue.getModuleId();
                    venueTypeId = selectedVenue.getVenueType();
                } else {
                    showingDialog = false;
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Writes the chosen label into From or To and shows that field's cross icon, which clears it
     * when tapped.
     */
    private void updateText(String time, boolean isFrom) {
        if (isFrom) {
            txtFrom.setText(time);
            imgCrossFrom.setVisibility(View.VISIBLE);
        } else {
            txtTo.setText(time);
            imgCrossTo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundColor(linH2Dialog);
        themeManager.setShapeBackgroundColor(txtInfo.getBackground());
        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.getColoredDrawable(getDrawable(R.drawable.divider), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(pickerGeneric);
        themeManager.setShapeBackgroundColor(txtSearchQuery.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtSearchQuery.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
        Drawable searchIconDrawable = getDrawable(R.drawable.ic_search);
        themeManager.getColoredDrawable(searchIconDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    public ArrayList<Venue> getVenuesList() {
        return venuesList;
    }

    public boolean isFromPicker() {
        return fromPicker;
    }

    public boolean isSearchBarVisible() {
        return searchBarVisible;
    }

    public void setSearchBarVisible(boolean searchBarVisible) {
        this.searchBarVisible = searchBarVisible;
    }

    public boolean isShowingDialog() {
        return showingDialog;
    }

    /**
     * Passes this class's simple name to handleBottomMenu.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(ClubActivityFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtTo:
                showHideTypePicker(false);
                break;
            case R.id.txtFrom:
                showHideTypePicker(true);
                break;
            // Clearing a field resets its label and index and hides its cross and the picker, but
            // does not refetch.
            case R.id.imgCrossFrom:
                txtFrom.setText("From");
                selectedFromTimeIndex = 0;
                imgCrossFrom.setVisibility(View.GONE);
                hidePicker(genericSinglePicker, animSlideOutBottom);
                break;
            case R.id.imgCrossTo:
                txtTo.setText("To");
                selectedToTimeIndex = 0;
                imgCrossTo.setVisibility(View.GONE);
                hidePicker(genericSinglePicker, animSlideOutBottom);
                break;
            case R.id.txtLocation:
                showLocationsDialog();
                break;
            case R.id.btnRemoveFilter:
                resetFilters();
                break;
            case R.id.txtSearchQuery:
                showHideSearchBar();
                break;
            // Hides the picker if it is open, toggles the search panel, then fetches with the
            // current venue and time filters.
            case R.id.txtSearch:
                if (genericSinglePicker.getVisibility() == View.VISIBLE) {
                    hidePicker(genericSinglePicker, animSlideOutBottom);
                }
                showHideSearchBar();
                getMemberLocations(moduleId, venueTypeId, venueId);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        animSlideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top_down);
        animSlideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
        animSlideOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_club_activity_fragment, container, false);
        // Fills the @BindView fields from the inflated layout; every view field is usable only
        // after this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews must run before getVenues, since the fetch chain it starts fills the adapter
        // created there.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getVenues();
        populateTimePicker();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // The title is changed only when the main activity has a non-null title text; otherwise
        // the bar keeps its current title.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; fetch progress is shown by the loader in
                // getMemberLocations.
                swipeToRefresh.setRefreshing(false);
                getMemberLocations(moduleId, venueTypeId, venueId);
            }
        });
        swipeToRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light);
        txtTo.setOnClickListener(this);
        txtFrom.setOnClickListener(this);
        imgCrossFrom.setOnClickListener(this);
        imgCrossTo.setOnClickListener(this);
        txtLocation.setOnClickListener(this);
        txtSearchQuery.setOnClickListener(this);
        btnRemoveFilter.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
    }
}
