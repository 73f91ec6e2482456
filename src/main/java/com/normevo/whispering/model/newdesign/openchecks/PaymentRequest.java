/*
 * Carries a check payment: member id, check id, tip, survey feedback, and a credit limit override
 * flag that stays false unless its setter is called.
 */
package com.normevo.whispering.model.newdesign.openchecks;

import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;

public class PaymentRequest {

    private int memberId = 0;
    private int checkId = 0;
    private double tip =0;
    private SurveyFeedback surveyFeedback;
    private boolean overrideCreditLimit = false;

    /**
     * Builds the survey feedback with the same checkId passed in here, together with the two
     * answer strings.
     */
    public PaymentRequest(int memberId, int checkId, String q1, String q2, double tip) {
        this.memberId = memberId;
        this.checkId = checkId;
        this.tip = tip;
        this.surveyFeedback=new SurveyFeedback(checkId,q1,q2);
    }

    /**
     * Takes the check id from surveyFeedback.getReferenceId(), so the two values agree; a null
     * surveyFeedback throws NullPointerException here.
     */
    public PaymentRequest(int memberId, double tip, SurveyFeedback surveyFeedback) {
        this.memberId = memberId;
        this.checkId = surveyFeedback.getReferenceId();
        this.tip=tip;
        this.surveyFeedback = surveyFeedback;
    }

    public int getCheckId() {
        return checkId;
    }

    public int getMemberId() {
        return memberId;
    }

    public SurveyFeedback getSurveyFeedback() {
        return surveyFeedback;
    }

    public double getTip() {
        return tip;
    }

    public boolean isOverrideCreditLimit() {
        return overrideCreditLimit;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setOverrideCreditLimit(boolean overrideCreditLimit) {
        this.overrideCreditLimit = overrideCreditLimit;
    }

    public void setSurveyFeedback(SurveyFeedback surveyFeedback) {
        this.surveyFeedback = surveyFeedback;
    }

    public void setTip(double tip) {
        this.tip = tip;
    }
}
