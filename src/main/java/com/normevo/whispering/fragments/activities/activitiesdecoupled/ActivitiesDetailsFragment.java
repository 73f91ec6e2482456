/*
 * Drives the screen that creates or edits one activity booking. It rebuilds the slot, area and
 * area view from JSON fragment arguments, then lets the user pick a duration, reservation type,
 * trainer, trainer start time and trainer duration through one shared wheel picker. It also adds
 * and removes guest rows with their equipment, and finally posts the booking. Choices are held as
 * indexes into the fragment's own lists. The picker type number (1 duration, 2 type, 3 trainer, 4
 * trainer start, 5 trainer duration) links the click, arrow, show and selection handlers. An
 * ActivityPresenterOperationsImpl built with this fragment does the lookups and checks, and its
 * results arrive through the overridden load and show methods.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.google.gson.GsonBuilder;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityReservationMemberSearch;
import com.normevo.whispering.dao.activities.ActivityReservationType;
import com.normevo.whispering.dao.activities.ActivityResource;
import com.normevo.whispering.dao.activities.ActivitySlot;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.whispering.dao.activities.Trainer;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.ActivitiesResourceBinder;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

@Instrumented
public class ActivitiesDetailsFragment extends BaseActivitiesDetailsFragment implements View.OnClickListener, OnReceivedCallBack, CallbackNextGenPicker, ActivityViewOperations {
    private final int NEW_RESERVATION = 0;
    private final int EDIT_RESERVATION = 1;
    /**
     * Created in initPresenters. Its activityPlayers list is copied onto the reservation as the
     * players at submit time by both submit methods.
     */
    ActivityPresenterOperationsImpl activityPresenter;
    private ActivityAreaView activityAreaView;
    private ActivitySlot activitySlot;
    private ArrayList<Integer> listSlotDurations;
    /**
     * Both lists are created once and afterwards only cleared in place, never reassigned in this
     * class. onValidateTrainer hands these same instances to calculateTrainerTimeAndDuration, and
     * the pickers and createReservation later read them through the getters. Duration entries are
     * text such as "30 Mins".
     */
    private ArrayList<String> trainerStartTimes = new ArrayList<>();
    private ArrayList<String> trainerDurations = new ArrayList<>();

    /**
     * All five indexes start at 0 (NEW_RESERVATION), which the show methods read as no stored
     * choice and open the wheel at its default position. For the trainer name, 0 also means no
     * trainer: createReservation attaches a trainer only when the index is above 0, and picking
     * position 0 in picker 3 calls resetTrainers.
     */
    private int slotDurationIndex = NEW_RESERVATION;
    private int activityTypeIndex = NEW_RESERVATION;
    private int trainerNameIndex = NEW_RESERVATION;
    private int trainerFromIndex = NEW_RESERVATION;
    private int trainerDurationIndex = NEW_RESERVATION;
    private ArrayList<Trainer> trainers;
    /**
     * Used only to delay the reservation-lock availability check after a duration is picked; see
     * showPickerInfo.
     */
    private Handler handler = new Handler();
    /**
     * Set from the KEY_EDITABLE argument in getArgumentsData and keeps true when that key is
     * absent.
     */
    private boolean editable = true;

    /**
     * Builds the booking from the picker indexes and posts it. Order matters: the type is stored
     * and the trainer attached before the trainer-mandatory check reads reservation.getTrainer().
     * So a mandatory type with no trainer stops at a dialog before the loader is shown or anything
     * is sent. Any exception before sending, such as an index past the end of a list, is logged
     * and answered with a retry dialog.
     */
    private void createReservation() {
        try {
            if (getActivityProperties().isShowReservationTypes()) {
                if (getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                    // The type index defaults to 0, so when types are shown but none was picked,
                    // the first type is sent.
                    reservation.setReservationType(getSelectedActivity().getTypes().get(getActivityTypeIndex()));
                }
            }
            reservation.setStatusText("Reserved");
            // Index 0 is skipped, so the first trainer entry is never attached here. With no
            // trainer picked, the reservation keeps whatever trainer it already carried.
            if (trainers != null && !trainers.isEmpty() && trainerNameIndex > 0) {
                Trainer trainer = trainers.get(trainerNameIndex);
                // The trainer end time is the start plus the leading number of the duration text.
                // For "30 Mins", split(" ")[0] gives "30", which addMinutesInCurrentTime adds to
                // the trainer's start time.
                if (trainerStartTimes != null && trainerStartTimes.size() > getTrainerFromIndex()) {
                    trainer.setStartTime(trainerStartTimes.get(getTrainerFromIndex()));
                    trainer.setEndTime(Utilities.addMinutesInCurrentTime(trainer.getStartTime(), trainerDurations.get(getTrainerDurationIndex()).split(" ")[0]));
                }
                reservation.setTrainer(trainer);
            }

            if (getActivityProperties().isShowReservationTypes()) {
                if (getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                    if (getSelectedActivity().getTypes().get(getActivityTypeIndex()).isTrainerMandatory()) {
                        if (reservation.getTrainer() == null) {
                            showInfoDialog("Trainer is mandatory");
                            return;
                        }
                    }
                }
            }
            // The loader is shown only once validation has passed; the response callback hides it
            // before anything else.
            showLoader();
            // The reservation carries the presenter's player list as it stands at the moment of
            // submission.
            reservation.setPlayers(activityPresenter.activityPlayers);
            ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
            // The area view's sheet header goes with every reservation request and also with the
            // unblock call in onDestroyView.
            activitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            activitiesReservationRequest.setReservationActivities(reservation);
            activitiesManager.reserve(activitiesReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response rm) {
                    hideLoader();
                    // An invalid response or a null body only hides the loader; no dialog is
                    // shown.
                    if (rm.isValid()) {
                        TeeSheetReservationResponse response = (TeeSheetReservationResponse) rm.getResponse();
                        if (response != null) {
                            // messageType 1 is a warning that needs consent. Yes sets
                            // ignoreWarning and runs this method again, which rebuilds the request
                            // from the current fields. No leaves the screen as it is. Any other
                            // type shows the message and leaves the screen when it is dismissed.
                            if (response.getMessageType() == 1) {
                                showInfoDialog("Warning", response.getMessage(), "Yes", "No", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {
                                        reservation.setIgnoreWarning(true);
                                        createReservation();
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {

                                    }
                                });
                            } else {
                                showInfoDialog(response.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {
                                        ActivitiesDetailsFragment.this.onBackPressed();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            showInfoDialog("Please try again");
        }
    }

    /**
     * Maps a picker type (1 duration, 2 type, 3 trainer, 4 trainer start, 5 trainer duration) to
     * its value field and puts the down arrow back on it. Any other number does nothing. Each case
     * has its own catch, so a failure only logs. Called from onHidePicker when the shared picker
     * closes.
     */
    private void showDownArrows(int type) {
        try {
            switch (type) {
                case 1:
                    try {
                        showDownArrow(txtDurationValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 2:
                    try {
                        showDownArrow(txtTypeValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 3:
                    try {
                        showDownArrow(txtTrainerNameValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 4:
                    try {
                        showDownArrow(txtTrainerFromValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 5:
                    try {
                        showDownArrow(txtTrainerDurationValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Counterpart of showDownArrows for the same type numbers, called from onShowPicker when the
     * shared picker opens. This overload takes the int type; the calls inside go to the TextView
     * overload.
     */
    private void showUpArrow(int type) {
        try {
            switch (type) {
                case 1:
                    try {
                        showUpArrow(txtDurationValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 2:
                    try {
                        showUpArrow(txtTypeValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 3:
                    try {
                        showUpArrow(txtTrainerNameValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 4:
                    try {
                        showUpArrow(txtTrainerFromValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                    break;
                case 5:
                    try {
                        showUpArrow(txtTrainerDurationValue);
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }

                    break;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Used by the confirm button when a secondary member edits a booking. It skips the type,
     * trainer and waiver steps of createReservation and posts the reservation with only the
     * players refreshed from the presenter. The response is read as in createReservation: an
     * invalid or empty response only hides the loader, and messageType 1 asks for consent.
     */
    private void updateReservation() {
        try {
            showLoader();
            reservation.setPlayers(activityPresenter.activityPlayers);
            ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
            activitiesReservationRequest.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
            activitiesReservationRequest.setReservationActivities(reservation);
            activitiesManager.reserve(activitiesReservationRequest, new OnFetchData() {
                @Override
                public void receivedData(Response rm) {
                    hideLoader();
                    if (rm.isValid()) {
                        TeeSheetReservationResponse response = (TeeSheetReservationResponse) rm.getResponse();
                        if (response != null) {
                            if (response.getMessageType() == 1) {
                                showInfoDialog("Warning", response.getMessage(), "Yes", "No", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {
                                        reservation.setIgnoreWarning(true);
                                        createReservation();
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {

                                    }
                                });
                            } else {
                                showInfoDialog(response.getMessage(), new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object content) {
                                        ActivitiesDetailsFragment.this.onBackPressed();
                                    }
                                });
                            }
                        }
                    }

                }
            });
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            showInfoDialog("Please try again");
        }
    }


    /**
     * Colors the fixed views from the current theme. Headers get secondary colors and content
     * blocks get primary colors, and every label and value gathered in the list below gets the
     * primary font color in one call. The four picker value fields get backgrounds recolored with
     * the primary font color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyBackgroundColor(pickerRoot);
        themeManager.applyNumberPickerBackground(genericSinglePicker);
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);
        themeManager.applySecondaryColor(linOne1H1);
        themeManager.applySecondaryColor(lblAddGuestDetails);
        themeManager.applySecondaryFontColor(txtReservationDetails);
        themeManager.applySecondaryColor(lblTrainers);
        themeManager.applySecondaryFontColor(lblTrainers);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryColor(linOne1Content);
        themeManager.applyPrimaryColor(linThreeH1);
        themeManager.applyPrimaryColor(linOneH1);
        themeManager.applyPrimaryColor(linContent3);

        // The comment box outline uses the palette divider color rather than the font color used
        // for the picker fields.
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        imgBtnAddGuests.setImageDrawable(getDrawable(R.drawable.ic_plus));
        themeManager.applyIconsColorFilter(imgBtnAddGuests, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        // Gathered so applyGroupPrimaryFontColor can style all labels and values in one pass.
        ArrayList<Object> list = new ArrayList<>();
        list.add(lblStartTime);
        list.add(txtStartTimeValue);

        list.add(lblType);
        list.add(txtTypeValue);
        list.add(lblDuration);
        list.add(txtDurationValue);
        list.add(lblLookingForPartner);
        list.add(lblAddGuestDetails);

        list.add(lblTrainers);
        list.add(lblTrainerName);
        list.add(txtTrainerNameValue);
        list.add(lblTrainerFrom);

        list.add(txtTrainerFromValue);

        list.add(lblTrainerDuration);
        list.add(txtTrainerDurationValue);
        list.add(lblComments);
        list.add(edtComments);
        list.add(lblLocation);
        list.add(txtStartTimeValue);
        list.add(txtArea);
        list.add(txtDateValue);
        list.add(lblDate);
        themeManager.applyGroupPrimaryFontColor(list);
        drawable = getDrawable(R.drawable.border_line_primary_color_fill_solid);
        drawableTrainer = getDrawable(R.drawable.border_line_primary_color_fill_solid);
        drawableDuration = getDrawable(R.drawable.border_line_primary_color_fill_solid);
        drawableTypes = getDrawable(R.drawable.border_line_primary_color_fill_solid);
        // Each field is given a recolored copy of a border drawable. The three trainer fields all
        // pass the same drawableTrainer instance.
        txtTypeValue.setBackground(themeManager.getColoredDrawable(drawableTypes, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtDurationValue.setBackground(themeManager.getColoredDrawable(drawableDuration, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerNameValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerFromValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtTrainerDurationValue.setBackground(themeManager.getColoredDrawable(drawableTrainer, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
    }

    public ActivityAreaView getActivityAreaView() {
        return activityAreaView;
    }

    public ActivitySlot getActivitySlot() {
        return activitySlot;
    }

    public int getActivityTypeIndex() {
        return activityTypeIndex;
    }

    /**
     * Rebuilds the screen state from JSON strings in the arguments, after the base class has read
     * its own. The reservation worked on is the one embedded in the slot; it is marked editable,
     * and the guest limit is the area's default player count. All steps share one try. A failure,
     * such as a missing slot string leaving getActivitySlot() null, is logged and leaves every
     * later field unset, including the guest limit.
     */
    @Override
    public void getArgumentsData() {
        try {
            super.getArgumentsData();
            String strActivitySlot = getArguments().getString("key_activity_slot");
            setActivitySlot(gson.fromJson(strActivitySlot, ActivitySlot.class));
            String strActivityArea = getArguments().getString("key_activity_selected_area");
            setActivityArea(gson.fromJson(strActivityArea, ActivityArea.class));
            String strActivityAreaView = getArguments().getString("key_activity_area_view");
            setActivityAreaView(gson.fromJson(strActivityAreaView, ActivityAreaView.class));
            setReservation(getActivitySlot().getReservationActivities());
            getReservation().setEditable(true);
            setMaxGuests(getActivityArea().getDefaultNoOfPlayers());
            if (getArguments().containsKey("KEY_EDITABLE"))
                setEditable(getArguments().getBoolean("KEY_EDITABLE"));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    public ArrayList<Integer> getListSlotDurations() {
        return listSlotDurations;
    }

    public int getSlotDurationIndex() {
        return slotDurationIndex;
    }

    public int getTrainerDurationIndex() {
        return trainerDurationIndex;
    }

    public ArrayList<String> getTrainerDurations() {
        return trainerDurations;
    }

    public int getTrainerFromIndex() {
        return trainerFromIndex;
    }

    public int getTrainerNameIndex() {
        return trainerNameIndex;
    }

    public ArrayList<String> getTrainerStartTimes() {
        return trainerStartTimes;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    /**
     * Does nothing when the resource picker is not visible, so it can be called whether or not the
     * picker is open.
     */
    @Override
    public void hideResourcesPicker(TextView viewAnim) {
        if (linResourcePicker != null && linResourcePicker.getVisibility() == View.VISIBLE) {
            hidePicker(linResourcePicker, animSlideOutBottom);
            showDownArrow(viewAnim);
        }
    }

    /**
     * The presenter gets this fragment as its view plus the activities, sports and member
     * managers. Every handler that uses activityPresenter needs this method to have run first.
     */
    @Override
    public void initPresenters() {
        super.initPresenters();
        activityPresenter = new ActivityPresenterOperationsImpl(this, activitiesManager, sportsManager, memberManager);
    }


    /**
     * Opens the member search screen for guests. The bundle carries the number of members still
     * required, the members already found, the search request and the activity properties, all as
     * strings except the count. This fragment is set as the target, with request code 0. The top
     * bar's right icon, which may hold the countdown, is hidden while the search screen is shown.
     */
    @Override
    public void loadSearchedMembers(int requiredMembers, ArrayList<Member> searchedMembers, ActivityReservationMemberSearch resActivitiesMemberSearch) {
        ReservationActivitiesMemberSearchRequest rActivitiesMemberSearchRequest = new ReservationActivitiesMemberSearchRequest();
        rActivitiesMemberSearchRequest.setResActivitiesMemberSearch(resActivitiesMemberSearch);
        Bundle bundle = new Bundle();
        bundle.putInt("no_of_members", requiredMembers);
        // Written with the transient guest mark, which the member search reads back.
        bundle.putString("KEY_MEMBER", new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().toJson(searchedMembers));
        bundle.putString("activities_member_search_request", gson.toJson(rActivitiesMemberSearchRequest));
        bundle.putString("key_activities_properties", gson.toJson(getActivityProperties()));
        ActivityMemberSearchFragment fragment = new ActivityMemberSearchFragment();
        fragment.setTargetFragment(ActivitiesDetailsFragment.this, 0);
        fragment.setArguments(bundle);
        replaceFragment(fragment);
        getCustomTopBar().hideRightIcon();
        setViewTime(false);
    }

    /**
     * Takes the slot durations in minutes and keeps them as the list that picker type 1 indexes. A
     * new booking shows the first entry, for example 30 as "30 Mins". The index is left at its
     * current value, 0 unless changed. A null or empty list changes nothing and requests nothing.
     */
    public void loadSlotDurations(final ArrayList<Integer> durationTimes) {
        try {
            if (durationTimes != null && !durationTimes.isEmpty()) {
                setListSlotDurations(durationTimes);
                if (!isEditReservation()) {
                    txtDurationValue.setText(String.valueOf(durationTimes.get(0)) + " Mins");
                } else {
                    // In edit mode the stored length is matched against the list. The loop has no
                    // break, so the last equal entry wins, and with no match the previous index
                    // stays. Example: a stored length of 60 against [30, 60, 90] gives index 1.
                    int duration = Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime());
                    int index = 0;
                    for (Integer dTime : durationTimes) {
                        if (duration == dTime) {
                            setSlotDurationIndex(index);
                        }
                        index++;
                    }
                    // Trainers are requested here only in edit mode. For new bookings,
                    // showPickerInfo requests them when a trainer-mandatory type is picked.
                    activityPresenter.getAvailableTrainers(getActivityAreaView(), getReservation());
                }
                // Resources are fetched in both modes for the duration at the current index; index
                // 0 of [30, 60] sends "30".
                basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(getListSlotDurations().get(getSlotDurationIndex())));
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    /**
     * Applies the trainer durations list. A new booking selects the first entry. An edit selects
     * the entry whose text equals the stored trainer length written as "N Mins", stopping at the
     * first match. With no match the index and text stay as they were, and with no stored end time
     * the first entry is used. A null or empty list blanks all three trainer fields.
     */
    @Override
    public void loadTrainerDurations(ArrayList<String> durations) {
        try {
            if (durations != null && !durations.isEmpty()) {
                if (!isEditReservation()) {
                    setTrainerDurationIndex(0);
                    txtTrainerDurationValue.setText(durations.get(0));
                } else {
                    if (getReservation() == null || getReservation().getTrainer() == null) {
                        return;
                    }
                    if (getReservation().getTrainer().getEndTime() != null) {
                        // Example: a stored difference of 45 builds "45 Mins", which is compared
                        // without regard to case.
                        String duration = Utilities.getTimeDifference(getReservation().getTrainer().getEndTime(), getReservation().getTrainer().getStartTime()) + " Mins";
                        int index = 0;
                        for (String str : durations) {
                            if (str.equalsIgnoreCase(duration)) {
                                setTrainerDurationIndex(index);
                                txtTrainerDurationValue.setText(durations.get(index));
                                return;
                            }
                            index++;
                        }
                    } else {
                        setTrainerDurationIndex(0);
                        txtTrainerDurationValue.setText(durations.get(0));
                    }
                }
            } else {
                txtTrainerNameValue.setText("");
                txtTrainerDurationValue.setText("");
                txtTrainerFromValue.setText("");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Same pattern for trainer start times, but the edit loop does not return, so the last
     * matching entry wins. A missing reservation trainer or start time leaves the field unchanged.
     * Unlike the other loaders there is no try here, so an exception reaches the caller.
     */
    @Override
    public void loadTrainerFrom(ArrayList<String> timeFrom) {
        if (timeFrom != null && !timeFrom.isEmpty()) {
            if (!isEditReservation()) {
                setTrainerFromIndex(0);
                txtTrainerFromValue.setText(timeFrom.get(0));
            } else {
                if (getReservation().getTrainer() == null || getReservation().getTrainer().getStartTime() == null) {
                    return;
                }
                String rStartTime = getReservation().getTrainer().getStartTime();
                int index = 0;
                for (String startTime : timeFrom) {
                    if (startTime.equalsIgnoreCase(rStartTime)) {
                        setTrainerFromIndex(index);
                        txtTrainerFromValue.setText(timeFrom.get(index));
                    }
                    index++;
                }
            }
        } else {
            txtTrainerNameValue.setText("");
            txtTrainerDurationValue.setText("");
            txtTrainerFromValue.setText("");
        }
    }


    /**
     * Stores the trainer list picker type 3 will index. A new booking shows the first trainer's
     * name and empties both time lists and their fields, since start times and durations depend on
     * the trainer. An edit finds the reservation's trainer by id, stores its index and, once slot
     * durations are loaded, sends it to the presenter for validation against the current duration.
     * Null or empty input changes nothing.
     */
    @Override
    public void loadTrainers(ArrayList<Trainer> trainers) {

        try {
            if (trainers != null && !trainers.isEmpty()) {
                setTrainers(trainers);
                if (!isEditReservation()) {
                    txtTrainerNameValue.setText(getTrainers().get(0).getTrainerName());
                    if (getTrainerDurations() != null) {
                        // Cleared in place rather than replaced, so the instances shared with the
                        // presenter stay the same.
                        getTrainerDurations().clear();
                    }
                    if (getTrainerStartTimes() != null) {
                        getTrainerStartTimes().clear();
                    }
                    txtTrainerDurationValue.setText("");
                    txtTrainerFromValue.setText("");
                } else {
                    if (getReservation().getTrainer() != null) {
                        int index = 0;
                        for (Trainer trainer : trainers) {
                            if (trainer.getTrainerId() == getReservation().getTrainer().getTrainerId()) {
                                setTrainerNameIndex(index);
                                if (getListSlotDurations() != null) {
                                    activityPresenter.validateTrainer(getTrainers().get(getTrainerNameIndex()), getListSlotDurations().get(getSlotDurationIndex()), getTrainerNameIndex());
                                }
                            }
                            index++;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }


    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful to do one-time initialization
     * that requires that the fragment is hosted by an Activity.
     * <p/>
     * If you return a View from {@link #onCreateView}, you will receive this
     * call immediately after onCreateView() has returned, but before any
     * saved state has been restored in to the view.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each value field toggles the shared picker. If the picker's current type is that field's
     * type it is hidden; otherwise the presenter is asked for the list, and the matching show
     * method sets the type before opening. A null list opens nothing, and so does an empty list
     * for types, trainers and trainer durations. The add-guest button asks the presenter for
     * search criteria.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtTypeValue:
                if (nextGenPicker.getType() == 2) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (getSelectedActivity().getTypes() != null && !getSelectedActivity().getTypes().isEmpty()) {
                    activityPresenter.getActivityTypes(getSelectedActivity());
                }
                break;
            case R.id.txtDurationValue:
                if (nextGenPicker.getType() == 1) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (getListSlotDurations() != null) {
                    activityPresenter.getSlotDurationsArray(getListSlotDurations());
                }
                break;
            case R.id.txtTrainerNameValue:
                if (nextGenPicker.getType() == 3) {
                    nextGenPicker.hidePicker();
                    return;
                }

                if (getTrainers() != null && !getTrainers().isEmpty()) {
                    activityPresenter.getTrainerNames(getTrainers());
                }

                break;
            case R.id.txtTrainerFromValue:
                if (nextGenPicker.getType() == 4) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (getTrainerStartTimes() != null) {
                    activityPresenter.getTrainerFromValues(getTrainerStartTimes());
                }
                break;
            case R.id.txtTrainerDurationValue:
                if (nextGenPicker.getType() == 5) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (getTrainerDurations() != null && !getTrainerDurations().isEmpty()) {
                    activityPresenter.getTrainerDurations(getTrainerDurations());
                }
                break;
            case R.id.imgBtnAddGuests:
                activityPresenter.getSearchingCriteria(getMaxGuests(), getReservation(), getActivityArea());
                break;
            // A secondary member's edit goes straight to updateReservation. Otherwise booking
            // needs either waiverNotRequired, or a visible and checked agree box while a waiver is
            // required. The first branch excludes waiverNotRequired, and the second branch covers
            // it.
            case R.id.btnConfirm:
                if (isEditForSecondaryMember()) {
                    updateReservation();
                } else {
                    if (checkBoxAgree.getVisibility() == View.VISIBLE && checkBoxAgree.isChecked() && !waiverNotRequired) {
                        createReservation();
                    } else if (waiverNotRequired) {
                        createReservation();
                    } else {
                        showInfoDialog("You must agree waiver statement");
                    }
                }
                break;
            case R.id.switchLookingForPartner:
                // The checked-change listener set in setEventListeners writes the same flag, so a
                // tap updates it by both paths.
                getReservation().setLookingForPartner(switchLookingForPartner.isChecked());
                break;
        }
    }

    /**
     * This method is called from the call back defined in interface.
     */
    @Override
    public void onClickListener(int position, String object, int type) {
        // Taps and wheel changes in the picker both go through showPickerInfo, so a choice is
        // applied either way.
        showPickerInfo(position, object, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is the class's simple name and identifies this fragment to the base class.
        setFragmentTag(ActivitiesDetailsFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Asks the presenter to unblock the reservation every time the view is destroyed,
            // whether or not a booking was made. A null area view or reservation, as after a
            // failed argument parse, is caught and logged.
            activityPresenter.unblockActivityReservation(getReservation(), getActivityAreaView().getSheetRequestHeader());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    /**
     * This method is called from the call back defined in NextPicker interface.
     */
    @Override
    public void onHidePicker(int pickerType) {
        // Restores the down arrow on the field whose picker type just closed.
        showDownArrows(pickerType);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReceived(Object obj, int position) {
        // Every guest row is removed before the returned members go to the presenter. The cast
        // assumes obj is an ArrayList of Member; the element type is not checked at the cast.
        if (linGuestFields.getChildCount() > 0) {
            linGuestFields.removeAllViews();
        }
        ArrayList<Member> members = (ArrayList<Member>) obj;
        activityPresenter.getMemberSearched(getMemberId(), members);
    }

    /**
     * This method is called from the call back defined in NextPicker interface.
     */
    @Override
    public void onShowPicker(int pickerType) {
        // Puts the up arrow on the field whose picker type just opened.
        showUpArrow(pickerType);
    }

    /**
     * Applies a trainer that has passed validation: the name is shown, the index stored, and the
     * two shared time lists are emptied and recomputed. A new booking takes the start time and
     * interval from the trainer list entry at position. An edit first makes the reservation hold
     * this trainer, keeping the existing one when the id matches so its stored times survive, then
     * uses that trainer's start and interval.
     */
    @Override
    public void onValidateTrainer(Trainer trainer, int position) {
        try {
            if (!isEditReservation()) {
                txtTrainerNameValue.setText(trainer.getTrainerName());
                setTrainerNameIndex(position);
                String startTime = getTrainers().get(position).getStartTime();
                int interval = getTrainers().get(position).getInterval();
                getTrainerStartTimes().clear();
                getTrainerDurations().clear();
                activityPresenter.calculateTrainerTimeAndDuration(getTrainerStartTimes(), getTrainerDurations(), getReservation(), startTime, interval);
            } else {
                if (trainer == null || getReservation() == null) {
                    return;
                }
                txtTrainerNameValue.setText(trainer.getTrainerName());
                setTrainerNameIndex(position);
                if (getReservation().getTrainer() == null || getReservation().getTrainer().getTrainerId() != trainer.getTrainerId()) {
                    getReservation().setTrainer(trainer);
                }
                String startTime = getReservation().getTrainer().getStartTime();
                int interval = getReservation().getTrainer().getInterval();
                getTrainerStartTimes().clear();
                getTrainerDurations().clear();
                activityPresenter.calculateTrainerTimeAndDuration(getTrainerStartTimes(), getTrainerDurations(), getReservation(), startTime, interval);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onValueChangedListener(int position, String object, int type) {
        // Same handling as onClickListener: the wheel's new position and text are applied at once.
        showPickerInfo(position, object, type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared picker is created here, with this fragment as its callback, because it needs
        // the created pickerRoot. onClick and the show methods use nextGenPicker, so they can run
        // only after this point.
        nextGenPicker = new com.normevo.whispering.customviews.nextgenpicker.NextGenPicker(getActivity(), this, pickerRoot);
        pickerRoot.addView(nextGenPicker);
    }

    @Override
    public void removeGuest(int index) {
        // The index is a child position in linGuestFields, counted in the order showGuest added
        // rows.
        linGuestFields.removeViewAt(index);
    }

    /**
     * Returns to the first duration and reloads it. In edit mode loadSlotDurations can set the
     * index again from the stored times, and the resource request below uses whatever index that
     * leaves.
     */
    @Override
    public void resetSlotDurations() {
        setSlotDurationIndex(0);
        loadSlotDurations(getListSlotDurations());
        basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(getListSlotDurations().get(getSlotDurationIndex())));
    }

    @Override
    public void resetTrainerDurations() {
        // Clears only the trainer duration choice; the lists and the reservation's trainer stay.
        setTrainerDurationIndex(0);
        txtTrainerDurationValue.setText("");
    }

    /**
     * Clears every trainer choice and the reservation's trainer, so createReservation sends none
     * unless one is picked again. The start-time and duration lists themselves are not emptied
     * here.
     */
    @Override
    public void resetTrainers() {
        setTrainerFromIndex(0);
        setTrainerDurationIndex(0);
        setTrainerFromIndex(0);
        setTrainerNameIndex(0);
        txtTrainerNameValue.setText("");
        txtTrainerFromValue.setText("");
        txtTrainerDurationValue.setText("");
        getReservation().setTrainer(null);
    }

    @Override
    public void resetTrainersAvailableTimes() {
        // Clears only the trainer start-time choice.
        setTrainerFromIndex(0);
        txtTrainerFromValue.setText("");
    }


    public void setActivityAreaView(ActivityAreaView activityAreaView) {
        this.activityAreaView = activityAreaView;
    }

    public void setActivitySlot(ActivitySlot activitySlot) {
        this.activitySlot = activitySlot;
    }

    public void setActivityTypeIndex(int activityTypeIndex) {
        this.activityTypeIndex = activityTypeIndex;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        // The countdown is shown only when the slot has no existing reservation and the hold time
        // is above 0; otherwise the right icon stays hidden. The placeholder title is replaced by
        // the selected activity's name when one is set.
        super.setCustomTopBar(customTopBar);
        customTopBar.hideNotificationIcon();
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Activity Name");
        if (getActivitySlot() != null && getActivitySlot().getReservationActivities() != null) {

            customTopBar.hideRightIcon();
        } else if (getActivityProperties() != null && getActivityProperties().getHoldTime() > 0) {
            customTopBar.showCountDownTimer();
        } else {
            customTopBar.hideRightIcon();
        }
        setViewDrawablesLTRB(getCustomTopBar().getTitleText(), null, null, null, null);

        if (getSelectedActivity() != null) {
            getCustomTopBar().setTitle(getSelectedActivity().getActivityName());
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void setEventListeners() {
        btnConfirm.setOnClickListener(this);
        txtTrainerNameValue.setOnClickListener(this);
        txtTrainerDurationValue.setOnClickListener(this);
        txtTrainerFromValue.setOnClickListener(this);
        txtDurationValue.setOnClickListener(this);
        txtTypeValue.setOnClickListener(this);
        imgBtnAddGuests.setOnClickListener(this);
        switchLookingForPartner.setOnClickListener(this);
        scrollParent.setOnTouchListener(this);
        switchLookingForPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getReservation() != null) {
                    getReservation().setLookingForPartner(isChecked);
                }
            }
        });

    }

    public void setListSlotDurations(ArrayList<Integer> listSlotDurations) {
        this.listSlotDurations = listSlotDurations;
    }

    @Override
    public void setReservationDefaultDuration(Integer defaultReservatino, Integer incrementBy) {

    }


    public void setSlotDurationIndex(int slotDurationIndex) {
        this.slotDurationIndex = slotDurationIndex;
    }

    public void setTrainerDurationIndex(int trainerDurationIndex) {
        this.trainerDurationIndex = trainerDurationIndex;
    }

    public void setTrainerFromIndex(int trainerFromIndex) {
        this.trainerFromIndex = trainerFromIndex;
    }


    public void setTrainerNameIndex(int trainerNameIndex) {
        this.trainerNameIndex = trainerNameIndex;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }


    /**
     * Opens the wheel for picker type 2. With both indexes 0 it opens at the default position. A
     * non-zero selectedIndex is adopted only while no type has been chosen; after that the stored
     * choice wins, so reopening keeps the user's pick. A null array hides the reservation type row
     * instead.
     */
    @Override
    public void showActivityTypes(String[] types, int selectedIndex) {
        if (types != null) {
            nextGenPicker.setType(2);
            if (selectedIndex == 0 && getActivityTypeIndex() == 0) {
                nextGenPicker.setValues(types);
            } else if (selectedIndex != 0 && getActivityTypeIndex() == 0) {
                setActivityTypeIndex(selectedIndex);
                nextGenPicker.setValuesWithIndex(types, getActivityTypeIndex());
            } else {
                nextGenPicker.setValuesWithIndex(types, getActivityTypeIndex());
            }
            showUpArrow(txtTypeValue);
            nextGenPicker.showPicker();
        } else {
            linReservationType.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String message, final boolean finish) {

        // When finish is true, dismissing the dialog leaves the screen; otherwise the dialog only
        // informs.
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object content) {
                if (finish) {
                    ActivitiesDetailsFragment.this.onBackPressed();
                }
            }
        });

    }

    /**
     * Adds one themed guest row for a player. The delete icon shows only for deletable players and
     * hands the player, kept as its tag, to the presenter. A clickable name reopens the member
     * search criteria. The equipment field shows the player's resource name or a prompt, and is
     * tagged with its player.
     */
    @Override
    public void showGuest(final PlayerActivity playerActivity) {

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.layout_guest_fields, null);
        final ImageView imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
        final View linContent = convertView.findViewById(R.id.linContent);
        final RelativeLayout txtNameHeading = (RelativeLayout) convertView.findViewById(R.id.txtNameHeading);
        final AnyTextView txtGuestName = (AnyTextView) convertView.findViewById(R.id.txtGuestName);
        AnyTextView txtGolfName = (AnyTextView) convertView.findViewById(R.id.txtGolfName);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        AnyTextView lblResource = (AnyTextView) convertView.findViewById(R.id.lblResource);

        Drawable drawable = getDrawable(R.drawable.border_line_primary_color_fill_solid);
        txtGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getPalette().getDividerColor().getColorCode()));
        themeManager.applyBackgroundTintListEditText(txtGolfName);
        themeManager.applyPrimaryColor(txtNameHeading);
        themeManager.applyBackgroundColor(linContent);
        themeManager.applyBackgroundTintListEditText(txtGuestName);
        themeManager.applyPrimaryFontColor(txtGuestName);
        themeManager.applyPrimaryFontColor(txtGolfName);
        themeManager.applyIconsColorFilter(imgArrow, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyIconsColorFilter(imgDelete, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(lblResource);
        txtGuestName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        txtGolfName.setBackground(themeManager.getColoredDrawable(drawable, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode()));
        themeManager.applyB1TextStyle(txtGuestName);
        themeManager.applyHintColor(txtGuestName);
        themeManager.applyB1TextStyle(txtGolfName);
        themeManager.applyPrimaryFontColor(txtGuestName);
        themeManager.applyPrimaryFontColor(txtGolfName);


        if (playerActivity.getResource() != null) {
            txtGolfName.setText(playerActivity.getResource().getResourceName());
        } else {
            txtGolfName.setText("Select Equipment");
        }
        // Each equipment field is also kept in the shared text view list from
        // getTextViewsResources.
        getTextViewsResources().add(txtGolfName);
        imgArrow.setVisibility(View.GONE);

        if (!playerActivity.isDeletable()) {
            imgDelete.setVisibility(View.GONE);
        } else {
            imgDelete.setTag(playerActivity);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityPresenter.deletePlayer((PlayerActivity) imgDelete.getTag());
                }
            });
        }


        txtGuestName.setText(playerActivity.getDisplayName());
        txtGuestName.setTag(playerActivity);
        if (playerActivity.isNameClickAble()) {
            txtGuestName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityPresenter.getSearchingCriteria(getMaxGuests(), getReservation(), getActivityArea());
                }
            });
        }


        txtGolfName.setTag(playerActivity);
        // With resources turned off the equipment field is hidden. For an editable resource,
        // tapping toggles the resource picker, and the field is visible only if there is at least
        // one resource type. A non-editable resource keeps the layout's visibility and gets no tap
        // handler.
        if (!getActivityProperties().isShowResources()) {
            txtGolfName.setVisibility(View.GONE);
        } else if (playerActivity.isEditableResource()) {
            txtGolfName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linResourcePicker.getVisibility() == View.VISIBLE) {
                        hidePicker(linResourcePicker, animSlideOutBottom);
                        showDownArrow((TextView) v);
                    } else {
                        activityPresenter.getResources((TextView) v, getActivityResourceType());
                    }
                }
            });

            if (getActivityResourceType() != null && getActivityResourceType().size() > 0) {
                txtGolfName.setVisibility(View.VISIBLE);
            } else {
                txtGolfName.setVisibility(View.GONE);
            }
        }

        linGuestFields.addView(convertView);
        // The row is added hidden and then expanded, which brings it into view, and then takes
        // focus.
        convertView.setVisibility(View.GONE);
        expand(convertView);
        convertView.requestFocus();
    }


    /**
     * Applies a picker choice of the given type; position is the index in the list shown and
     * object its text. A null text changes nothing. An unknown type does nothing.
     */
    public void showPickerInfo(int position, final String object, int type) {

        switch (type) {
            case 1:
                if (object != null) {
                    txtDurationValue.setText(object);
                    setSlotDurationIndex(position);
                    // The lock check waits 1500 ms, and any pending check is dropped first. So
                    // spinning through 30, 60 and 90 within that time checks only 90. Resources
                    // are still requested at once for each change.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            activityPresenter.checkAvailabilityReservationLock(getReservation(), Integer.toString(getListSlotDurations().get(getSlotDurationIndex())), getActivityAreaView());
                        }
                    };
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(runnable, 1500);
                    basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(getListSlotDurations().get(getSlotDurationIndex())));
                }
                break;
            case 2:
                if (object != null) {
                    txtTypeValue.setText(object);
                    setActivityTypeIndex(position);
                    // A type that needs a trainer is stored on the reservation right away and its
                    // trainers are requested. Other types are stored only when the booking is
                    // created.
                    if (getSelectedActivity().getTypes().get(getActivityTypeIndex()).isTrainerMandatory()) {
                        reservation.setReservationType(getSelectedActivity().getTypes().get(getActivityTypeIndex()));
                        activityPresenter.getAvailableTrainers(getActivityAreaView(), getReservation());
                    }
                }
                break;
            case 4:
                if (object != null) {
                    txtTrainerFromValue.setText(object);
                    setTrainerFromIndex(position);
                }
                break;

            case 3:

                if (object != null) {
                    // Position 0, or no loaded slot durations, clears all trainer choices.
                    // Otherwise the trainer at position is validated against the current duration.
                    // The name is shown now, but the index is not stored here; onValidateTrainer
                    // stores it.
                    if (position != 0 && getListSlotDurations() != null && !getListSlotDurations().isEmpty()) {
                        txtTrainerNameValue.setText(object);
                        activityPresenter.validateTrainer(getTrainers().get(position), getListSlotDurations().get(getSlotDurationIndex()), position);
                    } else {
                        resetTrainers();
                    }
                }
                break;
            case 5:
                if (object != null) {
                    txtTrainerDurationValue.setText(object);
                    setTrainerDurationIndex(position);
                }
                break;
        }


    }


    /**
     * Opens the resource picker for the tapped equipment field and rebuilds its contents on every
     * call, since the old views are removed first. Rows are ActivitiesResourcesWrapper items drawn
     * by ActivitiesResourceBinder. A null or empty list opens nothing.
     */
    @Override
    public void showResources(final TextView viewAnim, ArrayList<ActivitiesResourcesWrapper> listResources) {
        if (listResources != null && !listResources.isEmpty()) {
            showPicker(linResourcePicker, animSlideInBottom);
            showUpArrow(viewAnim);
            linResourcePicker.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.layout_resource_picker, null);
            linResourcePicker.addView(convertView);
            ScrollListenerListView scrollListenerListView = (ScrollListenerListView) convertView.findViewById(R.id.listResource);
            LinearLayout linRoot = (LinearLayout) convertView.findViewById(R.id.linRoot);
            View view = convertView.findViewById(R.id.linHeader);
            themeManager.applyAccentColor(view);
            themeManager.setShapeBackgroundColorEditText(linRoot.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
            themeManager.applyBackgroundColor(linRoot);
            themeManager.applyListDividerColor(scrollListenerListView);
            final ArrayListAdapter adapterActivitiesResources = new ArrayListAdapter<ActivitiesResourcesWrapper>(getActivity(), listResources, new ActivitiesResourceBinder(getActivity(), this, getActivityProperties()));
            scrollListenerListView.setAdapter(adapterActivitiesResources);
            scrollListenerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ActivitiesResourcesWrapper wrapper = (ActivitiesResourcesWrapper) adapterActivitiesResources.getItem(position);
                    // Header rows (isParent) ignore taps. A resource row goes to the presenter
                    // together with the field that opened the picker and the current resource
                    // types.
                    if (!wrapper.isParent()) {
                        ActivityResource resource = wrapper.getResource();
                        activityPresenter.manageResourcesCount(viewAnim, resource, getActivityResourceType());
                    }
                }
            });

        }

    }

    @Override
    public void showResourcesText(TextView viewAnim, String resources) {
        // A null or empty text leaves the previous label, such as "Select Equipment", in place.
        if (resources != null && !resources.isEmpty()) {
            viewAnim.setText(resources);
        }
    }

    @Override
    public void showSlotDurations(String[] sDurations) {
        // Opens the wheel for picker type 1. Index 0 uses setValues; any other index opens the
        // wheel at the stored choice. A null array opens nothing.
        if (sDurations != null) {
            nextGenPicker.setType(1);
            if (getSlotDurationIndex() == 0) {
                nextGenPicker.setValues(sDurations);
            } else {
                nextGenPicker.setValuesWithIndex(sDurations, getSlotDurationIndex());
            }
            nextGenPicker.showPicker();
        }
    }

    @Override
    public void showTrainers(String[] trainers) {
        // Type 3, with the same positioning rule keyed on the trainer index; an empty array opens
        // nothing.
        if (trainers != null && trainers.length > 0) {
            nextGenPicker.setType(3);
            if (getTrainerNameIndex() == 0) {
                nextGenPicker.setValues(trainers);
            } else {
                nextGenPicker.setValuesWithIndex(trainers, getTrainerNameIndex());
            }
            nextGenPicker.showPicker();
        }
    }

    @Override
    public void showTrainersAvailableTimes(String[] timesFrom) {
        // Type 4 for trainer start times, opened at the start-time index in the indexed case; an
        // empty array opens nothing.
        if (timesFrom != null && timesFrom.length > 0) {
            nextGenPicker.setType(4);
            if (getTrainerNameIndex() == 0) {
                nextGenPicker.setValues(timesFrom);
            } else {
                nextGenPicker.setValuesWithIndex(timesFrom, getTrainerFromIndex());
            }
            nextGenPicker.showPicker();
        }
    }

    @Override
    public void showTrainersDurations(String[] trainerDurations) {
        // Type 5 for trainer durations, opened at the duration index in the indexed case; an empty
        // array opens nothing.
        if (trainerDurations != null && trainerDurations.length > 0) {
            nextGenPicker.setType(5);
            if (getTrainerNameIndex() == 0) {
                nextGenPicker.setValues(trainerDurations);
            } else {
                nextGenPicker.setValuesWithIndex(trainerDurations, getTrainerDurationIndex());
            }
            nextGenPicker.showPicker();
        }
    }


}
