package com.normevo.whispering.fragments.teetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTime;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.BookTeePlayersDialog;
import com.normevo.whispering.dialogs.TeeTimeDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragment;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeModel;
import com.normevo.whispering.model.BookTeeTimeDataHolder;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker,TbdVOperations {
    @BindView(2131362571)
    ScrollView scrollView;
    private boolean isEdit;
    Drawable shapeWhiteFilled, shapeWhiteUnFilled;
    @BindView(2131362155)
    CustomNumberPicker pickerGeneric;
    @BindView(2131362150)
    LinearLayout pickerGeneral;
    @BindView(2131362093)
    LinearLayout linInviteBuddies;
    @BindView(2131362116)
    LinearLayout linLottery;
    @BindView(2131362097)
    LinearLayout linH2SelectHoles;
    @BindView(2131362266)
    LinearLayout linH2SelectLastPlay;
    @BindView(2131362015)
    LinearLayout genericSinglePicker;
    @BindView(2131362107)
    LinearLayout linH2Members;
    @BindView(R.id.linH2Golfers)
    LinearLayout linH2Golfers;
    @BindView(R.id.linGolfers)
    LinearLayout linGolfers;
    @BindView(R.id.linAddMembersName)
    LinearLayout linAddMembersName;
    @BindView(2131362077)
    LinearLayout linComments;
    @BindView(2131362123)
    LinearLayout linCrossOver;
    @BindView(2131362161)
    LinearLayout linBtnLastPlay;
    @BindView(2131361885)
    ImageView imgAddGuests;
    @BindView(2131361902)
    AnyButtonView txtSelectPlayerPop;
    @BindView(2131361990)
    AnyButtonView txtBookNow;
    @BindView(2131361901)
    AnyButtonView btnTbd;
    @BindView(2131362282)
    AnyTextView txtHole1;
    @BindView(2131362288)
    AnyTextView txtHole2;
    @BindView(2131362285)
    AnyTextView txtHole9;
    @BindView(2131362290)
    AnyTextView txtHole18;
    @BindView(2131362280)
    AnyTextView txtHoles1To9;
    @BindView(2131362281)
    AnyTextView txtHoles1To18;
    @BindView(2131362172)
    AnyTextView txtLblHoles1To9;
    @BindView(2131362171)
    AnyTextView txtLblHoles1To18;
    @BindView(2131362160)
    AnyTextView txtLbGolfCourse;
    @BindView(2131362143)
    AnyTextView txtCrossOverDetails;
    @BindView(2131362279)
    AnyTextView txtLableSelectHoles;
    @BindView(2131362224)
    AnyTextView txtLableSelectGolfers;
    @BindView(2131361915)
    AnyButtonView btnInviteBuddies;
    @BindView(2131362111)
    AnyTextView txtLottery;
    @BindView(2131362091)
    AnyTextView txtCourseTimingInfo;
    @BindView(2131362314)
    AnyEditTextView txtComments;
    @BindView(2131362081)
    AnyTextView txtLblComments;
    @BindView(R.id.txtAddMembers)
    AnyTextView txtAddMembers;
    @BindView(R.id.txtSelectPlayers)
    AnyTextView txtSelectPlayers;
    @BindView(R.id.txtPlayer1)
    AnyTextView txtPlayer1;
    @BindView(R.id.txtPlayer2)
    AnyTextView txtPlayer2;
    @BindView(R.id.txtPlayer3)
    AnyTextView txtPlayer3;
    @BindView(R.id.txtPlayer4)
    AnyTextView txtPlayer4;
    @BindView(R.id.txtPlayer5)
    AnyTextView txtPlayer5;
    @BindView(R.id.txtPlayer6)
    AnyTextView txtPlayer6;
    @BindView(R.id.txtPlayer7)
    AnyTextView txtPlayer7;
    @BindView(R.id.txtPlayer8)
    AnyTextView txtPlayer8;

    private int navigationFrom;

    int childIndex;
    private PlayerTeeTime billReservee;

    View view;
    int k;

    private NextGenPicker nextGenPicker;
    private String playerStatus;
    private boolean allowedToAddResource;
    private int defaultNoOfPlayers;

    private ArrayAdapter adapterMemberNames;

    private int DEFAULT_TIME;

    private ArrayList<MemberCustomPreferences> customPreferences;
    private ArrayList<ResourceTeeTime> customResources;
    private boolean customResource;
    private ResourceTeeTime defaultResource;
    private String defaultResourceLable;
    ArrayList<LinearLayout> playersViews;


    private ArrayList<LinearLayout> linCaddies;


    ArrayList<ResourceTeeTime> resources;
    ArrayList<ResourceTeeTime> selectedResources;

    ArrayList<SwitchPlus> listSwitches;
    ArrayList<SwitchPlus> listNoOfHoles;
    ArrayList<TextView> listResources;
    ArrayList<ImageView> listImageViews;
    ArrayList<AnyTextView> listTxtPlayers;

    ArrayList<AnyEditTextView> lisEditComments;

    private boolean ignoreWarning;

    private AnyTextView tempField;

    ArrayList<AnyTextView> uiPlayers;
    ArrayList<AnyTextView> listTextViews;

    ArrayList<String> memberNames;
    private ArrayList<Member> memberItems;
    private ArrayList<Member> membersSelected;
    private ArrayList<Member> buddies;
    private int selectedResource;
    private boolean isCrossOver;

    int seconds;
    int time;

    private int selectedHoles;

    private PopupWindow popUpEarliestAndLatest;

    private TextView txtEarliestTime, txtLatestTime;
    private String selectedEarliestTime, selectedLatestTime;
    private int earlistIndex;
    private int latestIndex;
    private ArrayList<String> selectedTimings;

    private boolean timeOut;
    private int availableCount;
    private Timer waitTask;

    private Timer countDownTimer;
    private TimerTask timerTask, timerTaskWaitService;

    private boolean isLastPlayers;
    private int selectedPlayerIndex;
    private ArrayList<Integer> invitations;

    private boolean showingTime;
    private boolean isResourcePicker;
    private ArrayList<ResourceTeeTime> resourceTeeTimes;


    private boolean onStop;
    private long timeInMS;
    private Animation animSlideInBottom;
    private Animation animSlideOutBottom;


    private boolean tdbReservation;
    private boolean enableGoBack;

    private String resourceSelected;
    private int resourceSelectedIndex;
    private int enabledFields;

    private BookTeeTimeDataHolder bookTeeTimeDataHolder;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    private LotteryTime lotteryTime;
    private LotteryTime alternateLotteryTime;
    private ArrayList<LotteryTimeModel> lotteryTimings;
    ArrayList<PlayerTeeTime> golfPlayers;
    MemberManager memberManager;
    TeeTimeManager teeTimeManager;
    ArrayList<ReservationTeeTime> lastReservations;

    private ConciergeReservation conciergeReservation;
    private Course course;
    private CourseViewTeeTime courseViewTeeTime;
    private ReservationTeeTime reservation;
    private SheetRequestHeader sheetRequestHeader;
    private TeeSlot tee;
    private TeeTimeProperties teeTimeProperties;
    private TimeSlotTeeTime timeSlotTeeTime;
    private TbdPOperationsImpl presenter;
    private CustomTopBar topBarAppLevel;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    TeeTimeDialog teeTimePlayerDialog;


    /**
     * Clears only the UI-side lists and rows. golfPlayers and membersSelected are left untouched,
     * so the data model outlives a UI rebuild.
     */
    private void RemoveAllPlayersFromUI() {
        uiPlayers.clear();
        listTextViews.clear();
        if (linAddMembersName != null) {
            linAddMembersName.removeAllViews();
        }
    }

    /**
     * Opens member search for the player rows. Any exception is only logged, so a failure leaves
     * this screen as it was with no message to the user.
     */
    private void addMembersFromMemberSearch() {
        try {
            Bundle extras = new Bundle();
            ArrayList<Member> selectedMembers = new ArrayList<>();
            int pos = 0;
            // Players removed locally at or after selectedPlayerIndex are set to null rather than
            // dropped. Their slots stay in place, so list positions still match the UI rows that
            // were built by index.
            for (PlayerTeeTime p : golfPlayers) {
                if (p != null && p.isRemovedLocally()) {
                    if (pos >= selectedPlayerIndex) {
                        golfPlayers.set(pos, null);
                    }
                }
                pos++;
            }
            // Only players with a non-empty display name count as selected members. Every non-null
            // player still adds its resource, including empty slots that only carry a resource.
            for (PlayerTeeTime playerTeeTime : golfPlayers) {
                if (playerTeeTime != null && playerTeeTime.getDisplayName() != null && !playerTeeTime.getDisplayName().isEmpty()) {
                    selectedMembers.add(playerTeeTime.getMember());
                }
                if (playerTeeTime != null) {
                    selectedResources.add(playerTeeTime.getResource());
                }
            }

            // Search receives the row index being filled, the current members as JSON, the
            // reservation and the tee-time properties, so it can rebuild the same selection state.
            extras.putInt("no_of_members", selectedPlayerIndex);
            extras.putString("KEY_MEMBER", gson.toJson(selectedMembers));
            extras.putSerializable("teetime_reservation", new ReservationTeeTimeMemberSearch(reservation, "", 20));
            extras.putString("key_tee_time_properties", gson.toJson(teeTimeProperties));
            // KEY_FROM simply mirrors tdbReservation.
            if (tdbReservation) {
                extras.putBoolean("KEY_FROM", true);
            } else {
                extras.putBoolean("KEY_FROM", false);
            }

            if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().isShowNewView()) {
                GeneralBuddiesSearchFragment teeTimeMemberSearchFragment = new GeneralBuddiesSearchFragment();
                // Both search screens report back to this fragment with request code 3. Any result
                // handling here has to check for that same code.
                teeTimeMemberSearchFragment.setTargetFragment(this, 3);
                extras.putString("invitation_ids", gson.toJson(invitations));
                teeTimeMemberSearchFragment.setArguments(extras);

                replaceFragment(teeTimeMemberSearchFragment);
            } else {
                TeeTimeMemberSearchFragment teeTimeMemberSearchFragment = new TeeTimeMemberSearchFragment();
                teeTimeMemberSearchFragment.setTargetFragment(this, 3);
                teeTimeMemberSearchFragment.setArguments(extras);
                replaceFragment(teeTimeMemberSearchFragment);
            }
            // These steps run only after the search fragment is requested. They hide the top-bar
            // icon, stop the time display, lock comments and close the earliest/latest popup while
            // this screen is covered.
            topBarAppLevel.hideRightIcon();
            setShowingTime(false);
            txtComments.setEnabled(false);
            dismissPopUpEarliestAndLatest();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * Creates a player with the current playerStatus and reference type 3 and appends it to
     * golfPlayers.
     */
    private PlayerTeeTime addNewGolfPlayer() {
        PlayerTeeTime golfPlayer = new PlayerTeeTime();
        golfPlayer.setStatusText(playerStatus);
        golfPlayer.setReferenceType(3);
        golfPlayers.add(golfPlayer);
        return golfPlayer;
    }

    /**
     * Builds a player the same way as addNewGolfPlayer but does not add it to golfPlayers. The
     * caller decides where it goes.
     */
    private PlayerTeeTime addNewGolfPlayerOnly() {
        PlayerTeeTime golfPlayer = new PlayerTeeTime();
        golfPlayer.setStatusText(playerStatus);
        golfPlayer.setReferenceType(3);
        return golfPlayer;
    }



    /**
     * Inflates and wires one player row. Rows must be added in order: playerCount has to equal the
     * number of existing children, since the new row is fetched back with getChildAt(playerCount).
     * uiPlayers.add(playerCount, ...) also needs at least playerCount entries already. golfPlayers
     * must already hold an entry at playerCount, otherwise the get calls throw. That exception is
     * caught and logged, and the row stays partly built.
     */
    private void addNewPlayer(final int playerCount, ArrayList<ResourceTeeTime> resourceList) {

        try {
            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewResource = vi.inflate(R.layout.library_row_tce_member, null);

            linAddMembersName.addView(viewResource);
            // Reads the row back through the container rather than using viewResource. This only
            // matches when the row was appended at index playerCount.
            final LinearLayout linMain = (LinearLayout) linAddMembersName.getChildAt(playerCount);

            final TextView txtAddResources = (TextView) viewResource.findViewById(R.id.txtAddResources);

            View dividerHoles = linMain.findViewById(R.id.divider_holes);
            themeManager.applyDividerColor(dividerHoles);


            final LinearLayout linCaddy = (LinearLayout) linMain.findViewById(R.id.linCaddy);
            final RelativeLayout r1removal = (RelativeLayout) linMain.findViewById(R.id.rel_1_removal);
            final LinearLayout linMainAddedResources = (LinearLayout) linMain.getChildAt(0);

            final AnyTextView txtMemberName = (AnyTextView) linMainAddedResources.findViewById(R.id.txtMemberName);
            final ImageView imgAddContact = (ImageView) linMainAddedResources.findViewById(R.id.imgAddContact);

            txtMemberName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });
            listTextViews.add(txtMemberName);

            txtAddResources.setText(defaultResourceLable);
            listResources.add(txtAddResources);

            tempField = txtMemberName;

            listImageViews.add(imgAddContact);

            // The row index is stored as a tag and read at click time, so the listener removes
            // whatever index the tag holds when it is clicked.
            imgAddContact.setTag(playerCount);
            imgAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) imgAddContact.getTag();
                    removeChildInside(index);
                }
            });


            // A new adapter is built per row over the shared memberNames list and kept on the name
            // field's tag.
            adapterMemberNames = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, memberNames);


            txtMemberName.setId(playerCount);
            txtMemberName.setTag(adapterMemberNames);
            themeManager.applyB1TextStyle(txtMemberName);
            themeManager.applyHintColor(txtMemberName);
            Drawable d = getDrawable(R.drawable.shape_line_ver);
            r1removal.setBackground(
                    themeManager.getColoredDrawable(d,
                            theme.getPalette().getDividerColor().getColorCode()));
            themeManager.applyIconsColorFilter(imgAddContact, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            uiPlayers.add(playerCount, txtMemberName);
            // The second child of the row holds the resource area. Index 1 depends on the row
            // layout's child order.
            addResources(playerCount, (LinearLayout) linMainAddedResources.getChildAt(1), resources);
            playersViews.add(linMainAddedResources);
            // The row is hidden first and then expand() reveals it, giving an animated appearance.
            linMainAddedResources.setVisibility(View.GONE);
            // A resource already on this player replaces the default resource label.
            if (golfPlayers.get(playerCount) != null && golfPlayers.get(playerCount).getResource() != null) {
                txtAddResources.setText(golfPlayers.get(playerCount).getResource().getResourceName());
            }

            expand(linMainAddedResources);
            // the first row holds the logged-in member by default

            if (playerCount == 0) {
                PlayerTeeTime golfPlayer = convertMemberToPlayerTeeTime(Configuration.getInstance().getMember());
                txtMemberName.setText(golfPlayer.getDisplayName());
                // The remove icon on the owner's row is hidden unless reservations without an
                // owner are allowed. INVISIBLE keeps its space, so the row stays aligned with the
                // others.
                if (!teeTimeProperties.isAllowReservationWithoutOwner()) {
                    imgAddContact.setVisibility(View.INVISIBLE);
                }
                membersSelected.add(Configuration.getInstance().getMember());
                golfPlayers.set(0, golfPlayer);

                // When custom resources exist, the owner gets the first one by default, both on
                // screen and on the player.
                if (customResources.size() > 0) {

                    txtAddResources.setText(customResources.get(0).getResourceName());
                    golfPlayers.get(playerCount).setResource(customResources.get(0));
                }
            }
            // Tag records the row index for the resource picker.
            txtAddResources.setTag(playerCount);
            txtAddResources.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    populateResourcePicker(txtAddResources);
                    showHideResourcePicker();
                }
            });


            // Name fields can be tapped only while adding guests is enabled.
            txtMemberName.setEnabled(imgAddGuests.isEnabled());
            linCaddies.add(linCaddy);

            final AnyEditTextView txtCaddyComments = (AnyEditTextView) linCaddy.findViewById(R.id.txtCaddyComments);
            themeManager.setShapeBackgroundColorEditText(txtCaddyComments.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            // The comment field is bound to the player object present when the row was built. A
            // different object later placed in that golfPlayers slot will not receive these
            // comments.
            txtCaddyComments.setTag(golfPlayers.get(playerCount));


            lisEditComments.add(txtCaddyComments);
            txtCaddyComments.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit to caddy comments closes the general picker first.
                    hideGeneralPicker();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PlayerTeeTime p = (PlayerTeeTime) txtCaddyComments.getTag();
                    if (p != null) {
                        // Empty text is stored as an empty string here. Turning the switch off
                        // stores null instead.
                        if (s.length() > 0) {
                            p.setCaddieComment(s.toString());
                        } else {
                            p.setCaddieComment("");
                        }
                    }

                }
            });

            SwitchPlus teeTimeSwitch = (SwitchPlus) linCaddy.findViewById(R.id.caddySwitch);

            listSwitches.add(teeTimeSwitch);

            // The switch is reset before its listener is attached, so this does not trigger the
            // callback.
            teeTimeSwitch.setChecked(false);
            // Like the comment field, the switch is tied to the player object current at build
            // time.
            teeTimeSwitch.setTag(golfPlayers.get(playerCount));
            teeTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PlayerTeeTime p = (PlayerTeeTime) buttonView.getTag();
                    // Toggling closes any open pickers or panels before showing or hiding the
                    // comment field.
                    hideAllViews();
                    if (p != null) {
                        if (isChecked) {
                            p.setCaddieRequired(true);
                            expand(txtCaddyComments);
                        } else {
                            // Turning the caddie off clears the text first. The watcher then
                            // stores "", and the next line sets the comment to null.
                            txtCaddyComments.setText("");
                            p.setCaddieComment(null);
                            p.setCaddieRequired(false);
                            collapse(txtCaddyComments);
                        }
                    }
                }
            });


            txtMemberName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addMembersFromMemberSearch();
                }
            });

            // Per-player hole selection is added only when the properties allow it.
            if (teeTimeProperties.isHolesSelectionAllowedForIndividualPlayers()) {
                showIndividualHoles(viewResource, playerCount, false);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


}
