/*
 * View contract driven by ActivityPresenterOperationsImpl. Picker data arrives as label arrays or
 * lists, and each reset method clears its picker when there is nothing to show. Guest rows are
 * added with showGuest and removed by position with removeGuest. Resource choices are shown per
 * TextView, and the TextView's tag holds the row's player.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.whispering.dao.activities.ActivityReservationMemberSearch;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.Trainer;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface ActivityViewOperations extends BaseViewOperations {

    void showTrainers(String[] values);

    void resetTrainers();

    void showActivityTypes(String[] activitiesTypeNames, int selectedIndexForActivity);

    /**
     * The index is the player's position in the presenter's activityPlayers list, so rows must
     * keep that order.
     */
    void removeGuest(int i);

    /**
     * validateTrainer calls this with activityFinish false.
     */
    void showError(String error, boolean activityFinish);

    void showGuest(PlayerActivity activityPlayer);

    void loadSearchedMembers(int memberReferenceId, ArrayList<Member> selectedMembers, ActivityReservationMemberSearch activityReservationMemberSearch);

    /**
     * Receives null when there are no slot durations.
     */
    void showSlotDurations(String[] values);

    void loadTrainerDurations(ArrayList<String> trainerDurations);

    /**
     * Receives null when no trainers are available; otherwise the first entry is an empty Trainer.
     */
    void loadTrainers(ArrayList<Trainer> records);

    void showTrainersAvailableTimes(String[] values);

    void loadTrainerFrom(ArrayList<String> trainerAvailableFrom);

    void resetSlotDurations();

    void resetTrainerDurations();

    void resetTrainersAvailableTimes();

    /**
     * The first wrapper is the "None" entry, followed by each type's header and its resources.
     */
    void showResources(TextView textView, ArrayList<ActivitiesResourcesWrapper> activitiesResourcesWrappers);

    void hideResourcesPicker(TextView currentTextView);

    void showTrainersDurations(String[] values);

    void showResourcesText(TextView currentTextView, String resourceName);

    void onValidateTrainer(Trainer selectedTrainer, int adapterPositionForPrefrences);

    void setReservationDefaultDuration(Integer defaultReservationActivities, Integer areaId);

}
