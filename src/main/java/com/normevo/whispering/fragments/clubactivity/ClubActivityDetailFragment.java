/*
 * Shows one member's profile together with their club activity reservations and their dependents.
 * onCreate builds the two managers and parses the member location JSON from the arguments.
 * onCreateView inflates the layout and binds the views. onViewCreated starts two asynchronous
 * loads and fills in the name, type, phone, email and picture. The reservations callback fills the
 * list through an adapter. The dependents callback appends one picture view per dependent to
 * linParent. memberLocation and its member must be present by onViewCreated, because they are
 * dereferenced there without checks.
 */
package com.normevo.whispering.fragments.clubactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.concierge.ConciergeManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberLocation;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.ClubActivityDetailBinder;

import java.util.ArrayList;

@Instrumented
public class ClubActivityDetailFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtMemberType)
    TextView txtMemberType;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtEmail)
    TextView txtEmail;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.lblFamilyMembers)
    AnyTextView lblFamilyMembers;
    /**
     * Root view from onCreateView. onViewCreated's parameter of the same name shadows it inside
     * that method.
     */
    View view;
    /**
     * Parsed in onCreate from the "member_location" argument. It supplies the header text and the
     * id used to query dependents.
     */
    private MemberLocation memberLocation;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    private ConciergeManager conciergeManager;
    private MemberManager memberManager;
    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    /**
     * Created only when a valid, non-empty reservation list arrives. Otherwise it stays null and
     * the list view gets no adapter.
     */
    private ArrayListAdapter<ConciergeReservation> adapterConciergeReservations;


    /**
     * Inflates one square_image_primery view per dependent and appends it to linParent, so a
     * second call appends duplicates. A dependent's picture is loaded only when it has a picture
     * image, with profile_pic as the fallback. Otherwise the layout's own image stays. The Member
     * is stored as the ImageView's tag so it can be read back from the view.
     */
    private void addFamilyMembers(ArrayList<Member> dependents) {

        // The inflater comes from the activity, so the fragment must still be attached when the
        // dependents callback runs.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (Member dependent : dependents) {
            View dependentPicture = inflater.inflate(R.layout.square_image_primery, null);
            ImageView imageView = (ImageView) dependentPicture.findViewById(R.id.img);
            if (dependent.getPictureImage() != null) {
                if (dependent.getPictureImage() != null) {
                    Utilities.displayImage(getActivity(), dependent.getPictureImage().getImageInfo(), imageView, R.drawable.profile_pic);
                }
            }
            imageView.setTag(dependent);
            linParent.addView(dependentPicture);
        }
    }

    public void setMemberLocation(MemberLocation memberLocation) {
        this.memberLocation = memberLocation;
    }

    /**
     * txtUserName receives both the H2 text style and the background font colour. The list divider
     * colour and the family-members label colour are also set from the theme.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtUserName);
        themeManager.applyListDividerColor(listReservations);
        themeManager.applyPrimaryFontColor(lblFamilyMembers);
        themeManager.applyBackgroundFontColor(txtUserName);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Only a click from the view with id lblSpecialConciergeDetailsView opens the confirmation
     * dialog. Clicks from any other id are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lblSpecialConciergeDetailsView:
                showDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        conciergeManager = new ConciergeManager(getActivity());
        // The arguments must exist and carry "member_location" as JSON. If the key is missing,
        // Gson returns null and onViewCreated then fails when it reads the member.
        String memberLocationJson = getArguments().getString("member_location");
        setMemberLocation(gson.fromJson(memberLocationJson, MemberLocation.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_club_detail, container, false);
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
        // Both loads only start requests here. Their callbacks run later, so starting them before
        // the header text is filled does not change what the header shows.
        loadReservations();
        getDependants();
        txtUserName.setText(memberLocation.getMember().getFullName());
        // Each label is joined by string concatenation, so a null value is shown as the text
        // "null".
        txtMemberType.setText("Member Type: " + memberLocation.getMember().getMemberTypeName());
        txtPhone.setText("Phone: " + memberLocation.getMember().getPhone());
        txtEmail.setText("Email: " + memberLocation.getMember().getEmail());

        Utilities.applyMarquee(txtEmail);

        // Both branches use R.drawable.profile_pic as the fallback. Only the image source passed
        // to the loader differs.
        if (memberLocation.getMember().getPictureImage() == null) {
            Utilities.displayImage(getActivity(), "", profilePicture, R.drawable.profile_pic);
        } else {
            Utilities.displayImage(getActivity(), memberLocation.getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.profile_pic);
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Member Activity");
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Creates a new ConfirmationDialog on every call and shows it through the activity's support
     * fragment manager, tagged with the dialog's simple class name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());

    }

    /**
     * Queries by getMemberId(), whereas getDependants queries by memberLocation's member id. An
     * invalid response, a null list or an empty list leaves the list view unchanged.
     */
    private void loadReservations() {
        conciergeManager.getClubActivityReservations(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {

                if (response.isValid()) {
                    ArrayList<ConciergeReservation> listReservations = (ArrayList<ConciergeReservation>) response.getResponse();
                    if (listReservations != null && !listReservations.isEmpty()) {
                        // The binder is given this fragment, so row views can call back into it,
                        // for example as their click listener.
                        adapterConciergeReservations = new ArrayListAdapter<ConciergeReservation>(getActivity(), listReservations, new ClubActivityDetailBinder(getActivity(), ClubActivityDetailFragment.this));
                        // The outer-class qualifier is needed because the local variable
                        // listReservations shadows the field of the same name.
                        ClubActivityDetailFragment.this.listReservations.setAdapter(adapterConciergeReservations);
                    }
                }
            }
        });

    }

    /**
     * Shows the loader before the request and hides it when the callback arrives, whether or not
     * the response is valid. Only a valid response is passed on to loadDependants.
     */
    private void getDependants() {
        showLoader();
        memberManager.loadDependents(memberLocation.getMember().getMemberId(), Constants.MEMBER_DEFAULT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    ArrayList<Member> list = (ArrayList<Member>) response.getResponse();
                    loadDependants(list);
                }

            }
        });
    }

    /**
     * A null or empty list adds nothing, so linParent keeps only the children defined in its
     * layout.
     */
    private void loadDependants(ArrayList<Member> list) {
        if (list != null) {
            if (list.size() > 0) {
                addFamilyMembers(list);
            }
        }
    }
}
