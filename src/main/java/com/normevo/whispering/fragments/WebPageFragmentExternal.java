/*
 * Inflates the external web page layout and binds its WebView, back and forward arrows, navigation
 * bar and divider through ButterKnife. The bound fields exist once onCreateView has returned.
 * Nothing here loads a page or wires the arrows, and BaseFragment's empty hooks run after the view
 * is created.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

/**
 * A web page screen with back and forward navigation and no progress bar.
 */
public class WebPageFragmentExternal extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.navigateBack)
    ImageView navigateBack;
    @BindView(R.id.navigateForward)
    ImageView navigateForward;
    @BindView(R.id.relWpNavigation)
    RelativeLayout relWpNavigation;
    @BindView(R.id.viewDivider)
    View viewDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page_external, container, false);
        // The binding targets the freshly inflated view, so every field is looked up by id within
        // this screen only.
        ButterKnife.bind(this, view);
        return view;
    }
}
