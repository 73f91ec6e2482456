/*
 * Each method passes its arguments and callback unchanged to the operations object taken from
 * Operations in the constructor, so results arrive only through OnFetchData. This class keeps no
 * state beyond those two fields; which implementation runs is decided by that object.
 */
package com.normevo.whispering.dao.activities;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over ActivitiesOperationsProtocol.
 */
public class ActivitiesManager {
    Context context;
    ActivitiesOperationsProtocol activitiesOperations;

    public ActivitiesManager(Context context) {
        this.context = context;
        // Fetched once per manager; a manager keeps the object it got here.
        activitiesOperations = Operations.getActivtiesOperations();
    }

    public void loadActivities(ActivitiesCriteria criteria, OnFetchData callback) {
        activitiesOperations.loadActivities(criteria, callback);
    }

    /**
     * activityId may be null and is passed on as is.
     */
    public void loadProperties(Integer activityId, int memberId, OnFetchData callback) {
        activitiesOperations.loadProperties(activityId, memberId, callback);
    }

    public void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData callback) {
        activitiesOperations.loadActivityView(criteria, callback);
    }

    public void loadScheduledTrainers(ScheduledTrainerCriteria criteria, OnFetchData callback) {
        activitiesOperations.loadScheduledTrainers(criteria, callback);
    }

    public void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData callback) {
        activitiesOperations.loadTrainerView(criteria, callback);
    }

    /**
     * Takes the same request type as reserve and checkDurationAvailability, so one request object
     * can serve all three.
     */
    public void getSlotDurations(ActivitiesReservationRequest request, OnFetchData callback) {
        activitiesOperations.getSlotDurations(request, callback);
    }

    public void getReservationById(int memberId, Integer referenceId, OnFetchData callback) {
        activitiesOperations.getReservationById(memberId, referenceId, callback);
    }

    public void getActivityByActivityId(int memberId, Integer activityId, OnFetchData callback) {
        activitiesOperations.getActivityByActivityId(memberId, activityId, callback);
    }

    public void reserve(ActivitiesReservationRequest request, OnFetchData callback) {
        activitiesOperations.reserve(request, callback);
    }

    public void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData callback) {
        activitiesOperations.checkDurationAvailability(request, callback);
    }

    public void loadTrainers(SportsReservationRequestTrainer request, OnFetchData callback) {
        activitiesOperations.loadTrainers(request, callback);
    }

    public void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData callback) {
        activitiesOperations.getAreaResource(criteria, callback);
    }

    /**
     * Looked up by activity id alone, with no member.
     */
    public void getActivityWaivers(Integer activityId, OnFetchData callback) {
        activitiesOperations.getActivityWaivers(activityId, callback);
    }
}
