/*
 * Turns activity reservation data into calls on an ActivityViewOperations view and runs the
 * asynchronous requests behind the reservation form. Picker data arrives as lists, is copied into
 * string arrays for the view, or triggers a reset when it is null or empty. The activityPlayers
 * list mirrors the guest rows on screen: getMemberSearched rebuilds it, deletePlayer removes from
 * it by position, and getSearchingCriteria reads it to build a member search. Resource choices
 * change the shared availability counts inside the resource objects. A duration change goes
 * through checkAvailabilityReservationLock, and only a positive answer leads on to loading
 * trainers.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivityReservationMemberSearch;
import com.normevo.whispering.dao.activities.ActivityReservationType;
import com.normevo.whispering.dao.activities.ActivityResource;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.SportsReservation;
import com.normevo.whispering.dao.activities.SportsReservationRequest;
import com.normevo.whispering.dao.activities.SportsReservationRequestTrainer;
import com.normevo.whispering.dao.activities.Trainer;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sports.SportsManager;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The view, managers and player list are all held for the presenter's lifetime; callbacks report
 * back to the same view.
 */
public class ActivityPresenterOperationsImpl {



    ActivityViewOperations activityViewOperations;
    ActivitiesManager activitiesManager;
    SportsManager sportsManager;
    private final MemberManager memberManager;
    /**
     * Last non-empty resource type list given to getResources.
     */
    private ArrayList<ActivityResourceType> resources;
    /**
     * One player per guest row, in the same order as the rows on screen. deletePlayer turns a
     * match into a row index, so the order must not drift from the view.
     */
    public ArrayList<PlayerActivity> activityPlayers;

    public ActivityPresenterOperationsImpl(ActivityViewOperations activityViewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager, MemberManager memberManager) {
        activityPlayers = new ArrayList<>();
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
    }

    /**
     * Flattens the resource types into picker rows: each type gives a header row (flag true, name,
     * no resource) followed by one row per resource. A "None" entry with type id 0 is then put
     * first. For example, type A with r1 and r2 plus type B with none gives [None, A, r1, r2, B].
     */
    private ArrayList<ActivitiesResourcesWrapper> getResourcesWrapper(List<ActivityResourceType> activityResourceTypes) {
        ArrayList<ActivitiesResourcesWrapper> wrappers = new ArrayList<>();
        for (ActivityResourceType resourceType : activityResourceTypes) {
            wrappers.add(new ActivitiesResourcesWrapper(resourceType.getResourceTypeId(), resourceType.getResourceTypeName(), null, true));
            if (resourceType != null && resourceType.getResources() != null && !resourceType.getResources().isEmpty()) {
                for (ActivityResource resource : resourceType.getResources()) {
                    wrappers.add(new ActivitiesResourcesWrapper(resourceType.getResourceTypeId(), null, resource, false));
                }
            }
        }
        ActivityResource resource = new ActivityResource();
        resource.setResourceName("None");
        wrappers.add(0, new ActivitiesResourcesWrapper(0, null, resource, false));
        return wrappers;
    }

    /**
     * Hands the view the duration labels as an array; null or empty input resets the duration
     * picker instead.
     */
    public void getTrainerDurations(ArrayList<String> trainerDurations) {
        if (trainerDurations != null && !trainerDurations.isEmpty()) {
            String[] values = new String[trainerDurations.size()];
            for (int i = 0; i < trainerDurations.size(); i++) {
                values[i] = trainerDurations.get(i);
            }
            activityViewOperations.showTrainersDurations(values);
            return;
        }
        activityViewOperations.resetTrainerDurations();
    }

    /**
     * Same pattern as getTrainerDurations, for the start times a trainer can be booked from.
     */
    public void getTrainerFromValues(ArrayList<String> trainerFromValues) {
        if (trainerFromValues != null && !trainerFromValues.isEmpty()) {
            String[] values = new String[trainerFromValues.size()];
            for (int i = 0; i < trainerFromValues.size(); i++) {
                values[i] = trainerFromValues.get(i);
            }
            activityViewOperations.showTrainersAvailableTimes(values);
            return;
        }
        activityViewOperations.resetTrainersAvailableTimes();
    }

