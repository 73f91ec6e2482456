/*
 * Shows the club events screen. The top bar gets the title "Club events"; its left action opens
 * the side menu and its right action only shows a toast. Tapping txtShowSideMenu opens a
 * ConfirmationDialog. The layout is inflated and bound in onCreateView, and onViewCreated then
 * attaches the click listener, so txtShowSideMenu is set by the time it is used.
 */
package com.normevo.whispering.fragments.events;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

public class EventFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.txtShowSideMenu)
    TextView txtShowSideMenu;
    View view;

    public static BaseFragment newInstance() {
        EventFragment baseFragment = new EventFragment();
        return baseFragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name to handleBottomMenu once the activity exists.
        handleBottomMenu(EventFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_event, container, false);
        // Sets txtShowSideMenu through EventFragment_ViewBinding before onViewCreated adds its
        // listener.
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
        // The only click listener on this screen's own views is set here, not in
        // setEventListeners.
        txtShowSideMenu.setOnClickListener(this);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.leftMenuClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideMenu();
            }
        });
        customTopBar.rightMenuClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right top-bar action has no other effect than this message.
                showToast("Will be available soon");
            }
        });
        customTopBar.setTitle("Club events");
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Shows a new ConfirmationDialog through the activity's support fragment manager, tagged with
     * the dialog class's simple name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());

    }
}
