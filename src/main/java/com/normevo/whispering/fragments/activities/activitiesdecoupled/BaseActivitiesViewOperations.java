/*
 * Callbacks through which the presenter hands fetched activity resource types and waivers to the
 * screen, on top of the shared BaseViewOperations contract.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.event.Waiver;

import java.util.ArrayList;

public interface BaseActivitiesViewOperations extends BaseViewOperations {

    void loadActivityResourceType(ArrayList<ActivityResourceType> activityResources);

    void showWaivers(ArrayList<Waiver> waivers);
}