    /**
     * Adds one start time per interval for as long as the time left until the reservation ends is
     * at least the interval. Each duration label is the list size times the interval, so the lists
     * must start empty or already hold matching entries. For example, with 60 minutes left and an
     * interval of 30, it adds the start with "30 Mins", then start+30 with "60 Mins", and then
     * stops.
     */
    public void calculateTrainerTimeAndDuration(ArrayList<String> trainerAvailableFrom, ArrayList<String> trainerDurations, ActivityReservation activityReservation, String startTime, int currentAreaInterval) {
        if(Utilities.getTimeDifference(activityReservation.getReservationEndTime(), startTime)>=currentAreaInterval){
            trainerAvailableFrom.add(startTime);
            trainerDurations.add((trainerAvailableFrom.size()*currentAreaInterval)+ " Mins");
            calculateTrainerTimeAndDuration(trainerAvailableFrom,trainerDurations,activityReservation,Utilities.addMinutesInCurrentTime(startTime,String.valueOf(currentAreaInterval)),currentAreaInterval);
        }
        // Every level of the recursion reaches these calls, so the view receives the same lists
        // once per added step plus once more.
        activityViewOperations.loadTrainerDurations(trainerDurations);
        activityViewOperations.loadTrainerFrom(trainerAvailableFrom);
    }

    /**
     * Rebuilds the players from a search result. The member whose id equals memberId becomes
     * non-deletable, and each player keeps the resource of the earlier player with its reference
     * id. A null or empty result leaves the players unchanged.
     */
    public void getMemberSearched(int memberId, ArrayList<Member> members) {
        if (members != null && !members.isEmpty()) {
            // Copied before clearing so earlier resource choices can be carried over.
            ArrayList<PlayerActivity> temp = new ArrayList<>(activityPlayers);
            activityPlayers.clear();
            for (Member member : members) {
                PlayerActivity activity = member.activityPlayer();
                if (member.getMemberId() == memberId) {
                    activity.setDeletable(false);
                }
                for (PlayerActivity tempActivityPlayer : temp) {
                    if (member.getMemberId() == tempActivityPlayer.getReferenceId()) {
                        activity.setResource(tempActivityPlayer.getResource());
                    }
                }
                this.activityPlayers.add(activity);
                activityViewOperations.showGuest(activity);
            }
        }
    }

