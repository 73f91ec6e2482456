/*
 * Read-only holder for the content page. The three-argument constructor chains to the two-argument
 * one, so both paths set title and description the same way.
 */
package com.normevo.whispering.model.notifications;

/**
 * Title and body of a piece of club content shown on its own page (announcement, feed post,
 * calendar item), with the attachments' JSON when it has any.
 */
public class GeneralDetails {

    private String title;
    private String description;
    /**
     * Typed as Object, so callers must cast it; it stays null when the two-argument constructor is
     * used.
     */
    private Object additionalInfo;

    public GeneralDetails(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public GeneralDetails(String title, String description, Object additionalInfo) {
        this(title, description);
        this.additionalInfo = additionalInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Object getAdditionalInfo() {
        return additionalInfo;
    }
}
