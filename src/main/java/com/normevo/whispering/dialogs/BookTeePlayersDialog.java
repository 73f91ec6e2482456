/*
 * Shows a LotteryTime, parsed from JSON in the fragment arguments, as a list of alternate timings
 * that the user can select and reorder by drag and drop. The timings are wrapped once into
 * LotteryTimeData entries, which the adapter and the touch helper work on. Tapping the dismiss
 * image closes the dialog only when enough timings are selected. On any dismissal with a callback
 * set, the timings list is rebuilt in the current LotteryTimeData order and the LotteryTime is
 * handed to the callback.
 */
package com.normevo.whispering.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.RecyclerDragAndDropAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.onDragStopped;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.LotteryTimeData;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.OnStartDragListener;
import com.normevo.whispering.utils.SimpleItemTouchHelperCallback;

import java.util.ArrayList;

@Instrumented
public class BookTeePlayersDialog extends BaseDialog implements View.OnClickListener, onDragStopped, OnStartDragListener {

    View view;
    private OnItemClickCallback callback;


    int totalSelection = 1;
    int minimumSelection = 1;


    @BindView(R.id.imgDismiss)
    ImageView imgDismiss;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.txtBookTeeTimeLable)
    AnyTextView txtBookTeeTimeLable;



    private LotteryTime lotteryTime=null;
    private android.support.v7.widget.helper.ItemTouchHelper mItemTouchHelper;

    RecyclerDragAndDropAdapter adapter;



    /**
     * Entries are built only when the parsed object has none, and each starts unselected; an
     * object that already carries entries keeps its selections and order.
     */
    private void initViews() {

        if(getLotteryTime().getLotteryTimeDatas()==null){
            getLotteryTime().setLotteryTimeDatas(getLotteryTimeData(getLotteryTime().getTimings()));
        }
        adapter = new RecyclerDragAndDropAdapter(getActivity(),this,getLotteryTime());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This dialog is passed as the second argument; it implements the drag interfaces whose
        // methods appear below.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, this);
        mItemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        BaseApplication.themeManager.applyCustomFontColor(txtBookTeeTimeLable,"#000000");
    }

    private void setEventListeners() {


        imgDismiss.setOnClickListener(this);

    }

    /**
     * Counts the selected entries and compares the count with the mandatory number. Example: with
     * four timings, one selected and a mandatory count of 2, 1 < 2 shows the toast and returns
     * false; with two selected it returns true. A mandatory count of 0 always passes.
     */
    private boolean validateTimings() {

        boolean success = false;

        ArrayList<LotteryTimeData> lotteryTimeDatalist = lotteryTime.getLotteryTimeDatas();

        int selectedCount = 0;

        for (int i = 0; i < lotteryTimeDatalist.size(); i++) {

            if (lotteryTimeDatalist.get(i).isSelected()) {

                selectedCount++;
            }
        }

            if (selectedCount < lotteryTime.getMandatoryNumberOfAlternateTimes()) {
                Toast.makeText(getActivity(), "Please enter mendatory timings", Toast.LENGTH_LONG).show();
            } else {
                success = true;
            }


        return success;
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates one unselected entry per time in the same order; an empty list gives an empty
     * result, and a null list throws.
     */
    public ArrayList<LotteryTimeData> getLotteryTimeData(ArrayList<String> times) {

        ArrayList<LotteryTimeData> lotteryTimeDatas = new ArrayList<>();

        LotteryTimeData lotteryTimeData;

        for (String time : times) {

            lotteryTimeData = new LotteryTimeData(time, false);
            lotteryTimeDatas.add(lotteryTimeData);
        }

        return lotteryTimeDatas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgDismiss:
                // Only this button checks the selection. setCancelable(true) lets the back key or
                // an outside touch dismiss without validation, and onDismiss still reports the
                // timings.
                if(validateTimings())
                dismiss();
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timings arrive as JSON under this key, and the parsed object is what the adapter
        // edits and the callback receives.
        String obj = getArguments().getString("key_lottery_time");
        Gson parser = new Gson();
        setLotteryTime(parser.fromJson(obj, LotteryTime.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_book_tee_time, container, false);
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
        initViews();
        setEventListeners();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

        lotteryTime.getTimings();

    }

    @Override
    public void onDragStopped(Object object) {

        // Redraws the whole list once a drag ends so the rows reflect the new order.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without a callback the timings are not rewritten, so lotteryTime keeps its original
        // order.
        if(getCallback()!=null){
            // Rewrite the timings in the order the user arranged them.
            lotteryTime.getTimings().clear();
            // The list is cleared and refilled in place, so anything holding this same list sees
            // the new order. Unselected entries are kept too; only their order changes.
            for(LotteryTimeData lotteryTimeData:getLotteryTime().getLotteryTimeDatas()){
                lotteryTime.getTimings().add(lotteryTimeData.getTime());
            }
            getCallback().onItemClicked(getLotteryTime());
        }
    }

    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }
}
