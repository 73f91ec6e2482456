/*
 * Lists reservation tee times passed as JSON in the arguments and lets the user pick one. onCreate
 * parses the JSON into listReservationTeeTime, and onCreateView inflates and binds the views.
 * onViewCreated then builds the adapter, registers the item listener and applies the theme, in
 * that order. Picking a row clears every entry's selection flag and sets it on the picked one,
 * records the row's position, dismisses the dialog and hands the entry to an OnItemClickCallback.
 */
package com.normevo.whispering.dialogs;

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
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.viewbinders.AddLastPlayersBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
@Deprecated
public class TeeTimeDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;
    @BindView(R.id.listLastPlayers)
    ScrollListenerListView listPlayers;

    /**
     * Filled in onCreate and passed to the adapter in initViews; handleList clears the selection
     * flag on each of its entries.
     */
    private ArrayList<ReservationTeeTime> listReservationTeeTime;
    private ArrayListAdapter<ReservationTeeTime> adapter;

    View view;
    private OnItemClickCallback callback;

    public ArrayList<ReservationTeeTime> getListReservationTeeTime() {
        return listReservationTeeTime;
    }

    public void setListReservationTeeTime(
            ArrayList<ReservationTeeTime> listReservationTeeTime) {
        this.listReservationTeeTime = listReservationTeeTime;
    }


    @Override
    public void onClick(View v) {

    }

    // read the tee time list (JSON) from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key_players_list argument holds a JSON array that is decoded into a list of
        // ReservationTeeTime through a TypeToken, via the GsonInstrumentation wrapper.
        String listOfLastPlayerreGist = getArguments().getString("key_players_list");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ReservationTeeTime>>() {}.getType();
        ArrayList<ReservationTeeTime> arrayList = !(gson instanceof Gson) ? gson.fromJson(listOfLastPlayerreGist, type) : GsonInstrumentation.fromJson(gson, listOfLastPlayerreGist, type);
        setListReservationTeeTime(arrayList);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_lastplayers_playersgist, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews creates the adapter that the item listener reads on each click, so it runs
        // first.
        initViews();
        setEventListeners();
        applyTheme();


    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked entry is taken from the adapter by position i, and that position is
                // stored on it so the caller knows which row was chosen.
                ReservationTeeTime reservationTeeTime = adapter.getItem(i);
                reservationTeeTime.setSelectedIndex(i);

                // Selection is updated before dismissing. The callback runs after dismiss and is
                // skipped when unset.
                handleList(reservationTeeTime);
                dismiss();
                if (getCallback() != null) {
                    getCallback().onItemClicked(reservationTeeTime);
                }
            }
        });
    }

    /**
     * Clears the selected flag on every entry of listReservationTeeTime, then sets it on the
     * clicked one and tells the adapter to redraw. Example: with A selected among A, B and C,
     * clicking C leaves A and B cleared and C set.
     */
    private void handleList(ReservationTeeTime reservationTeeTime) {
        for (ReservationTeeTime reservationTeeTime1 : listReservationTeeTime) {
            reservationTeeTime1.setSelected(false);
        }
        reservationTeeTime.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // Rows are rendered by AddLastPlayersBinder, which also receives this dialog.
        adapter = new ArrayListAdapter<>(getActivity(), getListReservationTeeTime(), new AddLastPlayersBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);
        BaseApplication.themeManager.applyBackgroundColor(linH2Bg);
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    private void applyTheme() {
        // Styles the title text and colour and the list divider through the theme manager.
        BaseApplication.themeManager.applyH2TextStyle(txtTitle);
        BaseApplication.themeManager.applyPrimaryColor(txtTitle);
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }


}
