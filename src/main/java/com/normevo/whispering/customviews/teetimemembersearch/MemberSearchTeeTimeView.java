/*
 * A tabbed picker that adds players to a tee-time reservation by stacking four child views in one
 * container (buddy search, member search, guest search and an external guest form) under a row of
 * tabs and one shared search field. The constructor stores its settings, inflates the layout,
 * binds the tabs and builds the children. Each tab click then goes through showSelectedMenu, which
 * uses the tab's key as the index of the container child to show. Text typed in the field is
 * routed to whichever list is visible. The members, booked players, invitations and the member
 * being edited are kept here and read back by the child views through the MSearchVOps methods.
 * setTheme must run before any tab is shown, because tab styling reads the theme it sets.
 */
package com.normevo.whispering.customviews.teetimemembersearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.teetimemembersearch.externalguestview.ExternalGuestView;
import com.normevo.whispering.customviews.teetimemembersearch.searchbuddy.BuddySearchView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemberSearchTeeTimeView extends LinearLayout implements View.OnTouchListener, MSearchVOps {

    //########################################### Constant ######################################################################################################

    private final int MENU_TYPE_BUDDY = 0;
    /**
     * These keys, with MENU_TYPE_BUDDY at 0, are also the indexes of the children added to the
     * container in initViews: 0 buddy search, 1 member search, 2 guest search, 3 external guest
     * form. GUEST_MEMBER opens the guest list and GUEST opens the external form.
     */
    private final int MENU_TYPE_MEMBER = 1;
    private final int MENU_TYPE_GUEST = 3;
    private final int MENU_TYPE_GUEST_MEMBER = 2;

    //########################################### Rows ######################################################################################################
    protected int makeEmptyRowsAdditionalGuest = 1;
    /**
     * Compared with TeeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() in bindViews; a
     * setting of 2 or 3 makes the guest tab depend on guest types being configured.
     */
    protected int makeEmptyRowsTBD = 2;
    protected int makeEmptyRowsEmpty = 3;

    //########################################### Global Variables ######################################################################################################
    private Context appContext;
    private TeeSheetNewTheme teeTimetheme;

    //########################################### Members ######################################################################################################
    private int selectedMenu = 0;
    /**
     * Tab views keyed by menu type; txtAddGuests is stored under both key 2 and key 3, so one tab
     * covers the guest list and the external guest form.
     */
    HashMap<Integer, TextView> menus = new HashMap<>();
    protected ArrayList<MemberBuddy> members = new ArrayList<>();
    protected ArrayList<MemberBuddy> buddies = new ArrayList<>();
    protected ArrayList<MemberBuddy> guests = new ArrayList<>();
    protected ArrayList<PlayerTeeTime> playerTeeTimes = new ArrayList<>();
    /**
     * Member ids that have been invited; handed to the child views through getInvitations.
     */
    private ArrayList<Integer> invitations = new ArrayList<>();

    //########################################### Timer ######################################################################################################
    private Handler handlerCountDown = new Handler();
    /**
     * Tab-click gate: a tab click clears it and waitForEnabled sets it back one second later, so
     * clicks within that second are ignored.
     */
    private boolean enableClick = true;
    /**
     * Set while the search text is non-empty, so clearing the field sends exactly one empty search
     * to the member list and further empty changes are skipped.
     */
    private boolean allowSearch = true;
    private MSearchRootPImpl presenter;
    public MemberSearchHolder memberSearchHolder;
    OnReceivedCallBack callback;
    private Drawable drawableSearch;
    private int memberId;

    private TeeTimeProperties teeTimeProperties;
    private LinearLayout linRoot;
    /**
     * Passed to the child views at construction, while teeTimetheme (set later by setTheme) drives
     * the tab colours and the search icon here.
     */
    private TeeSheetNewTheme theme;
    private BuddySearchView buddySearchView;
    private BuddySearchView memberSearchView;
    private BuddySearchView guestSearchView;
    private ExternalGuestView externalGuestView;
    private int type;
    /**
     * Guest being edited in the external form; cleared by showSelectedMenu whenever any tab other
     * than the external form is selected.
     */
    private MemberBuddy editableMemberBuddy;
    private boolean hideGuestView;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;
    /**
     * Makes loadDefaultTab act only on its first call.
     */
    private boolean loaded;
    private boolean groupBlockSlot;
    private ArrayList<ArrayList<Integer>> groupIds;

    //########################################### UI Variables ######################################################################################################
    EditText edtSearch;
    TextView txtBuddy;
    TextView txtMembers;
    TextView txtDone;
    TextView txtAddGuests;
    LinearLayout container;
    LinearLayout linTopMenu;

    //########################################### Constructor ######################################################################################################
    public MemberSearchTeeTimeView(Context context, OnReceivedCallBack callback, TeeTimeVOps teeTimeVOps, int memberId,
                                   TeeTimeProperties teeTimeProperties, TeeSheetNewTheme theme, int type,
                                   ReservationTeeTimeMemberSearchMultiReservation reservation, boolean hideGuestView, boolean groupBlockSlot,
                                   ArrayList<ArrayList<Integer>> groupids ) {
        // Every setting is stored before initMemberSearch because bindViews reads hideGuestView
        // and teeTimeProperties, and initViews passes them to the child views it builds.
        super(context);
        setAppContext(context);
        this.callback = callback;
        this.memberId = memberId;
        this.teeTimeProperties = teeTimeProperties;
        this.theme = theme;
        this.type = type;
        setReservationVOps(teeTimeVOps);
        this.reservation = reservation;
        this.hideGuestView = hideGuestView;
        this.groupBlockSlot = groupBlockSlot;
        this.groupIds = groupids;
        initMemberSearch(context);
    }

    //########################################### Properties Getter & Setter ######################################################################################################

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }

    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    private TeeTimeVOps reservationVOps;

    @Override
    public MemberSearchHolder getMemberSearchHolder() {
        return memberSearchHolder;
    }

    /**
     * Adopts the holder's booked players only when both the holder and its player list exist, then
     * marks the current member list against them; otherwise the previous playerTeeTimes stays.
     */
    public void setMemberSearchHolder(MemberSearchHolder memberSearchHolder) {

        try {
            this.memberSearchHolder = memberSearchHolder;
            if (getMemberSearchHolder() != null && getMemberSearchHolder().getPlayerTeeTimes() != null) {
                this.playerTeeTimes = getMemberSearchHolder().getPlayerTeeTimes();
                markSelected(members, playerTeeTimes);
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public MemberBuddy getEditableMember() {
        return editableMemberBuddy;
    }

    public void setGroupBlockSlot(boolean groupBlockSlot) {
        this.groupBlockSlot = groupBlockSlot;
    }

    public ArrayList<ArrayList<Integer>> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(ArrayList<ArrayList<Integer>> groupIds) {
        this.groupIds = groupIds;
    }
    //########################################### Init All ######################################################################################################


    private void initMemberSearch(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated layout becomes this view's content and the returned
        // view is this view, so the touch listener below covers the whole widget.
        View rowView = li.inflate(R.layout.member_search_teetime, this, true);
        rowView.setOnTouchListener(this);
        bindViews();
        initViews();
    }

    private void initViews() {
        try {
            // The order of the addView calls fixes the child indexes that showSelectedMenu looks
            // up by menu key, so the children must stay in this order.
            buddySearchView = new BuddySearchView(appContext, getReservationVOps(), this, memberId, MENU_TYPE_BUDDY, theme, teeTimeProperties, callback, reservation, groupBlockSlot, groupIds);
            container.addView(buddySearchView);
            memberSearchView = new BuddySearchView(appContext, getReservationVOps(), this, memberId, MENU_TYPE_MEMBER, theme, teeTimeProperties, callback, reservation, groupBlockSlot, groupIds);
            container.addView(memberSearchView);

            // When guests are hidden neither the guest list nor the external form is created,
            // which is why later code checks externalGuestView for null.
            if (hideGuestView) {
                txtAddGuests.setVisibility(GONE);
            } else {
                guestSearchView = new BuddySearchView(appContext, getReservationVOps(), this, memberId, MENU_TYPE_GUEST, theme, teeTimeProperties, callback, reservation, groupBlockSlot, groupIds);
                container.addView(guestSearchView);

                externalGuestView = new ExternalGuestView(appContext, getReservationVOps(), this, memberId, -1, theme, teeTimeProperties, callback, reservation);
                container.addView(externalGuestView);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    private void applyTheme() {
        try {
            // Tints the search icon with the top bar colour of the theme and puts it at the end of
            // the field; teeTimetheme must already be set.
            drawableSearch = Utilities.getDrawableForViews(appContext, R.drawable.ic_search);
            BaseApplication.themeManager.getColoredDrawable(drawableSearch, teeTimetheme.getTeeSheetTopBarColor());
            edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSearch, null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public void getArgumentsData() {

    }


    private void bindViews() {
        linRoot = findViewById(R.id.linRoot);
        container = findViewById(R.id.container);
        linTopMenu = findViewById(R.id.linTopMenu);
        txtDone = findViewById(R.id.txtDone);
        txtBuddy = findViewById(R.id.txtBuddy);
        txtMembers = findViewById(R.id.txtMembers);
        txtAddGuests = findViewById(R.id.txtAddGuests);
        edtSearch = findViewById(R.id.edtSearch);

        // Registering the tabs here, before setEventListeners and initViews, lets showSelectedMenu
        // walk every tab.
        menus.put(MENU_TYPE_BUDDY, txtBuddy);
        menus.put(MENU_TYPE_MEMBER, txtMembers);
        menus.put(MENU_TYPE_GUEST_MEMBER, txtAddGuests);
        menus.put(MENU_TYPE_GUEST, txtAddGuests);
        linRoot.setOnTouchListener(this);
        setEventListeners();

        if (!hideGuestView) {

            // Guest tab rule: if a member or guest is mandatory, or the empty-row setting is 2 or
            // 3, the tab shows only when guest types are configured; in every other case it shows.
            if (teeTimeProperties.isMemberOrGuestMandatoryForReservation() || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsTBD || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == makeEmptyRowsEmpty) {
                if (teeTimeProperties.getGuestTypes()==null){
                    txtAddGuests.setVisibility(GONE);
                }
                else {
                    txtAddGuests.setVisibility(VISIBLE);
                }
            } else {
                txtAddGuests.setVisibility(VISIBLE);
            }
        }
    }

    private void setEventListeners() {
        try {
            // The first hint is set before the text watcher is attached below, so this initial
            // clear triggers no search.
            setSearchBarHintText("Tap here to search Buddy list");
            txtBuddy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each tab handler runs only while enableClick is true and restarts the
                        // one-second lock first.
                        if (enableClick) {
                            enableClick = false;
                            waitForEnabled();
                            // The tab is switched before the hint is set, because setting the hint
                            // clears the text, and the text watcher then sends that empty search
                            // to whichever list is now visible.
                            showSelectedMenu(MENU_TYPE_BUDDY);
                            setSearchBarHintText("Tap here to search Buddy list");
                            buddySearchView.reloadBuddies();
                            buddySearchView.showMembersSearched();
                            if (externalGuestView != null) {
                                externalGuestView.resetEditPlayer();
                            }
                        }
                    } catch (Exception e) {

                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });

            txtAddGuests.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (enableClick) {
                            enableClick = false;
                            // The lock is taken before showGuestSearchMenu, whose performClick on
                            // this same tab calls back into this handler; with enableClick already
                            // false that nested call does nothing, so the two do not recurse.
                            waitForEnabled();
                            if (externalGuestView != null) {
                                externalGuestView.resetEditPlayer();
                            }
                            showGuestSearchMenu();
                            guestSearchView.showMembersSearched();

                        }
                    } catch (Exception e) {

                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }

                }
            });

            txtMembers.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (enableClick) {
                            enableClick = false;
                            waitForEnabled();
                            showSelectedMenu(MENU_TYPE_MEMBER);
                            setSearchBarHintText("Tap here to search Members list");
                            memberSearchView.showMembersSearched();
                            // After the clear from the hint change, a null search is also sent
                            // directly, whatever allowSearch decided.
                            memberSearchView.searchMember(null);
                            if (externalGuestView != null) {
                                externalGuestView.resetEditPlayer();
                            }
                        }

                    } catch (Exception e) {

                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }

                }
            });

            txtDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the search field to the callback with code 5; Done is not gated by
                    // the click lock.
                    callback.onReceived(edtSearch, 5);
                    if (externalGuestView != null) {
                        externalGuestView.resetEditPlayer();
                    }
                }
            });

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Only the buddy and member lists are searched from the field; when
                        // neither child is visible the text still goes to the member list.
                        if (buddySearchView.getVisibility() == VISIBLE) {
                            buddySearchView.searchBuddy(s.toString());
                        } else {
                            // Trace: typing "a" then "ab" searches both and leaves allowSearch
                            // true; deleting to "" searches once with "" because allowSearch was
                            // still true, then it becomes false, so another empty change sends
                            // nothing.
                            if (allowSearch || s.toString().length() > 0) {
                                memberSearchView.searchMember(s.toString());
                                if (s.toString().length() == 0) {
                                    allowSearch = false;
                                }
                            }
                            allowSearch = s.toString().length() > 0;

                        }

                    } catch (Exception e) {

                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }

                }
            });
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    //########################################### Implementation ####################################################

    @Override
    public ArrayList<MemberBuddy> getSearchedMembers() {
        return this.members;
    }

    @Override
    public ArrayList<PlayerTeeTime> getPlayerTeeTimes() {
        return playerTeeTimes;
    }

    @Override
    public ArrayList<MemberBuddy> getExternalGuests() {
        return this.guests;
    }


    public void initPresenters() {
        presenter = new MSearchRootPImpl(appContext, getReservationVOps(), this);
    }

    public void setSearchBarHintText(String hintText) {
        try {
            clearSearchText();
            edtSearch.setHint(hintText);
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public String getSearchText() {
        String searchText = "";
        try {
            searchText = edtSearch.getText().toString();
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return searchText;
    }

    public void clearSearchText() {
        try {
            edtSearch.setText("");
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void markSelected(ArrayList<MemberBuddy> memberList, ArrayList<PlayerTeeTime> playerTeeTimeList) {

        try {
            // An empty or null player list leaves both the member list and this view's stored
            // members untouched.
            if (playerTeeTimeList != null && !playerTeeTimeList.isEmpty()) {
                // The given list becomes this view's searched members before marking, so
                // getSearchedMembers returns the marked objects.
                setSearchedMembers(memberList);
                for (Member member : memberList) {
                    if (member.getMemberId() != null && member.getMemberId() != null) {
                        for (PlayerTeeTime playerTeeTime : playerTeeTimeList) {
                            // A member matching a booked player's reference id is locked:
                            // selected, not deletable and invite state 0.
                            if (playerTeeTime.getReferenceId() == member.getMemberId()) {
                                member.setSelected(true);
                                member.setDeleteAble(false);
                                member.setShowInviteButton(0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Each invited id is checked against the booked players. A matching member that is already
     * booked gets the same locked state as in markSelected, and a member who is invited but not
     * booked gets invite state 3. On each pass, all members not in the invited list are set to 1.
     */
    @Override
    public void markInvited(ArrayList<MemberBuddy> memberList, ArrayList<Integer> invitedList, ArrayList<PlayerTeeTime> playerTeeTimeList) {

        try {
            boolean selected = false;

            for (Integer id : invitedList) {
                // Reset for each invited id, so 'selected' says only whether this id is among the
                // booked players.
                selected = false;
                for (PlayerTeeTime playerTeeTime : playerTeeTimeList) {
                    if (playerTeeTime.getReferenceId() == id) {
                        selected = true;
                    }
                }

                for (Member member : memberList) {
                    if (member.getMemberId().equals(id) && selected) {
                        member.setDeleteAble(false);
                        member.setShowInviteButton(0);
                    } else if (member.getMemberId().equals(id)) {
                        member.setShowInviteButton(3);
                    } else if (!invitedList.contains(member.getMemberId())) {
                        member.setShowInviteButton(1);
                    }
                }
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public ArrayList<Integer> getInvitations() {
        return invitations;
    }

    public void setInvitations(ArrayList<Integer> invitations) {
        this.invitations = invitations;
    }

    @Override
    public void showLoaders() {
        getReservationVOps().showLoaders();
    }

    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    @Override
    public void setGuestSearched(ArrayList<MemberBuddy> guestSearched) {
        try {
            reservationVOps.loadGuestSearched(guestSearched);
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void setExternalGuests(ArrayList<MemberBuddy> guests) {
        this.guests = guests;
    }

    @Override
    public void hideSearchBar() {

        try {
            if (edtSearch.getVisibility() == VISIBLE) {
                edtSearch.setVisibility(GONE);
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSearchBar() {
        try {
            if (edtSearch.getVisibility() == GONE) {
                edtSearch.setVisibility(VISIBLE);
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void memberLoaded() {
        try {
            getReservationVOps().setMembersLoaded(true);
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public MemberBuddy getEditableMemberBuddy() {
        return editableMemberBuddy;
    }

    public void setEditableMemberBuddy(MemberBuddy editableMemberBuddy) {
        this.editableMemberBuddy = editableMemberBuddy;
    }

    public void editExternalMember(MemberBuddy editableMemberBuddy) {
        try {
            this.editableMemberBuddy = editableMemberBuddy;
            showSelectedMenu(MENU_TYPE_GUEST);
            hideSearchBar();
            if (externalGuestView != null) {
                externalGuestView.setEditableValues();
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void addGuestMember() {
        try {
            if (externalGuestView != null) {
                externalGuestView.setSearchedValue(getSearchText());
                externalGuestView.applyProperties();
            }
            showSelectedMenu(MENU_TYPE_GUEST);
            hideSearchBar();
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showGuestSearchMenu() {
        try {
            showSelectedMenu(MENU_TYPE_GUEST_MEMBER);
            // Goes through the tab's click handler. When called from outside with enableClick
            // true, that handler takes the lock and calls back here, and this nested performClick
            // is ignored; the handler also shows the guest list's results.
            txtAddGuests.performClick();
            // Set on the field directly, without the clear that setSearchBarHintText does, so any
            // typed text stays.
            edtSearch.setHint("Tap here to search Guests list");
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showSearchBar(int type) {
        try {
            // The bar is shown again only when the child asking belongs to the current tab, so a
            // hidden child cannot show it over another tab.
            if (edtSearch.getVisibility() == GONE && type == selectedMenu) {
                edtSearch.setVisibility(VISIBLE);
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        getReservationVOps().showMessage(message);
    }

    @Override
    public void showBackToListing(boolean back) {
        externalGuestView.showBacktoListing(back);
    }

    public void loadDefaultTab() {
        if (!loaded) {
            loaded = true;
            // Only a reservation whose id is 0 opens on the members tab with its hint; any other
            // reservation, or none, opens on buddies.
            if (reservation != null && reservation.getReservationId() == 0) {
                showSelectedMenu(MENU_TYPE_MEMBER);
                setSearchBarHintText("Tap here to search Members list");
            } else {
                showSelectedMenu(MENU_TYPE_BUDDY);
            }
        }
    }

    /**
     * Undoes the booked marking for one member in each list that is loaded, setting it back to
     * selected false, deletable and invite state 1, and redraws that row by its index.
     */
    public void refreshPlayers(int memberId) {
        try {
            if (buddySearchView.getMembers() != null && !buddySearchView.getMembers().isEmpty()) {
                for (Member member : buddySearchView.getMembers()) {
                    if (member.getMemberId().equals(memberId)) {
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        buddySearchView.refreshList(buddySearchView.getMembers().indexOf(member));
                    }
                }
            }
            if (memberSearchView != null && memberSearchView.getMembers() != null && !memberSearchView.getMembers().isEmpty()) {
                for (Member member : memberSearchView.getMembers()) {
                    if (member.getMemberId().equals(memberId)) {
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        memberSearchView.refreshList(memberSearchView.getMembers().indexOf(member));
                    }
                }
            }
            // externalGuestView is tested because it is created in the same branch as
            // guestSearchView, so its presence means the guest list was built as well.
            if (externalGuestView != null && guestSearchView.getMembers() != null && !guestSearchView.getMembers().isEmpty()) {
                for (Member member : guestSearchView.getMembers()) {
                    if (member.getMemberId().equals(memberId)) {
                        member.setSelected(false);
                        member.setDeleteAble(true);
                        member.setShowInviteButton(1);
                        guestSearchView.refreshList(guestSearchView.getMembers().indexOf(member));
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public void showSelectedMenu(int menuId) {
        String colorStr = "#ffffff";
        try {
            if (menus != null && !menus.isEmpty()) {
                try {
                    // Hides the keyboard only when tabs are registered; a failure here is logged
                    // so the tab switch still goes ahead.
                    getReservationVOps().hideKeyBoard();
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
            for (Map.Entry e : menus.entrySet()) {
                Utilities.logSystem("Key: " + e.getKey() + " & Value: " + e.getValue());
                TextView textView = (TextView) e.getValue();
                // The key of the matched entry is also the container index to show. Every other
                // key's child is hidden, so exactly one child is visible after a full pass.
                if ((Integer) e.getKey() == menuId) {
                    selectedMenu = menuId;
                    // Only the external guest form keeps editableMemberBuddy, so
                    // editExternalMember must store it before selecting that tab.
                    if (selectedMenu != MENU_TYPE_GUEST) {
                        editableMemberBuddy = null;
                    }

                    // Reads teeTimetheme. If setTheme has not run yet, this throws, the loop stops
                    // and the remaining children keep their old visibility.
                    BaseApplication.themeManager.setShapeBackgroundColor(textView.getBackground(), teeTimetheme.getTeeSheetTopBarColor());
                    BaseApplication.themeManager.applyCustomFontColor(textView, colorStr);
                    container.getChildAt(selectedMenu).setVisibility(View.VISIBLE);
                } else {
                    // Key 3 is never restyled because it shares txtAddGuests with key 2. No tab is
                    // reset while a guest key is selected. Because selectedMenu changes inside the
                    // loop, entries visited before the match are checked against the previous tab
                    // and entries after it against the new one.
                    if ((Integer) e.getKey() != MENU_TYPE_GUEST && selectedMenu != MENU_TYPE_GUEST_MEMBER && selectedMenu != MENU_TYPE_GUEST) {
                        BaseApplication.themeManager.setShapeBackgroundColor(textView.getBackground(), colorStr);
                        BaseApplication.themeManager.applyCustomFontColor(textView, teeTimetheme.getTeeSheetTopBarColor());
                    }
                    container.getChildAt((Integer) e.getKey()).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            getReservationVOps().hideKeyBoard();
            if (externalGuestView != null)
                externalGuestView.hidePicker();
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        // Returning false leaves the touch unconsumed, so it still reaches the views below after
        // the keyboard and picker are hidden.
        return false;
    }

    public void waitForEnabled() {
        try {
            // Any pending re-enable is cancelled first, so the one-second lock counts from the
            // latest tab click.
            handlerCountDown.removeCallbacksAndMessages(null);
            handlerCountDown.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableClick = true;
                }
            }, 1000);
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setTab(int type) {
        try {
            // Values 0, 1 and 3 click the matching tab and so go through the click lock; type 2
            // and unknown values do nothing.
            switch (type) {
                case 0:
                    txtBuddy.performClick();
                    break;
                case 1:
                    txtMembers.performClick();
                    break;
                case 3:
                    txtAddGuests.performClick();
                    break;
            }

        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<MemberBuddy> getSearchedBuddies() {
        return buddies;
    }

    public void setSearchedMembers(ArrayList<MemberBuddy> members) {
        this.members = members;
    }

    public void setTheme(TeeSheetNewTheme theme) {
        try {
            // The theme is stored first because applyTheme and later calls to showSelectedMenu
            // read it. The presenter is also created here, so a view that never gets setTheme has
            // no presenter.
            this.teeTimetheme = theme;
            initPresenters();
            applyTheme();
        } catch (Exception e) {

            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }
}
