/*
 * A settings row that is either decoded from the server or built locally through the constructor.
 */
package com.normevo.whispering.model.notifications;

/**
 * One notification setting of the member (type 2, a switch that is on when status is true) or the
 * title row of its category (type 1). The id and member id travel back to the server on saving.
 */
public class NotificationSettings {

    private int notificationSettingId;
    private int memberId;
    private String label;
    private int type;
    private boolean status;

    /**
     * Builds a local row such as a category title: id and member id stay 0 and status stays false.
     */
    public NotificationSettings(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    /**
     * The type decides whether the row is drawn as a title (1) or a switch (2).
     */
    public void setType(int type) {
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