    /**
     * Loaders stay visible until the answer arrives and are hidden whether or not it is valid. An
     * invalid answer loads nothing.
     */
    public void getAvailableTrainers(ActivityAreaView activityAreaView, ActivityReservation activityReservation) {
        activityViewOperations.showLoaders();
        RequestHeader requestHeader = new RequestHeader(activityAreaView.getSheetRequestHeader().getMemberId());
        SportsReservationRequestTrainer sportsReservationRequest = new SportsReservationRequestTrainer();
        sportsReservationRequest.setReservationActivities(activityReservation);
        sportsReservationRequest.setRequestHeader(requestHeader);
        activitiesManager.loadTrainers(sportsReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                activityViewOperations.hideLoaders();
                if (response.isValid()) {
                    ArrayList<Trainer> getTrainers = (ArrayList<Trainer>) response.getResponse();
                    if (getTrainers != null && !getTrainers.isEmpty()) {
                        // A valid non-empty list gets an empty Trainer added at the front before
                        // it reaches the view; an empty or null list is passed on as null.
                        Trainer trainer = new Trainer();
                        getTrainers.add(0, trainer);
                        activityViewOperations.loadTrainers(getTrainers);
                    }else{
                        activityViewOperations.loadTrainers(null);
                    }
                }
            }
        });
    }

    /**
     * Turns minute counts into labels, for example 15 into "15 Mins". Null or empty input is
     * passed on as null.
     */
    public void getSlotDurationsArray(ArrayList<Integer> slotArrays) {
        if (slotArrays != null && !slotArrays.isEmpty()) {
            String[] values = new String[slotArrays.size()];
            for (int i = 0; i < slotArrays.size(); i++) {
                values[i] = slotArrays.get(i) + " Mins";
            }
            activityViewOperations.showSlotDurations(values);
            return;
        }
        activityViewOperations.showSlotDurations(null);
    }


    /**
     * Null or empty input makes no view call at all and keeps the earlier stored list.
     */
    public void getResources(TextView textView, ArrayList<ActivityResourceType> resourceTypes) {
        if (resourceTypes != null && !resourceTypes.isEmpty()) {
            this.resources = resourceTypes;
            activityViewOperations.showResources(textView, getResourcesWrapper(resourceTypes));
        }
    }

    /**
     * Moves a player (the TextView's tag, which must be a PlayerActivity) from its old resource to
     * the chosen one while keeping the available counts right. For example, with the player on R1
     * (count 2) and R2 chosen (count 1), R1 becomes 3, R2 becomes 0, and the player holds R2.
     */
    public void manageResourcesCount(TextView currentTextView, ActivityResource resource, ArrayList<ActivityResourceType> resources) {
        PlayerActivity previousActivityPlayer = (PlayerActivity) currentTextView.getTag();
        // The old resource is only given back when the new choice is id 0 or still has stock.
        // Every resource in any type with the old id gets its count raised by one.
        if (previousActivityPlayer != null && previousActivityPlayer.getResource() != null && resources != null && !resources.isEmpty()
                && resource != null && (resource.getResourceId() == 0 || resource.getAvailableCount() > 0)) {
            for (ActivityResourceType resourceType : resources) {
                if (resourceType.getResources() != null && !resourceType.getResources().isEmpty()) {
                    for (ActivityResource activityResource : resourceType.getResources()) {
                        if (activityResource.getResourceId() != 0) {
                            if (activityResource.getResourceId() == previousActivityPlayer.getResource().getResourceId()) {
                                activityResource.setAvailableCount(activityResource.getAvailableCount() + 1);
                            }
                        }
                    }
                }
            }
        }

        // A resource with nothing available is neither assigned nor shown; the player keeps the old
        // one and its text.
        if (resource != null && resource.getResourceId() != 0 && resource.getAvailableCount() > 0) {
            resource.setAvailableCount(resource.getAvailableCount() - 1);
            ((PlayerActivity) currentTextView.getTag()).setResource(resource);
        } else if (resource != null && resource.getResourceId() == 0) {
            ((PlayerActivity) currentTextView.getTag()).setResource(null);
        } else {
            activityViewOperations.hideResourcesPicker(currentTextView);
            return;
        }
        // Reached only after a resource was assigned or cleared; the label is the chosen entry's
        // name, including the id 0 entry.
        activityViewOperations.showResourcesText(currentTextView, resource.getResourceName());
        activityViewOperations.hideResourcesPicker(currentTextView);
    }

    /**
     * Widens the reservation to start plus duration before asking the server. Until the callback
     * runs, the reservation object holds the tentative end time.
     */
    public void checkAvailabilityReservationLock(ActivityReservation activityReservation, String duration, ActivityAreaView sheetRequestHeader) {
        final String endTime = activityReservation.getReservationEndTime();
        activityReservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(activityReservation.getReservationStartTime(), duration));
        ActivitiesReservationRequest sportsReservationRequest = new ActivitiesReservationRequest();
        sportsReservationRequest.setSheetRequestHeader(sheetRequestHeader.getSheetRequestHeader());
        sportsReservationRequest.setReservationActivities(activityReservation);
        activitiesManager.checkDurationAvailability(sportsReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Expects the answer to be a Boolean. When it is true, trainers are loaded for
                    // the widened reservation.
                    boolean isAvailable = (boolean) response.getResponse();
                    if (isAvailable){
                        getAvailableTrainers(sheetRequestHeader,activityReservation);
                    }else{
                        // A refusal or an invalid answer puts back the earlier end time and resets
                        // the duration picker.
                        activityReservation.setReservationEndTime(endTime);
                        activityViewOperations.resetSlotDurations();
                    }

                }else {
                    activityReservation.setReservationEndTime(endTime);
                    activityViewOperations.resetSlotDurations();
                }

            }
        });
    }

    /**
     * Shows the names in list order; null or empty input resets the trainer picker.
     */
    public void getTrainerNames(ArrayList<Trainer> records) {
        if (records != null && !records.isEmpty()) {
            String[] values = new String[records.size()];
            for (int i = 0; i < records.size(); i++) {
                values[i] = records.get(i).getTrainerName();
            }
            activityViewOperations.showTrainers(values);
        }else{
            activityViewOperations.resetTrainers();
        }
    }

    /**
     * The last type marked as default is preselected, or 0 if none is. With no types, the view
     * gets null names and index 0.
     */
    public void getActivityTypes(Activity activityDetails) {
        String[] activitiesTypeNames = null;
        int selectedIndexForActivity = 0;
        if (activityDetails.getTypes() != null) {
            activitiesTypeNames = new String[activityDetails.getTypes().size()];
            for (int i = 0; i < activityDetails.getTypes().size(); i++) {
                activitiesTypeNames[i] = activityDetails.getTypes().get(i).getReservationTypeName();
                if (activityDetails.getTypes().get(i).isDefault()) {
                    selectedIndexForActivity = i;
                }
            }
        }
        activityViewOperations.showActivityTypes(activitiesTypeNames, selectedIndexForActivity);
    }

    /**
     * Removes the row's own player (the delete icon's tag) and tells the view which row to remove;
     * this needs the view rows in the same order as activityPlayers.
     */
    public void deletePlayer(PlayerActivity activityPlayer) {
        if (!activityPlayers.isEmpty() && activityPlayer != null) {
            int i = 0;
            for (Iterator<PlayerActivity> playerActivityIterator = activityPlayers.iterator(); playerActivityIterator.hasNext(); ) {
                PlayerActivity playerActivity = playerActivityIterator.next();
                // Compares by reference, so the argument must be the very object held in the list;
                // i counts the players before the match.
                if (playerActivity == activityPlayer) {
                    playerActivityIterator.remove();
                    activityViewOperations.removeGuest(i);
                    return;
                }
                i = i + 1;
            }
        }
    }

    /**
     * Nothing is sent without a sheet header, and the answer never reaches the view.
     */
    public void unblockActivityReservation(ActivityReservation activityReservation, SheetRequestHeader sheetRequestHeader) {
        SportsReservationRequest sportsReservationRequest = new SportsReservationRequest();
        sportsReservationRequest.setReservation(new SportsReservation(activityReservation));
        if (sheetRequestHeader != null) {
            sportsReservationRequest.setSheetRequestHeader(sheetRequestHeader);
            sportsManager.unlockForReservation(sportsReservationRequest, new OnFetchData() {
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        // if true success else failure
                    }
                }
            });
        }
    }

    /**
     * Passes the view the members of the current players in row order, with a search built from
     * the reservation. The area id is added only when an area is given.
     */
    public void getSearchingCriteria(int memberReferenceId, ActivityReservation activityReservation, ActivityArea activityArea) {
        if (activityPlayers!=null) {
            ArrayList<Member> selectedMembers = new ArrayList<>();
            for (PlayerActivity activityPlayer : activityPlayers) {
                selectedMembers.add(activityPlayer.getMember());
            }
            ActivityReservationMemberSearch activityReservationMemberSearch = new ActivityReservationMemberSearch(activityReservation);
            if (activityArea != null) activityReservationMemberSearch.setAreaId(activityArea.getAreaId());
            activityViewOperations.loadSearchedMembers(memberReferenceId, selectedMembers, activityReservationMemberSearch);
        }
    }



    /**
     * Only trainers with an id above 0 are checked; anything else makes no view call. For example,
     * a trainer interval of 60 against a duration of 45 shows the error and resets the trainer
     * picker, while a duration of 60 or more accepts the trainer.
     */
    public void validateTrainer(Trainer selectedTrainer, int reservationDuration, int adapterPositionForPrefrences) {
        if (selectedTrainer!=null && selectedTrainer.getTrainerId()>0){
            if (selectedTrainer.getInterval()> reservationDuration){
                activityViewOperations.showError("The trainer you selected needs to be booked for at least "+selectedTrainer.getInterval()+" minutes. Please increase the reservation duration to at least "+selectedTrainer.getInterval()+" minutes to proceed or choose another trainer.",false);
                activityViewOperations.resetTrainers();
            }else{
                activityViewOperations.onValidateTrainer(selectedTrainer,adapterPositionForPrefrences);
            }
        }
    }


}
