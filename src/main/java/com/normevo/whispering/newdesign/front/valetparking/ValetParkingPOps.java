/*
 * Operations the valet fragment calls on its presenter: startup, rating, comments, request
 * submission and teardown.
 */
package com.normevo.whispering.newdesign.front.valetparking;

public interface ValetParkingPOps {
    void manageParking();

    void addExperience();

    void manageExperience(boolean feedBackAction);

    void manageExperienceComments(String comments);

    void addRequest(int memberId, String receiptNo);

    void onDestroy();
}
