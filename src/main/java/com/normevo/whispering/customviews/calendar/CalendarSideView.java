/*
 * A side panel that lists calendar filter types in a vertical RecyclerView and lets the user
 * toggle them. initView inflates the layout, binds child views by id, applies theme colours and
 * sets up the list. setData then supplies the items and creates the adapter, passing this view as
 * its click listener. A click on a checkBoxFilter view flips the selection of the PublishableType
 * in its tag, refreshes that row and hands the whole list to the OnItemClickCallback. setData must
 * run before any click, because handleFilter uses the adapter that setData creates.
 */
package com.normevo.whispering.customviews.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.CalendarFilterAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.dao.calendar.PublishableType;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

public class CalendarSideView extends LinearLayout implements View.OnClickListener {

    /**
     * Also assigned by findViewById in bindViews, so the field is filled even without a
     * ButterKnife bind call.
     */
    @BindView(R.id.lin_btmBar)
    LinearLayout linRootTopBar;

    RecyclerView listRecyclerFilter;
    private CalendarFilterAdapter adapterFilter;
    private Context context;
    private View viewDivider;
    private OnItemClickCallback callback;
    private ArrayList<PublishableType> listFilter;

    public CalendarSideView(Context context) {
        super(context);
        initView(context);
    }

    public CalendarSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CalendarSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CalendarSideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Must run after bindViews, because it themes the views that method looks up.
     */
    private void applyTheme(){
        BaseApplication.themeManager.applyBackgroundColor(linRootTopBar);
        BaseApplication.themeManager.applyDividerColor(viewDivider);

    }
    private void bindViews(){
        linRootTopBar=findViewById(R.id.lin_btmBar);
        listRecyclerFilter= findViewById(R.id.list_recyclerView);
        viewDivider=findViewById(R.id.view_divider);
    }

    private void handleFilter(View v) {
        // The clicked view's tag must hold a PublishableType whose getPosition matches its adapter
        // row, because only that row is redrawn.
        PublishableType publishableType = (PublishableType) v.getTag();
        publishableType.setSelected(!publishableType.isSelected());
        adapterFilter.notifyItemChanged(publishableType.getPosition());
        if (getCallback() != null) {
            // Passes the full list rather than just the toggled item, so the receiver sees every
            // current selection.
            getCallback().onItemClicked(getListFilter());
        }

    }

    private void initView(Context context) {
        this.context = context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        // attachToRoot true places the inflated children directly under this LinearLayout, where
        // bindViews then finds them.
        li.inflate(R.layout.view_calendar_sideview, this, true);
        bindViews();
        applyTheme();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerFilter.setLayoutManager(linearLayoutManager);
        listRecyclerFilter.addItemDecoration(new VerticalSpaceItemDecoration(1));
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public ArrayList<PublishableType> getListFilter() {
        return listFilter;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.checkBoxFilter:
                handleFilter(v);
                break;
        }

    }

    /**
     * setCallBack and setCallback write the same field, so whichever runs last decides the
     * listener.
     */
    public void setCallBack(OnItemClickCallback callBack) {
        this.callback = callBack;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call builds a fresh adapter over the given list, replacing any earlier one, with this
     * view as its click handler.
     */
    public void setData(ArrayList<PublishableType> filterList) {
        this.listFilter=filterList;
        adapterFilter = new CalendarFilterAdapter(context, filterList, this);
        listRecyclerFilter.setAdapter(adapterFilter);
    }

    /**
     * Changes only the list handed to the callback; the adapter keeps the list given to setData.
     */
    public void setListFilter(ArrayList<PublishableType> listFilter) {
        this.listFilter = listFilter;
    }
}
