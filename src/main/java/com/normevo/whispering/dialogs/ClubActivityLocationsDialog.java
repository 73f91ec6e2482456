/*
 * Shows a list of venues in a dialog, reads them as a JSON array from the fragment arguments, and
 * reports the tapped venue through an OnItemClickCallback. setVenues reshapes the input into a
 * display list: an "All Locations" entry first, then a header copy before the first venue of each
 * new module. onCreate builds that list and marks the starting row. onCreateView inflates and
 * binds the views, and onViewCreated then themes them, attaches the adapter and adds the row
 * listener. A row tap marks only that row as selected, stores its list position as the venue's
 * index, notifies the callback and dismisses.
 */
package com.normevo.whispering.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.tracker.model.Venue;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.viewbinders.ClubActivitesModuleBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class ClubActivityLocationsDialog extends BaseDialog implements View.OnClickListener {

    View view;
    @BindView(R.id.list_players)
    ScrollListenerListView listPlayers;
    private ArrayListAdapter<Venue> adapter;
    @BindView(R.id.lin_cross)
    LinearLayout linCross;
    /**
     * Position of the starting row in the expanded display list, headers included; it stays 0 when
     * no venues arrive.
     */
    private int selectedIndex = 0;
    private ArrayList<Venue> venues;
    private OnItemClickCallback callback;

    public ClubActivityLocationsDialog() {
    }

    private void applyTheme() {
        BaseApplication.themeManager.setShapeBackgroundColor(linCross.getBackground(), BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }

    /**
     * Clears the flag on every row before setting it on the tapped one, so at most one row shows
     * as selected, then redraws the list.
     */
    private void handleList(Venue venue) {
        for (Venue temp : getVenues()) {
            temp.setSelected(false);
        }
        venue.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        adapter = new ArrayListAdapter<Venue>(getActivity(), getVenues(), new ClubActivitesModuleBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);
    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the inserted "All Locations" and header rows, so it indexes
                // the expanded list rather than the list the caller passed in.
                Venue player = adapter.getItem(position);
                handleList(player);
                if (getCallback() != null) {
                    // The index is written only when a callback is set, so without a callback the
                    // venue keeps the index it was parsed with.
                    player.setIndex(position);
                    getCallback().onItemClicked(player);
                }
                dismiss();
            }
        });
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<Venue> getVenues() {
        return venues;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is a JSON array of venues; setVenues ignores an empty or null list, so
        // an empty list is then used and no row starts selected.
        String tempList = getArguments().getString("key_venues_list");
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<Venue>>() {
        }.getType();
        ArrayList<Venue> membersNumberList = (ArrayList<Venue>) (!(gson instanceof Gson) ? gson.fromJson(tempList, typeToken) : GsonInstrumentation.fromJson((Gson) gson, tempList, typeToken));
        setVenues(membersNumberList);
        if (getVenues() == null) {
            venues = new ArrayList<>();
        } else {
            // The first entry is the "All Locations" row, whose index was copied from the first
            // incoming venue, so the position chosen last time becomes the starting selection.
            setSelectedIndex(getVenues().get(0).getIndex());
            getVenues().get(getSelectedIndex()).setSelected(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setCancelable(true);
        // Android accepts requestFeature only before the window gets content, so it comes before
        // inflation; the transparent background lets the layout's own shape show.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.dialog_club_activity_locations, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause reports a null item through the same callback used for a row choice, so the
        // receiver must tell null apart from a selected venue.
        if (getCallback() != null) {
            getCallback().onItemClicked(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The themed and adapted views come from ButterKnife.bind in onCreateView, and the adapter
        // reads the venues parsed in onCreate, so this order depends on both having run.
        applyTheme();
        initViews();
        setEventListeners();
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * A null or empty list leaves the current venues unchanged.
     */
    public void setVenues(ArrayList<Venue> venues) {
        if (venues != null && venues.size() > 0) {
            Gson gson = new Gson();
            // Works on a new ArrayList, so inserting rows does not change the size or order of the
            // caller's list.
            ArrayList<Venue> list = new ArrayList<>(venues);
            Venue temp = new Venue();
            temp.setVenueType(0);
            temp.setVenueTypeName("All Locations");
            temp.setVenueName("All Locations");
            temp.setName("All Locations");
            temp.setVenue(0);
            temp.setVenueId(0);
            temp.setModuleId(0);
            // The "All Locations" row has module 0 and venue 0 and takes the first venue's index,
            // which onCreate then reads back.
            temp.setIndex(venues.get(0).getIndex());
            list.add(0, temp);

            // Insert a header copy (venue 0) before the first venue of each new module
            int currentModule = 0;
            for (int i = 0; i < list.size(); i++) {
                Venue venue = list.get(i);
                // Example: modules [1, 1, 2] become [All, A', A, B, C', C]. The copy goes in at i
                // and pushes the original to i + 1, where the module already matches, so each
                // module gets a single header.
                if (currentModule != venue.getModuleId() && venue.getVenue() != 0) {
                    // A JSON round trip gives a separate Venue object, so setting venue 0 on the
                    // copy leaves the original row unchanged.
                    String tempVenue = !(gson instanceof Gson) ? gson.toJson(venue) : GsonInstrumentation.toJson((Gson) gson, venue);
                    Venue temp2 = (Venue) (!(gson instanceof Gson) ? gson.fromJson(tempVenue, Venue.class) : GsonInstrumentation.fromJson((Gson) gson, tempVenue, Venue.class));
                    temp2.setVenue(0);
                    list.add(i, temp2);
                }
                // Updated for header copies too, but a copy has its original's module, so the next
                // row compares equal.
                currentModule = venue.getModuleId();
            }
            this.venues = list;
        }
    }
}
