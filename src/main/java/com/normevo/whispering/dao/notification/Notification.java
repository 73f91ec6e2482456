/*
 * Holds one notification as a mutable bean, filled field by field through setters, by JSON
 * decoding, or from a push payload map through the second constructor. The map constructor parses
 * the numeric fields from strings and the parameters field from a nested JSON string with Gson.
 * The Jackson annotation on the class skips date and the two checkbox flags. Status, type,
 * notificationDate, documentURI and openLinksInNewWindow are set only by setters or decoding.
 */
package com.normevo.whispering.dao.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Map;

/**
 * Represents a Notification.
 */
@Instrumented
@JsonIgnoreProperties({"date", "showCheckBox", "checkBoxSelected"})
public class Notification {

    /**
     * The id.
     */
    private Integer id = 0;

    /**
     * The title.
     */
    private String title = "";

    /**
     * The content.
     */
    private String content;

    /**
     * The status.
     */
    private int status;

    /**
     * The type.
     */
    private Integer type = 0;

    /**
     * The reference type.
     */
    private Integer referenceType = 0;

    /**
     * The reference id.
     */
    private Integer referenceId = 0;

    /**
     * Indicates a flag for display checkbox.
     */
    private boolean showCheckBox = false;

    /**
     * Indicates a flag to check the checkbox.
     */
    private boolean checkBoxSelected = false;

    /**
     * The notification date.
     */
    private String notificationDate;

    /**
     * The date.
     */
    private String date;

    /**
     * Indicates a flag to open the document in new window.
     */
    private boolean openLinksInNewWindow;

    /**
     * The document URI.
     */
    private String documentURI;

    /**
     * The parameters.
     */
    private Map<String, String> parameters;

    /**
     * Indicates the details about the notification.
     */
    private String detail;

    // Leaves every field at its initializer: id, type, referenceType and referenceId are 0, title
    // is empty, the flags are false and the rest are null.
    public Notification() {

    }

    public Notification(Map notification) {
        this();
        // Integer.parseInt throws NumberFormatException when the key is absent (null) or not a
        // decimal string, so every payload must carry id, referenceType and referenceId; for
        // example "42" becomes 42.
        this.id = Integer.parseInt((String) notification.get("id"));

        // The title is never read from the map; it stays empty.
        this.title = "";
        // The body text arrives under the key message, not content.
        this.content = (String) notification.get("message");


        // Same parse rule as id; type and status are not in the payload mapping and keep 0.
        this.referenceType = Integer.parseInt((String) notification.get("referenceType"));
        this.referenceId = Integer.parseInt((String) notification.get("referenceId"));

        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing parameters key leaves the map null;
        // decoding into the raw Map type keeps each JSON value's own type, so numbers arrive as
        // Double.
        this.parameters = gson.fromJson((String) notification.get("parameters"), Map.class);

        this.detail = (String) notification.get("detail");


    }

    //////
    // Getters
    //////

    public String getContent() {
        return content;
    }

    // Separate from notificationDate and skipped by the class's Jackson annotation.
    public String getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public String getDocumentURI() {
        return documentURI;
    }

    public Integer getId() {
        return id;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    public boolean isOpenLinksInNewWindow() {
        return openLinksInNewWindow;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    //////
    // Setters
    //////

    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDocumentURI(String documentURI) {
        this.documentURI = documentURI;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setOpenLinksInNewWindow(boolean openLinksInNewWindow) {
        this.openLinksInNewWindow = openLinksInNewWindow;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
