/*
 * Loads all of the member's reservations through ConciergeManager each time the screen resumes and
 * keeps them in one list. Each tab then shows its own subset through a new adapter. A tab tap only
 * filters the list already held, while a cancellation starts a new load. Row taps come back to
 * onClick from the adapter, which gets this fragment as its listener. Each tapped view carries its
 * ConciergeReservation as a tag. A reservation opens by activity type: some types go to the main
 * activity, while spa and dining first fetch the full reservation and pass it as JSON to their
 * screen.
 */
package com.normevo.whispering.fragments.reservations;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.concierge.ConciergeManager;
import com.normevo.whispering.dao.dining.DiningManager;
import com.normevo.whispering.dao.spa.SpaManager;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.spa.SpaReservationFragment;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.viewbinders.recyclerviews.MyReservationsBinderNewDesign;

import java.util.ArrayList;

/**
 * The member's reservations of every module, in two tabs: reservations and lottery requests. A row
 * opens the reservation in its module's screen; the delete icon cancels it after a confirmation.
 */
@Instrumented
public class MyReservationsFragment extends BaseFragment implements View.OnClickListener {

    RecyclerView listMyReservations;
    TextView txtEmptyView;
    TextView txtMyReservations;
    TextView txtMyLotteryRequests;
    LinearLayout linTabRoot;
    LinearLayout wholeView;

    /**
     * Created in onCreate, so it exists before onResume makes the first request.
     */
    private ConciergeManager conciergeManager;
    /**
     * Holds the whole server result for both tabs. It is replaced on each load and never filtered
     * in place, so switching tabs needs no new request.
     */
    private ArrayList<ConciergeReservation> reservations = new ArrayList<>();
    /**
     * False shows reservations and true shows lottery requests. It survives reloads, so a resume
     * stays on the chosen tab.
     */
    private boolean lotteryTab;

    public static BaseFragment newInstance() {
        return new MyReservationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conciergeManager = new ConciergeManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reservations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set once here; showReservations only swaps the adapter.
        listMyReservations.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * The list is read each time the screen shows, also when back uncovers it after a reservation
     * was changed or cancelled on another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadReservations();
    }

    private void loadReservations() {
        // The loader stays up until the callback, which hides it first on every path.
        showLoader();
        conciergeManager.getClubActivityReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // An invalid response shows its message and leaves the previous list on screen.
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                if (response.isValid() && response.getResponse() != null) {
                    reservations = (ArrayList<ConciergeReservation>) response.getResponse();
                } else {
                    // A valid response with no payload becomes an empty list, so the empty view
                    // shows instead.
                    reservations = new ArrayList<>();
                }
                showReservations();
            }
        });
    }

    /**
     * Lottery requests carry a lottery id; the other tab shows the rest.
     */
    private void showReservations() {
        // A response that arrives while the list field is null leaves the screen unchanged.
        if (listMyReservations == null) {
            return;
        }
        ArrayList<ConciergeReservation> shown = new ArrayList<>();
        for (ConciergeReservation reservation : reservations) {
            // Example: on the reservations tab a lotteryId of 0 gives 0 > 0 = false, which matches
            // lotteryTab false, so the row is shown. A lotteryId of 7 gives true and belongs to
            // the other tab. Any id below 1 counts as a reservation.
            if ((reservation.getLotteryId() > 0) == lotteryTab) {
                shown.add(reservation);
            }
        }
        txtEmptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on each call. It receives this fragment so that row, edit and
        // delete taps come back to onClick.
        listMyReservations.setAdapter(new MyReservationsBinderNewDesign(getActivity(), shown, this));
    }

    /**
     * edit is true only when the swipe edit icon was tapped. An activity type with no case here
     * does nothing when tapped.
     */
    private void openReservation(final ConciergeReservation reservation, boolean edit) {
        switch (reservation.getActivityType()) {
            case 21:
                // Tee times receive the edit flag; the event and activity cases below ignore it.
                getMainActivity().handleTeeTimeNavigation(reservation, edit);
                break;
            case 23:
                getMainActivity().handleEventNavigation(reservation);
                break;
            case 210:
                getMainActivity().handleActivitiesNavigationExtended(reservation);
                break;
            case 29:
                // The spa screen gets KEY_FROM 0 when viewing and 1 when editing. The variable is
                // final so the callback can read it.
                final int keyFrom = edit ? 1 : 0;
                showLoader();
                new SpaManager(getActivity()).loadReservationById(getMemberId(), reservation.getReservationId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            Bundle bundle = new Bundle();
                            // The fetched reservation travels as JSON in the arguments, which is
                            // the form the spa screen parses.
                            bundle.putString("SPA_RESERVATION", new Gson().toJson(response.getResponse()));
                            bundle.putInt("KEY_FROM", keyFrom);
                            SpaReservationFragment fragment = new SpaReservationFragment();
                            fragment.setArguments(bundle);
                            replaceFragment(fragment);
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
                break;
            case 32:
                showLoader();
                // Dining is fetched in full and shown read-only in ReservationDetailsFragment.
                // That screen parses KEY_DINING_RESERVATION into a DiningReservation, so this
                // payload's JSON must fit that class.
                new DiningManager(getActivity()).getDiningReservation(getMemberId(), reservation.getReservationId(), new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_DINING_RESERVATION", new Gson().toJson(response.getResponse()));
                            ReservationDetailsFragment fragment = new ReservationDetailsFragment();
                            fragment.setArguments(bundle);
                            replaceFragment(fragment);
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
                break;
        }
    }

    private void cancelReservation(final ConciergeReservation reservation) {
        // The cancel request is sent only from inside this callback, so nothing reaches the server
        // until the dialog invokes it.
        showInfoDialog("", "Are you sure you want to cancel this reservation?", "Yes", "No", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                showLoader();
                conciergeManager.cancelReservation(reservation, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            // A valid reply's payload is cast to TeeSheetReservationResponse. Its
                            // message is shown first, and the response message is the fallback
                            // when the payload or its message is null.
                            TeeSheetReservationResponse result = (TeeSheetReservationResponse) response.getResponse();
                            showInfoDialog(result != null && result.getMessage() != null ? result.getMessage() : response.getResponseMessage());
                            // Reloading, rather than removing the row locally, keeps both tabs in
                            // step with the server.
                            loadReservations();
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    }
                });
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        // Tab ids are registered in setEventListeners. Row, edit and delete ids come from the
        // adapter's views, whose tag must hold the ConciergeReservation.
        switch (view.getId()) {
            case R.id.txtMyReservations:
                lotteryTab = false;
                showReservations();
                break;
            case R.id.txtMyLotteryRequests:
                lotteryTab = true;
                showReservations();
                break;
            case R.id.relContent:
                openReservation((ConciergeReservation) view.getTag(), false);
                break;
            case R.id.imgEditSwipe:
                openReservation((ConciergeReservation) view.getTag(), true);
                break;
            case R.id.imgDelete:
            // The plain and the swipe delete icons lead to the same confirmation.
            case R.id.imgDeleteSwipe:
                cancelReservation((ConciergeReservation) view.getTag());
                break;
        }
    }

    @Override
    protected void setEventListeners() {
        txtMyReservations.setOnClickListener(this);
        txtMyLotteryRequests.setOnClickListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
        // Only the tab strip takes the theme colour.
        themeManager.applySecondaryColor(linTabRoot);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The top bar shows no right icon on this screen.
        customTopBar.hideRightIcon();
    }
}
