/*
 * Bug report filled field by field through setters and handed to BugReportManager.fileBugReport,
 * which forwards it to the server as it is. No field is checked or defaulted here, so unset fields
 * stay null.
 */
package com.normevo.whispering.dao.bugreport;

/**
 * A problem reported by the member: subject, description, the address to answer to and an HTML
 * trace of the club and member it came from.
 */
public class BugReport {
    private String subject;
    private String description;
    private String email;
    /**
     * Stored as given; nothing in this class builds or escapes the HTML.
     */
    private String trace;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }
}
