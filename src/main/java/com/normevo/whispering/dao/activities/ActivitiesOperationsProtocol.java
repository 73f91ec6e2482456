/*
 * Declares the activity calls a data source must offer; ActivitiesOperationsNorthStarJson
 * implements them, each method through one service call.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Sports activities: lists, settings, sheets, trainers, resources and reservations; each method
 * reports only through its callback.
 */
public interface ActivitiesOperationsProtocol {
    void loadActivities(ActivitiesCriteria criteria, OnFetchData callback);

    /**
     * The activity id comes before the member id here, while getReservationById and
     * getActivityByActivityId take the member id first.
     */
    void loadProperties(Integer activityId, int memberId, OnFetchData callback);

    void loadActivityView(ActivityViewSearchCriteria criteria, OnFetchData callback);

    void loadScheduledTrainers(ScheduledTrainerCriteria criteria, OnFetchData callback);

    void loadTrainerView(TrainerViewSearchCriteria criteria, OnFetchData callback);

    /**
     * Shares its request type with checkDurationAvailability and reserve, so all three are built
     * from the same ActivitiesReservationRequest shape.
     */
    void getSlotDurations(ActivitiesReservationRequest request, OnFetchData callback);

    void getReservationById(int memberId, Integer referenceId, OnFetchData callback);

    void getActivityByActivityId(int memberId, Integer activityId, OnFetchData callback);

    void reserve(ActivitiesReservationRequest request, OnFetchData callback);

    void checkDurationAvailability(ActivitiesReservationRequest request, OnFetchData callback);

    void loadTrainers(SportsReservationRequestTrainer request, OnFetchData callback);

    void getAreaResource(ActivityResourceSearchCriteria criteria, OnFetchData callback);

    void getActivityWaivers(Integer activityId, OnFetchData callback);
}
