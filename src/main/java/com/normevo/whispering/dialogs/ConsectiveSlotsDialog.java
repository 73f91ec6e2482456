/*
 * Shows a list of integers, read as a JSON array from the "key_players_list" argument, and reports
 * the tapped value through an OnItemClickCallback. onCreate parses the list, onCreateView inflates
 * and binds the layout, and onViewCreated attaches the adapter, sets a fixed title and adds the
 * row listener. Unlike the venue dialog, it sends nothing to the callback on pause.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.viewbinders.ConsectiveSlotsBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class ConsectiveSlotsDialog extends BaseDialog implements View.OnClickListener {
    View view;
    @BindView(R.id.list_players)
    ScrollListenerListView listPlayers;
    private ArrayListAdapter<Integer> adapter;
    private ArrayList<Integer> listinteger;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.lin_h2_bg)
    LinearLayout linH2Bg;
    private OnItemClickCallback callback;

    public ConsectiveSlotsDialog() {
    }

    private void applyTheme() {

    }

    private void initViews() {
        // The adapter shares the parsed list and not a copy, so later changes to listinteger show
        // up after the adapter is notified.
        adapter = new ArrayListAdapter<Integer>(getActivity(), getListinteger(), new ConsectiveSlotsBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);
        txtTitle.setText("Please Select the number of Tee Times");
    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Integer clubActivity = adapter.getItem(position);
                // Dismisses before calling back, so the receiver runs after the dialog has been
                // asked to close.
                dismiss();
                if (getCallback() != null) {
                    getCallback().onItemClicked(clubActivity);
                }
            }
        });
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public ArrayList<Integer> getListinteger() {
        return listinteger;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string is deserialized unchanged, so setListinteger stores whatever Gson returns,
        // with no empty-list handling.
        String tempList = getArguments().getString("key_players_list");
        Gson gson = new Gson();
        Type typeToken = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> membersNumberList = (ArrayList<Integer>) (!(gson instanceof Gson) ? gson.fromJson(tempList, typeToken) : GsonInstrumentation.fromJson((Gson) gson, tempList, typeToken));
        setListinteger(membersNumberList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setCancelable(true);
        // Must come before the layout is inflated into the window, as Android rejects
        // requestFeature once content exists.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_consective_slots, container, false);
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
        // The listener reads adapter, so initViews has to run before setEventListeners.
        initViews();
        setEventListeners();
        applyTheme();
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public void setListinteger(ArrayList<Integer> listinteger) {
        this.listinteger = listinteger;
    }
}
