package com.normevo.whispering.fragments.teetime;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.CallBackLotteryTimings;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.teetime.LotteryReservationTeeTime;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTime;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlot;
import com.normevo.whispering.dao.teetime.TeeTimeManager;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TimeSlotTeeTime;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.event.Message;
import com.normevo.whispering.model.member.MemberCustomPreferences;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

@Instrumented
public class BookTeeTimeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, CallBackLotteryTimings, OnItemClickCallback, OnPermissionsCallBack, OnReceivedCallBack, CallbackNextGenPicker, TbdVOperations {

    private PopupWindow popUpEarliestAndLatest;
    private NextGenPicker nextGenPicker;
    @BindView(R.id.fragment_book_tee_reservation)
    AnyTextView txtLottery;
    private TextView txtEarliestTime, txtLatestTime;
    @BindView(R.id.fragment_book_tee_txtSubmit)
    AnyButtonView txtBookNow;
    @BindView(R.id.fragment_book_tee_picker)
    CustomNumberPicker pickerGeneric;
    private LotteryReservationTeeTime lotteryReservationTeeTime;
    View view;

    private boolean ignoreWarning;

    private boolean allowedToAddResource;
    private ArrayList<Member> buddies;
    private ArrayList<ResourceTeeTime> customResources;
    private int defaultNoOfPlayers;
    private ResourceTeeTime defaultResource;
    ArrayList<PlayerTeeTime> golfPlayers;
    ArrayList<AnyTextView> listTxtPlayers;
    private String resourceSelected;
    private int resourceSelectedIndex;
    private ArrayList<ResourceTeeTime> resourceTeeTimes;
    private int selectedPlayerIndex;
    Drawable shapeWhiteFilled;
    Drawable shapeWhiteUnFilled;
    private TeeSlot tee;
    TeeTimeManager teeTimeManager;
    private TeeTimeProperties teeTimeProperties;
    int time;

