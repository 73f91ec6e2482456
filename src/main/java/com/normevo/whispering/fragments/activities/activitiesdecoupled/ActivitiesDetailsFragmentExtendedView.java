/*
 * Extends the reservation form with a choice of area and start time. getArgumentsData reads the
 * mode and fills gaps in the arguments. initPresenters adds the extended presenter and makes both
 * presenters share one player list. onViewCreated fills the fields from the reservation, prepares
 * the players for editing, viewing or a new booking, and calls loadReservationView. Its reply
 * comes back through the ActivityViewOperationsExtended callbacks, which load the areas, times,
 * durations and trainer data. Picking another area or start time updates the reservation and asks
 * again, so those callbacks run once more.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.os.Bundle;
import android.view.View;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityReservationType;
import com.normevo.whispering.dao.activities.ActivityTrainerView;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.whispering.dao.activities.extend.AvailableTime;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * The reservation form opened from the activity sheet. Areas, start times, durations, resources and
 * trainers come from the reservation view of the slot (ActivityPresenterOperationsImplExtended);
 * the picker type codes 1 to 5 are those of ActivitiesDetailsFragment, 6 is the start time and 7
 * the area.
 */
public class ActivitiesDetailsFragmentExtendedView extends ActivitiesDetailsFragment implements ActivityViewOperationsExtended {
    private final int PICKER_START_TIME = 6;
    private final int PICKER_AREA = 7;
    ActivityPresenterOperationsImplExtended extendedPresenter;
    /**
     * Filled by loadAreas and emptied by resetActivityAreas. While it is empty, tapping the area
     * field does nothing.
     */
    private ArrayList<ActivityArea> areas = new ArrayList<>();
    /**
     * Filled by loadAreaAvailableTimes. While it is empty, tapping the start time does nothing.
     */
    private ArrayList<AvailableTime> areaAvailableTimes = new ArrayList<>();
    /**
     * Set by the presenter and used only to preselect the entry in the start-time picker.
     */
    private String previousTime;
    /**
     * 1 means an existing reservation is being edited or viewed. Any other value, including 0 for
     * a missing key, means a new one.
     */
    private int from;

