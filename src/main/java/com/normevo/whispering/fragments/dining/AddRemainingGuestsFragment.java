/*
 * Shows one inflated guest row for each person in a dining party beyond the member, creating them
 * when the view is created from a count in the fragment arguments. The top bar's add menu appends
 * further rows on demand. Tapping the reservation-details text pops the back stack through the
 * main activity. Views are bound in onCreateView, so onViewCreated and every later callback can
 * use the bound fields.
 */
package com.normevo.whispering.fragments.dining;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

public class AddRemainingGuestsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container that receives every guest row; its child count is the only record of how many rows
     * exist.
     */
    @BindView(R.id.ll_add_guests_root)
    LinearLayout linAddGuestsRoot;
    @BindView(R.id.txt_load_reservation_details)
    AnyTextView txtLoadReservationDetails;
    @BindView(R.id.ll_root)
    LinearLayout linRoot;
    View view;
    /**
     * Rows to create on first display: the party size minus one, so a party of 4 gives 3 rows and
     * a party of 1 gives none.
     */
    private int noOfGuests = 0;
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(AddRemainingGuestsFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_remaining_guests, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key reads as 0, which becomes -1 after the decrement, and the loop in
        // loadGuests then runs no times.
        noOfGuests = getArguments().getInt("key_no_of_people");
        // The current member is already one of the people; only the rest need guest rows
        noOfGuests = noOfGuests - 1;
        loadGuests();
    }

    @Override
    protected void setEventListeners() {
        txtLoadReservationDetails.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadGuests()
    {
        for (int i=0;i<noOfGuests;i++)
        {
            addNewGuestInUi();
        }
    }

    private void addNewGuestInUi() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the row root's own layout attributes; addView then
        // gives the row the container's default layout params.
        View child = layoutInflater.inflate(R.layout.layout_add_remaining_guest_fragment, null);
        linAddGuestsRoot.addView(child);
        // The new row is the last child, so focus moves to the row just added; after loadGuests it
        // rests on the final row.
        int curPosition = linAddGuestsRoot.getChildCount() - 1;
        View viewFocus = linAddGuestsRoot.getChildAt(curPosition);
        viewFocus.requestFocus();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.txt_load_reservation_details:
                // Leaves through the main activity's helper with entry 1; nothing entered in the
                // rows is read before leaving.
                getMainActivity().popBackStackTillEntry(1);

                break;
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar custTopBarComp) {
        super.setCustomTopBar(custTopBarComp);
        custTopBarComp.setTitle("Share with ");
        // Each tap appends one more row on top of those made from the party size, with no upper
        // limit.
        custTopBarComp.setRightMenuClickListener(R.id.menu_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewGuestInUi();
            }
        });
    }

    @Override
    protected void applyFragmentTheme() {

    }
}
