/*
 * A read-only pair of a file name and its content, both returned as stored.
 */
package com.normevo.whispering.email;

public class AttachmentCampaign {
    private String fileName;
    private String content;
    public String getContent() {
        return this.content;
    }
    public String getFileName() {
        return this.fileName;
    }
}