    @Override
    public void getArgumentsData() {
        super.getArgumentsData();
        try {
            // Bundle.getInt returns 0 when the key is absent, which the form treats as a new
            // reservation.
            from = getArguments().getInt("KEY_FROM");
            // The trainer sheet sends no area view; its trainer view's header names the sheet.
            if (getActivityAreaView() == null) {
                ActivityTrainerView trainerView = gson.fromJson(getArguments().getString("key_activity_trainer_view"), ActivityTrainerView.class);
                // A bare area view carrying only the sheet header, so loadReservationView can
                // always read a header. A missing trainer view gives a null header.
                ActivityAreaView areaView = new ActivityAreaView();
                areaView.setSheetRequestHeader(trainerView != null ? trainerView.getSheetRequestHeader() : null);
                setActivityAreaView(areaView);
            }
            if (getArguments().getString("key_activity_slot_durations") != null) {
                // A TypeToken is needed to parse a generic list. Without the key, whatever slot
                // durations the parent set are kept.
                setListSlotDurations(gson.fromJson(getArguments().getString("key_activity_slot_durations"), new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                }.getType()));
            }
            setEditReservation(from == 1);
        } catch (Exception ex) {
            // One failure skips the rest of the block. For example, bad trainer JSON leaves
            // setEditReservation uncalled.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void initPresenters() {
        super.initPresenters();
        extendedPresenter = new ActivityPresenterOperationsImplExtended(getActivity(), this, activitiesManager, sportsManager, memberManager, getActivityProperties(), getMemberId());
        // Both presenters work on one player list, so rows removed or sent by either stay in step.
        activityPresenter.activityPlayers = extendedPresenter.activityPlayers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentTag(ActivitiesDetailsFragmentExtendedView.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a reservation nothing is filled and no reservation view is requested.
        if (getReservation() == null) {
            return;
        }
        txtDateValue.setText(getReservation().getReservationDate());
        txtStartTimeValue.setText(getReservation().getReservationStartTime());
        if (getActivityArea() != null) {
            // The area field shows the area name or, on a trainer sheet, the trainer's name.
            txtArea.setText(getActivityArea().getAreaName());
        } else if (getReservation().getTrainer() != null) {
            txtArea.setText(getReservation().getTrainer().getTrainerName());
        }
        // The activity's default type, or the type the reservation has.
        ArrayList<ActivityReservationType> types = getSelectedActivity() != null ? getSelectedActivity().getTypes() : null;
        if (types != null && !types.isEmpty()) {
            // The default index is set first; a type whose name matches the reservation's then
            // overrides it. Example: types Singles and Doubles with a Doubles reservation give
            // index 1.
            setActivityTypeIndex(extendedPresenter.getDefaultActivityType(getSelectedActivity()));
            for (int i = 0; i < types.size(); i++) {
                if (getReservation().getReservationType() != null && types.get(i).getReservationTypeName().equals(getReservation().getReservationType().getReservationTypeName())) {
                    setActivityTypeIndex(i);
                }
            }
            txtTypeValue.setText(types.get(getActivityTypeIndex()).getReservationTypeName());
        }
        if (from == 1 && getReservation().getPlayers() != null) {
            // An existing reservation is editable only when this member is among its players.
            // Otherwise it is view-only and Confirm is hidden.
            if (extendedPresenter.isMeExist(getReservation(), getMemberId())) {
                extendedPresenter.getPlayersForEditReservation(getMember(), getReservation().getPlayers());
            } else {
                extendedPresenter.getPlayersForViewReservation(getReservation().getPlayers());
                btnConfirm.setVisibility(View.GONE);
            }
            switchLookingForPartner.setChecked(getReservation().isLookingForPartner());
        } else {
            ArrayList<Member> members = new ArrayList<>();
            // A new reservation starts with the member alone. The hold timer starts only when the
            // activity gives a positive hold time.
            members.add(getMember());
            extendedPresenter.getPlayersForNewReservation(getMemberId(), members);
            if (getActivityProperties() != null && getActivityProperties().getHoldTime() > 0) {
                startTimer(getActivityProperties().getHoldTime());
            }
        }
        basePresenter.getActivityWaivers(getSelectedActivity());
        // The first request is marked as coming from the sheet; every later reload passes false.
        loadReservationView(getReservation().getReservationStartTime(), true);
    }

    /**
     * Asks for what the slot offers at the given start time; the server holds the slot for this
     * member while the form is open.
     */
    private void loadReservationView(String startTime, boolean fromSheet) {
        ActivityReservationViewSearchCriteria criteria = new ActivityReservationViewSearchCriteria();
        criteria.setFromSheet(fromSheet);
        criteria.setStartTime(startTime);
        criteria.setReservationActivities(getReservation());
        criteria.setSheetRequestHeader(getActivityAreaView().getSheetRequestHeader());
        // The page argument is always 0 here.
        extendedPresenter.getActivityView(criteria, 0);
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();
        // The parent's listeners are kept, and these two taps are routed to onClick below.
        txtArea.setOnClickListener(this);
        txtStartTimeValue.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtArea:
                // Tapping a field while its own picker is open closes it, so each field toggles
                // its picker.
                if (nextGenPicker.getType() == PICKER_AREA) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (!areas.isEmpty()) {
                    extendedPresenter.getAreas(areas);
                }
                break;
            case R.id.txtStartTimeValue:
                if (nextGenPicker.getType() == PICKER_START_TIME) {
                    nextGenPicker.hidePicker();
                    return;
                }
                if (!areaAvailableTimes.isEmpty()) {
                    extendedPresenter.getAreasAvailableTimes(areaAvailableTimes);
                }
                break;
            case R.id.imgBtnAddGuests:
                // Handled here instead of in the parent, so guest search uses the reservation and
                // area of this form.
                extendedPresenter.getSearchingCriteria(getMaxGuests(), getReservation(), getActivityArea());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onReceived(Object obj, int position) {
        // The object must be a list of members; the position is ignored.
        ArrayList<Member> members = (ArrayList<Member>) obj;
        extendedPresenter.getMemberSearched(getMemberId(), members);
    }

    @Override
    public void showPickerInfo(int position, String object, int type) {
        if (type == PICKER_START_TIME) {
            if (object != null && !object.equalsIgnoreCase(getReservation().getReservationStartTime())) {
                // The current length is kept when the start changes. Taking the difference as
                // minutes, as the next lines do, a 10:00 to 11:00 booking gives 60, and a new
                // start of 10:30 then ends at 11:30.
                int duration = Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime());
                txtStartTimeValue.setText(object);
                getReservation().setReservationStartTime(object);
                getReservation().setReservationEndTime(Utilities.addMinutesInCurrentTime(object, Integer.toString(duration)));
                loadReservationView(object, false);
            }
        } else if (type == PICKER_AREA) {
            // Skips an out-of-range position, an area without an ID, and the area already chosen.
            // The reload keeps the current start time.
            if (object != null && position < areas.size() && areas.get(position).getAreaId() != null
                    && !areas.get(position).getAreaId().equals(getReservation().getAreaId())) {
                txtArea.setText(object);
                setActivityArea(areas.get(position));
                getReservation().setAreaId(areas.get(position).getAreaId());
                loadReservationView(getReservation().getReservationStartTime(), false);
            }
        } else {
            super.showPickerInfo(position, object, type);
        }
    }

    /**
     * A new reservation starts with the activity's default duration when the area offers it.
     */
    @Override
    public void setReservationDefaultDuration(Integer defaultReservationDuration, Integer defaultTrainerDuration) {
        // Applies to new reservations only, and only when the default is among the slot durations.
        // Example: durations 30, 60 and 90 with a default of 60 give index 1, "60 Mins", and an
        // end 60 minutes after the start.
        if (!isEditReservation() && defaultReservationDuration != null && getListSlotDurations() != null && getListSlotDurations().contains(defaultReservationDuration)) {
            setSlotDurationIndex(getListSlotDurations().indexOf(defaultReservationDuration));
            txtDurationValue.setText(defaultReservationDuration + " Mins");
            getReservation().setReservationEndTime(Utilities.addMinutesInCurrentTime(getReservation().getReservationStartTime(), Integer.toString(defaultReservationDuration)));
        }
        // Trainer durations are stored as "N Mins" text, so the default is turned into that text
        // before searching. This also runs when editing.
        if (defaultTrainerDuration != null && getTrainerDurations().contains(defaultTrainerDuration + " Mins")) {
            setTrainerDurationIndex(getTrainerDurations().indexOf(defaultTrainerDuration + " Mins"));
            txtTrainerDurationValue.setText(defaultTrainerDuration + " Mins");
        }
    }

    @Override
    public void loadDependants() {
        extendedPresenter.getSearchingCriteriaInsider(getMaxGuests(), getReservation(), getActivityArea());
    }

    @Override
    public void loadAreas(ArrayList<ActivityArea> activityAreas) {
        // The list is stored as given, not copied. If no area matches the reservation's ID, the
        // field keeps its text.
        areas = activityAreas;
        for (ActivityArea area : activityAreas) {
            if (area.getAreaId() != null && area.getAreaId().equals(getReservation().getAreaId())) {
                txtArea.setText(area.getAreaName());
            }
        }
    }

    @Override
    public void loadTrainerAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes) {
        ArrayList<String> times = new ArrayList<>();
        for (AvailableTime time : trainerAvailableTimes) {
            times.add(time.getTrainerStartTime());
        }
        // The parent's list is cleared and refilled in place rather than replaced, so holders of
        // that list see the new start times.
        getTrainerStartTimes().clear();
        getTrainerStartTimes().addAll(times);
        loadTrainerFrom(getTrainerStartTimes());
    }

