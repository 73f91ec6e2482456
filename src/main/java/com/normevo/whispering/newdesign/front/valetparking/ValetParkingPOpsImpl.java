/*
 * The presenter keeps the last request it was given and draws the screen from it in one of three
 * states. manageParking loads the state, and addRequest creates a request and draws the stored
 * request it gets back. The rating is collected in surveyFeedback through manageExperience and
 * manageExperienceComments, then sent by addExperience, which needs a request to refer to and
 * reloads the state once the server confirms. Every answer is dropped after onDestroy, so the view
 * is never touched once it is gone.
 */
package com.normevo.whispering.newdesign.front.valetparking;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.whispering.model.newdesign.valetparking.ValetParkingOperationsProtocol;
import com.normevo.whispering.model.newdesign.valetparking.ValetParkingRequest;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter for the valet screen: shows the member's open car request (none, on its way, arrived),
 * sends a new request by receipt number and, once the car has arrived, the member's rating.
 */
public class ValetParkingPOpsImpl implements ValetParkingPOps {
    /**
     * Status values of ValetParkingRequest; showParking draws any status other than 2, including
     * 0, as requested.
     */
    private static final int STATUS_REQUESTED = 1;
    private static final int STATUS_ARRIVED = 2;

    private final ValetParkingVOps viewOps;
    private final ValetParkingOperationsProtocol operations;
    /**
     * Last request drawn; null means there is no open request, and addExperience then returns
     * without sending.
     */
    private ValetParkingRequest parkingRequest;
    /**
     * Gathers the remark and comments across separate calls, and is replaced by a fresh form after
     * a successful send.
     */
    private SurveyFeedback surveyFeedback = new SurveyFeedback();
    /**
     * Set by onDestroy and checked first in every callback, so a late answer neither hides loaders
     * nor redraws a released view.
     */
    private boolean destroyed;

    public ValetParkingPOpsImpl(Context context, ValetParkingVOps viewOps, Gson gson, BasePreferenceHelper preferenceHelper, BasePreferenceHelper prefHelper) {
        this.viewOps = viewOps;
        this.operations = Operations.getValetParkingOperations();
    }

    /**
     * Uses the device's default time zone with a 12-hour clock, and Locale.US keeps the AM/PM
     * marker in English; a time of 15:05 becomes "03:05 PM".
     */
    private String time(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(millis));
    }

    /**
     * Stores the request before drawing, so a later addExperience refers to what the member sees.
     */
    private void showParking(ValetParkingRequest request) {
        parkingRequest = request;
        viewOps.checkForTopBar();
        // No open request: the receipt field is cleared and enabled for new input, and the submit
        // button is set up to request a car.
        if (request == null) {
            viewOps.enabledSearchView();
            viewOps.setReceiptNo("");
            viewOps.setReceiptHint("Receipt number");
            viewOps.loadDefaultEdtBackground();
            viewOps.hideArrivedTime();
            viewOps.setSubmitButtonType(STATUS_REQUESTED);
            viewOps.showSubmitButtonText("Request Car");
            viewOps.showDisabledView();
        } else if (request.getStatus() == STATUS_ARRIVED) {
            viewOps.disableSearchView();
            viewOps.setReceiptNo(request.getReceiptNo());
            viewOps.showArrivedTime("Your car arrived at " + time(request.getArrivalTime()));
            viewOps.setSubmitButtonType(STATUS_ARRIVED);
            viewOps.showSubmitButtonText("Arrived");
            viewOps.hideDisabledView();
        } else {
            viewOps.disableSearchView();
            viewOps.setReceiptNo(request.getReceiptNo());
            viewOps.showArrivedTime("Your car will be ready at " + time(request.getArrivalTime()));
            viewOps.setSubmitButtonType(STATUS_REQUESTED);
            viewOps.showSubmitButtonText("Requested");
            viewOps.showDisabledView();
        }
    }

    @Override
    public void manageParking() {
        try {
            viewOps.showLoaders();
            // If no member is signed in, getMember() fails here; the exception is only logged and
            // no callback runs.
            operations.getParkingStatus(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (destroyed) {
                        return;
                    }
                    viewOps.hideLoaders();
                    // An invalid answer leaves the screen as it was, apart from the loaders.
                    if (response.isValid()) {
                        // A valid answer with no payload draws the empty request form.
                        showParking((ValetParkingRequest) response.getResponse());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void addRequest(int memberId, String receiptNo) {
        try {
            viewOps.showLoaders();
            // The request is built with only member and receipt; the answer carries the stored
            // request with its id and status.
            operations.addRequest(new ValetParkingRequest(memberId, receiptNo), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (destroyed) {
                        return;
                    }
                    viewOps.hideLoaders();
                    if (response.isValid()) {
                        showParking((ValetParkingRequest) response.getResponse());
                    } else {
                        // A rejected receipt marks the field in red and shows the server's
                        // message.
                        viewOps.loadRedCorneredEdtBackground();
                        viewOps.showMessage(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void manageExperience(boolean feedBackAction) {
        // true sends "Happy" and false sends "Sad"; if this is never called, remarks stay null.
        surveyFeedback.setRemarks(feedBackAction ? "Happy" : "Sad");
    }

    @Override
    public void manageExperienceComments(String comments) {
        surveyFeedback.setComments(comments);
    }

    @Override
    public void addExperience() {
        try {
            // Feedback needs the id of the drawn request, so nothing happens when there is no
            // request.
            if (parkingRequest == null) {
                return;
            }
            // Taken at send time, so the feedback refers to whichever request is currently drawn.
            surveyFeedback.setReferenceId(parkingRequest.getValetParkingRequestId());
            viewOps.showLoaders();
            operations.addMemberExperience(surveyFeedback, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (destroyed) {
                        return;
                    }
                    viewOps.hideLoaders();
                    // Boolean.TRUE.equals treats a null or false payload as a failure, and the
                    // server's message is then shown.
                    if (response.isValid() && Boolean.TRUE.equals(response.getResponse())) {
                        // A fresh form, so an earlier rating or comment cannot leak into the next
                        // feedback.
                        surveyFeedback = new SurveyFeedback();
                        viewOps.showMessage("Thank you for your feedback");
                        // Reloads the status after feedback is stored, which redraws the screen
                        // from the server's current request.
                        manageParking();
                    } else {
                        viewOps.showMessage(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Needs to be called by the view when it is torn down; the flag is never reset.
        destroyed = true;
    }
}
