/*
 * A LinearLayout that inflates a search list and shows buddies, members or guests for one tee-time
 * player slot, chosen by the type code it is given (0 buddies, 1 members, 3 guests). The
 * constructor stores its collaborators and then inflates, binds views, builds the adapter and
 * creates the presenters, in that order; the presenter then starts the first load for the type.
 * Results come back through the view-ops callbacks, which fill the members list the adapter draws
 * and ask the MSearchVOps host to mark selected and invited rows. Row clicks select or release a
 * member for the holder's player slot, toggle invitations or delete a guest, and report changes to
 * the OnReceivedCallBack with flags 4, 6 and 7. Typed searches are debounced, and member results
 * page on when the list is scrolled to its end.
 */
package com.normevo.whispering.customviews.teetimemembersearch.searchbuddy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.UserBinderTeeTime;
import com.normevo.whispering.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.teetimemembersearch.MSearchVOps;
import com.normevo.whispering.customviews.teetimemembersearch.MemberSearchTeeTimeView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.fragments.teetime.multireservationteetime.TeeTimeVOps;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterPOps;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterPOpsImpl;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterVOps;
import com.normevo.whispering.model.chat.BuddyTags;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class BuddySearchView extends LinearLayout implements View.OnClickListener, OnReceivedCallBack, BuddySearchVOps, BuddiesRosterVOps {

    /**
     * List given to the adapter when it is built; this class never reassigns it, only clears it or
     * appends to it and then notifies the adapter, so the adapter and the views work on the same
     * instance.
     */
    ArrayList<MemberBuddy> members = new ArrayList<>();
    RecyclerView listUsers;
    LinearLayout linRoot;
    private UserBinderTeeTime usersAdapter;

    /**
     * Created with the view, so it is bound to the looper of the constructing thread; it is used
     * only to debounce searchMember.
     */
    Handler uiHandler = new Handler();

    private Context appContext;
    private MemberSearchHolder memberSearchHolder;
    private TeeTimeVOps reservationVOps;
    /**
     * State codes written to a row's showInviteButton: 1 shows the invite button, 0 hides it once
     * the row is selected, 3 disables it once the member is invited.
     */
    private int SHOW_INVITE_BUTTON = 1;
    private int HIDE_INVITE_BUTTON = 0;
    private int DISABLE_INVITE_BUTTON = 3;
    /**
     * MEMBER and BUDDY match the type codes; the guest type 3 has no constant and appears as a
     * literal in the switches.
     */
    private final int MEMBER = 1;
    private final int BUDDY = 0;
    private int memberId;
    private int type;
    private OnReceivedCallBack callBack;
    private MSearchVOps mSearchVOps;
    private Drawable drawableChecked;
    private Drawable drawableUnChecked;
    private TeeSheetNewTheme theme;
    private TeeTimeProperties teeTimeProperties;
    private TextView btnAddbuddy;
    private TextView emptyTextView;

    private BuddySearchPOpsImpl presenter;
    private BuddiesRosterPOps presenterBuddy;
    private ReservationTeeTimeMemberSearchMultiReservation reservation;

    /**
     * Holds the reservation page number from before a scroll-triggered page step; it is set to 0
     * when a member search has text.
     */
    private int lastPageNumber;
    /**
     * List taken from the host at construction; showMembersSearched() clears it in place and
     * refills it with the header-grouped rows.
     */
    private ArrayList<MemberBuddy> membersParent;

    private boolean groupBlockSlot;
    /**
     * Last search text; search() reruns it, the scroll pager sends it with the next page, and
     * onReceived uses it to decide whether the search bar stays visible.
     */
    private String text;

    /**
     * Per-slot lists of member ids allowed when groupBlockSlot is set; validateMember reads the
     * list at the slot index it is given.
     */
    private ArrayList<ArrayList<Integer>> groupIds;

    /**
     * Every field must be set before initMemberSearch, because initPresenters at its end reads
     * type, memberId and reservation and starts loading at once. mSearchVOps must not be null,
     * since the holder and the host's member list are read from it here.
     */
    public BuddySearchView(Context context, TeeTimeVOps reservationVOps, MSearchVOps mSearchVOps, int memberId, int type, TeeSheetNewTheme theme, TeeTimeProperties teeTimeProperties, OnReceivedCallBack callBack, ReservationTeeTimeMemberSearchMultiReservation reservation, boolean groupBlockSlot, ArrayList<ArrayList<Integer>> groupIds) {
        super(context);
        setAppContext(context);
        setReservationVOps(reservationVOps);
        this.memberId = memberId;
        this.type = type;
        this.theme = theme;
        this.teeTimeProperties = teeTimeProperties;
        this.callBack = callBack;
        this.reservation = reservation;
        this.mSearchVOps = mSearchVOps;
        setMemberSearchHolder(this.mSearchVOps.getMemberSearchHolder());
        membersParent = this.mSearchVOps.getSearchedMembers();
        this.groupBlockSlot = groupBlockSlot;
        this.groupIds = groupIds;
        initMemberSearch(context);

    }

    // Splits the list into the current member's guests and other guests, with header rows when both exist
    private ArrayList<MemberBuddy> getMembersWithHeaders(ArrayList<MemberBuddy> members) {
        try {
            ArrayList<MemberBuddy> members1 = new ArrayList<>();

            ArrayList<MemberBuddy> members2 = new ArrayList<>();
            ArrayList<MemberBuddy> members3 = new ArrayList<>();

            // Rows hosted by the current member go to members2, all others to members3. Example:
            // with memberId 7 and hosts 7, 9, 7 the result is "My Guests", host 7, host 7, "Other
            // Guests", host 9; with hosts 7, 7 only the two rows come back, with no header.
            for (MemberBuddy memberBuddy : members) {
                if (memberBuddy.getHostId() == memberId) {
                    members2.add(memberBuddy);
                } else {
                    members3.add(memberBuddy);
                }
            }


            if (!members2.isEmpty() && !members3.isEmpty()) {
                // Header rows are placeholder MemberBuddy objects told apart by memberType 1 and
                // carrying only a name.
                MemberBuddy memberBuddy1 = new MemberBuddy();
                memberBuddy1.setMemberType(1);
                memberBuddy1.setName("My Guests");
                members1.add(memberBuddy1);
                members1.addAll(members2);


                MemberBuddy memberBuddy2 = new MemberBuddy();
                memberBuddy2.setMemberType(1);
                memberBuddy2.setName("Other Guests");
                members1.add(memberBuddy2);
                members1.addAll(members3);
            } else if (!members2.isEmpty()) {
                members1.addAll(members2);
            } else if (!members3.isEmpty()) {
                members1.addAll(members3);
            }

            return members1;
        } catch (Exception ex) {
            // On any exception the input list is returned as it came, without headers.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

        return members;
    }

    /**
     * Must run before initViews, because both drawables are handed to the adapter constructor; the
     * checked icon takes the theme's top-bar colour and the unchecked icon a fixed grey.
     */
    private void applyTheme() {
        drawableChecked = Utilities.getDrawableForViews(appContext, R.drawable.ic_radio_button_selected);
        BaseApplication.themeManager.getColoredDrawable(drawableChecked, theme.getTeeSheetTopBarColor());

        drawableUnChecked = Utilities.getDrawableForViews(appContext, R.drawable.ic_radio_button_unselected);
        BaseApplication.themeManager.getColoredDrawable(drawableUnChecked, "#C0C0C0");
    }

    private void bindViews() {
        // These lookups need the layout inflated into this view first, which initMemberSearch does
        // before calling here.
        linRoot = (LinearLayout) findViewById(R.id.linRoot);
        btnAddbuddy = (TextView) findViewById(R.id.btnAddbuddy);
        listUsers = (RecyclerView) findViewById(R.id.listUsers);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        applyTheme();
        setEventListeners();
    }

    /**
     * The row's tag holds its MemberBuddy; the guest is deleted through the presenter only when
     * the user answers Yes, that is when the dialog passes back true.
     */
    private void handleDeleteGuest(View v) {
        try {
            final MemberBuddy memberBuddy = (MemberBuddy) v.getTag();
            // A member with no name is shown as "this member" in the question.
            String finalText = "Are you sure you want to delete " + (memberBuddy.getName() != null ? memberBuddy.getName() : "this member") + " from your guest list?";
            BaseApplication.dockActivity.showDialog(finalText, "Yes", "No", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object object) {
                    if (memberBuddy != null) {
                        if (((Boolean) object).booleanValue()) {
                            presenter.deleteGuest(memberBuddy);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The order is fixed: bindViews needs the inflated layout, initViews needs listUsers and the
     * themed drawables, and initPresenters may start a load that fills the adapter, so the adapter
     * must exist before it runs.
     */
    private void initMemberSearch(Context context) {
        LayoutInflater pInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pInflate.inflate(R.layout.whisper_fragment_search_member_view_holder, this, true);
        bindViews();
        initViews();
        initPresenters();
    }

    private void initViews() {
        try {
            // This manager logs an IndexOutOfBoundsException thrown during layout instead of
            // letting it propagate.
            CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
            listUsers.setLayoutManager(customLinearLayoutManager);
            listUsers.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            // This view is passed twice: as the row click listener and again as the last argument.
            usersAdapter = new UserBinderTeeTime(appContext, members, this, theme, type, drawableChecked, drawableUnChecked, teeTimeProperties, this);
            listUsers.setAdapter(usersAdapter);
            // Only the guest type shows the add-guest button.
            if (type == 3) {
                btnAddbuddy.setVisibility(View.VISIBLE);
            } else {
                btnAddbuddy.setVisibility(View.GONE);
            }
            listUsers.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page of members when the list is scrolled to the bottom
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only the member type pages. When the host's search box has text, the
                        // page number is just reset to 0 and no request is sent. Otherwise, for
                        // example, page 2 becomes lastPageNumber 2, the page number moves to 3 and
                        // the member page also steps by one, then the stored text is searched
                        // again.
                        if (type == MEMBER) {
                            // The cast needs the host to be a MemberSearchTeeTimeView.
                            if (((MemberSearchTeeTimeView) mSearchVOps).getSearchText() != null && !((MemberSearchTeeTimeView) mSearchVOps).getSearchText().isEmpty()) {
                                reservation.setPageNumber(0);
                            } else {
                                lastPageNumber = reservation.getPageNumber();
                                reservation.setPageNumberMember(reservation.getPageNumberMember() + 1);
                                reservation.setPageNumber(reservation.getPageNumber() + 1);
                                searchMemberWithoutDelay(text);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Runs the search at once and stores its text for later reruns. Type 1 sets members-only flags
     * and, when the host's box has text, goes back to page 0; type 3 sets guests-only flags; type
     * 0 leaves the flags as they are. A null text is sent as an empty string.
     */
    private void searchMemberWithoutDelay(String finalText) {
        try {
            text = finalText;
            switch (type) {
                case 1:
                    reservation.setShowMembers(true);
                    reservation.setShowGuests(false);
                    if (((MemberSearchTeeTimeView) mSearchVOps).getSearchText() != null && !((MemberSearchTeeTimeView) mSearchVOps).getSearchText().isEmpty()) {
                        lastPageNumber = 0;
                        reservation.setPageNumber(lastPageNumber);
                    }
                    break;
                case 3:
                    reservation.setShowMembers(false);
                    reservation.setShowGuests(true);
                    break;
            }
            presenter.manageMemberSearch(reservation, finalText != null ? finalText : "");
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void setEventListeners() {
        try {
            // Hands the current rows to the host as external guests, then opens the add-guest form
            // with back-to-listing enabled.
            btnAddbuddy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getmSearchVOps().showBackToListing(true);
                    getmSearchVOps().setExternalGuests(members);
                    getmSearchVOps().addGuestMember();
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Releases the row of the member who held the slot at playerIndex before a new selection: it
     * finds the first row, other than the selected one, whose id equals that slot's reference id
     * and resets it to unselected, deletable and invite-visible. Example: the slot references id
     * 40 and the user taps id 55, so row 40 is reset and redrawn.
     */
    private void unMarkOthers(ArrayList<MemberBuddy> members3, int playerIndex, MemberBuddy selectedMemberBuddy, ArrayList<PlayerTeeTime> playerTtimes) {
        try {
            if (members3 != null && selectedMemberBuddy != null && playerTtimes != null) {
                // playerIndex must lie within playerTtimes; if not, get throws, the catch logs it,
                // and no row changes.
                int refMemId = playerTtimes.get(playerIndex).getReferenceId();
                for (Member memberBuddy : members3) {
                    if (memberBuddy.getMemberId() != null && !memberBuddy.getMemberId().equals(selectedMemberBuddy.getMemberId())) {
                        if (memberBuddy.getMemberId().equals(refMemId)) {
                            int indexMem = members3.indexOf(memberBuddy);
                            memberBuddy.setSelected(false);
                            memberBuddy.setDeleteAble(true);
                            memberBuddy.setShowInviteButton(SHOW_INVITE_BUTTON);
                            usersAdapter.notifyItemChanged(indexMem);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Resets the tapped member's own row, but only when that member is the one the slot at
     * playerIndex references; this is the release path for a row that is already selected.
     */
    private void unMarkSingleMember(ArrayList<MemberBuddy> members3, int playerIndex, MemberBuddy selectedMemberBuddy, ArrayList<PlayerTeeTime> playerTtimes) {
        try {
            if (members3 != null && selectedMemberBuddy != null && playerTtimes != null) {
                int refMemId = playerTtimes.get(playerIndex).getReferenceId();
                for (Member memberBuddy : members3) {
                    if (memberBuddy.getMemberId().equals(selectedMemberBuddy.getMemberId())) {
                        if (memberBuddy.getMemberId().equals(refMemId)) {
                            int indexMem = members3.indexOf(memberBuddy);
                            memberBuddy.setSelected(false);
                            memberBuddy.setDeleteAble(true);
                            memberBuddy.setShowInviteButton(SHOW_INVITE_BUTTON);
                            usersAdapter.notifyItemChanged(indexMem);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Checks only when groupBlockSlot is set and groupIds is not empty: a member whose id is not
     * in the slot's allowed list gets a message and is refused. Any exception is logged, and the
     * member then passes.
     */
    private boolean validateMember(MemberBuddy member, int indexPlayer) {
        try {
            if (groupBlockSlot) {
                if (groupIds != null && !groupIds.isEmpty()) {
                    if (groupIds.size() >= indexPlayer) {
                        if (!groupIds.get(indexPlayer).contains(member.getMemberId())) {
                            String message = "Member " + member.getName() + " is not allowed in this group";
                            mSearchVOps.showMessage(message);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

        return true;
    }

    @Override
    public void clearMemberSearched() {
        // Clears and redraws only when there is something to clear.
        if (members != null && !members.isEmpty()) {
            members.clear();
            usersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearMembers() {
        // Unlike clearMemberSearched, this does not notify the adapter; the next update that
        // notifies it redraws the list.
        if (members != null)
            members.clear();
    }

    public Context getAppContext() {
        return appContext;
    }

    public void getArgumentsData() {

    }

    public MemberSearchHolder getMemberSearchHolder() {
        return memberSearchHolder;
    }

    public ArrayList<MemberBuddy> getMembers() {
        return members;
    }

    public TeeTimeVOps getReservationVOps() {
        return reservationVOps;
    }


    public MSearchVOps getmSearchVOps() {
        return mSearchVOps;
    }

    /**
     * Loader visibility is handled by the TeeTimeVOps given to the constructor, both here and in
     * showLoaders.
     */
    @Override
    public void hideLoaders() {
        getReservationVOps().hideLoaders();
    }

    @Override
    public void hideTags() {

    }

    /**
     * Buddy type asks the presenter for buddies at once; member and guest types set the
     * reservation's show flags and start a search with empty text. presenterBuddy is created after
     * that first request, and onClick uses it for the invite button on member and guest rows.
     */
    public void initPresenters() {

        presenter = new BuddySearchPOpsImpl(appContext, this, teeTimeProperties, callBack);
        switch (type) {
            case BUDDY:
                presenter.getBuddies(21, memberId, 0);
                break;
            case MEMBER:
                reservation.setShowGuests(false);
                reservation.setShowMembers(true);
                presenter.manageMemberSearch(reservation, "");
                break;
            case 3:
                reservation.setShowGuests(true);
                reservation.setShowMembers(false);
                presenter.manageMemberSearch(reservation, "");
                break;
        }

        presenterBuddy = new BuddiesRosterPOpsImpl(appContext, this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Routes by view id: linRoot and linItem select or release a row, btnInvite toggles an
            // invitation or manages a buddy, and imgDelete asks to delete a guest; each branch
            // logs its own exceptions.
            switch (v.getId()) {
                case R.id.linRoot:
                case R.id.linItem:

                    try {
                        MemberBuddy member = (MemberBuddy) v.getTag();
                        if (validateMember(member, 0)) {
                            // Selecting requires a deletable row that is not yet selected. The row
                            // becomes the holder's searched member, is marked selected, hides its
                            // invite button and releases the previous holder of the slot. A
                            // pending invitation for the same id is dropped and reported with flag
                            // 6, then the holder is reported with flag 4.
                            if (member.isDeleteAble() && !member.isSelected()) {
                                mSearchVOps.getMemberSearchHolder().setSearchedMember(member);
                                int index = members.indexOf(member);
                                member.setSelected(true);
                                member.setShowInviteButton(HIDE_INVITE_BUTTON);
                                unMarkOthers(members, mSearchVOps.getMemberSearchHolder().getPlayerIndex(), member, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                usersAdapter.notifyItemChanged(index);
                                if (mSearchVOps.getInvitations().contains(member.getMemberId())) {
                                    mSearchVOps.getInvitations().remove(member.getMemberId());
                                    if (callBack != null)
                                        callBack.onReceived(mSearchVOps.getInvitations(), 6);
                                }
                                if (callBack != null)
                                    callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 4);

                            } else if (member.isSelected()) {
                                // Tapping a selected row that occupies the holder's selected slot
                                // marks it as the deleting member, resets its row and reports the
                                // holder with flag 7.
                                if (member.getMemberId() != null && member.getMemberId() == mSearchVOps.getMemberSearchHolder().getSelectedPlayerTeeTime().getReferenceId()) {
                                    mSearchVOps.getMemberSearchHolder().setDeletingMember(member);
                                    int indexPlayer = mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().indexOf(mSearchVOps.getMemberSearchHolder().getSelectedPlayerTeeTime());
                                    unMarkSingleMember(members, indexPlayer, member, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                    if (callBack != null)
                                        callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 7);
                                } else if (member.getMemberId() != null && member.getMemberId() != mSearchVOps.getMemberSearchHolder().getSelectedPlayerTeeTime().getReferenceId()) {
                                    // Otherwise every slot is scanned for one that references this
                                    // member; the first match has its row reset and is reported
                                    // with flag 7 in the same way.
                                    for (int i = 0; i < mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().size(); i++) {
                                        if (mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes().get(i).getReferenceId() == member.getMemberId()) {
                                            unMarkSingleMember(members, i, member, mSearchVOps.getMemberSearchHolder().getPlayerTeeTimes());
                                            mSearchVOps.getMemberSearchHolder().setDeletingMember(member);
                                            if (callBack != null)
                                                callBack.onReceived(mSearchVOps.getMemberSearchHolder(), 7);
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    } catch (Exception ee) {
                        Utilities.log(Constants.KEY_PACKAGE, ee.getMessage());
                    }
                    break;
                case R.id.btnInvite:
                    try {
                        MemberBuddy member = (MemberBuddy) v.getTag();
                        // Invite actions apply only to deletable rows.
                        if (member.isDeleteAble()) {
                            switch (type) {
                                case BUDDY:
                                    // Buddy type toggles the id in the host's invitation list:
                                    // adding it disables the invite button and removing it shows
                                    // the button again. The list is then reported with flag 6 and
                                    // the row is redrawn.
                                    if (mSearchVOps.getInvitations() != null && member.getMemberId() != null) {
                                        if (mSearchVOps.getInvitations().contains(member.getMemberId())) {
                                            mSearchVOps.getInvitations().remove(member.getMemberId());
                                            member.setShowInviteButton(SHOW_INVITE_BUTTON);
                                        } else {
                                            mSearchVOps.getInvitations().add(member.getMemberId());
                                            member.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                        }
                                        if (callBack != null) {
                                            callBack.onReceived(mSearchVOps.getInvitations(), 6);
                                        }
                                        usersAdapter.notifyItemChanged(members.indexOf(member));
                                    }
                                    break;
                                case MEMBER:
                                case 3:
                                    // Member and guest types hand the tapped row to the buddy
                                    // presenter instead of changing invitations.
                                    MemberBuddy memberBuddy = (MemberBuddy) v.getTag();
                                    presenterBuddy.manageBuddy(memberBuddy, 21, 0);
                                    break;
                            }

                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                    break;
                case R.id.imgDelete:
                    handleDeleteGuest(v);
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onReceived(Object object, int flag) {

        // Only Boolean payloads are handled; anything else is ignored. While a search text is
        // active the bar stays shown. Otherwise it is shown for the flag only when the payload is
        // true and the flag equals this view's type: for example type 3, true, flag 3 shows it,
        // while flag 1 hides it. memberLoaded follows in each Boolean case.
        if (object instanceof Boolean) {
            if (text != null && !text.equalsIgnoreCase("")) {
                mSearchVOps.showSearchBar();
            } else {
                if (((boolean) object) && type == flag) {
                    Utilities.log(BuddySearchView.class.getSimpleName(), "Show ");
                    mSearchVOps.showSearchBar(flag);
                } else {
                    Utilities.log(BuddySearchView.class.getSimpleName(), "Hide");
                    mSearchVOps.hideSearchBar();
                }
            }
            mSearchVOps.memberLoaded();
        }
    }

    @Override
    public void refreshList(int position) {
        try {
            // Removes the row at position through the adapter, then notifies the removal.
            usersAdapter.removeItem(position);
            usersAdapter.notifyItemRemoved(position);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void reloadBuddies() {
        try {
            // Repeats the buddy request made by initPresenters for the buddy type.
            presenter.getBuddies(21, memberId, 0);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void search() {
        // Member and guest types rerun the stored text through the debounced search; the buddy
        // type does nothing here.
        switch (type) {
            case 1:
                searchMember(text);
                break;
            case 3:
                searchMember(text);
                break;
        }
    }

    public void searchBuddy(String text) {
        try {
            // Buddy filtering goes through the presenter's getLocalBuddySearch and is not
            // debounced.
            presenter.getLocalBuddySearch(text);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    // Debounces the search so only the last text entered within 500 ms is sent; a new member
    // search starts at the members' first page (scrolling pages on through searchMemberWithoutDelay)
    public void searchMember(final String finalText) {
        try {
            text = finalText;
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // finalText is captured, so when the delay ends the search sends the text from
                    // this call even if the field has changed since.
                    if (type == MEMBER)
                        reservation.setPageNumberMember(0);
                    searchMemberWithoutDelay(finalText);
                }
            }, 500);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setMemberSearchHolder(MemberSearchHolder memberSearchHolder) {
        this.memberSearchHolder = memberSearchHolder;
    }

    public void setReservationVOps(TeeTimeVOps reservationVOps) {
        this.reservationVOps = reservationVOps;
    }

    public void setmSearchVOps(MSearchVOps mSearchVOps) {
        this.mSearchVOps = mSearchVOps;
    }

    @Override
    public void showBuddies(ArrayList<Member> buddies) {

    }

    @Override
    public void showBuddiesSearched(ArrayList<MemberBuddy> searched) {
        try {
            // Replaces the whole list, unlike showMembersSearched, which appends; a null result
            // leaves the list and adapter untouched.
            if (members != null && searched != null) {
                members.clear();
                members.addAll(searched);
                // The host first marks rows already placed in player tee times and rows already
                // invited.
                mSearchVOps.markSelected(this.members, mSearchVOps.getPlayerTeeTimes());
                mSearchVOps.markInvited(members, mSearchVOps.getInvitations(), mSearchVOps.getPlayerTeeTimes());
                // Then any row whose id is in the invitation list gets the disabled invite state.
                // Example: invitations 12 and 30 with rows 12 and 15 leave row 12 at state 3 and
                // row 15 unchanged.
                if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                    for (MemberBuddy memberBuddy : searched) {
                        if (memberBuddy.getMemberId() != null) {
                            for (Integer buddyId : mSearchVOps.getInvitations()) {
                                if (buddyId != null && memberBuddy.getMemberId() != null) {
                                    if (buddyId.equals(memberBuddy.getMemberId())) {
                                        memberBuddy.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                    }
                                }
                            }
                        }
                    }
                }
                usersAdapter.notifyChange();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * LinearLayoutManager whose layout pass logs an IndexOutOfBoundsException instead of throwing
     * it, so a layout pass against data that changed without a matching notify does not end it
     * with that exception.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {
        public CustomLinearLayoutManager(Context context, int verticalAxis, boolean status) {
            super(context, verticalAxis, status);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Utilities.log(BuddySearchView.class.getSimpleName(), "Inconsistency detected");
            }
        }
    }

    @Override
    public void showGuestSearched(ArrayList<MemberBuddy> members) {
        try {
            // Non-empty guest results are passed to the host; an empty or null result is ignored.
            // The parameter hides the members field.
            if (members != null && !members.isEmpty()) {
                mSearchVOps.setGuestSearched(members);
            }

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        getReservationVOps().showLoaders();
    }

    /**
     * Rebuilds the host's list from this view's rows with headers, marks selections on it, and
     * switches between the empty text and the list by the size of members.
     */
    public void showMembersSearched() {
        try {
            if (membersParent != null && members != null) {
                if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                    // Only the buddy type gets its invited rows disabled here.
                    if (type == BUDDY) {
                        for (MemberBuddy memberBuddy : members) {
                            if (memberBuddy.getMemberId() != null) {
                                for (Integer buddyId : mSearchVOps.getInvitations()) {
                                    if (buddyId != null && memberBuddy.getMemberId() != null) {
                                        if (buddyId.equals(memberBuddy.getMemberId())) {
                                            memberBuddy.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                membersParent.clear();
                membersParent.addAll(getMembersWithHeaders(members));

            }
            // markSelected runs on the host's list, not on members.
            mSearchVOps.markSelected(membersParent, mSearchVOps.getPlayerTeeTimes());
            usersAdapter.notifyChange();
            if (members.size() == 0) {
                emptyTextView.setVisibility(View.VISIBLE);
                listUsers.setVisibility(GONE);
            } else {
                emptyTextView.setVisibility(View.GONE);
                listUsers.setVisibility(VISIBLE);
            }
            // A guest search with no rows opens the add-guest form straight away, with
            // back-to-listing disabled.
            if (type == 3 && members.size() == 0) {
                getmSearchVOps().showBackToListing(false);
                getmSearchVOps().setExternalGuests(members);
                getmSearchVOps().addGuestMember();
            }


        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showMembersSearched(ArrayList<MemberBuddy> searched) {
        try {
            // Appends rather than replaces, so scroll pages build up; in this class the list is
            // emptied only by clearMembers, clearMemberSearched and showBuddiesSearched.
            if (members != null && searched != null) {
                if (!searched.isEmpty()) {
                    if (mSearchVOps.getInvitations() != null && !mSearchVOps.getInvitations().isEmpty()) {
                        for (MemberBuddy memberBuddy : searched) {
                            if (memberBuddy.getMemberId() != null) {
                                for (Integer buddyId : mSearchVOps.getInvitations()) {
                                    if (buddyId != null && memberBuddy.getMemberId() != null) {
                                        if (buddyId.equals(memberBuddy.getMemberId())) {
                                            memberBuddy.setShowInviteButton(DISABLE_INVITE_BUTTON);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Headers are worked out per page, so every appended page with mixed hosts
                    // adds its own "My Guests" and "Other Guests" rows.
                    this.members.addAll(getMembersWithHeaders(searched));
                    mSearchVOps.markSelected(this.members, mSearchVOps.getPlayerTeeTimes());
                    emptyTextView.setVisibility(View.GONE);
                    listUsers.setVisibility(VISIBLE);
                }
            }
            // The adapter is notified even for an empty or null page, and then the visibility of
            // the list and the empty text stays as it was.
            usersAdapter.notifyChange();
        } catch (Exception e) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            } catch (Exception ee) {
                Utilities.log(Constants.KEY_PACKAGE, ee.getMessage());
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Messages go through the host returned by getmSearchVOps.
        getmSearchVOps().showMessage(msg);
    }

    @Override
    public void showTags(ArrayList<BuddyTags> tags) {

    }

    @Override
    public void updateBuddy(MemberBuddy buddy) {
        try {
            // The row is found with indexOf, which matches by equals.
            usersAdapter.notifyItemChanged(members.indexOf(buddy));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

}
