/*
 * Plain data holder for one announcement record, and the type the full announcement list is
 * decoded into. Every accessor stores or returns its field as is: nothing is validated, parsed or
 * kept consistent between related fields. Dates are mostly kept as unparsed strings, except
 * eventDate.
 */
package com.normevo.whispering.dao.announcements;

public class Notificaitons {

    /**
     * primaryKey and announcementId are separate ints, and neither is derived from the other. Both
     * read 0 when never set.
     */
    private int primaryKey;
    private int announcementId;
    private String title;
    private String url;
    private int modifiedBy;
    private String modifiedDate;
    private int createdBy;
    private String createdDate;
    private int status;
    /**
     * startDate, expiryDate, createdDate and modifiedDate are plain strings, so no date format is
     * checked or parsed here.
     */
    private String startDate;
    private String expiryDate;
    private String content;
    private String link;
    private String image;
    private int priority;
    /**
     * Both flags default to false when absent.
     */
    private boolean postOnMobile;
    private boolean neverExpire;
    private String document;
    /**
     * eventDate is held as a long beside the string eventDisplayDate; the class does not keep the
     * two in step.
     */
    private long eventDate;
    private String eventDisplayDate;
    /**
     * Image dimensions default to 0 and accept any int, including negatives.
     */
    private int imageHeight;
    private int imageWidth;
    private String shortDescription;

    /**
     * Unlike the other string fields, which start as null, these three start as empty strings.
     * Their getters return "" rather than null until a value is set.
     */
    private String announcement = "";
    private String date = "";
    private String source = "";

    public String getAnnouncement() {
        return announcement;
    }

    public int getAnnouncementId() {
        return announcementId;
    }

    public String getContent() {
        return content;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDate() {
        return date;
    }

    public String getDocument() {
        return document;
    }

    public long getEventDate() {
        return eventDate;
    }

    public String getEventDisplayDate() {
        return eventDisplayDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImage() {
        return image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getLink() {
        return link;
    }

    public int getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Boolean fields use the is prefix. The result is independent of expiryDate.
     */
    public boolean isNeverExpire() {
        return neverExpire;
    }

    public boolean isPostOnMobile() {
        return postOnMobile;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public int getPriority() {
        return priority;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSource() {
        return source;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Passing null replaces the empty-string default, after which getAnnouncement returns null.
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAnnouncementId(int announcementId) {
        this.announcementId = announcementId;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }


    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stored as given with no unit conversion; eventDisplayDate is left unchanged.
     */
    public void setEventDate(long eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDisplayDate(String eventDisplayDate) {
        this.eventDisplayDate = eventDisplayDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * Setting this does not touch expiryDate; the class enforces no relation between the two.
     */
    public void setNeverExpire(boolean neverExpire) {
        this.neverExpire = neverExpire;
    }

    public void setPostOnMobile(boolean postOnMobile) {
        this.postOnMobile = postOnMobile;
    }

    /**
     * No uniqueness or range check is made, so zero and negative values are stored as is.
     */
    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Any int is accepted, with no range enforced by this class.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setSource(String source) {
        this.source = source;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
