/*
 * Shows a paged, searchable roster of members in a list, with a vertical A–Z strip for filtering
 * by letter. Once the view exists, it fetches the roster display settings. When they arrive, it
 * builds the adapter and requests page 1. Every request goes through getMemberRoasters, which
 * increments pageNo and sends the search text via memberRoasterQuery to MemberManager; the
 * callback replaces the list on page 1 and appends on later pages. Typing, pressing Done, tapping
 * search, releasing a letter and reaching the list bottom all lead there, with typed text and
 * letter releases delayed through handlerCountDown.
 */
package com.normevo.whispering.fragments.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnDetectScrollListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRosterQuery;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.MyProfileFamilyBinder;

import java.util.ArrayList;

/**
 * onClick serves the search icon and the row views whose ids are img_user, txt_phone and
 * txt_family_member_email; each of those row views carries a Member tag. onTouch serves the letter
 * strip.
 */
public class MembersRoastersFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String DEBUG_TAG = MembersRoastersFragment.class.getSimpleName();
    @BindView(R.id.list_members)
    ScrollListenerListView listMembers;
    @BindView(R.id.edt_search)
    AnyEditTextView edtSearch;
    /**
     * Created in onCreate and reused for every request. Its query text and page number are
     * overwritten on each call, while the order-by-new flag is set at most once, from the
     * arguments.
     */
    MemberRosterQuery memberRoasterQuery = null;
    /**
     * The fragment's own copy of the loaded rows, separate from the adapter's list. The
     * bottom-scroll check reads only its size, and new searches clear it.
     */
    ArrayList<Member> members = new ArrayList<>();
    /**
     * The last page requested, where 0 means none yet. getMemberRoasters increments it before
     * sending, so a request made after a reset asks for page 1.
     */
    int pageNo = 0;
    @BindView(R.id.lin_search)
    LinearLayout linSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.lin_searched_alphabet)
    LinearLayout linSearchedAlphabet;
    @BindView(R.id.lin_alphabets)
    LinearLayout linAlphabets;

    @BindView(R.id.txt_searched_alphabet)
    AnyTextView txtSearchedAlphabet;
    /**
     * The letter views in A–Z order, filled by loadAlphabets. Touch hit-testing and highlighting
     * iterate over this list.
     */
    ArrayList<TextView> textViews;
    ArrayList<String> arrayListAlphabets;
    @BindView(R.id.view_scroll)
    ImageView viewScroll;
    View view;
    @BindView(R.id.img_reset_search)
    ImageView imgResetSearch;
    private Handler handlerCountDown = new Handler();
    private Runnable runnable;
    /**
     * The letter currently selected by touch, or empty when none is selected. Bottom-scroll paging
     * uses it in preference to the search box text.
     */
    private String text = "";
    /**
     * True only while resetAndSearch runs. afterTextChanged schedules nothing while it is set, so
     * the edtSearch.setText("") inside resetAndSearch does not queue another search.
     */
    private boolean loadingFastScrolling = false;
    private MemberManager memberManager;
    private MemberProfileProperties memberRoasterProperties;
    private ArrayListAdapter<Member> adapterRosterMembers;

    public static BaseFragment newInstance() {
        return new MembersRoastersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query and manager are created here, before any view exists, so onViewCreated can set
        // the ordering flag on the query.
        memberRoasterQuery = new MemberRosterQuery();
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment container attaches the view, so attachToRoot is false. ButterKnife.bind
        // then fills every @BindView field from this view.
        view = inflater.inflate(R.layout.fragment_member_roaster, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MembersRoastersFragment.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The KEY_FROM_GLANCE boolean becomes the order-by-new-member flag. Without that key, the
        // query keeps its default ordering.
        if (getArguments() != null && getArguments().containsKey("KEY_FROM_GLANCE")) {
            memberRoasterQuery.setOrderByNewMember(getArguments().getBoolean("KEY_FROM_GLANCE"));
        }
        // Listeners are attached first. The settings fetch is asynchronous and builds the adapter
        // only when its callback runs, while the letter strip is built immediately.
        setEventListeners();
        getMemberRoasterProperties(getMemberId());
        loadAlphabets(getAlphabetList());
    }

    /**
     * Builds the 26 uppercase letters A to Z in order, and also keeps the list in
     * arrayListAlphabets.
     */
    private ArrayList<String> getAlphabetList() {
        arrayListAlphabets = new ArrayList<>();
        arrayListAlphabets.add("A");
        arrayListAlphabets.add("B");
        arrayListAlphabets.add("C");
        arrayListAlphabets.add("D");
        arrayListAlphabets.add("E");
        arrayListAlphabets.add("F");
        arrayListAlphabets.add("G");
        arrayListAlphabets.add("H");
        arrayListAlphabets.add("I");
        arrayListAlphabets.add("J");
        arrayListAlphabets.add("K");
        arrayListAlphabets.add("L");
        arrayListAlphabets.add("M");
        arrayListAlphabets.add("N");
        arrayListAlphabets.add("O");
        arrayListAlphabets.add("P");
        arrayListAlphabets.add("Q");
        arrayListAlphabets.add("R");
        arrayListAlphabets.add("S");
        arrayListAlphabets.add("T");
        arrayListAlphabets.add("U");
        arrayListAlphabets.add("V");
        arrayListAlphabets.add("W");
        arrayListAlphabets.add("X");
        arrayListAlphabets.add("Y");
        arrayListAlphabets.add("Z");
        return arrayListAlphabets;
    }

    /**
     * For each letter, inflates item_roster_alphabet, appends it to linAlphabets, and tags both
     * the container and its text with the letter. The fragment listens for touches on both, so
     * touches on either part of the strip reach onTouch. An exception is logged and leaves the
     * strip partly built.
     */
    private void loadAlphabets(ArrayList<String> list) {
        try {
            if (Utilities.isValidList(list)) {
                textViews = new ArrayList<>();
                for (String txt : list) {
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View viewAlpha = inflater.inflate(R.layout.item_roster_alphabet, null);
                    linAlphabets.addView(viewAlpha);
                    LinearLayout linAlphabetView = (LinearLayout) viewAlpha.findViewById(R.id.linAlphabet);
                    TextView txtAlphabet = (TextView) viewAlpha.findViewById(R.id.txtAlphabet);
                    txtAlphabet.setText(txt);
                    txtAlphabet.setTag(txt);
                    linAlphabetView.setTag(txt);
                    textViews.add(txtAlphabet);
                    txtAlphabet.setFocusableInTouchMode(true);
                    txtAlphabet.setOnTouchListener(this);
                    linAlphabetView.setOnTouchListener(this);
                }
                expand(linAlphabets);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Shows the loader until the callback runs. Only a valid response with non-null properties
     * creates the adapter and requests page 1 with an empty query. Any other outcome leaves the
     * adapter unset and the list empty.
     */
    private void getMemberRoasterProperties(int memberId) {
        showLoader();
        memberManager.getMemberSettings(memberId, Constants.MEMBER_ROASTER_LIST, new OnFetchData() {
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
     * Both branches differ only in the query text, with a null or empty string sent as "". Each
     * call advances pageNo by one, so callers reset it to 0 to start over, while bottom-scroll
     * calls without a reset to fetch the next page. For example, a reset followed by search "ann"
     * asks for page 1, and two bottom scrolls then ask for pages 2 and 3.
     */
    private void getMemberRoasters(final String searchTxt) {
        showLoader();
        if (searchTxt != null && !searchTxt.isEmpty()) {
            memberRoasterQuery.setQuery(searchTxt);
            pageNo++;
            memberRoasterQuery.setPageNumber(pageNo);
        } else {
            memberRoasterQuery.setQuery("");
            pageNo++;
            memberRoasterQuery.setPageNumber(pageNo);
        }
        memberManager.loadMemberRosterItems(memberRoasterQuery, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // The payload is cast to ArrayList<Member> without a check.
                    ArrayList<Member> members = (ArrayList<Member>) response.getResponse();
                    loadRoasterMembers(members);
                }
            }
        });
    }

    /**
     * Reads pageNo when the response arrives, not when the request was sent. On page 1 with rows,
     * it clears both lists, appends the rows, jumps to the top and resets scroll tracking; later
     * pages only append. An empty page 1 clears the list, and an empty later page changes nothing.
     * Exceptions are logged by message only.
     */
    private void loadRoasterMembers(ArrayList<Member> members) {
        try {
            if (members != null && members.size() > 0) {
                if (pageNo == 1) {
                    this.members.clear();
                    if (adapterRosterMembers != null) {
                        adapterRosterMembers.clearList();
                        adapterRosterMembers.notifyDataSetChanged();
                    }
                }

                this.members.addAll(members);
                // The adapter keeps its own list, so rows are added to it separately from
                // this.members.
                adapterRosterMembers.addAll(members);
                if (pageNo == 1) {
                    listMembers.setSelection(0);
                    listMembers.resetScrolling();
                }
            } else {
                if (pageNo == 1) {
                    this.members.clear();
                    adapterRosterMembers.clearList();
                    adapterRosterMembers.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    protected void setEventListeners() {
        listMembers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view,
                    int position, long id) {
                // Returns early when clickedAgain reports a repeated tap; otherwise it records
                // this tap's time for the next check.
                if (clickedAgain()) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // The member and the roster settings are passed to the profile screen as gson JSON
                // strings. key_edit is false and KEY_FROM_ROASTER is true.
                Member selectedMember = adapterRosterMembers.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_MEMBER", gson.toJson(selectedMember));
                bundle.putBoolean("key_edit", false);
                bundle.putBoolean("KEY_FROM_ROASTER", true);
                bundle.putString("key_member_properties", gson.toJson(memberRoasterProperties));
                ProfileAbstractFragment profileAbstractFragment = new ProfileAbstractFragment();
                profileAbstractFragment.setArguments(bundle);
                replaceFragment(profileAbstractFragment);
            }
        });

        listMembers.setOnDetectScrollListener(new OnDetectScrollListener() {
            @Override
            public void onBottomScrollReached() {
                // load the next page only once a full first page is shown
                if (members != null && members.size() > 20) {
                    // A selected letter takes precedence; otherwise the untrimmed box text is
                    // used. pageNo is not reset, so this fetches the next page. For example, with
                    // 21 rows loaded and "M" selected, it requests page pageNo+1 with query "M".
                    String searchTxt = "";
                    if (text != null && !text.isEmpty()) {
                        searchTxt = text;
                    } else {
                        searchTxt = edtSearch.getText().toString();
                    }
                    getMemberRoasters(searchTxt);
                }
            }

            @Override
            public void onDownScrolling() {
                // The scroll indicator is visible while scrolling down and hidden while scrolling
                // up.
                viewScroll.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpScrolling() {
                viewScroll.setVisibility(View.INVISIBLE);
            }
        });
        imgSearch.setOnClickListener(this);

        // Sets the Done action that setEditDoneListener responds to.
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

        setEditDoneListener();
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
                    // Every edit resets the page index and clears the local copy before any search
                    // is scheduled.
                    resetPageIndex();
                    if (members != null && !members.isEmpty()) {
                        members.clear();
                    }

                    // An empty box schedules a reset search, which loads the unfiltered page 1.
                    // Non-empty text schedules a search for that text. Both are skipped while
                    // loadingFastScrolling is set.
                    if (s.toString() != null && s.toString().equalsIgnoreCase("") && !isLoadingFastScrolling()) {
                        startTimerForSearch(s.toString(), true);
                    } else if (s.toString().length() > 0 && !isLoadingFastScrolling()) {
                        startTimerForSearch(s.toString(), false);
                    }
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
        imgResetSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The letter highlight is cleared only when there is box text or a selected
                    // letter. The list is then always reloaded unfiltered, and resetAndSearch
                    // empties the box.
                    if (!edtSearch.getText().toString().isEmpty() || (text != null) && !text.isEmpty()) {
                        resetAllAlphabets(textViews);
                    }
                    resetAndSearch(edtSearch.getText().toString().trim(), true);
                } catch (Exception e) {
                    Utilities.log(e);
                }
            }
        });
        // The selected-letter bubble text is drawn in white with the H2 bold style.
        themeManager.applyH2TextStyle(txtSearchedAlphabet);
        themeManager.applyBoldStyle(txtSearchedAlphabet);
        themeManager.applyCustomFontColor(txtSearchedAlphabet, "#ffffff");
    }

    @Override
    protected void applyFragmentTheme() {
        Drawable drawableSearch = getDrawable(R.drawable.edit_text_white_outline);
        // The search box outline and both icons take the theme's font background colour.
        linSearch.setBackground(themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode()));
        themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(imgResetSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // Uses the main activity's title when it is set, and "Roster" otherwise.
        if (getMainActivity().getTitleText() != null) {
            customTopBar.setTitle(getMainActivity().getTitleText());
        } else {
            customTopBar.setTitle("Roster");
        }
        expand(customTopBar);
    }

    private void setEditDoneListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on the Enter key or the Done action. It hides the keyboard, clears any
                // letter selection and searches from page 1 for the trimmed, lowercased box text.
                // Returning false leaves the event unconsumed.
                if (((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {
                    hideKeyboard();
                    resetPageIndex();
                    resetAllAlphabets(textViews);
                    resetAndSearch(edtSearch.getText().toString().trim(), false);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_user:
                // Tapping a row's picture opens it in the main activity's image viewer.
                loadRosterPicture((Member) view.getTag());
                break;
            case R.id.txt_phone:
                Member member = (Member) view.getTag();
                String phoneNo = member.getPhone();
                // Hyphens are removed, then the ends are trimmed before dialing; for example,
                // "555-0100" becomes "5550100".
                phoneNo = phoneNo.replaceAll("-", "");
                phoneNo = phoneNo.trim();
                dialPhone(phoneNo);
                break;
            case R.id.txt_family_member_email:
                member = (Member) view.getTag();
                String email = member.getEmail();
                openEmailApp(email);
                break;

            case R.id.img_search:
                // Searches from page 1 for the trimmed box text, without the lowercasing that
                // resetAndSearch applies.
                resetPageIndex();
                getMemberRoasters(edtSearch.getText().toString().trim());
                break;
        }
    }

    ///////////////////////////////////////// LIST VIEW

    private void initViews() {
        // Creates an empty adapter whose row binder receives this fragment and the roster
        // settings. It is called only after the settings arrive.
        adapterRosterMembers = new ArrayListAdapter<>(getActivity(), new ArrayList<Member>(), new MyProfileFamilyBinder(getActivity(), this, false, memberRoasterProperties));
        listMembers.setAdapter(adapterRosterMembers);
    }

    /**
     * Starts from the dummy_user drawable URI and uses the member's picture only when the settings
     * allow pictures and image info exists. The title is the member's online name. Errors are
     * logged.
     */
    public void loadRosterPicture(Member member) {
        try {
            ImageInfo imageInfo = new ImageInfo();
            String pictureUrl = "drawable://" + R.drawable.dummy_user;
            boolean showPicture = memberRoasterProperties.isShowPicture();
            if (showPicture && member.getPicture() != null && member.getPicture().getImageInfo() != null) {
                pictureUrl = member.getPicture().getImageInfo();
            }
            imageInfo.setImageUrl(pictureUrl);
            imageInfo.setTitle(member.getOnlineName());
            imageInfo.setImageDescription("");
            getMainActivity().showImageView(imageInfo);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public boolean isLoadingFastScrolling() {
        return loadingFastScrolling;
    }

    public void setLoadingFastScrolling(boolean loadingFastScrolling) {
        this.loadingFastScrolling = loadingFastScrolling;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds using strict inequalities,
     * so edge pixels count as outside. For a view at x 100 with width 40, x values 101 to 139 are
     * inside, while 100 and 140 are not.
     */
    private boolean isPointInsideView(float x, float y, View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        // point is inside view bounds
        return ((x > viewX && x < (viewX + view.getWidth())) &&
                (y > viewY && y < (viewY + view.getHeight())));
    }

    /**
     * The first letter whose bounds contain the touch wins. It becomes text, is highlighted and
     * the keyboard is hidden. When the touch misses every letter, text keeps its previous value.
     */
    private void findAlphabet(MotionEvent event, ArrayList<TextView> txtViewList) {
        try {
            for (TextView txtView : txtViewList) {
                if (isPointInsideView(event.getRawX(), event.getRawY(), txtView)) {
                    hideKeyboard();
                    text = (String) txtView.getTag();
                    Log.e(DEBUG_TAG, "Touch Event Linear:" + text);
                    resetOthers(txtViewList, txtView);
                    break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Raises the flag so the text watcher ignores the setText call. With resetSearch set, it
     * clears the box and loads the unfiltered page 1. Otherwise it lowercases searchStr (for
     * example "Ann" becomes "ann") and requests the next page, so callers reset pageNo beforehand.
     * The flag is lowered once the request is sent, not when the response arrives.
     */
    private void resetAndSearch(String searchStr, boolean resetSearch) {
        try {
            setLoadingFastScrolling(true);
            if (members != null && !members.isEmpty()) {
                members.clear();
            }
            adapterRosterMembers.notifyDataSetChanged();
            if (resetSearch) {
                edtSearch.setText("");
                resetPageIndex();
                getMemberRoasters("");
            } else {
                getMemberRoasters(searchStr.toLowerCase());
            }
            setLoadingFastScrolling(false);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    // Debounces the search: only the last request within 500 ms is run
    public void startTimerForSearch(final String searchStr, final boolean resetSearch) {
        try {
            if (handlerCountDown != null) {
                // Removes every pending callback on the handler, so an earlier scheduled search is
                // dropped.
                handlerCountDown.removeCallbacksAndMessages(null);
            }
            runnable = new Runnable() {
                public void run() {
                    // The selected-letter bubble is hidden before any delayed search, including a
                    // letter search.
                    linSearchedAlphabet.setVisibility(View.GONE);
                    resetAndSearch(searchStr, resetSearch);
                }
            };
            handlerCountDown.postDelayed(runnable, 500L);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The next getMemberRoasters call then requests page 1, and the result replaces the list.
     */
    private void resetPageIndex() {
        pageNo = 0;
    }

    private void resetEditText() {
        try {
            edtSearch.setText("");
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Highlights p in the H2 bold style and shows its text in the bubble; every other letter gets
     * the B1 style.
     */
    private void resetOthers(ArrayList<TextView> txtViewList, TextView p) {
        try {
            if (Utilities.isValidList(txtViewList)) {
                for (TextView txtView : txtViewList) {
                    if (txtView == p) {
                        if (linSearchedAlphabet.getVisibility() == View.GONE) {
                            linSearchedAlphabet.setVisibility(View.VISIBLE);
                        }
                        txtSearchedAlphabet.setText(txtView.getText());
                        themeManager.applyH2TextStyle(txtView);
                        themeManager.applyBoldStyle(txtView);
                    } else {
                        themeManager.applyB1TextStyle(txtView);
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Hides the bubble, restores the B1 style on every letter and clears the selected letter.
     */
    private void resetAllAlphabets(ArrayList<TextView> txtViewList) {
        try {
            if (Utilities.isValidList(txtViewList)) {
                if (linSearchedAlphabet != null && linSearchedAlphabet.getVisibility() == View.VISIBLE) {
                    linSearchedAlphabet.setVisibility(View.GONE);
                }

                for (TextView txtView : txtViewList) {
                    themeManager.applyB1TextStyle(txtView);
                }
                text = "";
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MOVE updates the selection live as the finger crosses letters. UP fixes the selection
        // and starts a search from page 1. Returning true consumes every event, including DOWN,
        // which Android requires for the later MOVE and UP events to arrive.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                Log.e(DEBUG_TAG, "Touch Event MOVE");
                findAlphabet(event, textViews);
                break;

            case MotionEvent.ACTION_UP:
                Log.e(DEBUG_TAG, "Touch Event UP");
                findAlphabet(event, textViews);
                resetPageIndex();
                // Clearing the box triggers afterTextChanged, which schedules a reset search.
                resetEditText();
                // This call removes the reset search that clearing the box just scheduled, so the
                // search for the selected letter is the one that runs.
                startTimerForSearch(text, false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending search so its runnable does not touch views after the fragment is
        // destroyed.
        if (handlerCountDown != null) {
            handlerCountDown.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