    @Override
    public void loadAreaAvailableTimes(ArrayList<AvailableTime> areaAvailableTime) {
        areaAvailableTimes = areaAvailableTime;
        // The field is reset to the reservation's own start, which onViewCreated or the picker has
        // already set.
        txtStartTimeValue.setText(getReservation().getReservationStartTime());
    }

    @Override
    public void loadAreaDurationList(ArrayList<Integer> areaDurationList) {
        setListSlotDurations(areaDurationList);
        int duration = Utilities.getTimeDifference(getReservation().getReservationEndTime(), getReservation().getReservationStartTime());
        // Expects a non-empty list. A current duration the area lacks falls back to the first
        // entry. For example, 45 against 30 and 60 shows "30 Mins", and the resources are then
        // requested for 30.
        setSlotDurationIndex(areaDurationList.contains(duration) ? areaDurationList.indexOf(duration) : 0);
        txtDurationValue.setText(areaDurationList.get(getSlotDurationIndex()) + " Mins");
        basePresenter.getActivityResources(getMemberId(), getReservation(), Integer.toString(areaDurationList.get(getSlotDurationIndex())));
    }

    @Override
    public void resetActivityAreas() {
        areas = new ArrayList<>();
    }

    @Override
    public void resetAreaDurationList() {
        // Cleared together: no list, index 0 and a blank field.
        setListSlotDurations(null);
        setSlotDurationIndex(0);
        txtDurationValue.setText("");
    }

