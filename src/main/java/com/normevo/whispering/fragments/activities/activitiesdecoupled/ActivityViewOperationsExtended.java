/*
 * Declares further view callbacks, on top of ActivityViewOperations, that take lists of resource
 * types, areas, durations and available times, clear that data again, and show pickers and message
 * dialogs. Only signatures are fixed here, with no behaviour or call order.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.view.View;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.activities.extend.AvailableTime;

import java.util.ArrayList;

/**
 * Implementers must also provide every method of ActivityViewOperations, since this interface
 * extends it.
 */
public interface ActivityViewOperationsExtended extends ActivityViewOperations {

	void loadDependants();
	void loadActivityResourceType(ArrayList<ActivityResourceType> activityResourceTypeArrayList);
	void loadAreas(ArrayList<ActivityArea> activityAreas);
	void loadTrainerAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes);
	void loadAreaAvailableTimes(ArrayList<AvailableTime> areaAvailableTime);
	void loadAreaDurationList(ArrayList<Integer> areaDurationList);
	void resetActivityAreas();
	void resetAreaDurationList();
	void clearAllMembers();
	void resetAreaAvailableTimes();
	void loadTrainersDurations(ArrayList<Integer> trainerDurationList);
	void setPreviousTime(String previousTime);
	/**
	 * The picker and duration display methods take String arrays, unlike the load methods, which
	 * take typed lists.
	 */
	void showAreaAvailableTimesPicker(String areaAvailableTimes[]);
	void showAreaDurations(String[] areaDurations);
	void clearPlayersArray();
	void showAreasPicker(String areaArray[]);
	void showMessageDialogWithNavigation(String message);
	/**
	 * Overload of the one-argument form that also takes a dialog title.
	 */
	void showMessageDialogWithNavigation(String message, String title);
	void showGuestUpdate(PlayerActivity playerActivity, View view);
	void persistDependants(ArrayList<Member> dependants);

}
