/*
 * Acts as the presenter for an activity reservation screen. It fetches reservation view data
 * through the sports manager, turns the returned areas, start times, durations, trainers and
 * resource types into lists or string arrays, and pushes them to the view interface. It also owns
 * the in-memory player list, which the player-loading methods rebuild for new, edit, self-edit,
 * secondary-member and read-only modes, mirroring each add or removal onto the view. Shared state
 * ties the steps together: a successful view fetch sets the override flag that the area pickers
 * read and re-enables unblocking, while the dependant list stays empty until the insider member
 * search returns.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityAreaView;
import com.normevo.whispering.dao.activities.ActivityProperties;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivityReservationMemberSearch;
import com.normevo.whispering.dao.activities.ActivityReservationType;
import com.normevo.whispering.dao.activities.ActivityResource;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.whispering.dao.activities.Trainer;
import com.normevo.whispering.dao.activities.extend.ActivityReservationView;
import com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.whispering.dao.activities.extend.AvailableTime;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.sports.SportsManager;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Instrumented
public class ActivityPresenterOperationsImplExtended {
    /**
     * Players in display order; each row in the view sits at the same index as its entry here,
     * which deletePlayer relies on when it passes a position to the view. Index 0 is the slot that
     * updatePlayer replaces and that enforceAllowDependants checks.
     */
    public ArrayList<PlayerActivity> activityPlayers = new ArrayList<>();
    ActivityViewOperationsExtended activityViewOperations;
    ActivitiesManager activitiesManager;
    SportsManager sportsManager;
    private final MemberManager memberManager;
    /**
     * Stays null until the insider member search callback stores its result; until then
     * validDependant returns false for every id, so no dependant-based locking happens.
     */
    private ArrayList<Member> dependants;
    private ArrayList<ActivityResourceType> resources;
    private Context context;
    /**
     * JSON snapshot of the last request worth going back to: taken on the first fetch and
     * refreshed after each successful one, then handed to the view with the "not found" dialog.
     */
    private String oldCriteria = null;
    /**
     * Starts true and is switched off by any failed view fetch, which turns
     * unblockActivityReservation into a no-op until a later fetch succeeds.
     */
    private boolean unblockEnabled = true;
    /**
     * Copied from the latest view response; while true, the area, area time and area duration
     * pickers are built but not shown. It is false until the first response arrives.
     */
    private boolean multipleOverrideTimes;
    /**
     * Id of the member using the screen; it replaces a zero member id on a reservation before a
     * member search.
     */
    private int memberId;
    ActivityProperties properties;

    public ActivityPresenterOperationsImplExtended(Context context, ActivityViewOperationsExtended activityViewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager, MemberManager memberManager, ActivityProperties activityProperties, int memberId) {
        this.activityViewOperations = activityViewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
        this.memberManager = memberManager;
        this.context = context;
        this.properties = activityProperties;
        this.memberId = memberId;
    }

    /**
     * Handle the activity view response
     *
     * @param response Response object from the server
     * @param request Current request filter value
     */
    private void handleActivityView(Object response, ActivityReservationViewSearchCriteria request) {
        // Any exception, including a failed cast when the payload is not an
        // ActivityReservationView, is only logged, so the view keeps whatever the steps before the
        // failure had already loaded.
        try {
            ActivityReservationView activityReservationView = (ActivityReservationView) response;
            multipleOverrideTimes = activityReservationView.isMultipleOverrideTimes();
            //Loading activity areas
            if (activityReservationView.getActivityAreas() != null && !activityReservationView.getActivityAreas().isEmpty()) {
                // When trainers are shown, a blank area is inserted at index 0 of the response's
                // own list, so real areas start at index 1 in everything built from this list.
                if (properties.isShowTrainers())
                    activityReservationView.getActivityAreas().add(0, new ActivityArea());
                activityViewOperations.loadAreas(activityReservationView.getActivityAreas());
            } else {
                // An empty or missing area list clears the view rather than keeping the previous
                // activity's areas.
                activityViewOperations.resetActivityAreas();
            }
            //Loading Available times for areas
            if (activityReservationView.getAvailableTimes() != null && !activityReservationView.getAvailableTimes().isEmpty()) {
                // Only entries with an area start time are kept; for example three entries with
                // one null start time pass two on, and if all are null the view is reset instead.
                ArrayList<AvailableTime> availableTimeArrayList = new ArrayList<>();
                for (AvailableTime availableTime : activityReservationView.getAvailableTimes()) {
                    if (availableTime.getStartTime() != null)
                        availableTimeArrayList.add(availableTime);
                }
                if (!availableTimeArrayList.isEmpty())
                    activityViewOperations.loadAreaAvailableTimes(availableTimeArrayList);
                else
                    activityViewOperations.resetAreaAvailableTimes();
            } else {
                activityViewOperations.resetAreaAvailableTimes();
            }
            //Loading Durations for areas
            if (activityReservationView.getDurationList() != null && !activityReservationView.getDurationList().isEmpty())
                activityViewOperations.loadAreaDurationList(activityReservationView.getDurationList());
            else
                activityViewOperations.resetAreaDurationList();
            //Loading activity's resource types
            if (activityReservationView.getResourceTypes() != null && !activityReservationView.getResourceTypes().isEmpty())
                activityViewOperations.loadActivityResourceType(activityReservationView.getResourceTypes());
            //Loading activity's Trainers
            if (activityReservationView.getTrainers() != null && !activityReservationView.getTrainers().isEmpty()) {
                // Unlike the area placeholder, this blank trainer goes in at index 0 whenever any
                // trainers are returned, regardless of the show-trainers setting.
                activityReservationView.getTrainers().add(0, new Trainer());
                activityViewOperations.loadTrainers(activityReservationView.getTrainers());
            }
            //Loading activity's Trainer's Available Times
            if (activityReservationView.getAvailableTimes() != null && !activityReservationView.getAvailableTimes().isEmpty()) {
                // The same available-time list is filtered again, this time on the trainer start
                // time, so one entry can feed both the area list and the trainer list.
                ArrayList<AvailableTime> availableTimeArrayList = new ArrayList<>();
                for (AvailableTime availableTime : activityReservationView.getAvailableTimes()) {
                    if (availableTime.getTrainerStartTime() != null)
                        availableTimeArrayList.add(availableTime);
                }
                if (!availableTimeArrayList.isEmpty())
                    activityViewOperations.loadTrainerAvailableTimes(availableTimeArrayList);
                else
                    activityViewOperations.resetTrainersAvailableTimes();
            } else {
                activityViewOperations.resetTrainersAvailableTimes();
            }
            //Loading Activity Trainers Durations
            if (activityReservationView.getTrainerDurationList() != null && !activityReservationView.getTrainerDurationList().isEmpty())
                activityViewOperations.loadTrainersDurations(activityReservationView.getTrainerDurationList());
            else
                activityViewOperations.resetTrainerDurations();
            //Default durations are applied only when coming from the sheet
            if (request.isFromSheet())
                activityViewOperations.setReservationDefaultDuration(activityReservationView.getDefaultReservationDuration(), activityReservationView.getDefaultTrainerDuration());
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * create a wrapper around activity resources
     * We need this wrapper for showing heading
     * on the resource dialog's list view
     *
     * @param areaResourceTypes Activity resources types
     * @return individual resources array
     */
    private ArrayList<ActivitiesResourcesWrapper> getResourcesWrapper(List<ActivityResourceType> areaResourceTypes) {
        // Flattens the types into one list: a header row (flag true, type name) for each type,
        // followed by one item row per resource carrying that type's id. For types A with r1 and
        // r2 and B with none, the result is None, A, r1, r2, B.
        ArrayList<ActivitiesResourcesWrapper> resourceDesc = new ArrayList<>();
        for (ActivityResourceType type : areaResourceTypes) {
            resourceDesc.add(new ActivitiesResourcesWrapper(type.getResourceTypeId(), type.getResourceTypeName(), null, true));
            if (type != null && type.getResources() != null && !type.getResources().isEmpty())
                for (ActivityResource resource : type.getResources()) {
                    resourceDesc.add(new ActivitiesResourcesWrapper(type.getResourceTypeId(), null, resource, false));
                }
        }

        ActivityResource rs = new ActivityResource();
        rs.setResourceName("None");
        // The "None" choice is inserted last but at position 0, so it is always the first row and
        // carries type id 0.
        resourceDesc.add(0, new ActivitiesResourcesWrapper(0, null, rs, false));
        return resourceDesc;
    }

    /**
     * Checks if the user id existed or not in the user list
     *
     * @param id dependant id
     * @param dependants Dependant array list
     * @return true if the user exist otherwise false
     */
    private boolean validDependant(int id, ArrayList<Member> dependants) {
        // A null list, null entries and null ids all count as "not found"; an exception during the
        // scan is logged and also yields false.
        if (dependants != null)
            try {
                for (Member member : dependants) {
                    // getMemberId is compared against null first, so it is a boxed value that is
                    // unboxed here for a numeric comparison with the id.
                    if (member != null && member.getMemberId() != null && member.getMemberId() == id)
                        return true;
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        return false;
    }

    public void deletePlayer(PlayerActivity member) {
        // Nothing happens on an empty list or a null argument.
        if (activityPlayers.isEmpty() || member == null)
            return;
        int counter = 0;
        // Removes only the first player with a matching reference id; counter holds that player's
        // index, which the view uses to remove the same row. With no match, neither the list nor
        // the view changes.
        for (Iterator<PlayerActivity> iterator = activityPlayers.iterator(); iterator.hasNext(); ) {
            PlayerActivity player = iterator.next();
            if (player.getReferenceId() == member.getReferenceId()) {
                iterator.remove();
                activityViewOperations.removeGuest(counter);
                break;
            }
            counter++;
        }
    }

    public void enforceAllowDependants() {
        try {

            // Runs only once dependants have been loaded and there is at least one player;
            // otherwise the first player's flag is untouched.
            if (dependants != null && !dependants.isEmpty() && activityPlayers != null && !activityPlayers.isEmpty()) {
                PlayerActivity enforcedMember = activityPlayers.get(0);
                // With dependants-without-owner allowed, the first player is locked when it is the
                // current member or one of the loaded dependants.
                if (enforcedMember.getReferenceId() == memberId && properties.isAllowDependentsWithoutOwner()) {
                    enforcedMember.setDeletable(false);
                } else if (validDependant(enforcedMember.getReferenceId(), dependants) && properties.isAllowDependentsWithoutOwner())
                    enforcedMember.setDeletable(false);

                // The view is refreshed whenever the first player is non-deletable, whether it was
                // locked just now or already arrived locked.
                if (!enforcedMember.isDeletable()) {
                    activityViewOperations.showGuestUpdate(enforcedMember, null);
                }
            }


        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Call for getting activity types.
     * A null list is passed on if the activity has no types
     *
     * @param activity Activity object
     */
    public void getActivityTypes(Activity activity) {
        // When several types are marked default, the loop keeps going and the last one wins; with
        // defaults at 1 and 3 this shows 3, while getDefaultActivityType would return 1. With no
        // types, a null array and position 0 are passed on.
        int activePosition = 0;
        String[] typesValue = null;
        if (activity.getTypes() != null) {
            typesValue = new String[activity.getTypes().size()];
            for (int i = 0; i < activity.getTypes().size(); i++) {
                typesValue[i] = activity.getTypes().get(i).getReservationTypeName();
                if (activity.getTypes().get(i).isDefault())
                    activePosition = i;
            }
        }
        activityViewOperations.showActivityTypes(typesValue, activePosition);
    }

    /**
     * @param request MetaData that is used for getting the activity view data
     * @param fromActivityType whether the activity comes from activity types
     */
    public void getActivityView(final ActivityReservationViewSearchCriteria request, int fromActivityType) {
        try {
            //If the search request is not null and the oldCriteria is null
            //then it means it is the first call for this page so we need to
            //keep the old criteria for later purpose
            if (request != null && oldCriteria == null) {
                // Only the first call records a snapshot up front; later calls keep the last good
                // snapshot until their own response succeeds.
                oldCriteria = GsonInstrumentation.toJson(new Gson(), request);
            }
            // Loaders are shown before the asynchronous request and hidden first thing in the
            // callback, whatever the outcome.
            activityViewOperations.showLoaders();
            sportsManager.getActivityReservationView(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    activityViewOperations.hideLoaders();
                    // A success needs both a valid flag and a payload; only then are the pickers
                    // loaded, the start time kept as the previous time, and this request saved as
                    // the snapshot for later navigation.
                    if (response.isValid() && response.getResponse() != null) {
                        handleActivityView(response.getResponse(), request);
                        activityViewOperations.setPreviousTime(request.getStartTime());
                        oldCriteria = GsonInstrumentation.toJson(new Gson(), request);
                        Log.e(getClass().getSimpleName(), "Criteria Found");
                        //This is to show dependants if function is enable for the client
                        if (properties.isAllowDependentsWithoutOwner())
                            activityViewOperations.loadDependants();
                        setUnblockEnabled(true);
                    } else {
                        // A missing payload shows the server's message together with the last good
                        // criteria so the view can go back; a payload on an invalid response shows
                        // only the generic time warning. Both disable unblocking.
                        if (response.getResponse() == null) {
                            Log.e(getClass().getSimpleName(), "Criteria Not Found");
                            activityViewOperations.showMessageDialogWithNavigation(response.getResponseMessage(), oldCriteria);
                            setUnblockEnabled(false);
                        } else {
                            activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.time_selection_warning));
                            setUnblockEnabled(false);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // An exception while sending the request is logged and shown as the generic time
            // warning; the unblock flag is left as it was.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showMessageDialogWithNavigation(context.getString(R.string.time_selection_warning));
        }
    }

    /**
     * Load areas as per current activity
     *
     * @param activityAreas Available areas
     */
    public void getAreas(ArrayList<ActivityArea> activityAreas) {
        String[] areasRepresentation = null;
        try {
            int i = 0;
            // Names are copied in list order, so picker index i refers to activityAreas.get(i),
            // including a blank area at 0 when one was inserted. A null list throws here and ends
            // in an empty picker.
            int counter = activityAreas.size();
            areasRepresentation = new String[counter];
            for (ActivityArea area : activityAreas) {
                String areaName = area.getAreaName();
                areasRepresentation[i] = areaName;
                i++;
            }
            // With multiple override times the names are still built but no picker is shown.
            if (!multipleOverrideTimes)
                activityViewOperations.showAreasPicker(areasRepresentation);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showAreasPicker(new String[]{});
        }
    }

    /**
     * Load the current area's available time
     *
     * @param availableTimes Array list of available times
     */
    public void getAreasAvailableTimes(ArrayList<AvailableTime> availableTimes) {
        String[] representation = null;
        try {
            ArrayList<String> timeList = null;
            // Collects non-null area start times in order; for example entries 09:00, null, 10:00
            // give a two-item picker.
            for (AvailableTime time : availableTimes) {
                if (time.getStartTime() != null) {
                    if (timeList == null)
                        timeList = new ArrayList<>();
                    timeList.add(time.getStartTime());
                }
            }
            if (timeList != null && !timeList.isEmpty()) {
                representation = new String[timeList.size()];
                for (int i = 0; i < timeList.size(); i++) {
                    representation[i] = timeList.get(i);
                }
                if (!multipleOverrideTimes)
                    activityViewOperations.showAreaAvailableTimesPicker(representation);
            } else {
                // An empty picker is shown even when multiple override times are set; only a
                // non-empty picker is held back by that flag.
                activityViewOperations.showAreaAvailableTimesPicker(new String[]{});
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showAreaAvailableTimesPicker(new String[]{});
        }
    }

    /**
     * Load areas available durations
     *
     * @param availableDurations Array object of the duration
     */
    public void getAreasDurations(ArrayList<Integer> availableDurations) {

        String[] representedDIgits = null;
        try {
            int c = 0;
            int counter = availableDurations.size();
            representedDIgits = new String[counter];
            // Each value is unboxed and labelled in minutes, so 30 and 60 become "30 Mins" and "60
            // Mins"; a null element throws during unboxing and ends in an empty picker.
            for (int digit : availableDurations) {
                representedDIgits[c] = Integer.toString(digit) + " Mins";
                c++;
            }

            if (!multipleOverrideTimes)
                activityViewOperations.showAreaDurations(representedDIgits);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showAreaDurations(new String[]{});
        }
    }

    @Deprecated
    public void getAvailableTrainers(ActivityAreaView areaView, ActivityReservation reservation) {
    }

    /**
     * Get the default activity type as per configuration.
     * @param activity Activity object
     * @return Activity default index
     */
    public int getDefaultActivityType(Activity activity) {
        // Returns the index of the first default type; null entries are skipped but still counted,
        // and 0 is returned when no type is default.
        int index = 0;
        for (ActivityReservationType type:activity.getTypes()) {
            if (type!=null && type.isDefault()) {
                return index;
            }
            index++;
        }
        return 0;
    }

    /**
     * @return This is needed for searching purpose
     */
    public int getMemberId() {
        return memberId;
    }

    /**
     * Insider Feature
     *
     * @param currentMemberId Owner id
     * @param searchedMembers Search result
     */
    public void getMemberSearched(int currentMemberId, ArrayList<Member> searchedMembers) {
        // A null or empty search result leaves the current players and the view untouched.
        if (searchedMembers != null && !searchedMembers.isEmpty()) {
            // The old players are copied before the list is cleared so each resource already
            // chosen can be carried over to the matching new player.
            ArrayList<PlayerActivity> tempMembers = new ArrayList<>(activityPlayers);
            activityPlayers.clear();
            activityViewOperations.clearPlayersArray();
            int i = 0;
            for (Member member : searchedMembers) {
                PlayerActivity activityPlayer = member.activityPlayer();
                // The current member is locked wherever they appear when dependants-without-owner
                // is allowed; the first result is always locked, whatever the setting.
                if (member.getMemberId() == currentMemberId && properties.isAllowDependentsWithoutOwner()) {
                    activityPlayer.setDeletable(false);
                }
                if (dependants != null && validDependant(member.getMemberId(), dependants) && properties.isAllowDependentsWithoutOwner() && i == 0) {
                    activityPlayer.setDeletable(false);
                }
                if (i == 0)
                    activityPlayer.setDeletable(false);
                // Matches the member id to the old player's reference id; if several old players
                // match, the last one's resource is kept.
                for (PlayerActivity player : tempMembers) {
                    if (member.getMemberId() == player.getReferenceId()) {
                        activityPlayer.setResource(player.getResource());
                    }
                }
                activityPlayers.add(activityPlayer);
                activityViewOperations.showGuest(activityPlayer);
                i++;
            }
        }
    }

    public void getPlayersForEditReservation(Member currrentMember, ArrayList<PlayerActivity> players) {
        if (players != null && !players.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity player : players) {
                // Only the current member's own row can be removed or have its resource changed;
                // every other row is locked, and no name can be tapped.
                if (player.getReferenceId() == currrentMember.getMemberId())
                    player.setDeletable(true);
                else
                    player.setDeletable(false);
                player.setNameClickAble(false);

                if (player.getReferenceId() == currrentMember.getMemberId())
                    player.setEditableResource(true);
                else
                    player.setEditableResource(false);
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
            }
        }
    }

    public void getPlayersForEditSecondaryMember(Member currentMember, ArrayList<PlayerActivity> players) {
        if (players != null && !players.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            PlayerActivity ownerPlayer = currentMember.activityPlayer();
            // The owner's player is appended to the caller's list, so it is shown last and the
            // passed list itself grows by one.
            players.add(ownerPlayer);
            for (PlayerActivity player : players) {
                player.setDeletable(false);
                player.setNameClickAble(false);
                // Every row is locked against removal; only rows other than the current member
                // also lose resource editing, and the owner's row keeps the value activityPlayer()
                // gave it.
                if (player.getReferenceId() != currentMember.getMemberId()) {
                    player.setEditableResource(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
            }
        }
    }

    public void getPlayersForNewReservation(int currentMemberId, ArrayList<Member> members) {
        if (members != null && !members.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            int i = 0;
            for (Member member : members) {
                PlayerActivity player = member.activityPlayer();
                // && binds tighter than ||, so this reads as (current member and dependants
                // allowed) or first row; the first row is always locked, and the current member at
                // index 2 is locked only when the setting is on.
                if (member.getMemberId() == currentMemberId && properties.isAllowDependentsWithoutOwner() || i == 0) {
                    player.setDeletable(false);
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
                i++;
            }
        }
    }

    public void getPlayersForSelfEdit(int currentMemberId, ArrayList<PlayerActivity> players) {
        if (players != null && !players.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            int i = 0;
            for (PlayerActivity player : players) {
                // Every branch requires i == 0, so in effect only the first player is set
                // non-deletable and all later players keep the flag they arrived with.
                if (player.getReferenceId() == currentMemberId && properties.isAllowDependentsWithoutOwner() && i == 0) {
                    player.setDeletable(false);
                } else {
                    if (validDependant(player.getReferenceId(), dependants) && properties.isAllowDependentsWithoutOwner() && i == 0) {
                        player.setDeletable(false);
                    } else {
                        if (i == 0)
                            player.setDeletable(false);
                    }
                }
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
                i++;
            }
        }
    }

    public void getPlayersForViewReservation(ArrayList<PlayerActivity> players) {
        if (players != null && !players.isEmpty()) {
            activityPlayers.clear();
            activityViewOperations.clearAllMembers();
            for (PlayerActivity player : players) {
                // Read-only mode: every row is locked against removal, name taps and resource
                // changes.
                player.setDeletable(false);
                player.setNameClickAble(false);
                player.setEditableResource(false);
                activityPlayers.add(player);
                activityViewOperations.showGuest(player);
            }
        }
    }

    public void getResources(TextView view, ArrayList<ActivityResourceType> areaResourceTypes) {
        // A null or empty list opens no dialog and leaves the stored resource types unchanged.
        if (!(areaResourceTypes == null || areaResourceTypes.isEmpty())) {
            resources = areaResourceTypes;
            activityViewOperations.showResources(view, getResourcesWrapper(areaResourceTypes));
        }
    }

    /**
     * Builds the member search criteria and hands it to the view
     *
     * @param playerNumber Player number used for the search
     * @param reservation Current reservation
     * @param area Selected area
     */
    public void getSearchingCriteria(int playerNumber, ActivityReservation reservation, ActivityArea area) {
        // Does nothing for player number 1 or below.
        if (playerNumber > 1 && activityPlayers != null) {
            ArrayList<Member> playersMember = new ArrayList<>();
            for (PlayerActivity player : activityPlayers)
                playersMember.add(player.getMember());

            // A zero member id on the reservation is replaced with the current member's id,
            // changing the caller's object; a null id is left as it is.
            if (reservation.getMemberId() != null && reservation.getMemberId() == 0)
                reservation.setMemberId(getMemberId());

            ActivityReservationMemberSearch criteria = new ActivityReservationMemberSearch(reservation);
            if (area != null)
                criteria.setAreaId(area.getAreaId());
            activityViewOperations.loadSearchedMembers(playerNumber, playersMember, criteria);
        }
    }

    public void getSearchingCriteriaInsider(int playerNumber, ActivityReservation reservation, ActivityArea area) {
        // Unlike getSearchingCriteria, there is no player-number check, and the result goes to the
        // dependant list instead of straight to the view.
        if (activityPlayers != null) {
            ArrayList<Member> playersMember = new ArrayList<>();
            for (PlayerActivity player : activityPlayers)
                playersMember.add(player.getMember());

            if (reservation.getMemberId() != null && reservation.getMemberId() == 0)
                reservation.setMemberId(getMemberId());

            ActivityReservationMemberSearch criteria = new ActivityReservationMemberSearch(reservation);
            if (area != null)
                criteria.setAreaId(area.getAreaId());
            criteria.setReferenceId(23);
            final ReservationActivitiesMemberSearchRequest request = new ReservationActivitiesMemberSearchRequest();
            request.setResActivitiesMemberSearch(criteria);
            activityViewOperations.showLoaders();
            memberManager.loadMembersForActivityReservation(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    activityViewOperations.hideLoaders();
                    // Only a valid response whose payload is a List is used; anything else just
                    // hides the loaders.
                    if (response.isValid() && response.getResponse() != null && response.getResponse() instanceof List) {
                        List<Member> dependants = (List<Member>) response.getResponse();
                        if (dependants != null) {
                            // The local variable shadows the field, so the field is set through
                            // the outer-class reference before the view is asked to keep the list.
                            ActivityPresenterOperationsImplExtended.this.dependants = (ArrayList<Member>) dependants;
                            if (dependants != null)
                                activityViewOperations.persistDependants(ActivityPresenterOperationsImplExtended.this.dependants);
                        }
                    }
                }
            });
        }
    }

    /**
     * Load the current area's associated trainers
     *
     * @param trainers Trainer's Object
     */
    public void getTrainerNames(ArrayList<Trainer> trainers) {
        // Names follow list order, including the blank placeholder trainer at index 0 that
        // handleActivityView adds; unlike the area pickers, this list is not held back by the
        // override flag.
        if (trainers != null && !trainers.isEmpty()) {
            String[] names = new String[trainers.size()];
            for (int i = 0; i < trainers.size(); i++) {
                names[i] = trainers.get(i).getTrainerName();
            }
            activityViewOperations.showTrainers(names);
        } else {
            activityViewOperations.resetTrainers();
        }
    }

    /**
     * Load the current trainer's associated available time
     *
     * @param trainerAvailableTimes ArrayList of the trainer's available time
     */
    public void getTrainersAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes) {

        String[] representation = null;
        try {
            ArrayList<String> timeList = null;
            // Same filtering as the area times but on trainer start times, and the result is
            // always shown, with an empty picker when nothing is left.
            for (AvailableTime time : trainerAvailableTimes) {
                if (time.getTrainerStartTime() != null) {
                    if (timeList == null)
                        timeList = new ArrayList<>();
                    timeList.add(time.getTrainerStartTime());
                }
            }
            if (timeList != null && !timeList.isEmpty()) {
                representation = new String[timeList.size()];
                for (int i = 0; i < timeList.size(); i++) {
                    representation[i] = timeList.get(i);
                }
                activityViewOperations.showTrainersAvailableTimes(representation);
            } else {
                activityViewOperations.showTrainersAvailableTimes(new String[]{});
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showTrainersAvailableTimes(new String[]{});
        }
    }

    /**
     * Load the trainer's available duration
     *
     * @param trainerDurations Array with all possible duration
     */
    public void getTrainersDurations(ArrayList<Integer> trainerDurations) {

        String representedDIgits[] = null;
        try {
            int c = 0;
            int counter = trainerDurations.size();
            representedDIgits = new String[counter];
            // A null element throws when it is unboxed and leads to an empty list through the
            // catch block.
            for (int digit : trainerDurations) {
                representedDIgits[c] = digit + " Mins";
                c++;
            }
            // An empty input gives a zero-length array, so both branches show the same thing in
            // that case.
            if (representedDIgits.length > 0)
                activityViewOperations.showTrainersDurations(representedDIgits);
            else
                activityViewOperations.showTrainersDurations(new String[]{});
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            activityViewOperations.showTrainersDurations(new String[]{});
        }
    }

    /**
     * @param reservation Activity reservation object
     * @param memberId member id which is required for validation if user exist or not
     * @return True or False as per findings
     *
     * Please note, that this method iterated over all the members which can be slow
     * in nature
     */
    public boolean isMeExist(ActivityReservation reservation, int memberId) {
        // Linear scan by reference id; a null reservation or player list counts as not found.
        if (reservation != null && reservation.getPlayers() != null)
            for (PlayerActivity player : reservation.getPlayers()) {
                if (player.getReferenceId() == memberId) {
                    return true;
                }
            }
        return false;
    }
    public boolean isUnblockEnabled() {
        return unblockEnabled;
    }
    public void manageResourcesCount(TextView memberid, ActivityResource resource, ArrayList<ActivityResourceType> resources) {
        PlayerActivity player = null;
        // A real resource (non-zero id) with no free count is unavailable; choosing it changes no
        // counts or assignment and only closes the picker.
        boolean unavailable = resource != null && resource.getResourceId() != 0 && resource.getAvailableCount() <= 0;
        // The row's TextView tag must hold its PlayerActivity. When the player already holds a
        // resource, every resource with that id gets its count raised by one before the new choice
        // is applied.
        if (!unavailable && (player = (PlayerActivity) memberid.getTag()) != null && player.getResource() != null && resources != null && !resources.isEmpty()) {
            //Iterating over all the resources available so that we can update the old count properly
            for (ActivityResourceType resourceType : resources) {
                if (resourceType.getResources() != null && !resourceType.getResources().isEmpty()) {
                    for (ActivityResource res : resourceType.getResources()) {
                        // Matching is by id, so a resource listed under several types is restored
                        // in each. Example: a player holding r1 (count 2) picks r2 (count 1),
                        // leaving r1 at 3, r2 at 0 and the player on r2.
                        if (res.getResourceId() != 0 && res.getResourceId() == ((PlayerActivity) memberid.getTag()).getResource().getResourceId()) {
                            res.setAvailableCount(res.getAvailableCount() + 1);
                        }
                    }
                }
            }
        }
        // A new resource is taken only if one is still free; with a count of 0 the player keeps
        // the old resource and no count changes.
        if (resource != null && resource.getResourceId() != 0 && resource.getAvailableCount() > 0) {
            resource.setAvailableCount(resource.getAvailableCount() - 1);
            ((PlayerActivity) memberid.getTag()).setResource(resource);
        } else if (resource != null && resource.getResourceId() == 0) {
            ((PlayerActivity) memberid.getTag()).setResource(null);
        }
        if (!unavailable)
            activityViewOperations.showResourcesText(memberid, resource.getResourceName());
        // The picker is closed in every case, including an unavailable choice.
        activityViewOperations.hideResourcesPicker(memberid);
    }

    public void setUnblockEnabled(boolean unblockEnabled) {
        this.unblockEnabled = unblockEnabled;
    }

    public void unblockActivityReservation(ActivityReservation reservation, SheetRequestHeader sheetRequestHeader) {
        // Unblocking is skipped after a failed view fetch, since the flag is cleared in that
        // callback.
        if (isUnblockEnabled()) {
            ActivitiesReservationRequest request = new ActivitiesReservationRequest();
            request.setReservationActivities(reservation);
            // The sheet header is attached only when one is given, for example when the
            // reservation was opened from a sheet.
            if (sheetRequestHeader != null)
                request.setSheetRequestHeader(sheetRequestHeader);
            sportsManager.unlockForReservation(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {

                    }
                }
            });
        }
    }

    public void updatePlayer(PlayerActivity updatedActivity) {
        try {
            // Replaces the first player only in the list; the view is not updated here. On an
            // empty list the index error is logged and nothing changes.
            activityPlayers.set(0, updatedActivity);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
