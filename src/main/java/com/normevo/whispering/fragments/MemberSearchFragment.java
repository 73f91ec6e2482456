/*
 * Runs the shared member picker. onCreate reads the member limit and the callback target, and
 * onViewCreated builds the two lists and preloads the members already chosen. setEventListeners
 * wires typing, the search icon, end-of-list scrolling and the guest buttons to the subclass's
 * search. The page number is the state these paths share: a new query resets it to 1 and scrolling
 * to the end raises it. Picks go through addSelectedMember, which enforces the limit, and the
 * binder reports adds and removals back through the listener methods so the counter stays current.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.viewbinders.MemberSearchBinder;

import java.util.ArrayList;

/**
 * Member search shared by the reservation modules: the chosen members on top (recyclerAdapter1),
 * the search results below (recyclerAdapter2), paged as the list scrolls to its end, and a guest
 * entry. Each module runs the search itself in onRequestSearchQuery; the chosen members go back to
 * the target fragment.
 */
public abstract class MemberSearchFragment extends BaseFragment implements MemberSearchBinder.MemberSearchListener {

    public enum SearchType {
        TEETIME,
        ACTIVITY,
        DINNING,
        EVENT
    }

    public enum MemberSearchType {
        MEMBER,
        GUEST,
        BUDDY
    }

    @BindView(R.id.recyclerView1)
    protected RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    protected RecyclerView recyclerView2;
    @BindView(R.id.lin_no_of_members)
    protected LinearLayout linNoOfMembers;
    @BindView(R.id.edt_members_search)
    protected AnyEditTextView edtTxtMemberSearch;
    @BindView(R.id.img_search)
    protected ImageView imgSearch;
    @BindView(R.id.txt_no_of_members)
    protected TextView txtNoOfMembers;
    @BindView(R.id.rel_add_ext_guest)
    protected RelativeLayout relAddExtGuest;
    @BindView(R.id.img_contacts)
    protected ImageView imgContacts;
    @BindView(R.id.checkbox_adult)
    protected CheckBox checkBoxAdult;
    @BindView(R.id.checkbox_child)
    protected CheckBox checkBoxChild;
    @BindView(R.id.btn_add_guest)
    protected Button btnAddGuest;
    @BindView(R.id.edt_text_guest_name)
    protected AnyEditTextView edtTextGuestName;
    @BindView(R.id.edt_text_guest_email)
    protected AnyEditTextView edtTextGuestEmail;
    @BindView(R.id.lin_adults_childs)
    protected LinearLayout linAdultChild;
    @BindView(R.id.lin_search)
    protected View linSearch;
    @BindView(R.id.txt_view_add_ext_guest)
    protected AnyTextView txtViewAddExtGuest;
    @BindView(R.id.lin_additional_guests)
    protected LinearLayout linAdditionalGuests;
    @BindView(R.id.lin_root_element)
    protected LinearLayout linRootElement;
    @BindView(R.id.txt_members_tab)
    protected AnyTextView txtMembersTab;
    @BindView(R.id.view_members_tab)
    protected View viewMembersTab;
    @BindView(R.id.rel_members)
    protected RelativeLayout relMembers;
    @BindView(R.id.divider_center)
    protected View dividerCenter;
    @BindView(R.id.txt_buddies)
    protected AnyTextView txtBuddies;
    @BindView(R.id.view_buddies)
    protected View viewBuddies;
    @BindView(R.id.rel_buddies)
    protected RelativeLayout relBuddies;
    @BindView(R.id.lin_segments)
    protected LinearLayout linSegments;
    @BindView(R.id.txt_guests)
    protected AnyTextView txtGuests;
    @BindView(R.id.view_guests)
    protected View viewGuests;
    @BindView(R.id.rel_guests)
    protected RelativeLayout relGuests;
    @BindView(R.id.divider_center_second)
    protected View dividerCenterSecond;
    @BindView(R.id.lin_guests)
    protected LinearLayout linGuests;
    @BindView(R.id.edit_txt_phone_no)
    protected AnyEditTextView edtPhoneNo;
    @BindView(R.id.btn_add_guest_new)
    protected AnyButtonView btnAddGuestNew;
    @BindView(R.id.btn_add_buddy)
    protected AnyButtonView btnAddBuddy;
    @BindView(R.id.chkBox_select_all)
    protected CheckBox checkBoxSelectAll;
    @BindView(R.id.txt_label)
    protected AnyTextView txtLabel;
    @BindView(R.id.rel_add_buddy)
    protected RelativeLayout relAddBuddy;
    @BindView(R.id.rel_search)
    protected RelativeLayout relSearch;
    @BindView(R.id.txt_member_type)
    protected AnyTextView txtMemberType;
    @BindView(R.id.txt_image)
    protected AnyTextView txtImage;
    @BindView(R.id.img_Save_for_future_usage)
    protected SwitchPlus imgSaveForFuture;
    @BindView(R.id.picker_general)
    protected LinearLayout pickerGeneral;
    @BindView(R.id.lin_for_future_usage)
    protected LinearLayout linForFutureUsage;

