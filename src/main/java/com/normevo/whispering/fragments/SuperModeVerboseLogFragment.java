/*
 * Inflates the super-mode verbose log layout and binds its list, empty-state image, entry text,
 * scroll view and pause button through ButterKnife. The fields can be used only after onCreateView
 * returns. BaseFragment's onViewCreated then runs the theme and listener hooks, which this class
 * leaves as the empty base versions.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

/**
 * The super-mode verbose log screen: a list of entries, an empty image, the full text of an entry
 * and a pause button.
 */
public class SuperModeVerboseLogFragment extends BaseFragment {

    @BindView(R.id.list_verbose)
    ScrollListenerListView listVerbose;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.txt_data)
    AnyTextView txtData;
    @BindView(R.id.scroll_full)
    ScrollView scrollFull;
    @BindView(R.id.btn_pause)
    Button btnPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_mode_verbose_log, container, false);
        // Binding has to come after inflation, because each @BindView field is looked up by its id
        // inside this inflated view.
        ButterKnife.bind(this, view);
        return view;
    }
}
