/*
 * Runs two lookups for an activity reservation screen and passes their results to a
 * BaseActivitiesViewOperations: resources of a chosen type for a reservation, and waivers for an
 * activity. Each call hands an OnFetchData callback to ActivitiesManager. Only valid responses are
 * cast to the expected list type and forwarded to the view; invalid ones are dropped without
 * telling the view. Only the waiver lookup shows and hides the loaders.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesManager;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivityResourceSearchCriteria;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.sports.SportsManager;
import com.normevo.whispering.model.event.Waiver;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class BaseActivitiesPresenterOperationsImp {
    private final BaseActivitiesViewOperations viewOperations;
    private final ActivitiesManager activitiesManager;
    private final SportsManager sportsManager;

    public BaseActivitiesPresenterOperationsImp(BaseActivitiesViewOperations viewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager) {
        this.viewOperations = viewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
    }

    /**
     * Changes activityReservation itself: its end time becomes the start time plus duration,
     * computed by Utilities.addMinutesInCurrentTime. This happens before the reservation is copied
     * into the search criteria, so the copy is made from the updated reservation.
     */
    public void getActivityResources(int typeId, ActivityReservation activityReservation, String duration) {
        activityReservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(activityReservation.getReservationStartTime(), duration));

        ActivityResourceSearchCriteria searchCriteria = new ActivityResourceSearchCriteria();
        searchCriteria.copyFromReservation(activityReservation, typeId);

        activitiesManager.getAreaResource(searchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // The unchecked cast relies on the manager returning an ArrayList of
                    // ActivityResourceType for this call.
                    viewOperations.loadActivityResourceType((ArrayList<ActivityResourceType>) response.getResponse());
                }
            }
        });
    }


    public void getActivityWaivers(Activity activity) {
        // A null activity does nothing, not even showing the loaders.
        if (activity != null) {
            viewOperations.showLoaders();
            activitiesManager.getActivityWaivers(activity.getActivityId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden before the validity check, so they are dismissed on
                    // failed responses too.
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        viewOperations.showWaivers((ArrayList<Waiver>) response.getResponse());
                    }
                }
            });
        }
    }
}
