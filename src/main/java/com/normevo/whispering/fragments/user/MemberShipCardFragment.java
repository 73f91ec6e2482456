/*
 * Shows a member's membership screen: after the view is created it fetches profile settings, then
 * fills the header (picture, name, preference lines and a clock that updates once a second), loads
 * member preferences if none are cached, and fetches the card data. Each member entry in the
 * response becomes a tab in a horizontal RecyclerView, and the scan cards of the selected entry
 * fill the vertical list through adapterMemberCards. Scrolling the tabs highlights the centred
 * tab; when scrolling stops, that entry's cards replace the list. A Handler posts a delayed scroll
 * to the selected tab and is dropped on pause and rebuilt on resume, while a Timer drives the
 * clock until the view is destroyed.
 */
package com.normevo.whispering.fragments.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SlowRecyclerView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberCard;
import com.normevo.whispering.dao.member.model.MemberCardHeader;
import com.normevo.whispering.dao.member.model.MemberCardInformation;
import com.normevo.whispering.dao.member.model.MemberPreferences;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.utils.CenterLockListener;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.MemberShipCardsBinder;
import com.normevo.whispering.viewbinders.recyclerviews.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MemberShipCardFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.listMemberCards)
    ScrollListenerListView listMemberCards;
    @BindView(R.id.listViewMemberCards)
    SlowRecyclerView listViewMemberCards;
    /**
     * Created by startTimer and cancelled by stopTimerTask; timerTask is the runnable it
     * schedules.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    @BindView(R.id.linCards)
    LinearLayout linCards;
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.profilePicture)
    RoundedImageView profilePicture;
    @BindView(R.id.imgEdit)
    ImageView imgEdit;
    @BindView(R.id.prgImage)
    ProgressBar prgImage;
    @BindView(R.id.txtLblWelcome)
    AnyTextView txtLblWelcome;
    @BindView(R.id.txtUserName)
    AnyTextView txtUserName;
    @BindView(R.id.txtLine1)
    AnyTextView txtLine1;
    @BindView(R.id.txtLine2)
    AnyTextView txtLine2;
    @BindView(R.id.txtLine3)
    AnyTextView txtLine3;
    @BindView(R.id.txtLine4)
    AnyTextView txtLine4;
    @BindView(R.id.txtLine5)
    AnyTextView txtLine5;
    @BindView(R.id.relPicture)
    RelativeLayout relPicture;
    @BindView(R.id.centerIndicator)
    TextView centerIndicator;
    @BindView(R.id.txtCheckInInfo)
    AnyTextView txtCheckInInfo;
    @BindView(R.id.linTop)
    LinearLayout linTop;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.relRightSide)
    RelativeLayout relRightSide;
    @BindView(R.id.btnCheckIn)
    AnyButtonView btnCheckIn;
    @BindView(R.id.imgShadow)
    View imgShadow;
    View view;
    MemberManager memberManager;
    /**
     * Comes from the KEY_FROM_BEACON argument and controls whether initViews shows the check-in
     * button.
     */
    private boolean showCheckInButton = false;
    private CardsAdapter cardsAdapter;
    private ArrayListAdapter<MemberCard> adapterMemberCards;
    private CustomLayoutManager recyclerLayoutManager;
    /**
     * Index of the member entry whose scan cards are listed; it is also the target of the delayed
     * scroll in onResume and handleMemberCardInfo.
     */
    private int selectedPosition;
    /**
     * One tab model per member entry; CardsAdapter reads this outer field directly, so replacing
     * it changes what the adapter shows.
     */
    ArrayList<MemberCardHeader> headerCards;
    private MemberProfileProperties profileProperties;
    /**
     * Stays false until the first delayed scroll to selectedPosition has started; until then
     * onScrolled moves only the highlight and leaves selectedPosition alone, so early layout
     * scrolls cannot change which cards are listed.
     */
    private boolean proceedToUpdateIndex;
    private Handler handler;
    /**
     * Delay in milliseconds before the handler scrolls the tabs to selectedPosition.
     */
    private long WAIT_TIME = 300;
    Thread timeUpdateThread;

    public static BaseFragment newInstance() {
        return new MemberShipCardFragment();
    }

    /**
     * Sends a check-in for the current member and the stored beacon id. On a valid response a
     * dialog shows the server message, and confirming it clears the check-in notification and
     * leaves the screen; an invalid response only hides the loader.
     */
    private void checkIn() {
        showLoader();
        memberManager.checkInByMemberLocation(getMemberId(), getPrefHelper().getBeaconId(),
                new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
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

    @Override
    protected void applyFragmentTheme() {
        // All styling calls share one try, so an exception in any step, such as a null in the
        // theme chain, skips the steps after it and is only logged.
        try {
            themeManager.applyIconsColorFilter(imgCross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.setShapeBackgroundColor(profilePicture.getBackground());
            themeManager.applyH2TextStyle(txtUserName);
            themeManager.applyBackgroundFontColor(txtUserName);
            themeManager.applyB1FontSize(txtLine4);
            themeManager.applyB1FontSize(txtLine5);
            themeManager.applyPrimaryColor(linCards);
            themeManager.applyPrimaryColor(listViewMemberCards);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Drops every pending runnable and then the handler. Until onResume makes a new one,
     * handleMemberCardInfo hits a null handler, and the resulting exception is caught and logged there.
     */
    private void clearHandlers() {
        try {
            if (handler != null) {
                // Passing null removes every pending callback and message queued on this handler.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void initializeTimerTask() {

        // The task runs on the Timer's background thread, so view.post moves the text updates onto
        // the UI thread, where views may be changed. Each tick writes the current date to txtLine4
        // and the current time, with seconds, to txtLine5.
        timerTask = new TimerTask() {

            @Override
            public void run() {


                view.post(new Runnable() {
                    public void run() {
                        txtLine4.setText(Utilities.getCurrentDateInfRequireFormat("EEE, MMM dd yyyy"));
                        txtLine5.setText(Utilities.getCurrentDateInfRequireFormat("hh:mm ss a"));
                    }
                });
            }
        };
    }

    /**
     * Builds one unselected tab per member entry from its id and name, then selects the first. For
     * example, three entries give three tabs with only index 0 selected; an empty list gives no
     * tabs and selects nothing. The result is also stored in headerCards.
     */
    private ArrayList<MemberCardHeader> getHeaders(ArrayList<MemberCardInformation> rosterList) {
        headerCards = new ArrayList<>();
        for (MemberCardInformation location : rosterList) {
            headerCards.add(new MemberCardHeader(location.getMemberId(), location.getMemberName(), false));
        }
        if (headerCards.size() > 0) {
            headerCards.get(0).setSelected(true);
        }
        return headerCards;
    }

    private void getMemberCards() {
        // Uses the member id from Configuration rather than getMemberId(); an invalid response is
        // ignored, so no tabs or cards appear.
        memberManager.getMemberCard(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<MemberCardInformation> memberCards = (ArrayList<MemberCardInformation>) response.getResponse();
                    handleMemberCardInfo(memberCards);
                }
            }
        });
    }

    /**
     * Entry point of the loading chain, called from onViewCreated. Views are filled only if the
     * response carries settings and the fragment still has a view, since the reply can arrive
     * after the view is gone.
     */
    private void getMemberProperties(int memberId) {
        try {
            showLoader();
            int settingType = Constants.MEMBER_PROFILE;
            memberManager.getMemberSettings(memberId, settingType, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        if (response.getResponse() != null && getView() != null) {
                            profileProperties = (MemberProfileProperties) response.getResponse();
                            initViews();
                            initializeTimerTask();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Order matters: the horizontal layout manager is attached first, the selection resets to
     * entry 0 and its cards are shown, and only then are the tab adapter and the scroll listeners
     * installed. Null or empty input leaves the screen unchanged.
     */
    private void handleCards(final ArrayList<MemberCardInformation> memberCards) {
        try {
            if (memberCards != null) {
                if (!memberCards.isEmpty()) {
                    recyclerLayoutManager = new CustomLayoutManager(getActivity());
                    // horizontal orientation
                    recyclerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    listViewMemberCards.setLayoutManager(recyclerLayoutManager);
                    selectedPosition = 0;
                    cardsAdapter = null;
                    handleCardsTab(memberCards.get(selectedPosition).getScanCards());

                    if (headerCards != null && !headerCards.isEmpty()) {
                        cardsAdapter = new CardsAdapter(headerCards);
                        listViewMemberCards.setAdapter(cardsAdapter);

                        // This is used to lock the item when scrolling to center of screen
                        centerIndicator.getViewTreeObserver()
                                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself on its first call, so the
                                        // padding and the CenterLockListener are added only once.
                                        centerIndicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        // Takes the horizontal centre of centerIndicator and pads
                                        // both sides of the tab list by that centre minus 40, so
                                        // the first and last tabs can still scroll to the middle.
                                        // For example, left 500 and right 580 give a centre of 540
                                        // and a padding of 500 on each side.
                                        int width = (centerIndicator.getLeft() + centerIndicator.getRight()) / 2;
                                        int point = width - 40;
                                        listViewMemberCards.setPadding(point, 0, point, 0); // add extra padding to center the item
                                        listViewMemberCards.addOnScrollListener(new CenterLockListener(width, getActivity(), headerCards.size()));

                                    }
                                });

                        // Starts at the first tab, which getHeaders already marked as selected.
                        listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, 0);

                        // setOnScrollListener keeps a single listener apart from those added with
                        // addOnScrollListener, so this one runs alongside the CenterLockListener.
                        listViewMemberCards.setOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // scrolling has stopped
                                if (newState == 0) {
                                    handleCardsTab(memberCards.get(selectedPosition).getScanCards());
                                }
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                Utilities.log("scroll ", "X" + dx + " Y" + dy);

                                // Mark the item in the center as selected while scrolling
                                int firstVisibleItemPosition = recyclerLayoutManager.findFirstVisibleItemPosition();

                                int lastVisibleItemPosition = recyclerLayoutManager.findLastVisibleItemPosition();

                                // Middle of the visible range: first 2 and last 6 give 4/2 + 2 =
                                // 4, and first 2 and last 5 give 3/2 + 2 = 3, so an even-sized
                                // range picks the left of its two middle items.
                                int centerPosition = Math.abs(lastVisibleItemPosition - firstVisibleItemPosition) / 2 + firstVisibleItemPosition;


                                // Only the centre tab is marked selected and every other tab is
                                // cleared, so at most one tab is highlighted at any time;
                                // selectedPosition follows the centre only after
                                // proceedToUpdateIndex is set.
                                for (int j = 0; j < cardsAdapter.getItemCount(); j++) {
                                    if (j == centerPosition) {
                                        cardsAdapter.getItem(j).setSelected(true);
                                        if (proceedToUpdateIndex) {
                                            selectedPosition = j;
                                        }

                                    } else {
                                        cardsAdapter.getItem(j).setSelected(false);
                                    }
                                    cardsAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public boolean isShowCheckInButton() {
        return showCheckInButton;
    }

    public void loadRosterListPicture() {
        // An empty URL is passed when the member has no picture; the main activity then opens its
        // image viewer with the member's online name as the title.
        ImageInfo currentImageInfo = new ImageInfo();
        currentImageInfo.setImageUrl(getMember().getPictureImage() != null ? getMember().getPictureImage().getImageInfo() : "");
        currentImageInfo.setTitle(getMember().getOnlineName());
        currentImageInfo.setImageDescription("");
        getMainActivity().showImageView(currentImageInfo);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MemberShipCardFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // profilePicture reaches this switch only when initViews attached the listener, which it
        // does when the picture is shown.
        switch (v.getId()) {
            case R.id.imgCross:
                prefHelper.removeCheckInNotification();
                onBackPressed();
                break;
            case R.id.profilePicture:
                loadRosterListPicture();
                break;
            case R.id.btnCheckIn:
                checkIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler made here queues the delayed tab scrolls; clearHandlers drops it on pause,
        // and onResume makes a new one.
        handler = new Handler();
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the clock task can post its updates to the UI thread through this
        // view.
        view = inflater.inflate(R.layout.fragment_membership_cards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeUpdateThread != null) {
            timeUpdateThread.interrupt();
            timeUpdateThread = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Timer is cancelled here so its task stops posting updates for views that are being
        // released.
        stopTimerTask();
        if (getCustomTopBar() != null) {
            getCustomTopBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new handler is needed after clearHandlers nulled it in onPause.
        if (handler == null) {
            handler = new Handler();
        }
        // If a pause removed the delayed scroll before it ran, the initial scroll never started;
        // once the tabs exist, it is queued again here.
        if (!proceedToUpdateIndex && cardsAdapter != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listViewMemberCards != null && listViewMemberCards.getLayoutManager() != null) {
                        listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, selectedPosition);
                        proceedToUpdateIndex = true;
                    }
                }
            }, WAIT_TIME);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the argument is absent, showCheckInButton stays false and the check-in button is
        // hidden.
        if (getArguments() != null && getArguments().containsKey("KEY_FROM_BEACON")) {
            showCheckInButton = getArguments().getBoolean("KEY_FROM_BEACON");
        }
        getMemberProperties(getMemberId());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The title comes from the main activity when it has one, otherwise a default. In the
        // visibility block, a GONE bar is made visible, and a visible bar shorter than 10 pixels
        // is passed to expand; the same check runs a second time afterwards.
        try {
            customTopBar.hideRightIcons();
            if (getMainActivity().getTitleText() != null) {
                customTopBar.setTitle(getMainActivity().getTitleText());
            } else {
                customTopBar.setTitle("Membership cards");
            }

            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }

            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void setEventListeners() {
        // Only the close and check-in controls get listeners here; the profile picture gets its
        // listener in initViews, and only when the picture is shown.
        imgCross.setOnClickListener(this);
        btnCheckIn.setOnClickListener(this);
    }

    public void startTimer() {
        // The first tick runs after 1000 ms and the next ones every 1000 ms; each call creates a
        // new Timer and a new task.
        timer = new Timer();
        initializeTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    public void stopTimerTask() {
        // cancel stops any future runs of the task, and the null check makes a repeated call do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Adapter for the tab strip. Its constructor writes the given list into the fragment's
     * headerCards, and every method reads that shared field, so the scroll listener's setSelected
     * calls show up here after notifyDataSetChanged.
     */
    public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.AddressHolder> {
        private final Animation animZoomIn;

        public CardsAdapter(ArrayList<MemberCardHeader> headerCards) {
            animZoomIn = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.zoomin);
            MemberShipCardFragment.this.headerCards = headerCards;
        }

        public MemberCardHeader getItem(int pos) {
            return headerCards == null ? null : headerCards.get(pos);
        }

        public int getItemCount() {
            return headerCards.size();
        }

        /**
         * The selected tab gets the theme's primary font colour and the others get the theme's
         * disabled colour. Tapping a tab only scrolls it into view; onScrolled then moves the
         * highlight, and the card list changes when the scroll stops.
         */
        public void onBindViewHolder(AddressHolder holder, final int position) {
            holder.txtLbl.setText(headerCards.get(position).getName());
            if (headerCards.get(position).isSelected()) {
                themeManager.applyPrimaryFontColor(holder.txtLbl);
            } else {
                holder.txtLbl.setTextColor(Color.parseColor(theme.getTypography().getFontColor().getFontDisableColor().getColorCode()));
            }
            holder.linParentContainer.setTag(headerCards.get(position));
            holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MemberCardHeader tag = (MemberCardHeader) v.getTag();
                    listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, position);
                }
            });
        }

        @Override
        public CardsAdapter.AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_members_cards, parent, false);
            return new AddressHolder(v);
        }

        public class AddressHolder extends RecyclerView.ViewHolder {
            TextView txtLbl;
            LinearLayout linParentContainer;

            public AddressHolder(View v) {
                super(v);
                txtLbl = (TextView) v.findViewById(R.id.txtLbl);
                linParentContainer = (LinearLayout) v.findViewById(R.id.linParentContainer);
            }
        }
    }

    /**
     * Replaces the listed cards only when the list adapter exists and the new list has items; a
     * null or empty list keeps the cards already shown.
     */
    private void handleCardsTab(ArrayList<MemberCard> cards){
        try{
            if (adapterMemberCards != null) {
                if (cards != null)
                    if (!cards.isEmpty()) {
                        adapterMemberCards.clearList();
                        adapterMemberCards.addAll(cards);
                    }
            }
        }catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Builds the tabs from the entries, sets up the tab strip, then queues a scroll to
     * selectedPosition after WAIT_TIME. Pending callbacks are removed first, so repeated calls
     * leave only one scroll queued.
     */
    private void handleMemberCardInfo(ArrayList<MemberCardInformation> rosterList) {
        try {
            if (rosterList != null) {
                if (!rosterList.isEmpty()) {
                    headerCards = getHeaders(rosterList);
                    handleCards(rosterList);

                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (listViewMemberCards != null && listViewMemberCards.getLayoutManager() != null) {
                                listViewMemberCards.getLayoutManager().smoothScrollToPosition(listViewMemberCards, null, selectedPosition);
                                // From here on, onScrolled may move selectedPosition to the
                                // centred tab.
                                proceedToUpdateIndex = true;

                            }
                        }
                    };
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(runnable, WAIT_TIME);

                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The list adapter is created only when member preferences are cached; its binder takes the
     * code type id from those preferences. Without it, handleCardsTab has nothing to fill.
     */
    private void initList() {
        try {
            if(getMainActivity().getMemberPreferences() != null){
                adapterMemberCards = new ArrayListAdapter<>(getActivity(), new ArrayList<MemberCard>(), new MemberShipCardsBinder(getActivity(), this, getMainActivity().getMemberPreferences().getCodeTypeId()));
                listMemberCards.setAdapter(adapterMemberCards);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Runs once the profile settings arrive. It fills the header, starts the clock, and then,
     * depending on whether preferences are cached, either loads them from the server first or goes
     * straight to filling the lines and fetching the cards.
     */
    private void initViews() {
        if (isShowCheckInButton()) {
            btnCheckIn.setVisibility(View.VISIBLE);
        } else {
            btnCheckIn.setVisibility(View.GONE);
        }
        // The picture is shown only when the member has one and the profile settings allow it;
        // otherwise the whole picture container is hidden.
        if (getMember().getPictureImage() != null && profileProperties != null && profileProperties.isShowPicture()) {
            Utilities.displayImage(getActivity(), getMember().getPictureImage().getImageInfo(), profilePicture, R.drawable.smallplaceholder3);
            profilePicture.setOnClickListener(this);
        } else {
            relPicture.setVisibility(View.GONE);
        }

        txtUserName.setText(getMember().getOnlineName());
        txtCheckInInfo.setText(Configuration.getInstance().getClient().getClientName());
        txtLine4.setTypeface(helveticaneue);
        txtLine5.setTypeface(helveticaneue);

        // The client name is written into txtCheckInInfo and then hidden along with the close
        // icon, so neither is visible on this screen.
        txtCheckInInfo.setVisibility(View.GONE);
        imgCross.setVisibility(View.GONE);

        startTimer();

        if(getMainActivity().getMemberPreferences() == null){

            // Preferences are fetched first; a valid reply caches them on the main activity, fills
            // the text lines, requests the cards and builds the list adapter. An invalid reply
            // stops the chain with no cards shown.
            getMainActivity().getMemberPreferenceFromServer(memberManager, new OnFetchData() {
                @Override
                public void receivedData(Response data) {
                    if(data.isValid()){
                        getMainActivity().setMemberPreferences((MemberPreferences) data.getResponse());
                        loadInfo(getMainActivity().getMemberPreferences());
                        getMemberCards();
                        initList();
                    }

                }
            });

        }else{
            initList();
            loadInfo(getMainActivity().getMemberPreferences());
            getMemberCards();
        }

    }

    private void loadInfo(MemberPreferences locationPreferences) {

        // Skipped when the fragment is no longer attached, since the preferences may arrive
        // asynchronously. Each of the three lines is shown with its text only when that text is
        // non-null and non-empty; otherwise it is hidden.
        if(isAdded()) {
            if(locationPreferences != null){
                if (locationPreferences.getLineOne() != null && !locationPreferences.getLineOne().equalsIgnoreCase("")) {
                    txtLine1.setVisibility(View.VISIBLE);
                    txtLine1.setText(locationPreferences.getLineOne());
                } else {
                    txtLine1.setVisibility(View.GONE);
                }

                if (locationPreferences.getLineTwo() != null && !locationPreferences.getLineTwo().equalsIgnoreCase("")) {
                    txtLine2.setVisibility(View.VISIBLE);
                    txtLine2.setText(locationPreferences.getLineTwo());
                } else {
                    txtLine2.setVisibility(View.GONE);
                }

                if (locationPreferences.getLineThree() != null && !locationPreferences.getLineThree().equalsIgnoreCase("")) {
                    txtLine3.setVisibility(View.VISIBLE);
                    txtLine3.setText(locationPreferences.getLineThree());
                } else {
                    txtLine3.setVisibility(View.GONE);
                }
            }
        }

    }
}