    private void onRequestLottery(final int lotteryId) {
        try {
            if (loadReservation()) {
                if (getAlternateLotteryTime() != null) {
                    loadLotteryAlternateTimesNew();
                    // The request goes ahead when enough alternate times were collected or when
                    // the course accepts an earliest/latest window instead; otherwise nothing is
                    // sent and no message is shown.
                    if (lotteryReservationTeeTime.getTimes().size() >= getAlternateLotteryTime().getMandatoryNumberOfAlternateTimes()
                            || teeTimeProperties.isAllowEarliestAndLatestTimeInRequest()) {
                        showLoader();
                        // ignoreWarning is only set after the member answers Yes to a warning, so
                        // the first request never bypasses warnings.
                        if (ignoreWarning) {
                            lotteryReservationTeeTime.setIgnoreWarning(true);
                        }
                        lotteryReservationTeeTime.setLotteryId(lotteryId);
                        teeTimeManager.requestLottery(lotteryReservationTeeTime, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid()) {
                                    // Code "20" is a completed request; the member is returned to
                                    // the previous screen once the dialog is closed.
                                    if (response.getResponseCode().equalsIgnoreCase("20")) {
                                        final Message message = (Message) response.getResponse();
                                        showInfoDialog(message.getMessage(), new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object object) {
                                                onBackPressed();
                                            }
                                        });
                                    } else if (response.getResponseCode().equalsIgnoreCase("10")) {
                                        Message message = (Message) response.getResponse();
                                        if (message != null) {
                                            // Message type 2 is shown as final and closes the
                                            // screen; any other type is treated as a confirmable
                                            // warning.
                                            if (message.getMessageType() == 2) {
                                                showInfoDialog(message.getMessage(),
                                                        new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object object) {
                                                                onBackPressed();
                                                            }
                                                        });
                                            } else {
                                                String messageShow = response.getResponseMessage();
                                                // A non-empty list of messages replaces the response
                                                // message, one line each, with a trailing newline
                                                // after the last.
                                                if (message.getMessages() != null && !message.getMessages().isEmpty()) {
                                                    StringBuilder messageBuffer = new StringBuilder();
                                                    for (String string : message.getMessages()) {
                                                        messageBuffer.append(string).append("\n");
                                                    }
                                                    messageShow = messageBuffer.toString();
                                                }
                                                showInfoDialog("", messageShow, "Yes", "No",
                                                        new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object item) {
                                                                // Answering Yes resubmits the same request with
                                                                // ignoreWarning set, using the lottery id of the
                                                                // current tee slot rather than the id this call
                                                                // received.
                                                                ignoreWarning = true;
                                                                onRequestLottery(tee.getLottery().getLotteryId());
                                                            }
                                                        }, new OnItemClickCallback() {
                                                            @Override
                                                            public void onItemClicked(Object o) {

                                                            }
                                                        }, null);
                                            }
                                        }
                                    } else {
                                        showInfoDialog(response.getResponseMessage(),
                                                new OnItemClickCallback() {
                                                    @Override
                                                    public void onItemClicked(Object object) {
                                                        onBackPressed();
                                                    }
                                                });
                                    }
                                } else {
                                    showInfoDialog(response.getResponseMessage());
                                }
                            }
                        });
                    }
                }else {
                    showInfoDialog("Alternate timings not found");
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * Fills the shared picker with resource names for the player whose index is stored in the tag
     * of textView; the tag must be an Integer index into golfPlayers.
     */
    private void populateResourcePicker(final TextView textView) {
        if (allowedToAddResource) {
            final String[] locations = getResourcesArray(textView);
            if (locations != null && locations.length > 0) {
                setNumberPickerDividerColor(pickerGeneric, R.color.dark_gray);
                // Displayed values are cleared before the range changes, because NumberPicker
                // rejects a max value beyond the length of an array that is still set.
                pickerGeneric.setDisplayedValues(null);
                pickerGeneric.setMinValue(0);
                pickerGeneric.setSaveFromParentEnabled(false);
                pickerGeneric.setSaveEnabled(true);
                // The range is 0 to length - 1, so a list of 3 names gives values 0, 1 and 2.
                pickerGeneric.setMaxValue(locations.length - 1);
                pickerGeneric.setDisplayedValues(locations);
                pickerGeneric.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                pickerGeneric.setWrapSelectorWheel(false);
                pickerGeneric.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker,
                                              int oldVal, int newVal) {
                        resourceSelectedIndex = newVal;
                        resourceSelected = locations[newVal];
                        textView.setText(resourceSelected);
                        // When a resource is optional, index 0 clears the player's resource;
                        // otherwise the index is used directly in resourceTeeTimes, so that list
                        // must line up with the names shown.
                        if (!getCourse().isResourceMandatory() && newVal == 0) {
                            golfPlayers.get((Integer) (textView.getTag())).setResource(null);
                        } else {
                            golfPlayers.get((Integer) (textView.getTag())).setResource(resourceTeeTimes.get(newVal));
                        }
                    }
                });

                pickerGeneric.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap without scrolling fires no value change, so the first entry is
                        // applied here; for any other index the selection made while scrolling is
                        // kept.
                        if (resourceSelectedIndex == 0) {
                            if (locations != null && locations.length > 0) {
                                resourceSelected = locations[resourceSelectedIndex];
                            }
                            if (!getCourse().isResourceMandatory() && resourceSelectedIndex == 0) {
                                golfPlayers.get((Integer) (textView.getTag())).setResource(null);
                            } else {
                                golfPlayers.get((Integer) (textView.getTag())).setResource(resourceTeeTimes.get(resourceSelectedIndex));
                            }
                        }
                        textView.setText(resourceSelected);
                        showHideResourcePicker();
                    }
                });

                pickerGeneric.setOnScrollListener(new NumberPicker.OnScrollListener() {
                    @Override
                    public void onScrollStateChange(NumberPicker view, int scrollState) {
                        // The picker closes as soon as scrolling stops, so one fling picks one
                        // value.
                        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                            showHideResourcePicker();
                        }
                    }
                });
                pickerGeneric.setSelected(true);
            }
        }
    }

    /**
     * Removes every player whose display name matches, ignoring case, so duplicate names are all
     * removed. The player's display name must not be null.
     */
    private void removeUnSelectedPlayers(String currentPlayerName) {
        Iterator<PlayerTeeTime> iterator = this.golfPlayers.iterator();
        while (iterator.hasNext()) {
            PlayerTeeTime player = iterator.next();
            if (player != null && player.getDisplayName().equalsIgnoreCase(currentPlayerName)) {
                iterator.remove();
                if (golfPlayers != null && golfPlayers.size() > 0) {
                    // The selected index moves to the count of remaining players, which is one
                    // past the last of them; with 3 players left it becomes 3.
                    selectedPlayerIndex = golfPlayers.size();
                }
            }
        }
    }

    private void resetOldTimeSlot(TimeSlotTeeTime timeSlot) {
        try {
            setTimeSlotTeeTime(timeSlot);
            cleanDetails();
            dismissPopUpEarliestAndLatest();
            loadInfo(false);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Replaces the buddy list in place, so any holder of this.buddies sees the change; null or
     * empty input leaves it empty.
     */
    private void saveBuddies(ArrayList<Member> buddies) {
        if (buddies != null && !buddies.isEmpty()) {
            this.buddies.clear();
            this.buddies.addAll(buddies);
        } else {
            this.buddies.clear();
        }
    }

    private void sendBackAfterHole() {
        try {
            Handler handler = new Handler();
            // Going back is delayed by 200 ms rather than done at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 200);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Exactly one player view gets the filled shape and all others the unfilled one; a view not in
     * the list leaves every view unfilled.
     */
    private void setCustomBackground(AnyTextView textView) {
        for (AnyTextView aListPlayer : listTxtPlayers) {
            if (aListPlayer.equals(textView)) {
                setBackgroundDrawable(aListPlayer, shapeWhiteFilled, true);
            } else {
                setBackgroundDrawable(aListPlayer, shapeWhiteUnFilled, false);
            }
        }
    }

    /**
     * Only preferences of module 21 become player-owned resources; they are appended, so repeated
     * calls add duplicates.
     */
    private void setCustomResources(ArrayList<MemberCustomPreferences> myMemberCustomPreferences) {
        if (myMemberCustomPreferences != null && !myMemberCustomPreferences.isEmpty()) {
            for (MemberCustomPreferences memberCustomPreferences : myMemberCustomPreferences) {
                if (memberCustomPreferences.getPreferenceModule() == 21) {
                    ResourceTeeTime resourceTeeTime = new ResourceTeeTime();
                    resourceTeeTime.setResourceName(memberCustomPreferences.getPreferenceValue());
                    resourceTeeTime.setResourceId(ResourceTeeTime.RESOURSE_OWNER_TYPE_PLAYER);
                    resourceTeeTime.setOwnerId(memberCustomPreferences.getMemberId());
                    customResources.add(resourceTeeTime);

                }
            }
        }

    }

    /**
     * The course default is matched by name, ignoring case; the first match wins, and
     * defaultResource keeps its old value when nothing matches.
     */
    private void setDefaultResource(ArrayList<ResourceTeeTime> resourceTeeTimesList) {
        if (getCourse().getDefaultResource() != null) {
            for (ResourceTeeTime resourceTeeTime : resourceTeeTimesList) {
                if (resourceTeeTime.getResourceName().equalsIgnoreCase(getCourse().getDefaultResource())) {
                    defaultResource = resourceTeeTime;
                    break;
                }
            }
        }
    }

    private void setDefaultResourceForPlayer(PlayerTeeTime player) {

        // The signed-in member prefers the first custom resource over the course default; other
        // players get only the default. Without either, the player's resource is left as it is.
        if (player != null && player.getMemberId() == getMember().getMemberId()) {
            if (customResources != null && !customResources.isEmpty()) {
                player.setResource(customResources.get(0));
            } else if (defaultResource != null) {
                player.setResource(defaultResource);
            }
        } else if (player != null && defaultResource != null) {
            player.setResource(defaultResource);
        }

    }

    private void setLotteryValues(String lotteryTime) {
        if (txtLottery != null) {
            txtLottery.setText(lotteryTime);
        }
    }

    private void setSelectedLastReservations(ArrayList<ReservationTeeTime> reservations, ReservationTeeTime selectedReservation) {

        // Exactly one entry, the one whose position equals the selected index, is marked; an index
        // out of range clears them all.
        for (int i = 0; i < reservations.size(); i++) {
            if (i == selectedReservation.getSelectedIndex()) {
                reservations.get(i).setSelected(true);
            } else {
                reservations.get(i).setSelected(false);
            }
        }

    }

    /**
     * Hides player views from noOfSlots on; views below it are not made visible again here.
     */
    private void showAvailableNoOfSlots(int noOfSlots) {

        try {
            for (int i = noOfSlots; i < listTxtPlayers.size(); i++) {
                listTxtPlayers.get(i).setVisibility(View.GONE);
            }
            defaultNoOfPlayers = noOfSlots;
            // A selection at or beyond the new limit is clamped to noOfSlots, which is one past
            // the last visible slot; with 2 slots, index 3 becomes 2.
            if (selectedPlayerIndex >= noOfSlots) {
                selectedPlayerIndex = noOfSlots;
                handleGolfers(selectedPlayerIndex);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void showEarliestAndLatest(View mView) {
        // Builds the popup only when none exists, so repeated taps do not stack popups; dismissing
        // must clear the field for it to be shown again.
        if (popUpEarliestAndLatest == null) {
            // Booking stays disabled while the popup is open and is enabled again in the dismiss
            // listener.
            txtBookNow.setEnabled(false);
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutMain = inflater.inflate(R.layout.team_time_popup_earliest_and_latest, null);
            popUpEarliestAndLatest = new PopupWindow(layoutMain,
                    mView.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout layoutEarliestAndLatest = layoutMain.findViewById(R.id.team_time_popup_earliest_and_latest);
            TextView layoutTitle = layoutMain.findViewById(R.id.txt_title);
            TextView txtTitleEarliestTime = layoutMain.findViewById(R.id.txt_title_earliest_time);
            txtEarliestTime = layoutMain.findViewById(R.id.txt_earliest_time);
            TextView txtTitleLatestTime = layoutMain.findViewById(R.id.txt_title_latest_time);
            txtLatestTime = layoutMain.findViewById(R.id.txt_latest_time);
            Button btnSubmit = layoutMain.findViewById(R.id.btn_submit_earliest_and_latest);
            Drawable icon = Utilities.getDrawableForViews(getActivity(), R.drawable.ic_cancel);
            themeManager.getColoredDrawable(icon, BaseApplication.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            ImageView img_close = layoutMain.findViewById(R.id.team_time_popup_close_earliest_and_latest);
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopUpEarliestAndLatest();
                }
            });
            if (getLotteryTime() != null) {
                // The saved indexes are checked against the list size before use, so a shorter
                // list leaves the field blank.
                if (getLotteryTime().getEarliestTimings() != null && getLotteryTime().getEarliestTimings().size() > getEarlistIndex()) {
                    txtEarliestTime.setText(getLotteryTime().getEarliestTimings().get(getEarlistIndex()));
                }
                if (getLotteryTime().getLatestTimings() != null && getLotteryTime().getLatestTimings().size() > getLatestIndex()) {
                    txtLatestTime.setText(getLotteryTime().getLatestTimings().get(getLatestIndex()));
                }
            }
            txtEarliestTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 marks the picker as showing earliest times; tapping the same field
                    // again closes it instead of reopening it.
                    if (nextGenPicker.getType() == 2) {
                        nextGenPicker.hidePicker();
                    } else {
                        if (getLotteryTime() != null && getLotteryTime().getEarliestTimings() != null
                                && !getLotteryTime().getEarliestTimings().isEmpty()) {
                            nextGenPicker.setType(2);
                            String[] earliestTimings = new String[getLotteryTime().getEarliestTimings().size()];
                            for (int i = 0; i < getLotteryTime().getEarliestTimings().size(); i++) {
                                earliestTimings[i] = getLotteryTime().getEarliestTimings().get(i);
                            }

                            // With no earlier choice the first time is written to the field at
                            // once, so submitting without scrolling still has a value.
                            if (getEarlistIndex() == 0) {
                                txtEarliestTime.setText(earliestTimings[0]);
                                nextGenPicker.setValues(earliestTimings);
                            } else {
                                nextGenPicker.setValuesWithIndex(earliestTimings, getEarlistIndex());
                            }

                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            txtLatestTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nextGenPicker.getType() == 3) {
                        nextGenPicker.hidePicker();
                    } else {
                        // This checks the latest requested time but then reads the latest timings
                        // list; both must be present for the picker to open.
                        if (getLotteryTime() != null && getLotteryTime().getLatestRequestedTime() != null
                                && !getLotteryTime().getLatestRequestedTime().isEmpty()) {

                            nextGenPicker.setType(3);
                            String[] latestTimings = new String[getLotteryTime().getLatestTimings().size()];
                            for (int i = 0; i < getLotteryTime().getLatestTimings().size(); i++) {
                                latestTimings[i] = getLotteryTime().getLatestTimings().get(i);
                            }
                            if (getLatestIndex() == 0) {
                                txtLatestTime.setText(latestTimings[0]);
                                nextGenPicker.setValues(latestTimings);
                            } else {
                                nextGenPicker.setValuesWithIndex(latestTimings, getLatestIndex());
                            }

                            nextGenPicker.showPicker();
                        }
                    }
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both times must be non-empty before the window is accepted; the earliest is
                    // checked first.
                    if (getText(txtEarliestTime).equalsIgnoreCase("")) {
                        showInfoDialog(getString(R.string.teetime_error_earliest_time));
                    } else if (getText(txtLatestTime).equalsIgnoreCase("")) {
                        showInfoDialog(getString(R.string.teetime_error_latest_time));
                    } else {
                        popUpEarliestAndLatest.dismiss();
                        // The chosen window is shown on the lottery field and then stored for the
                        // request.
                        txtLottery.setText("Earliest: " + getText(txtEarliestTime) + " and Latest: " + getText(txtLatestTime));
                        setSelectedEarliestTime(getText(txtEarliestTime));
                        setSelectedLatestTime(getText(txtLatestTime));
                    }
                }
            });
            themeManager.setShapeBackgroundColor(layoutEarliestAndLatest.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
            themeManager.setShapeBackgroundColorEditText(layoutEarliestAndLatest.getBackground(), theme.getPalette().getAccentColor().getColorCode());
            themeManager.applyIconsColorFilter(img_close, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
            themeManager.applyH2TextStyle(txtTitleEarliestTime);
            themeManager.applyH2TextStyle(txtTitleLatestTime);
            themeManager.applySecondaryColor(txtTitleEarliestTime);
            themeManager.applySecondaryColor(txtTitleLatestTime);
            themeManager.applyPrimaryFontColor(txtEarliestTime);
            themeManager.applyPrimaryFontColor(txtLatestTime);
            themeManager.applyPrimaryFontColor(layoutTitle);
            // A transparent background lets the popup's own rounded shape show through.
            popUpEarliestAndLatest.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The popup does not close on outside touches or take focus; it closes only through
            // its close button or a valid submit.
            popUpEarliestAndLatest.setOutsideTouchable(false);
            popUpEarliestAndLatest.setFocusable(false);
            popUpEarliestAndLatest.update();
            // The popup is centred on the fragment's root view, not on the view that opened it,
            // which only sets its width.
            popUpEarliestAndLatest.showAtLocation(view, Gravity.CENTER, 0, 0);
            popUpEarliestAndLatest.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    txtBookNow.setEnabled(true);
                    dismissPopUpEarliestAndLatest();
                }
            });
        }
    }

}
