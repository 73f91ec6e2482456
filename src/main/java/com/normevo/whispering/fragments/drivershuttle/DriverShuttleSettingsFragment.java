/*
 * Lists the shuttles fetched for the current member in three groups: ones the member holds,
 * available ones, and ones reserved by other members. Tapping a row takes or releases that
 * shuttle. onViewCreated sets up the recycler and calls getShuttles, which passes a non-empty
 * result to handleShuttles. handleShuttles regroups the shared listOfShuttles in place and
 * attaches a fresh ShuttleDriverAdapter that sends row clicks back to onClick. handleShuttle then
 * calls leaveShuttle or acquireShuttle: a successful acquire refetches the whole list, while a
 * successful leave marks the shuttle available locally, regroups and clears the shuttle stored in
 * prefHelper.
 */
package com.normevo.whispering.fragments.drivershuttle;

import android.os.Bundle;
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
import com.normevo.whispering.adapters.ShuttleDriverAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.shuttledriver.Shuttle;
import com.normevo.whispering.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.whispering.dao.shuttledriver.ShuttleRequest;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.settings.SettingsNotificationsTutorialFragment;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for clicks on txtInfo and, through the adapter it is passed to, on shuttle rows.
 */
public class DriverShuttleSettingsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.linNotificationSettings)
    LinearLayout linNotificationSettings;
    private ShuttleDriverAdapter adapterShuttles;
    private List<Shuttle> listShuttles;
    private ShuttleDriverManager shuttleDriverManager;


    ArrayList<Integer> listIds = new ArrayList<>();
    View view;
    /**
     * Holds the shuttles the adapter shows; getShuttles replaces it with each fetched list and
     * handleShuttles reorders it in place.
     */
    ArrayList<Shuttle> listOfShuttles = new ArrayList<Shuttle>();

    /**
     * Sends the acquire request with a loader shown; an invalid response only hides the loader and
     * leaves the list as it was.
     */
    private void acquireShuttle(final ShuttleRequest shuttleRequest) {
        showLoader();
        shuttleDriverManager.acquireShuttle(shuttleRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // After a successful acquire the current entries are dropped and the whole
                    // list is fetched again, so the sections come from the server's state rather
                    // than a local edit.
                    listOfShuttles.clear();
                    getShuttles();
                }
            }
        });

    }

    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new DriverShuttleSettingsFragment();
        return baseFragment;
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtInfo);

    }

    /**
     * Fetches this member's shuttles; the loader is hidden before the response is checked, so it
     * goes away on failure too.
     */
    private void getShuttles() {
        showLoader();
        shuttleDriverManager.getShuttles(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The payload is cast to an ArrayList of Shuttle and stored before the check,
                    // so an empty or null result skips regrouping and the recycler keeps whatever
                    // adapter it had.
                    listOfShuttles = (ArrayList<Shuttle>) response.getResponse();
                    if (listOfShuttles != null && !listOfShuttles.isEmpty()) {
                        handleShuttles(listOfShuttles);
                    }
                }
            }
        });
    }

    /**
     * Returns the field itself, not a copy, so the adapter built from it sees the in-place
     * regrouping done by handleShuttles.
     */
    public ArrayList<Shuttle> getListOfShuttles() {
        return listOfShuttles;
    }

    /**
     * Builds one request for the tapped shuttle with a header for the current member, then either
     * releases or acquires it.
     */
    private void handleShuttle(Shuttle shuttle) {
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        final ShuttleRequest shuttleRequest = new ShuttleRequest();
        shuttleRequest.setShuttle(shuttle);
        shuttleRequest.setRequestHeader(requestHeader);
        // Tapping one's own reserved shuttle releases it and any other tap acquires it; this
        // status test is case-sensitive, while the loop below ignores case.
        if (shuttle.getStatus().equals("Reserved") && shuttle.getMemberId().equals(getMemberId())) {
            leaveShuttle(shuttleRequest);
        } else {
            acquireShuttle(shuttleRequest);
            // Every other shuttle still reserved by this member gets its own leave call; these
            // calls start right after acquireShuttle, without waiting for its callback.
            for (Shuttle sted : listOfShuttles) {
                if (sted.getShuttleId() != null && !sted.getShuttleId().equals(shuttle.getShuttleId())) {
                    if (sted.getStatus() != null && sted.getStatus().equalsIgnoreCase("Reserved") && sted.getMemberId().equals(getMemberId())) {
                        // Each leave call has its own request, so the acquire request keeps its shuttle.
                        ShuttleRequest leaveRequest = new ShuttleRequest();
                        leaveRequest.setShuttle(sted);
                        leaveRequest.setRequestHeader(requestHeader);
                        leaveShuttle(leaveRequest);
                    }
                }
            }
        }
    }

    /**
     * Marks the released shuttle Available on the client and regroups the current list, with no
     * new request to the server.
     */
    private void handleShuttleUI(Shuttle shuttle) {
        shuttle.setStatus("Available");
        handleShuttles(listOfShuttles);
    }

    /**
     * Rebuilds the list in up to three sections: the member's reserved shuttles (enabled),
     * available ones (enabled), then ones reserved by other members (disabled). Each section
     * begins with a Shuttle made from its label. Example: [A Available, B Reserved by this member,
     * C Reserved by another] becomes [Acquired label, B, Available label, A, Reserved label, C].
     */
    private void handleShuttles(ArrayList<Shuttle> list) {

        boolean isAquiredPresent = false;
        boolean isAvailablePresent = false;
        boolean isReservedPresent = false;

        final ArrayList<Shuttle> listTemp = new ArrayList<Shuttle>();
        // This pass only sets the section flags; each entry sets at most one, tested in the order
        // available, own, reserved by another.
        for (Shuttle tablesItem : list) {
            if (tablesItem.getStatus() != null && tablesItem.getStatus().equalsIgnoreCase("Available")) {
                isAvailablePresent = true;
                continue;
            }
            if (tablesItem.getMemberId() != null && tablesItem.getMemberId().equals(getMemberId())) {
                isAquiredPresent = true;
                continue;
            }
            if (tablesItem.getStatus() != null && tablesItem.getStatus().equalsIgnoreCase("Reserved") && tablesItem.getMemberId() != null && !tablesItem.getMemberId().equals(getMemberId())) {
                isReservedPresent = true;
                continue;
            }
        }
        // Each section walks the input from its start with a fresh iterator, so entries keep their
        // input order within a section.
        Iterator<Shuttle> iter = list.iterator();
        if (isAquiredPresent) {
            Shuttle shuttle = new Shuttle("Acquired", true);
            listTemp.add(shuttle);
            while (iter.hasNext()) {
                Shuttle tableTemp = iter.next();
                if (tableTemp.getMemberId() != null && tableTemp.getMemberId().equals(getMemberId()) && tableTemp.getStatus().equals("Reserved")) {
                    tableTemp.setEnabled(true);
                    listTemp.add(tableTemp);
                    // Each of the member's reserved shuttles is written to prefHelper in turn, so
                    // with several the last in list order is the one kept.
                    prefHelper.putShuttle(tableTemp);
                }
            }
        }
        iter = list.iterator();
        if (isAvailablePresent) {
            Shuttle shuttle = new Shuttle("Available", true);
            listTemp.add(shuttle);
            while (iter.hasNext()) {
                Shuttle tableTemp = iter.next();
                if (tableTemp.getStatus() != null && tableTemp.getStatus().equals("Available")) {
                    tableTemp.setEnabled(true);
                    listTemp.add(tableTemp);
                }
            }
        }
        iter = list.iterator();
        if (isReservedPresent) {
            Shuttle shuttle = new Shuttle("Reserved", true);
            listTemp.add(shuttle);
            while (iter.hasNext()) {
                Shuttle tableTemp = iter.next();
                if (tableTemp.getStatus() != null && tableTemp.getStatus().equals("Reserved") && !tableTemp.getMemberId().equals(getMemberId())) {
                    tableTemp.setEnabled(false);
                    listTemp.add(tableTemp);
                }
            }
        }
        // The list is refilled in place; every caller passes listOfShuttles, so the field now
        // holds the grouped order that getListOfShuttles hands to the adapter.
        list.clear();
        list.addAll(listTemp);
        // A new adapter replaces the previous one on every regroup, with this fragment as its
        // click listener.
        adapterShuttles = new ShuttleDriverAdapter(getActivity(), getListOfShuttles(), this);
        listRecyclerSettings.setAdapter(adapterShuttles);
        adapterShuttles.notifyDataSetChanged();


    }

    /**
     * Hides the notification settings row and gives the recycler a vertical layout manager before
     * any adapter is attached.
     */
    private void initViews() {
        linNotificationSettings.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(mLayoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }

    /**
     * Sends the leave request; on success the released shuttle's status is changed locally instead
     * of refetching the list.
     */
    private void leaveShuttle(final ShuttleRequest requestLeaveShuttle) {
        showLoader();
        shuttleDriverManager.leaveShuttle(requestLeaveShuttle, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    handleShuttleUI(requestLeaveShuttle.getShuttle());
                    // Clears the stored shuttle after a successful release, unless a shuttle
                    // acquired meanwhile is stored in its place.
                    Shuttle stored = prefHelper.getShuttle();
                    if (stored != null && stored.getShuttleId() != null && stored.getShuttleId().equals(requestLeaveShuttle.getShuttle().getShuttleId())) {
                        prefHelper.putShuttle(null);
                    }
                }
            }
        });

    }

    /**
     * txtInfo opens the notifications tutorial; the three row-level ids all toggle the tapped
     * shuttle through handleShuttle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txtInfo:
                replaceFragment(SettingsNotificationsTutorialFragment.newInstance());
                break;
            case R.id.iconCheck:
            case R.id.linParentSwitches:
            case R.id.switchGeneralSettings:
                // The adapter tags each shuttle row and its switch with its Shuttle.
                handleShuttle((Shuttle) view.getTag());
                break;
        }
    }

    /**
     * The manager is created here, before onViewCreated calls getShuttles, because every request
     * goes through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listShuttles = new ArrayList<>();
        shuttleDriverManager = new ShuttleDriverManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_driver_shuttle_settings, container, false);
        // Fills the @BindView fields through the matching _ViewBinding class, so the views are set
        // before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * initViews runs before getShuttles so the recycler has its layout manager when handleShuttles
     * attaches an adapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        getShuttles();
    }

    /**
     * Hides the right icon and uses the activity's title text only when it is non-null, otherwise
     * keeping the title set by the base class.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        if (getMainActivity().getTitleText()!=null){
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }

    /**
     * Only txtInfo is wired here; shuttle rows get this listener through the adapter instead.
     */
    @Override
    protected void setEventListeners() {
        txtInfo.setOnClickListener(this);

    }
}