    @Override
    public void clearAllMembers() {
        // Guest rows and the parent's text views for them are cleared together so the two stay
        // aligned.
        linGuestFields.removeAllViews();
        getTextViewsResources().clear();
    }

    @Override
    public void resetAreaAvailableTimes() {
        areaAvailableTimes = new ArrayList<>();
    }

    @Override
    public void loadTrainersDurations(ArrayList<Integer> trainerDurationList) {
        getTrainerDurations().clear();
        for (Integer duration : trainerDurationList) {
            getTrainerDurations().add(duration + " Mins");
        }
        loadTrainerDurations(getTrainerDurations());
    }

    @Override
    public void setPreviousTime(String previousTime) {
        this.previousTime = previousTime;
    }

    @Override
    public void showAreaAvailableTimesPicker(String[] areaAvailableTimes) {
        nextGenPicker.setType(PICKER_START_TIME);
        int index = 0;
        // Matching ignores case and the last match wins. With no match, or a null previousTime,
        // the first time is preselected.
        for (int i = 0; i < areaAvailableTimes.length; i++) {
            if (areaAvailableTimes[i].equalsIgnoreCase(previousTime)) {
                index = i;
            }
        }
        nextGenPicker.setValuesWithIndex(areaAvailableTimes, index);
        nextGenPicker.showPicker();
    }

    @Override
    public void showAreaDurations(String[] areaDurations) {
        showSlotDurations(areaDurations);
    }

    @Override
    public void clearPlayersArray() {
        clearAllMembers();
    }

    @Override
    public void showAreasPicker(String[] areaArray) {
        nextGenPicker.setType(PICKER_AREA);
        int index = 0;
        // The index is found in areas, so areaArray must list the areas in the same order as
        // areas.
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaId() != null && areas.get(i).getAreaId().equals(getReservation().getAreaId())) {
                index = i;
            }
        }
        nextGenPicker.setValuesWithIndex(areaArray, index);
        nextGenPicker.showPicker();
    }

    @Override
    public void showMessageDialogWithNavigation(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object content) {
                ActivitiesDetailsFragmentExtendedView.this.onBackPressed();
            }
        });
    }

    @Override
    public void showMessageDialogWithNavigation(String message, String title) {
        // The title is not used; the dialog shows only the message.
        showMessageDialogWithNavigation(message);
    }

    /**
     * Redraws the rows so a player whose delete right changed shows it.
     */
    @Override
    public void showGuestUpdate(PlayerActivity playerActivity, View view) {
        // Every row is rebuilt from the shared player list, so both arguments are unused.
        clearAllMembers();
        for (PlayerActivity player : extendedPresenter.activityPlayers) {
            showGuest(player);
        }
    }

    @Override
    public void persistDependants(ArrayList<Member> dependants) {
        // The list passed in is not used; the presenter applies its own dependant rules.
        extendedPresenter.enforceAllowDependants();
    }
}
