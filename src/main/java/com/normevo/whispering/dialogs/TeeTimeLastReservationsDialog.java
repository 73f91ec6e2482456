/*
 * Shows a list of reservation entries, passed in as a JSON array under the argument key
 * "key_players_list", and reports the one the user taps. onCreate parses that JSON with Gson into
 * the list field. onCreateView inflates the layout and binds the annotated views. onViewCreated
 * then builds the adapter over that same list and wires the item click. A tap marks only the
 * tapped entry as selected, records its position on it, closes the dialog and passes the entry to
 * the callback if one is set; arguments must be present because onCreate reads them without a
 * check.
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
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.viewbinders.AddLastPlayersBinderExtended;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class TeeTimeLastReservationsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These three views are assigned when ButterKnife.bind runs in onCreateView and are nulled on
     * unbind, so they exist only between those points.
     */
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_players)
    ScrollListenerListView listPlayers;
    @BindView(R.id.lin_h2_bg2)
    LinearLayout linH2Bg;
    /**
     * The adapter wraps this same list, so selection flags set on its items in handleList show up
     * once the adapter is notified.
     */
    private ArrayList<ReservationTeeTimeExtended> listReservationTeeTime;
    private ArrayListAdapter<ReservationTeeTimeExtended> adapter;
    private OnItemClickCallback callback;
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // If the key is absent, Gson returns null for the null string and the list field stays
        // null.
        String json = getArguments().getString("key_players_list");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ReservationTeeTimeExtended objects instead of untyped maps.
        Type type = new TypeToken<ArrayList<ReservationTeeTimeExtended>>() {
        }.getType();
        setListReservationTeeTime((ArrayList<ReservationTeeTimeExtended>) gson.fromJson(json, type));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back or an outside tap closes the dialog without reaching the callback.
        setCancelable(true);
        // Window features must be requested before the dialog's content is set, which is why this
        // happens here rather than after inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_last_players_tee_time, container, false);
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
        // Runs after onCreateView, so the bound views exist when the adapter, listener and divider
        // colour are applied.
        initViews();
        setEventListeners();
        applyTheme();
    }

    private void applyTheme() {
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }

    /**
     * Clears the flag on every entry and then sets it on the tapped one, so at most one entry is
     * selected; tapping the third of five leaves only that one flagged, and the notify makes the
     * rows redraw.
     */
    private void handleList(ReservationTeeTimeExtended item) {
        for (ReservationTeeTimeExtended anItem : listReservationTeeTime) {
            anItem.setSelected(false);
        }
        item.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // The adapter works on the list parsed in onCreate, so adapter positions are the list's
        // indexes.
        adapter = new ArrayListAdapter<ReservationTeeTimeExtended>(getActivity(), getListReservationTeeTime(), new AddLastPlayersBinderExtended(getActivity(), this));
        listPlayers.setAdapter(adapter);
    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position on the entry lets the callback receiver know which row was
                // picked without a separate argument.
                ReservationTeeTimeExtended playingMember = adapter.getItem(position);
                playingMember.setSelectedIndex(position);
                handleList(playingMember);
                // The dialog is dismissed before the callback runs, so the receiver gets the entry
                // while the dialog is already closing.
                dismiss();
                if (getCallback() != null) {
                    getCallback().onItemClicked(playingMember);
                }
            }
        });
    }

    public void setListReservationTeeTime(ArrayList<ReservationTeeTimeExtended> listReservationTeeTime) {
        this.listReservationTeeTime = listReservationTeeTime;
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    /**
     * With no callback set, a tap still selects and closes but reports nothing.
     */
    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public ArrayList<ReservationTeeTimeExtended> getListReservationTeeTime() {
        return listReservationTeeTime;
    }

    @Override
    public void onClick(View v) {

    }
}
