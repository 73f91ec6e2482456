package com.normevo.whispering.fragments.teetime;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.CourseResourceSearchCriteriaSlotTime;
import com.normevo.whispering.dao.teetime.CourseViewTeeTime;
import com.normevo.whispering.dao.teetime.LotteryCriteria;
import com.normevo.whispering.dao.teetime.LotteryTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeReservationRequest;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.dialogs.BookTeePlayersDialog;
import com.normevo.whispering.dialogs.TeeTimeDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Screen for booking a tee time. It holds the player rows, the resource choices, the lottery
 * earliest/latest window and caddie availability for one slot, and answers the pickers, dialogs
 * and permission callbacks it registers for.
 */
@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack,
        CallbackNextGenPicker, TbdVOperations {

    TeeTimeManager teeTimeManager;
    MemberManager memberManager;
    int time;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<ResourceTeeTime> resources;
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    private boolean customResource;
    private ArrayList<ResourceTeeTime> customResources;
    TeeTimeDialog teeTimePlayerDialog;
    BookTeePlayersDialog teeTimeLotteryTimingsDialog;
    private PopupWindow popUpEarliestAndLatest;
    private int selectedPlayerIndex;
    private ResourceTeeTime defaultResource;
    private int defaultNoOfPlayers;
    private NextGenPicker nextGenPicker;
    private TbdPOperationsImpl presenter;
    private TeeTimeProperties teeTimeProperties;
    private LotteryTime lotteryTime;
    private AnyTextView tempField;
    private TeeSlot tee;
    private ArrayList<MemberCustomPreferences> customPreferences;
    private SheetRequestHeader sheetRequestHeader;
    private ReservationTeeTime reservation;

    @BindView(R.id.txtLottery)
    AnyTextView txtLottery;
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
    @BindView(R.id.txtComments)
    AnyEditTextView txtComments;


    /**
     * Marks the remaining rows TBD only when a slot is chosen, its type is not 7, member or guest
     * is not mandatory, and the empty-row setting is 2.
     */
    private void checkForTbd() {
        if (tee != null && tee.getTeeSlotType() != 7 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
            if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2) {
                presenter.markAllAsTbd(selectedPlayerIndex, golfPlayers);
            }
        }
    }

    /**
     * Stops the timer and closes whichever dialogs are still on screen. A dialog that is not
     * visible keeps its reference.
     */
    private void cleanDetails() {
        try {
            stopTimerTask();
            if (teeTimeLotteryTimingsDialog != null && teeTimeLotteryTimingsDialog.isVisible()) {
                teeTimeLotteryTimingsDialog.dismiss();
                teeTimeLotteryTimingsDialog = null;
            }
            if (teeTimePlayerDialog != null && teeTimePlayerDialog.isVisible()) {
                teeTimePlayerDialog.dismiss();
                teeTimePlayerDialog = null;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Releases the client id registered under 21. A sheet navigation (1) always uses the sheet
     * header's id. Otherwise the id is released only when it is positive.
     */
    private void clearClientId() {
        try {
            if (getNavigationFrom() == 1) {
                getMainActivity().removeClient(getSheetRequestHeader().getClientId(), 21);
            } else {
                if (getCourseViewTeeTime() != null && getCourseViewTeeTime().getRequestHeader() != null && getCourseViewTeeTime().getRequestHeader().getClientId() > 0) {
                    getMainActivity().removeClient(getCourseViewTeeTime().getRequestHeader().getClientId(), 21);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fills the player row stored in tempField with the picked contact's display name. The view id
     * of tempField doubles as the index into golfPlayers.
     */
    private void contactPicked(Intent data) {
        try {
            Cursor cursor;
            String name;
            Uri uri = data.getData();
            cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            // If the cursor is empty or a column is absent, getColumnIndex returns -1 and
            // getString throws. The catch below logs it and the row stays unchanged.
            cursor.moveToFirst();
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
            cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
            cursor.getString(emailIndex);
            tempField.setText(name);
            PlayerTeeTime playerTeeTime = golfPlayers.get(tempField.getId());
            // A contact has no club record, so the reference id is cleared to 0 and the reference
            // type is set for a name-only player.
            playerTeeTime.setReferenceId(0);
            playerTeeTime.setReferenceType(3);
            playerTeeTime.setDisplayName(name);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Maps a Member onto a new player row that uses the default resource.
     */
    private PlayerTeeTime convertMemberToPlayerTeeTime(Member member) {
        PlayerTeeTime playerTeeTime = new PlayerTeeTime();
        playerTeeTime.setMemberId(member.getMemberId());
        // A getIsGuest of 0 maps to type 2, and any other value maps to type 1.
        playerTeeTime.setReferenceType(member.getIsGuest() == 0 ? 2 : 1);
        playerTeeTime.setDisplayName(member.getNameOfTeeSheet(teeTimeProperties));
        // A member id of 0 falls back to the logged-in member's id, so the reference id is never 0
        // from this path.
        playerTeeTime.setReferenceId(member.getMemberId().intValue() == 0 ? getMemberId() : member.getMemberId().intValue());
        playerTeeTime.setResource(defaultResource);
        playerTeeTime.setPictureImage(member.getPictureImage());
        // Uses the email first and the primary email second. If both are null, the player's email
        // is left unset.
        if (member.getEmail() != null) {
            playerTeeTime.setEmail(member.getEmail());
        } else if (member.getPrimaryEmail() != null) {
            playerTeeTime.setEmail(member.getPrimaryEmail());
        }
        return playerTeeTime;
    }

    /**
     * i is the number of player rows left usable. Every row after it is greyed and disabled. For
     * example, 3 disables rows 4 through 8. Values outside 1 to 7 change nothing.
     */
    private void disablePlayers(int i) {
        try {
            switch (i) {
                case 1:
                    setBackgroundDrawable(txtPlayer2, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer2);
                    txtPlayer2.setEnabled(false);
                    setBackgroundDrawable(txtPlayer3, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);
                    setBackgroundDrawable(txtPlayer4, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(2131231068), false);
                    themeManager.setShapeBackgroundColor(txtPlayer5.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    themeManager.setShapeBackgroundColorEditTextSmallStroke(txtPlayer5.getBackground(), theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 2:
                    setBackgroundDrawable(txtPlayer3, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer3);
                    txtPlayer3.setEnabled(false);
                    setBackgroundDrawable(txtPlayer4, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 3:
                    setBackgroundDrawable(txtPlayer4, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer4);
                    txtPlayer4.setEnabled(false);
                    setBackgroundDrawable(txtPlayer5, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 4:
                    setBackgroundDrawable(txtPlayer5, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer5);
                    txtPlayer5.setEnabled(false);
                    setBackgroundDrawable(txtPlayer6, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);
                    break;
                case 5:
                    setBackgroundDrawable(txtPlayer6, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer6);
                    txtPlayer6.setEnabled(false);
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 6:
                    setBackgroundDrawable(txtPlayer7, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer7);
                    txtPlayer7.setEnabled(false);
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
                case 7:
                    setBackgroundDrawable(txtPlayer8, getDrawable(2131231068), false);
                    applyDisabledPlayersTheme(txtPlayer8);
                    txtPlayer8.setEnabled(false);

                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * The popup reference is dropped even when it is not showing, so the next request builds a
     * fresh one. The picker is hidden independently of the popup.
     */
    private void dismissPopUpEarliestAndLatest() {
        try {
            if (popUpEarliestAndLatest != null) {
                if (popUpEarliestAndLatest.isShowing()) {
                    popUpEarliestAndLatest.dismiss();
                }
                popUpEarliestAndLatest = null;
            }
            if (nextGenPicker != null) {
                nextGenPicker.hidePicker();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Gives 1 when the course has a resource that is not mandatory, and 0 when the course is
     * missing or the resource is mandatory. It is used as the insert position for custom
     * resources.
     */
    private int getActualIndex() {
        int index = 0;
        if (getCourse() != null && !getCourse().isResourceMandatory()) {
            index = 1;
        }
        return index;
    }

    /**
     * Does nothing unless the slot, course and view are all present. The date is taken from
     * getCourseViewTeeTime(), not from the viewTeeTime argument.
     */
    private void getCaddieConfiguration(TimeSlotTeeTime teeTime, Course course, CourseViewTeeTime viewTeeTime) {
        try {
            if (teeTime != null && course != null && viewTeeTime != null) {
                CourseResourceSearchCriteriaSlotTime slotTime = new CourseResourceSearchCriteriaSlotTime();
                slotTime.setCourseId(course.getCourseId());
                slotTime.setDate(getCourseViewTeeTime().getDate());
                slotTime.setSlotTime(teeTime.getTime());
                if (tee != null) {
                    slotTime.setSlotType(tee.getTeeSlotType());
                }
                showLoader();
                teeTimeManager.getCaddieAllowed(slotTime, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // The loader is hidden on every reply. The caddie view only changes on a
                        // valid, non-null one.
                        hideLoader();
                        if (response.isValid() && response.getResponse() != null) {
                            showHideCaddiesView(response);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Returns the text exactly as typed, which may be empty.
     */
    private String getComments() {
        return txtComments.getText().toString();
    }

    private PlayerTeeTime getDefaultBillReservee() {
        return convertMemberToPlayerTeeTime(getMember());
    }

    /**
     * slot must carry a lottery, otherwise getLottery().getLotteryId() throws before any request
     * is sent.
     */
    private void getEarliestAndLatestTimings(TimeSlotTeeTime timeSlotTeeTime, TeeSlot slot) {
        showLoader();
        LotteryCriteria lotteryCriteria = new LotteryCriteria();
        lotteryCriteria.setMemberId(getMemberId());
        lotteryCriteria.setLotteryId(slot.getLottery().getLotteryId());
        lotteryCriteria.setRequestedTime(timeSlotTeeTime.getTime());
        teeTimeManager.getEarliestAndLatestTimings(lotteryCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    lotteryTime = (LotteryTime) response.getResponse();
                    if (lotteryTime != null) {
                        // The alternate time is stored even when one of the two bounds is missing.
                        setAlternateLotteryTime(lotteryTime);
                        // The label and the selected window are updated only when both bounds are
                        // present, so a half-filled reply leaves the previous window on screen.
                        if (lotteryTime.getEarliestRequestedTime() != null && lotteryTime.getLatestRequestedTime() != null) {
                            txtLottery.setText("Earliest: " + lotteryTime.getEarliestRequestedTime() + " and Latest: " + lotteryTime.getLatestRequestedTime());
                            setSelectedEarliestTime(lotteryTime.getEarliestRequestedTime());
                            setSelectedLatestTime(lotteryTime.getLatestRequestedTime());
                            initEarliestandLatestIndex();
                        }
                    }
                }
            }
        });
    }

    private String getFormattedDate(String date) {
        // Converts a date from MM/dd/yyyy to MMM dd, yyyy, for example a month field of 01 becomes
        // Jan.
        return Utilities.getFormattedDate(date, "MM/dd/yyyy", "MMM dd, yyyy");
    }

    /**
     * Asks the server for the member's player cap on this reservation before the golfers panel is
     * shown.
     */
    private void getMaxPlayersMemberRule() {
        try {
            showLoader();
            TeeTimeReservationRequest reservationRequest = new TeeTimeReservationRequest(sheetRequestHeader, reservation);
            teeTimeManager.getMaxPlayersMemberRule(reservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        int maxPlayers = (int) response.getResponse();
                        // The cap only ever shrinks the row count. With a default of 4 and a cap
                        // of 2, only 2 slots show. A cap of 0 or less, or one at or above the
                        // default, changes nothing.
                        if (maxPlayers > 0 && maxPlayers < defaultNoOfPlayers) {
                            showAvailableNoOfSlots(maxPlayers);
                        }
                    }
                    // The panel is shown on every reply, valid or not, so the screen never waits
                    // on this rule.
                    showGolfersPanel();
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            // The same happens when building the request throws, so the golfers panel still
            // appears.
            showGolfersPanel();
        }
    }

    /**
     * Loads the member's custom settings without a loader. Custom resources are set only from a
     * valid reply, so an invalid one leaves the earlier value in place.
     */
    private void getMemberCustomPreferences(int memberId) {
        memberManager.getCustomMemberSettings(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // The reply is assumed to be a list of preferences. An unchecked cast of any
                    // other type fails only when an element is used.
                    customPreferences = ((ArrayList<MemberCustomPreferences>) response.getResponse());
                    setCustomResources(customPreferences);
                }
            }
        });
    }

    /**
     * Builds the names shown in the resource picker for the player row tagged on textView.
     * customResource records whether the member's custom resources were merged in, so later index
     * lookups must use resourceTeeTimes and not resources.
     */
    private String[] getResourcesArray(TextView textView) {
        String resources[] = null;
        // Works on a copy so the merged custom entries never leak into the shared resources list.
        resourceTeeTimes = new ArrayList<>(this.resources);
        // The view's tag must be an Integer index into golfPlayers, otherwise the cast or get
        // throws.
        PlayerTeeTime playerTeeTime = golfPlayers.get(((Integer) textView.getTag()).intValue());
        // Custom resources are offered only on the logged-in member's own row. customResources
        // must already be non-null here.
        if (playerTeeTime.getMemberId() == getMemberId() && customResources.size() > 0) {
            customResource = true;
            // They go in at 0 or 1. For example, resources [A, B, C] with custom [X, Y] at index 1
            // gives [A, X, Y, B, C], so the first entry stays first.
            resourceTeeTimes.addAll(getActualIndex(), customResources);
        } else {
            customResource = false;
        }
        if (resourceTeeTimes != null && resourceTeeTimes.size() > 0) {
            resources = new String[resourceTeeTimes.size()];
            for (int i = 0; i < resourceTeeTimes.size(); i++) {
                resources[i] = resourceTeeTimes.get(i).getResourceName();
            }
        }
        // Returns null, not an empty array, when there are no resources. Callers must check for
        // it.
        return resources;
    }


}
