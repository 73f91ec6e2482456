/*
 * Sends each activity request to the matching service method and hands the reply on through the
 * caller's callback, naming the model class the reply is read into. Every method follows one
 * chain. get(callback) gives the service object, and its method builds the call from the criteria
 * or ids. parsing(callback, type) pairs the caller's callback with the expected class, getCallBack
 * turns that into the handler, and enqueue hands the call off. The class keeps no state beyond the
 * Client given to the parent, so the methods may be called in any order.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.model.event.Waiver;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ActivitiesOperationsNorthStarJson extends NetworkOperations implements ActivitiesOperationsProtocol {

    /**
     * The client goes straight to NetworkOperations, and every request below reaches it through
     * get.
     */
    public ActivitiesOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadActivities(ActivitiesCriteria criteria, OnFetchData callback) {
        super.get(callback).getActivities(criteria).enqueue(super.getCallBack(parsing(callback, Activity.class)));
    }

    @Override
    public void loadProperties(Integer activityId, int memberId, OnFetchData callback) {
        // Both ids are sent as text. An Integer goes through String.valueOf(Object), so 42 becomes
        // "42" and a null activityId becomes "null".
        super.get(callback).getActivityProperties(String.valueOf(activityId), String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, ActivityProperties.class)));
    }

    @Override
    public void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData callback) {
        super.get(callback).getActivityView(criteria).enqueue(super.getCallBack(parsing(callback, ActivityAreaView.class)));
    }

    @Override
    public void loadScheduledTrainers(ScheduledTrainerCriteria criteria, OnFetchData callback) {
        super.get(callback).getScheduledTrainers(criteria).enqueue(super.getCallBack(parsing(callback, Trainer.class)));
    }

    @Override
    public void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData callback) {
        super.get(callback).getTrainerView(criteria).enqueue(super.getCallBack(parsing(callback, ActivityTrainerView.class)));
    }

    @Override
    public void getSlotDurations(ActivitiesReservationRequest request, OnFetchData callback) {
        // The reply is read into Integer rather than into a model class, as
        // checkDurationAvailability reads Boolean.
        super.get(callback).getSlotDurations(request).enqueue(super.getCallBack(parsing(callback, Integer.class)));
    }

    @Override
    public void getReservationById(int memberId, Integer referenceId, OnFetchData callback) {
        // The member id comes first here and in getActivityByActivityId, while loadProperties puts
        // the activity id first; mixing them up swaps the two values sent.
        super.get(callback).getActivityReservationById(String.valueOf(memberId), String.valueOf(referenceId)).enqueue(super.getCallBack(parsing(callback, ActivityReservation.class)));
    }

    @Override
    public void getActivityByActivityId(int memberId, Integer activityId, OnFetchData callback) {
        super.get(callback).getActivityByActivityId(String.valueOf(memberId), String.valueOf(activityId)).enqueue(super.getCallBack(parsing(callback, Activity.class)));
    }

    @Override
    public void reserve(ActivitiesReservationRequest request, OnFetchData callback) {
        // The reply is read into a class from the teetime package, not into an activities class.
        super.get(callback).reserveActivity(request).enqueue(super.getCallBack(parsing(callback, TeeSheetReservationResponse.class)));
    }

    @Override
    public void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData callback) {
        super.get(callback).checkDurationAvailability(request).enqueue(super.getCallBack(parsing(callback, Boolean.class)));
    }

    @Override
    public void loadTrainers(SportsReservationRequestTrainer request, OnFetchData callback) {
        super.get(callback).getTrainers(request).enqueue(super.getCallBack(parsing(callback, Trainer.class)));
    }

    @Override
    public void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData callback) {
        super.get(callback).getAreaResources(criteria).enqueue(super.getCallBack(parsing(callback, ActivityResourceType.class)));
    }

    @Override
    public void getActivityWaivers(Integer activityId, OnFetchData callback) {
        super.get(callback).getActivityWaivers(String.valueOf(activityId)).enqueue(super.getCallBack(parsing(callback, Waiver.class)));
    }
}
