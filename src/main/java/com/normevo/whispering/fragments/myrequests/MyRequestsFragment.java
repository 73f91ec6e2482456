/*
 * Fetches the member's concierge requests once the view exists and shows them in a vertical list.
 * onCreate creates the ConciergeRequestManager. onViewCreated sets the layout manager and starts
 * the request. The callback either reports the server's message or hands the list to
 * ConciergeRequestsAdapter. The top bar takes the main activity's current title text when it has
 * one.
 */
package com.normevo.whispering.fragments.myrequests;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.ConciergeRequestsAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequest;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequestManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

/**
 * Lists the member's concierge requests, each with its message and life-cycle status.
 */
public class MyRequestsFragment extends BaseFragment {

    @BindView(R.id.listMyRequests)
    RecyclerView listMyRequests;
    /**
     * Created in onCreate, before onViewCreated issues the request through it.
     */
    private ConciergeRequestManager conciergeRequestManager;

    public static BaseFragment newInstance() {
        return new MyRequestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conciergeRequestManager = new ConciergeRequestManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_requests, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A RecyclerView lays out nothing without a layout manager, so it is set before the
        // request whose answer supplies the adapter.
        listMyRequests.setLayoutManager(new LinearLayoutManager(getActivity()));
        getServiceRequests();
    }

    private void getServiceRequests() {
        // The loader shown here is hidden in the callback whatever the outcome.
        showLoader();
        conciergeRequestManager.getServiceRequests(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // A failure shows the server's message and leaves the list as it was; a valid
                // answer is skipped when listMyRequests is null.
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                } else if (listMyRequests != null) {
                    listMyRequests.setAdapter(new ConciergeRequestsAdapter(getActivity(), (ArrayList<ConciergeRequest>) response.getResponse(), null));
                }
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // Only a non-null title replaces the one the base class set.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        }
    }
}
