/*
 * Hosts the spa booking screen. It loads all spa sites, collects their providers and distinct spa
 * types, then shows a provider or service tab whose child fragment sits in frameChildContent. It
 * also runs a debounced time-slot lookup: getTimeSlots stores the criteria and callback and
 * restarts a Timer, whose task posts the request to the UI thread after 1.5 seconds and hands a
 * valid result to the callback. The loading and pendingRequest flags keep one request in flight,
 * and a call made during a request is replayed after that request returns. Timers are stopped when
 * the view is destroyed and started again in onResume when criteria exist.
 */
package com.normevo.whispering.fragments.spa;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.spa.Provider;
import com.normevo.whispering.dao.spa.Site;
import com.normevo.whispering.dao.spa.SlotSearchCriteria;
import com.normevo.whispering.dao.spa.SpaManager;
import com.normevo.whispering.dao.spa.SpaProperties;
import com.normevo.whispering.dao.spa.SpaReservation;
import com.normevo.whispering.dao.spa.SpaType;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class SpaDetailsFragment extends BaseFragment implements View.OnClickListener {

    View view;

    @BindView(R.id.txtServiceTab)
    AnyTextView txtServiceTab;

    @BindView(R.id.viewServiceTab)
    View viewServiceTab;

    @BindView(R.id.txtProviderTab)
    AnyTextView txtProviderTab;

    @BindView(R.id.viewProviderTab)
    View viewProviderTab;

    @BindView(R.id.linH1Bg)
    LinearLayout linH1Bg;

    @BindView(R.id.frameChildContent)
    FrameLayout frameChildContent;
    /**
     * Latest criteria from getTimeSlots. The task reads this field when it runs, not when it is
     * scheduled, so the last call before the delay ends decides what is sent.
     */
    private SlotSearchCriteria searchCriteria;

    public ArrayList<SpaType> spaTypes;
    public ArrayList<Provider> providers;
    public ArrayList<Site> sites;

    SpaManager spaManager;

    private OnItemClickCallback callBackEditReservation;

    SpaReservation spaReservation;

    /**
     * waitTask and timerTaskWaitService are replaced together in startWaitTimer and cleared
     * together in stopTimerTask. A null waitTask also stops a returning request from scheduling
     * another.
     */
    private Timer waitTask;
    private TimerTask timerTaskWaitService;
    private OnItemClickCallback callBack;
    private SpaProperties spaProperties;

    /**
     * 0 means the provider tab and 1 the service tab, matching TAB_PROVIDER and TAB_SERVICE.
     * onClick compares it with those literal values.
     */
    private int selectedIndex;

    private final int TAB_SERVICE = 1;
    private final int TAB_PROVIDER = 0;

    /**
     * True from the moment a slot request is sent until its reply arrives. While it is set,
     * initWaitTask creates no task.
     */
    private boolean loading = false;

    /**
     * True when getTimeSlots was called while a slot request was in flight; the lookup is
     * started again once that request returns.
     */
    private boolean pendingRequest = false;

    /**
     * A valid reply with at least one site builds the provider and type lists and shows the
     * current tab. A valid reply with a null or empty list shows a dialog instead, and an invalid
     * reply only hides the loader.
     */
    private void getAllSpaSites() {
        showLoader();
        spaManager.getAllSpaSites(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setSites((ArrayList<Site>) response.getResponse());
                    if (getSites() != null && getSites().size() > 0) {
                        setProvidersAndSpaTypes();
                        loadTabs();
                    } else {
                        showInfoDialog("Spa sites not found");
                    }
                }
            }
        });
    }

    /**
     * The providers of every site, and each of their spa types once.
     */
    private void setProvidersAndSpaTypes() {
        // Providers from every site are added without removing repeats. Only spa types are
        // deduplicated, by id, keeping the first SpaType object seen. For example, providers with
        // type ids 3, 5 and then 3 give two spa types, in the order 3, 5.
        providers = new ArrayList<>();
        spaTypes = new ArrayList<>();
        ArrayList<Integer> spaTypeIds = new ArrayList<>();
        for (Site site : getSites()) {
            providers.addAll(site.getProviders());
            for (Provider provider : site.getProviders()) {
                if (!spaTypeIds.contains(provider.getSpaType().getSpaTypeId())) {
                    spaTypeIds.add(provider.getSpaType().getSpaTypeId());
                    spaTypes.add(provider.getSpaType());
                }
            }
        }
    }

    /**
     * The tab is shown only while the main activity reports it is not loading; otherwise this call
     * shows nothing.
     */
    private void loadTabs() {
        if (!getMainActivity().isLoading()) {
            handleTabs(selectedIndex);
        }
    }

    public static BaseFragment newInstance() {
        SpaDetailsFragment fragment = new SpaDetailsFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linH1Bg);
        themeManager.applyAccentColor(viewProviderTab);
        themeManager.applyAccentColor(viewServiceTab);
        ArrayList<Object> groupItems = new ArrayList<>();
        groupItems.add(txtProviderTab);
        groupItems.add(txtServiceTab);
        themeManager.applyGroupSecondaryFontColor(groupItems);
    }

    public OnItemClickCallback getCallBackEditReservation() {
        return callBackEditReservation;
    }

    public ArrayList<Provider> getProviders() {
        return providers;
    }

    public ArrayList<Site> getSites() {
        return sites;
    }

    public SpaProperties getSpaProperties() {
        return spaProperties;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public ArrayList<SpaType> getSpaTypes() {
        return spaTypes;
    }

    /**
     * Each call restarts the 1.5 second delay. For example, calls at 0 and 1 second send one
     * request at about 2.5 seconds, using the second call's criteria and callback.
     */
    public void getTimeSlots(SlotSearchCriteria searchCriteria, OnItemClickCallback call) {
        this.searchCriteria = searchCriteria;
        this.callBack = call;
        startWaitTimer();
    }

    /**
     * Shows the chosen tab's underline, puts a new instance of that tab's child fragment into
     * frameChildContent, and records the tab as selected. Any other value changes only
     * selectedIndex.
     */
    public void handleTabs(int tab) {
        switch (tab) {
            case TAB_PROVIDER:
                viewProviderTab.setVisibility(View.VISIBLE);
                viewServiceTab.setVisibility(View.GONE);
                Fragment fragment = SpaSlotSearchFragment.newInstance();
                replaceFragment(fragment, frameChildContent.getId(), false);
                break;
            case TAB_SERVICE:
                viewProviderTab.setVisibility(View.GONE);
                viewServiceTab.setVisibility(View.VISIBLE);
                fragment = SpaServiceTypeFragment.newInstance();
                replaceFragment(fragment, frameChildContent.getId(), false);
                break;
        }
        selectedIndex = tab;
    }

    /**
     * Creates the task but does not schedule it; startWaitTimer does that. While a request is
     * loading, this leaves timerTaskWaitService null, because startWaitTimer has just cleared it.
     */
    public void initWaitTask() {
        if (!isLoading()) {
            timerTaskWaitService = new TimerTask() {
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the work is posted to the
                    // view's UI thread, where the loader can be shown and the callback can touch
                    // views.
                    view.post(new Runnable() {
                        public void run() {
                            Utilities.log(SpaDetailsFragment.class.getSimpleName(), "Running ::::: ");
                            showLoader();
                            // Set before the request goes out, so a getTimeSlots call made during
                            // the request is only marked as pending.
                            setLoading(true);
                            spaManager.getSpaTimeSlots(searchCriteria, new OnFetchData() {
                                @Override
                                public void receivedData(Response response) {
                                    Utilities.log(SpaDetailsFragment.class.getSimpleName(), "Calling Service");
                                    setLoading(false);
                                    hideLoader();
                                    if (response.isValid()) {
                                        if (callBack != null) {
                                            callBack.onItemClicked(response.getResponse());
                                        }
                                    }
                                    // Replays a call that arrived during this request. After
                                    // stopTimerTask, waitTask is null, so a reply that comes back
                                    // once the view is destroyed starts nothing new.
                                    if (pendingRequest && waitTask != null) {
                                        startWaitTimer();
                                    }
                                }
                            });
                        }
                    });
                }
            };
        }
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(SpaDetailsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtProviderTab:
                // Tapping the tab that is already selected does nothing, so its child fragment is
                // not rebuilt.
                if (selectedIndex != 0) {
                    handleTabs(TAB_PROVIDER);
                }
                break;
            case R.id.txtServiceTab:
                if (selectedIndex != 1) {
                    handleTabs(TAB_SERVICE);
                }
                break;

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts on the provider tab, which loadTabs shows once the sites arrive.
        selectedIndex = 0;
        spaManager = new SpaManager(getActivity());
        // A target fragment, if one is set, must implement OnItemClickCallback or this cast
        // throws. With no target fragment, the field stays null.
        callBackEditReservation = (OnItemClickCallback) getTargetFragment();
        // A reservation passed as JSON under KEY_RESERVATION is parsed with gson; otherwise an
        // empty reservation is created, so the field is never left null here.
        if (getArguments() != null && getArguments().containsKey("KEY_RESERVATION")) {
            String resp = getArguments().getString("KEY_RESERVATION");
            setSpaReservation(gson.fromJson(resp, SpaReservation.class));
        } else {
            spaReservation = new SpaReservation();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer and any scheduled lookup, so no lookup is posted once the view is
        // gone.
        stopTimerTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a booking: the slots are looked up again, without the one just taken.
        if (searchCriteria != null) {
            startWaitTimer();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAllSpaSites();
        linH1Bg.setVisibility(View.GONE);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // The title is taken from the main activity only when it has one; otherwise the top bar
        // keeps whatever title it already had.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    @Override
    protected void setEventListeners() {
        txtProviderTab.setOnClickListener(this);
        txtServiceTab.setOnClickListener(this);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setSites(ArrayList<Site> sites) {
        this.sites = sites;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }

    /**
     * Cancelling the earlier timer and task before creating new ones is what gives the debounce:
     * only the newest call's task can fire.
     */
    public void startWaitTimer() {
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        waitTask = new Timer();
        initWaitTask();
        // no task is created while a slot request is still running; it is scheduled once that
        // request returns
        pendingRequest = timerTaskWaitService == null;
        // With no task, nothing is scheduled now. Because pendingRequest is set, the running
        // request's reply calls back into this method.
        if (timerTaskWaitService != null) {
            waitTask.schedule(timerTaskWaitService, 1500L);
        }
    }

    public void stopTimerTask() {
        Utilities.logSystem("Removing count down timer");
        if (timerTaskWaitService != null) {
            timerTaskWaitService.cancel();
            timerTaskWaitService = null;
        }
        if (waitTask != null) {
            waitTask.cancel();
            waitTask = null;
        }
    }

}
