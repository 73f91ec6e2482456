/*
 * A screen with no behaviour: it inflates fragment_blank, binds its root layout and leaves both
 * the theme and the listener hooks empty.
 */
package com.normevo.whispering.fragments.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

/**
 * Empty events screen: only its root layout, bound by BlankFragment_ViewBinding.
 */
public class BlankFragment extends BaseFragment {

    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Both hooks stay empty because the screen has nothing to style or click.
     */
    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setEventListeners() {
    }
}