    protected MemberManager memberManager;
    protected ArrayList<Member> members = new ArrayList<>();
    /**
     * recyclerAdapter1 holds the chosen members and is what the limit, the counter, the duplicate
     * check and the handed-back result all read. recyclerAdapter2 only shows results.
     */
    protected MemberSearchBinder recyclerAdapter1;
    protected MemberSearchBinder recyclerAdapter2;
    protected SearchType searchType;
    protected ActivityProperties activityProperties;
    /**
     * True while the member being added comes from the guest entry at the bottom rather than from
     * the results.
     */
    protected boolean addFromBotton;
    /**
     * True while the member is picking a contact from the address book, so the screen is not closed
     * when it pauses.
     */
    public boolean contactPick;
    protected OnReceivedCallBack onSelectCallback;
    /**
     * The limit comes from the no_of_members argument. A value of 0, which is also what it stays
     * at when there are no arguments, means no limit and hides the counter.
     */
    private int noOfMembers;
    /**
     * Starts at 1. It is reset to 1 for every new query and raised by one each time the results
     * are scrolled to their end.
     */
    private int pageNumber = 1;

    /**
     * Runs the module's search with getSearchText() and getPageNumber().
     */
    protected abstract void onRequestSearchQuery();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
        // The target fragment receives the chosen members only if it implements
        // OnReceivedCallBack. Otherwise onSelectCallback stays null and the done icon just closes
        // the screen.
        if (getTargetFragment() instanceof OnReceivedCallBack) {
            onSelectCallback = (OnReceivedCallBack) getTargetFragment();
        }
        if (getArguments() != null) {
            noOfMembers = getArguments().getInt("no_of_members");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The members already chosen (argument KEY_MEMBER) fill the top list before the subclass
     * continues; the first search runs with an empty query.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerAdapter1 = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.TOP, this);
        recyclerAdapter2 = new MemberSearchBinder(getActivity(), MemberSearchBinder.ListType.MAIN, this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's Member travels in the view tag. A result already among the chosen ones
                // is ignored, so tapping it twice adds it only once.
                Member member = (Member) v.getTag();
                if (member != null && !containsMember(member)) {
                    // Cleared because this add comes from the results, not from the guest entry.
                    addFromBotton = false;
                    addSelectedMember(member);
                }
            }
        });
        if (getArguments() != null && getArguments().getString("KEY_MEMBER") != null) {
            // The argument is a JSON array of Member parsed with Gson. A null parse result leaves
            // the top list empty.
            ArrayList<Member> chosen = gson.fromJson(getArguments().getString("KEY_MEMBER"), new TypeToken<ArrayList<Member>>() {
            }.getType());
            if (chosen != null) {
                recyclerAdapter1.setMembers(chosen);
            }
        }
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView1.setAdapter(recyclerAdapter1);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView2.setAdapter(recyclerAdapter2);
        // The counter is shown after the preloaded members are in, so with two preloaded and a
        // limit of 4 it starts at 2/4 rather than 0/4.
        showCount();
        // super.onViewCreated runs only after both adapters are attached and the preloaded members
        // are set.
        super.onViewCreated(view, savedInstanceState);
        // The search text is still empty and pageNumber is 1 here, so the first query asks for
        // page 1 with no filter.
        onRequestSearchQuery();
    }

    @Override
    protected void setEventListeners() {
        edtTxtMemberSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text, each keystroke included, starts over at page 1 and
                // runs the search again.
                pageNumber = 1;
                onRequestSearchQuery();
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNumber = 1;
                onRequestSearchQuery();
            }
        });
        // The next page is asked for when the results are scrolled to their end.
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the list cannot move further down. Each scroll event that meets both
                // conditions raises the page by one.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    pageNumber++;
                    onRequestSearchQuery();
                }
            }
        });
        View.OnClickListener addGuest = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText trims the input, so a name made only of spaces counts as empty and just
                // moves focus back to the field.
                String name = getText(edtTextGuestName);
                if (name.isEmpty()) {
                    edtTextGuestName.requestFocus();
                    return;
                }
                Member guest = new Member();
                // A guest typed in here has no record from the search, so it gets member id 0 and
                // the guest flag 1.
                guest.setMemberId(0);
                // The name is split at the first space only. For example, "A B C" gives first name
                // A and last name "B C", while a single word gives an empty last name.
                String[] names = name.split(" ", 2);
                guest.setFirstName(names[0]);
                guest.setLastName(names.length > 1 ? names[1] : "");
                guest.setPrimaryEmail(getText(edtTextGuestEmail));
                guest.setIsGuest(1);
                // Set before addSelectedMember, so code reached from the add can tell that this
                // member came from the bottom entry.
                addFromBotton = true;
                addSelectedMember(guest);
                edtTextGuestName.setText("");
                edtTextGuestEmail.setText("");
            }
        };
        // Both guest buttons share one listener, so they behave identically.
        btnAddGuest.setOnClickListener(addGuest);
        btnAddGuestNew.setOnClickListener(addGuest);
    }

    /**
     * The done icon hands the chosen members to the target fragment and closes the search.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Search");
        customTopBar.setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectCallback != null) {
                    // Hands over recyclerAdapter1's list together with the request code the target
                    // set, so the receiver can tell which of its searches answered.
                    onSelectCallback.onReceived(recyclerAdapter1.getMembers(), getTargetRequestCode());
                }
                // The screen closes whether or not a receiver exists.
                getMainActivity().onBackPressed();
            }
        });
    }

    protected String getSearchText() {
        return getText(edtTxtMemberSearch);
    }

    protected int getPageNumber() {
        return pageNumber;
    }

    /**
     * Adds the member to the chosen ones unless the number of members asked for is reached.
     */
    protected void addSelectedMember(Member member) {
        // With noOfMembers 4 and four already chosen, a fifth add is refused with a toast; with
        // noOfMembers 0 there is no limit. The duplicate check is left to the caller: the results
        // click does it, while the guest entry does not.
        if (noOfMembers > 0 && recyclerAdapter1.getItemCount() >= noOfMembers) {
            showToast("Only " + noOfMembers + " members can be added");
            return;
        }
        recyclerAdapter1.addMember(member);
        // The results redraw so their rows reflect the new choice. The counter is refreshed in
        // onMemberAdded, not here.
        recyclerAdapter2.notifyDataSetChanged();
    }

    /**
     * Called once the chosen member at pos has been removed from the top list.
     */
    protected void deleteMember(int pos, boolean isAdditionalGuest) {
        showCount();
        recyclerAdapter2.notifyDataSetChanged();
    }

    /**
     * The member searching is never offered to himself.
     */
    protected void removeSelf(ArrayList<Member> members) {
        // Walks backwards so that removing an item does not shift the indexes still to be visited.
        // Entries with a null id are kept.
        for (int i = members.size() - 1; i >= 0; i--) {
            if (members.get(i).getMemberId() != null && members.get(i).getMemberId() == getMemberId()) {
                members.remove(i);
            }
        }
    }

    private void showCount() {
        // With noOfMembers 4 and two chosen, the label reads 2/4. With no limit, the whole counter
        // row is hidden instead.
        if (noOfMembers > 0) {
            txtNoOfMembers.setText(recyclerAdapter1.getItemCount() + "/" + noOfMembers);
        } else {
            linNoOfMembers.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean containsMember(Member member) {
        for (Member chosen : recyclerAdapter1.getMembers()) {
            // Matches by member id only, so chosen entries with a null id never match anything.
            if (chosen.getMemberId() != null && chosen.getMemberId().equals(member.getMemberId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMemberAdded() {
        // Listener hook for the binder. The counter is refreshed here rather than in
        // addSelectedMember.
        showCount();
    }

    @Override
    public void onMemberRemoved(Member member, int pos) {
        // Removals from the top list are always reported as members, not additional guests, so
        // isAdditionalGuest is false.
        deleteMember(pos, false);
    }
}
