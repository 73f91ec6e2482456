/*
 * Shows a member check-in screen with the member's picture, online name, club name, the current
 * date and up to three preference text lines, plus a check-in action and a close action. onCreate
 * builds the MemberManager, onCreateView inflates and binds the views, and onViewCreated fills
 * them, so both exist before initViews runs. Tapping check in sends the member id and stored
 * beacon id to the server; after the success dialog is clicked, or after the close icon is tapped,
 * removeCheckInNotification is called and the screen goes back. The top bar is hidden while the
 * screen is shown.
 */
package com.normevo.whispering.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.firebase.crash.FirebaseCrash;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberPreferences;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

public class MemberCheckInFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.txtCLubInfo)
    AnyTextView txtCLubInfo;
    @BindView(R.id.txtLine1)
    AnyTextView txtLine1;
    @BindView(R.id.txtLine2)
    AnyTextView txtLine2;
    @BindView(R.id.txtLine3)
    AnyTextView txtLine3;
    @BindView(R.id.txtLine4)
    AnyTextView txtLine4;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.txtCheckInInfo)
    AnyTextView txtCheckInInfo;
    @BindView(R.id.txtCheckIn)
    AnyTextView txtCheckIn;
    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    /**
     * Created in onCreate and used by both the check-in request and the preference fetch.
     */
    MemberManager memberManager;
    /**
     * Holds the root inflated in onCreateView.
     */
    View view;

    /**
     * Only a valid response shows anything: the server's message appears in an info dialog, and
     * only when the user clicks it is the notification removed and the screen closed; an invalid
     * response leaves the screen as it is with no message.
     */
    private void checkIn() {
        memberManager.checkInByMemberLocation(getMemberId(), getPrefHelper().getBeaconId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {
                            prefHelper.removeCheckInNotification();
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    private void initViews() {
        // The picture is loaded only when the member has one; otherwise profilePicture keeps
        // whatever the layout gives it.
        if (getMember().getPictureImage() != null)
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture);
        txtUserName.setText(getMember().getOnlineName());
        txtCLubInfo.setText(Configuration.getInstance().getClient().getClientName());
        txtLine4.setText(Utilities.getCurrentDateInfRequireFormat("EEEE MMMM yyyy"));
        // With no cached preferences on the activity, they are fetched, stored on the activity and
        // then shown; an invalid response leaves the three lines at their layout defaults.
        if (getMainActivity().getMemberPreferences() == null) {
            getMainActivity().getMemberPreferenceFromServer(memberManager, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        getMainActivity().setMemberPreferences((MemberPreferences) response.getResponse());
                        loadInfo(getMainActivity().getMemberPreferences());
                    }
                }
            });
        } else {
            loadInfo(getMainActivity().getMemberPreferences());
        }
    }

    /**
     * Each of the three lines is shown with its text when non-null and non-empty and otherwise
     * hidden with GONE; a null preferences object changes nothing.
     */
    private void loadInfo(MemberPreferences memberPreferences) {
        // The fetch callback can arrive after the fragment is no longer added to its activity;
        // instead of touching the views, this logs and reports a handled exception to Firebase
        // crash reporting.
        if (!isAdded()) {
            Utilities.log(MemberCheckInFragment.class.getSimpleName(), "Views are null handled");
            FirebaseCrash.report(new Exception(MemberCheckInFragment.class.getSimpleName() + " Crash Handled"));
            return;
        }

        if (memberPreferences != null) {
            if (memberPreferences.getLineOne() != null && !memberPreferences.getLineOne().isEmpty()) {
                txtLine1.setText(memberPreferences.getLineOne());
            } else
                txtLine1.setVisibility(View.GONE);

            if (memberPreferences.getLineTwo() != null && !memberPreferences.getLineTwo().isEmpty()) {
                txtLine2.setText(memberPreferences.getLineTwo());
            } else
                txtLine2.setVisibility(View.GONE);

            if (memberPreferences.getLineThree() != null && !memberPreferences.getLineThree().isEmpty()) {
                txtLine3.setText(memberPreferences.getLineThree());
            } else
                txtLine3.setVisibility(View.GONE);

        }
    }

    /**
     * Left empty, so this screen applies no theme of its own.
     */
    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name to the base fragment's bottom menu handling.
        handleBottomMenu(MemberCheckInFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Only the check-in text and the close icon get this listener in setEventListeners; any
        // other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.txtCheckIn:
                checkIn();
                break;
            case R.id.imgCross:
                // Closing does the same cleanup as a confirmed check-in, without contacting the
                // server.
                prefHelper.removeCheckInNotification();
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, before onViewCreated calls initViews, which may pass memberManager to
        // the preference fetch.
        memberManager = new MemberManager(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_check_in, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check guards the case where no top bar was ever set on this fragment.
        if (getCustomTopBar() != null) {
            getCustomTopBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the views in onCreateView, which initViews relies on.
        initViews();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The top bar stays hidden while this screen is shown and comes back in onDestroy
        customTopBar.setVisibility(View.GONE);
    }

    @Override
    protected void setEventListeners() {
        txtCheckIn.setOnClickListener(this);
        imgCross.setOnClickListener(this);
    }
}
