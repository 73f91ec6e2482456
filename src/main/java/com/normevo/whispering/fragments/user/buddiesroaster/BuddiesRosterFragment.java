/*
 * Shows the member's buddy roster as a paged, searchable list and lets the user tick buddies into
 * a horizontal strip that is then passed to the group-creation screen. onCreate builds the
 * debounce handler, the query object and the manager. onViewCreated reads the arguments, wires the
 * listeners and requests the roster settings. Only when those settings arrive does initViews build
 * the adapters and the presenter, and then page 1 is requested. Each roster request pre-increments
 * pageNo, and loadRoasterMembers replaces the list on page 1 and appends on later pages. Typed
 * searches are debounced through a Handler, and the participants list is one object shared by the
 * fragment and MembersAdapter.
 */
package com.normevo.whispering.fragments.user.buddiesroaster;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnDetectScrollListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRosterQuery;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.model.Alphabets;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.User;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.viewbinders.BuddiesMemberBinder;

import java.util.ArrayList;
import java.util.List;

import static com.normevo.whispering.dao.Constants.KEY_PACKAGE;
import static com.normevo.whispering.dao.Constants.MEMBER_ROASTER_LIST;
import static com.normevo.whispering.utils.Utilities.displayImage;
import static com.normevo.whispering.utils.Utilities.log;

/**
 * View side of the roster screen. The presenter calls back through BuddiesRosterVOps (tags,
 * loaders, updateBuddy), and this instance is also the click listener for the search icon, the
 * buttons and the row views that BuddiesMemberBinder builds, since initViews hands it `this`.
 */
@Instrumented
public class BuddiesRosterFragment extends BaseFragment implements View.OnClickListener, BuddiesRosterVOps {

    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;

