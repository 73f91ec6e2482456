/*
 * Lists a member's dependants inside a parent profile fragment, which must be a
 * ProfileAbstractFragment because each lookup casts getParentFragment() to it. onCreate copies the
 * parent's manager, member, roster flag and properties. onViewCreated then builds an empty adapter
 * and a DependantsPImpl presenter, which loads the dependants and answers through showDependants,
 * hideDependants, removeMember and showMessage. Row widgets send email, phone and delete taps to
 * onClick, each carrying its Member as the view tag. Tapping a row opens a MemberProfileFragment
 * unless the screen came from a roster.
 */
package com.normevo.whispering.fragments.user.profile.dependants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

@Instrumented
public class DependantsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, DependantsVOperations {


    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.list_members)
    ScrollListenerListView listMembers;
    DependantsPImpl presenter;
    /**
     * profileProperties is the parent's own instance and is serialised into MemberProfileFragment
     * arguments; profilePropertiesLocal is the detached copy given to the row binder.
     */
    MemberProfileProperties profileProperties;
    MemberProfileProperties profilePropertiesLocal;
    MemberManager memberManager;
    private Member member;
    private ArrayListAdapter<Member> adapterDependants;
    private boolean fromRoster;
    private ArrayList<Member> members;
    View view;

    /**
     * A local broadcast on "com.whispering.refresh" re-runs setCustomTopBar, so the right-hand
     * icons are hidden again; failures are only logged.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                setCustomTopBar(getCustomTopBar());
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    };

    /**
     * Exceptions here are swallowed without logging, so a failed registration just means no
     * refreshes arrive.
     */
    private void registerBroadCastReceiver() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.whispering.refresh"));
        } catch (Exception e) {

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty and is filled only by showDependants. The binder gets this
        // fragment, whose onClick reads each row view's Member tag, and the local properties copy.
        adapterDependants = new ArrayListAdapter<Member>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, true, profilePropertiesLocal));
        listMembers.setAdapter(adapterDependants);
        // Must follow the adapter's creation, because the presenter's callback adds items to
        // adapterDependants.
        initPresenters();
        // The receiver is registered in onResume and unregistered in onPause.
    }

    /**
     * Needs a non-null member, set in onCreate or by setMember, and reads the manager from the
     * parent again rather than from the memberManager field.
     */
    public void initPresenters() {
        presenter = new DependantsPImpl(getActivity(), this, ((ProfileAbstractFragment) getParentFragment()).memberManager);
        presenter.getMemberDependants(member.getMemberId(), isFromRoster());
    }

    public boolean isFromRoster() {
        return fromRoster;
    }

    @Override
    public void onClick(View v) {
        // Email opens only for a non-null tag. Phone numbers are trimmed and dialled only when not
        // empty, so a blank home or cell number makes the tap do nothing.
        switch (v.getId()) {
            case R.id.txt_family_member_email:
                Member member2 = (Member) v.getTag();
                if (member2 != null) {
                    openEmailApp(member2.getEmail());
                }
                break;
            case R.id.delete_family:
                Member member4 = (Member) v.getTag();
                this.showWarningForDeletion(member4);
                break;
            case R.id.txt_phone:
                Member member3 = (Member) v.getTag();
                if (member3.getHomePhone() != null && !member3.getHomePhone().isEmpty()) {
                    dialPhone(member3.getHomePhone().trim());
                }
                break;
            case R.id.img_dependants_cellphone:
                Member member5 = (Member) v.getTag();
                if (member5.getCellPhone() != null && !member5.getCellPhone().isEmpty()) {
                    dialPhone(member5.getCellPhone().trim());
                }
                break;
        }
    }

    /**
     * Only the "Yes" button calls presenter.deleteDependant; "No" does nothing. A null member, or
     * an exception while building the dialog, shows a generic error instead.
     */
    private void showWarningForDeletion(final Member member) {
        try {
            if (member != null) {
                showInfoDialog("Alert!", "Are you sure to delete?", "Yes", "No", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        presenter.deleteDependant(member);
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                    }
                });
            } else {
                showInfoDialog("Something went wrong");
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            showInfoDialog("Something went wrong");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate must run before onViewCreated, which uses member, memberManager and
        // profilePropertiesLocal set here.
        memberManager = ((ProfileAbstractFragment) getParentFragment()).memberManager;
        profileProperties = ((ProfileAbstractFragment) getParentFragment()).getProperties();
        // Deep copy of the properties so local edits don't touch the parent's instance
        String json = (!(gson instanceof Gson) ? gson.toJson(profileProperties) : GsonInstrumentation.toJson(gson, profileProperties));
        profilePropertiesLocal = (MemberProfileProperties) (!(gson instanceof Gson) ? gson.fromJson(json, MemberProfileProperties.class) : GsonInstrumentation.fromJson(gson, json, MemberProfileProperties.class));
        // Only the copy has editDependents cleared, so the binder sees it as false while the
        // parent keeps its own value.
        profilePropertiesLocal.setEditDependents(false);
        member = ((ProfileAbstractFragment) getParentFragment()).getMember();
        fromRoster = ((ProfileAbstractFragment) getParentFragment()).isFromRoaster();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dependants, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Runs after the base setup on every call, including the refresh broadcast.
        customTopBar.hideRightIcons();

    }

    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    @Override
    public Member getMember() {
        return member;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with the unregister in onPause keeps the receiver from being registered
        // twice across resume cycles.
        registerBroadCastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            unRegisterBroadCastReceiver();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void unRegisterBroadCastReceiver() {
        try {
            if (refreshBroadCastReceiver != null)
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    protected void applyFragmentTheme() {
    }


    @Override
    protected void setEventListeners() {
        view.setOnTouchListener(this);
        // A ListView keeps one item click listener, so the next call replaces this empty one and
        // only the second handler runs.
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap goes on only when clickedAgain returns false; its time is then stored
                // with setmLastClickTime for the next check.
                if (clickedAgain()) return;
                setmLastClickTime(getSystemClockTime());
                // Roster rows do nothing. Otherwise the tapped dependant, the roster flag and the
                // parent's original properties, not the local copy, go as JSON into the new
                // fragment's arguments.
                if (!fromRoster) {
                    Member member = adapterDependants.getItem(position);
                    MemberProfileFragment memberProfileFragment = new MemberProfileFragment();
                    Bundle argus = new Bundle();
                    argus.putString("KEY_MEMBER", (!(gson instanceof Gson) ? gson.toJson(member) : GsonInstrumentation.toJson(gson, member)));
                    argus.putBoolean("KEY_FROM_ROASTER", fromRoster);
                    argus.putString("key_member_profile_propertie", (!(gson instanceof Gson) ? gson.toJson(profileProperties) : GsonInstrumentation.toJson(gson, profileProperties)));
                    memberProfileFragment.setArguments(argus);
                    replaceFragment(memberProfileFragment);
                }
            }
        });

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Utilities.hideKeyboard(getActivity());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        // Returning false leaves the touch unconsumed, so normal view handling still gets it after
        // the keyboard is hidden.
        return false;
    }

    @Override
    public void showLoaders() {

    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void showMessage(String message) {
        // A null message produces no dialog.
        if (message != null) {
            showInfoDialog(message);
        }

    }

    @Override
    public void showDependants(ArrayList<Member> memberList) {
        try {
            this.members = memberList;
            // addAll appends to whatever the adapter already holds, and members keeps a reference
            // to the passed list.
            adapterDependants.addAll(memberList);
            adapterDependants.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void removeMember(Member member) {
        try {
            adapterDependants.removeItem(member);
            adapterDependants.notifyDataSetChanged();
        } catch (Exception err) {

        }
    }

    /**
     * With no body, an empty result just leaves the empty adapter showing.
     */
    @Override
    public void hideDependants() {
    }

    /**
     * The instance carries no arguments; onCreate takes everything it needs from the parent
     * fragment.
     */
    public static BaseFragment newInstance() {
        return new DependantsFragment();
    }

}
