/*
 * Feedback payload sent by addMemberExperience. Only referenceId can be read back, because the
 * presenter needs it; remarks and comments are read only when serialized.
 */
package com.normevo.whispering.model.newdesign.valetparking;

/**
 * A member's feedback on a service (a paid check, a valet request): what it refers to, a
 * good/bad remark and free comments.
 */
public class SurveyFeedback {
    private int referenceId;
    private String remarks;
    private String comments;

    /**
     * Empty form the valet presenter fills step by step, through setRemarks, setComments and
     * setReferenceId, before sending it.
     */
    public SurveyFeedback() {
    }

    public SurveyFeedback(int referenceId, String remarks, String comments) {
        this.referenceId = referenceId;
        this.remarks = remarks;
        this.comments = comments;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