    @BindView(R.id.linTags)
    LinearLayout linTags;
    @BindView(R.id.linHorizontal)
    LinearLayout linHorizontal;

    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.innerLinearRoot)
    LinearLayout innerLinearRoot;

    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    @BindView(R.id.viewScroll2)
    ImageView viewScroll2;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;

    @BindView(R.id.listMembers)
    ScrollListenerListView listMembers;
    @BindView(R.id.listSearch)
    ScrollListenerListView listSearch;

    @BindView(R.id.recyclerMembers)
    RecyclerView recyclerMembers;


    @BindView(R.id.linScrollhorizontal)
    HorizontalScrollView linScrollhorizontal;

    /**
     * Null until the roster settings arrive, which is why loadRoasterMembers checks it before use.
     */
    private ArrayListAdapter<MemberBuddy> adapterRosterMembers;

    @BindView(R.id.btnAddFriends)
    AnyButtonView btnAddFriends;
    @BindView(R.id.btnCreateGroup)
    AnyButtonView btnCreateGroup;

    @BindView(R.id.txtLblContactInformation)
    AnyTextView txtLblContactInformation;

    /**
     * One query object reused for every roster request; getMemberRoasters overwrites its text and
     * page number on each call.
     */
    MemberRosterQuery memberRoasterQuery = null;

    private ArrayListAdapter<Alphabets> adapter;

    /**
     * Set by getMemberRoasterProperties; passed to the row binder and read by loadRosterPicture to
     * decide between the member's picture and the default avatar.
     */
    private MemberProfileProperties memberRoasterProperties;

    private MemberManager memberManager;

    /**
     * Last page requested; 0 means nothing has been requested since the last reset. Because
     * getMemberRoasters pre-increments it, the first request after a reset is page 1, and
     * loadRoasterMembers reads it to tell a fresh list from a continuation.
     */
    int pageNo = 0;

    /**
     * Rows gathered across all pages; manageBuddiesGroups searches it by member id.
     */
    ArrayList<MemberBuddy> members = new ArrayList<>();
    private MembersAdapter membersAdapter;

    /**
     * Members ticked for a new group. MembersAdapter is given this same list object, so a removal
     * in either place changes both, and the recycler must be notified after each change.
     */
    private ArrayList<MemberBuddy> participants = new ArrayList<>();

    private ArrayList<User> listData;

    /**
     * Created in onCreate; cleared in onDestroyView and whenever the search text becomes empty.
     */
    private Handler handlerCountDown;

    private Runnable runnable;

    /**
     * Filled from the arguments by getArgumentsData. A module of 0 shows buddy tags and any other
     * value hides them; both values go to presenter.manageBuddy.
     */
    private int module, typeId;

    BuddiesRosterPOps presenter;

    View view;

    /**
     * Keeps the participant strip visible only while at least one member is ticked; called after
     * every add or remove.
     */
    private void checkSize() {

        if (participants.size() > 0) {
            if (linHorizontal.getVisibility() != View.VISIBLE)
                linHorizontal.setVisibility(View.VISIBLE);
        } else {
            if (linHorizontal.getVisibility() != View.GONE)
                linHorizontal.setVisibility(View.GONE);
        }

    }

    /**
     * Passing null removes every pending runnable posted by startWaitTime, so a queued search
     * cannot fire after the view is gone or after the text was cleared.
     */
    private void clearHandler() {
        try {
            if (handlerCountDown != null)
                handlerCountDown.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * First network step. Only a valid, non-null settings reply builds the adapters and starts
     * page 1; on failure the loader is hidden and the lists stay without adapters.
     */
    private void getMemberRoasterProperties(int memberId) {
        showLoader();
        memberManager.getMemberSettings(memberId, MEMBER_ROASTER_LIST, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    memberRoasterProperties = (MemberProfileProperties) response.getResponse();
                    if (memberRoasterProperties != null) {
                        initViews();
                        resetPageIndex();
                        getMemberRoasters("");
                    }
                }
            }
        });
    }

    /**
     * Both branches pre-increment pageNo, and a null or empty searchString sends an empty query.
     * For example, after resetPageIndex the request is page 1, and the next bottom-of-list scroll
     * with the same text requests page 2.
     */
    private void getMemberRoasters(String searchString) {
        showLoader();
        if (searchString == null || searchString.isEmpty()) {
            memberRoasterQuery.setQuery("");
            memberRoasterQuery.setPageNumber(++pageNo);
        } else {
            memberRoasterQuery.setQuery(searchString);
            memberRoasterQuery.setPageNumber(++pageNo);
        }
        memberManager.loadMemberRosterItemsBuddies(memberRoasterQuery, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The loader is hidden before the validity check, so it also clears on an invalid
                // reply.
                hideLoader();
                if (response.isValid()) {
                    // Unchecked cast: the reply is taken to hold an ArrayList of MemberBuddy.
                    ArrayList<MemberBuddy> roasterMembers = (ArrayList<MemberBuddy>) response.getResponse();
                    loadRoasterMembers(roasterMembers);
                }
            }
        });
    }


    /**
     * Scrolls listMembers to the first user in listData whose name starts with the given letter,
     * ignoring case; position counts the users skipped. For names Ann, Bob, Cara and text "c",
     * position is 2. With no match there is no scroll, and an empty name makes substring(0, 1)
     * throw, so the exception is logged and the search ends.
     */
    private void handleSearch(String text) {
        try {
            boolean isAvailable = false;
            int position = 0;
            for (final User user : listData) {
                if (user.getName().substring(0, 1).equalsIgnoreCase(text)) {
                    isAvailable = true;
                    break;
                } else {
                    position++;
                }
            }
            if (isAvailable) {
                listMembers.smoothScrollToPosition(position);

            }
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Requires memberRoasterProperties, which the row binder receives. The horizontal recycler
     * shows the shared participants list, and the presenter is created last so the tag request
     * starts only after the lists exist.
     */
    private void initViews() {
        listSearch.setAdapter(adapter);
        adapterRosterMembers = new ArrayListAdapter<>(getActivity(), new ArrayList<MemberBuddy>(), new BuddiesMemberBinder(getActivity(), this, memberRoasterProperties));
        listMembers.setAdapter(adapterRosterMembers);
        LinearLayoutManager layoutManagerHorizontal = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerMembers.setLayoutManager(layoutManagerHorizontal);
        membersAdapter = new MembersAdapter(getParticipants());
        recyclerMembers.setAdapter(membersAdapter);
        recyclerMembers.setHasFixedSize(true);

        initPresenters();


    }


    /**
     * A null page is ignored. An empty later page is ignored too, but an empty page 1 clears the
     * list, so a search that finds no members shows nothing. Only page 1 clears the list; later
     * pages are appended to both members and the adapter.
     */
    private void loadRoasterMembers(ArrayList<MemberBuddy> roasterMembers) {
        if (roasterMembers != null) {
            if (roasterMembers.size() > 0 || pageNo == 1) {
                if (pageNo == 1) {
                    // members and the adapter are emptied together so that, after page 1, both
                    // hold the same rows.
                    members.clear();
                    if (adapterRosterMembers != null) {

                        adapterRosterMembers.clearList();
                        adapterRosterMembers.notifyDataSetChanged();
                    }
                }
                members.addAll(roasterMembers);
                if (adapterRosterMembers != null)
                    adapterRosterMembers.addAll(roasterMembers);
            }

        }
    }


    /**
     * Unticks the roster row of a member removed from the strip. It matches the first row by
     * member id using equals, then redraws the roster. MembersAdapter calls it before removing the
     * participant.
     */
    private void manageBuddiesGroups(MemberBuddy item) {

        for (MemberBuddy memberBuddy : members) {
            if (memberBuddy.getMemberId().equals(item.getMemberId())) {
                memberBuddy.setChecked(false);
                adapterRosterMembers.notifyDataSetChanged();
                break;
            }
        }


    }


    /**
     * Stores module and typeId under the keys that getArgumentsData reads back, so the two methods
     * must use the same keys.
     */
    public static BaseFragment newInstance(int module, int typeId) {
        BaseFragment baseFragment = new BuddiesRosterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_moduleId", module);
        bundle.putInt("key_moduleType", typeId);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }


    /**
     * Makes the next getMemberRoasters request page 1, which loadRoasterMembers treats as a new
     * list.
     */
    private void resetPageIndex() {
        pageNo = 0;
    }

    /**
     * Enter or IME Done only hides the keyboard and starts no search. Returning false lets the
     * default editor handling continue.
     */
    private void setEditDoneListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    private boolean validateSearch() {
        return true;
    }


    /**
     * Tints the search box background and icon with the theme's font background colour.
     */
    @Override
    protected void applyFragmentTheme() {
        Drawable ivDrawable = getDrawable(R.drawable.default_circle_white_drawable);
        linSearch.setBackground(themeManager.getColoredDrawable(ivDrawable, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    /**
     * If there are no arguments, the exception is logged and module and typeId keep their default
     * of 0.
     */
    public void getArgumentsData() {
        try {
            module = getArguments().getInt("key_moduleId");
            typeId = getArguments().getInt("key_moduleType");
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }

    }


    public ArrayList<User> getListData() {
        return listData;
    }

    public int getModule() {
        return module;
    }

    public ArrayList<MemberBuddy> getParticipants() {
        return participants;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideTags() {
        try {
            linTags.setVisibility(View.GONE);
            linScrollhorizontal.setVisibility(View.GONE);
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * For module 0 the presenter fetches buddy tags, which come back through showTags; any other
     * module hides the tag area instead.
     */
    public void initPresenters() {
        try {
            presenter = new BuddiesRosterPOpsImpl(getMainActivity(), this);
            if (getModule() == 0) {
                presenter.getBuddyTags();
            } else {
                hideTags();
            }
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Needs memberRoasterProperties to be loaded. When the settings hide pictures, a drawable URI
     * for the default avatar replaces the member's image in the viewer.
     */
    public void loadRosterPicture(Member memberBuddy) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImageUrl(memberRoasterProperties.isShowPicture() ? memberBuddy.getPictureImage().getImageInfo() : "drawable://" + R.drawable.user_avatar);
        imageInfo.setTitle(memberBuddy.getOnlineName());
        imageInfo.setImageDescription("");
        getMainActivity().showImageView(imageInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Dispatches on view id. Each row view carries its Member or MemberBuddy in its tag, and the
     * handlers cast that tag back.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonRoasterPicture:
                loadRosterPicture((Member) v.getTag());
                break;
            case R.id.linAddFriends:
                try {
                    MemberBuddy memberBuddy = (MemberBuddy) v.getTag();
                    presenter.manageBuddy(memberBuddy, module, typeId);
                } catch (Exception ex) {
                    log(KEY_PACKAGE, ex.getMessage());
                }
                break;
            // Resets paging so the typed text is fetched from page 1 and replaces the current
            // list.
            case R.id.imgSearch:
                if (validateSearch()) {
                    resetPageIndex();
                    getMemberRoasters(edtSearch.getText().toString().trim());
                }
                break;

            // The checkbox has already toggled when onClick runs, so isChecked is the new state.
            // Ticking appends the member and notifies the insertion at the last index. Unticking
            // looks up the index before removing, so notifyItemRemoved gets the old position; for
            // example, removing the second of three notifies index 1.
            case R.id.chkBuddy:
                CheckBox checkBox = ((CheckBox) v);
                if (checkBox.isChecked()) {
                    MemberBuddy selectedBuddy = (MemberBuddy) checkBox.getTag();
                    selectedBuddy.setChecked(true);
                    participants.add(selectedBuddy);
                    membersAdapter.notifyItemInserted(participants.size() - 1);
                    recyclerMembers.smoothScrollToPosition(participants.size() - 1);
                    adapterRosterMembers.notifyDataSetChanged();

                } else {
                    MemberBuddy selectedBuddy = (MemberBuddy) checkBox.getTag();
                    selectedBuddy.setChecked(false);
                    int index = participants.indexOf(checkBox.getTag());
                    participants.remove(checkBox.getTag());
                    membersAdapter.notifyItemRemoved(index);
                }

                checkSize();


                break;

            // Copies each participant's memberId into participantId, serialises the group to JSON
            // under "buddy_group", and replaces this fragment with the group-creation screen.
            case R.id.btnCreateGroup:

                if (participants == null || participants.isEmpty()) {
                    showInfoDialog("Please select Members");
                } else {
                    for (MemberBuddy memberBuddy : participants) {
                        memberBuddy.setParticipantId(memberBuddy.getMemberId());
                    }

                    Bundle bundle = new Bundle();
                    BuddyGroup buddyGroup = new BuddyGroup();
                    buddyGroup.setParticipants(participants);
                    bundle.putString("buddy_group", gson.toJson(buddyGroup));
                    BaseFragment baseFragment = CreateBuddyGroupFragment.newInstance(null);
                    baseFragment.setArguments(bundle);
                    replaceFragment(baseFragment);
                }
                break;

            case R.id.lblPhone:
                // Dashes are stripped before dialling, so "12-34" becomes "1234".
                dialPhone(((Member) v.getTag()).getPhone().replaceAll("-", "").trim());
                break;



            case R.id.lblEmail:
                openEmailApp(((Member) v.getTag()).getEmail());
                break;

        }
    }

    /**
     * Runs before any view exists, so the handler, query and manager created here are ready before
     * onViewCreated starts the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlerCountDown = new Handler();
        memberRoasterQuery = new MemberRosterQuery();
        memberManager = new MemberManager(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.layout_member_roaster, container, false);
        // Fills the @BindView fields; they must not be used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending debounced search so it cannot reach views that have been destroyed.
        clearHandler();
    }

    @Override
    public void onResume() {

        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        setEventListeners();
        // Arguments are read before the settings request, so module is already set when
        // initPresenters runs after the reply.
        getMemberRoasterProperties(getMemberId());
    }

    @Override
    public void search() {
        try {
            // Entry point for the presenter to start the same debounced search that typing uses.
            startWaitTime();
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }

    }


    /**
     * An active tag gets an accent fill and primary font colour. An inactive tag gets a stroked
     * outline, a transparent fill and the background font colour. It is called again after each
     * toggle.
     */
    public void setButtonSelection(AnyTextView buttonView, BuddyTags buddyTag) {
        try {
            if (buddyTag.isActive()) {

                themeManager.setShapeBackgroundColor(buttonView.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.setShapeBackgroundColorEditText(buttonView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyPrimaryFontColor(buttonView);
            } else {
                setBackgroundDrawable(buttonView, getDrawable(R.drawable.default_small_stroke), theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                themeManager.setShapeBackgroundColor(buttonView.getBackground(), "#00000000");
                themeManager.setShapeBackgroundColorEditText(buttonView.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyBackgroundFontColor(buttonView);
            }
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        topBar.setTitle("Member Roster");
        topBar.hideRightIcons();
    }

    @Override
    protected void setEventListeners() {
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Alphabets language = adapter.getItem(position);
                handleSearch(language.getLabel());
            }
        });


        // The up and down callbacks show or hide the scroll arrow. Reaching the bottom requests
        // the next page with the current text without resetting pageNo, so the new rows are
        // appended.
        listMembers.setOnDetectScrollListener(new OnDetectScrollListener() {

            public void onUpScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }

            public void onDownScrolling() {
                viewScroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBottomScrollReached() {
                getMemberRoasters(edtSearch.getText().toString().trim());
            }
        });

        imgSearch.setOnClickListener(this);

        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditDoneListener();

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // An empty text cancels any pending search and reloads the full roster from page 1 at
            // once. Any other text restarts the one-second debounce.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.toString() != null && s.toString().equalsIgnoreCase("")) {
                        clearHandler();
                        // pageNo is set directly here rather than through resetPageIndex(), with
                        // the same effect: the next fetch is page 1. members is cleared, but the
                        // adapter list is only emptied when the page 1 reply arrives.
                        pageNo = 0;
                        if (members == null || members.isEmpty()) {
                        } else {
                            members.clear();
                        }
                        getMemberRoasters("");
                    } else {
                        startWaitTime();
                    }
                } catch (Exception ex) {
                    log(KEY_PACKAGE, ex.getMessage());
                }
            }
        });
        btnAddFriends.setOnClickListener(this);
        btnCreateGroup.setOnClickListener(this);


    }


    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Inflates one button per tag into innerLinearRoot and stores the tag object on the button. A
     * click flips the tag's active flag and restyles the button. A null or empty list adds
     * nothing.
     */
    @Override
    public void showTags(ArrayList<BuddyTags> buddyTags) {
        try {
            if (buddyTags != null && !buddyTags.isEmpty()) {
                for (final BuddyTags buddyTag : buddyTags) {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View convertedView = vi.inflate(R.layout.adapter_single_textbtn, null);
                    innerLinearRoot.addView(convertedView);
                    final AnyTextView buttonView = (AnyTextView) convertedView.findViewById(R.id.button);
                    buttonView.setTag(buddyTag);

                    buttonView.setText(buddyTag.getName());
                    setButtonSelection(buttonView, buddyTag);
                    buttonView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {

                                final BuddyTags buddyTag = (BuddyTags) v.getTag();
                                buddyTag.setActive(!buddyTag.isActive());
                                setButtonSelection((AnyTextView) v, buddyTag);

                            } catch (Exception ex) {
                                log(KEY_PACKAGE, ex.getMessage());
                            }
                        }
                    });

                }

            }
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Each call builds a new runnable and drops any pending one, so only the last change within
     * one second triggers a search. For example, typing "a" and then "b" 300 ms later fires a
     * single search for "ab" 1000 ms after the "b". The run resets paging, so its results replace
     * the list.
     */
    public void startWaitTime() {
        try {
            runnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        resetPageIndex();
                        getMemberRoasters(getText(edtSearch));
                    } catch (Exception ex) {
                        log(KEY_PACKAGE, ex.getMessage());
                    }
                }
            };

            handlerCountDown.removeCallbacksAndMessages(null);
            handlerCountDown.postDelayed(runnable, 1 * 1 * 1000);
        } catch (Exception ex) {
            try {
                log(KEY_PACKAGE, ex.getMessage());
            } catch (Exception exe) {
                log(KEY_PACKAGE, exe.getMessage());
            }
        }
    }

    /**
     * Called by the presenter after manageBuddy; it redraws the roster rows so a changed buddy
     * state is shown.
     */
    @Override
    public void updateBuddy(MemberBuddy memberBuddy) {

        try {
            participants.indexOf(participants);
            adapterRosterMembers.notifyDataSetChanged();
        } catch (Exception ex) {
            log(KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Drives the horizontal participant strip. It holds the fragment's participants list by
     * reference, which is the same object getParticipants returns in onBindViewHolder.
     */
    public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> {
        private List<MemberBuddy> participants;

        public MembersAdapter(List<MemberBuddy> participants) {
            this.participants = participants;
        }

        @Override
        public int getItemCount() {
            return participants.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            MemberBuddy player = getParticipants().get(position);
            holder.txtName.setText(player.getFullName());
            if (player.getPictureImage() != null && player.getPictureImage().getImageInfo() != null) {
                displayImage(getActivity(), player.getPictureImage().getImageInfo(), holder.imgViewBuddies);
            }
            // The delete icon carries its member in the tag, so the click handler finds the right
            // participant whatever position the view is later rebound to.
            holder.imgDelete.setTag(player);

            themeManager.applyIconsColorFilter(holder.imgViewBuddies, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());


            // The roster row is unticked first, then the member is removed from the shared list,
            // the strip is fully refreshed, and checkSize hides the strip if it is now empty.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manageBuddiesGroups((MemberBuddy) v.getTag());

                    participants.remove(v.getTag());
                    notifyDataSetChanged();
                    checkSize();

                }
            });
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_member, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Looks up the name, delete icon and picture views once per inflated item, so binding does
         * not repeat the search.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtName;
            public ImageView imgDelete, imgViewBuddies;


            public MyViewHolder(View view) {
                super(view);
                txtName = (TextView) view.findViewById(R.id.lblBuddyName);
                imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
                imgViewBuddies = (ImageView) view.findViewById(R.id.imageViewBuddiesPicture);
            }
        }
    }


}
