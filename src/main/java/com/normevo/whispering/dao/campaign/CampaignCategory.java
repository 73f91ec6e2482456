/*
 * Decoded email-campaign subscription row; only status can change, through setStatus, so toggling
 * a subscription means flipping the same object between 1 and 0.
 */
package com.normevo.whispering.dao.campaign;

/**
 * One email campaign category for one of the member's addresses; status 1 = subscribed, 0 = not.
 * Category id 0 stands for all campaigns of that email type.
 */
public class CampaignCategory {
    private int categoryId;
    private String categoryName;
    private String emailAddress;
    private String emailType;
    /**
     * Stored as given; setStatus accepts any int, not only 0 or 1.
     */
    private int status;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEmailType() {
        return emailType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
