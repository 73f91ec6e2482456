/*
 * Builds image URLs by joining the configured client's services root with a path and the reference
 * type, reference id and image type. Both builders return an empty string when no client is
 * configured or when anything throws. The defaults give reference type 3, id 0 and image type 2,
 * and Jackson skips the computed imageInfo value.
 */
package com.normevo.whispering.model.image;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.utils.Utilities;

/**
 * Builds image URLs from the reference type, reference id and image type.
 */
@JsonIgnoreProperties("imageInfo")
public class ImageInfoNS {

    /**
     * Used only as the default for referenceType.
     */
    private final int SOURCE_APPLICATION_MOBILE_APP = 3;

    private int referenceType = SOURCE_APPLICATION_MOBILE_APP;
    private int referenceId = 0;
    private int imageType = 2;

    /**
     * With services root R and the defaults, this returns R + "common/get-image/3/0/2".
     */
    public String getImageInfo(){
        try {
            // Without a client there is no root to build from, so the method falls through to the
            // empty string.
            if (Configuration.getInstance().getClient() != null) {
                return Configuration.getInstance().getClient().getServicesRoot()
                        + "common/get-image/"
                        + referenceType + "/"
                        + referenceId + "/"
                        + getImageType();
            }
        } catch (Exception e) {
            // Logs only the exception message, then returns the empty string.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return "";
    }

    public int getImageType() {
        return imageType;
    }

    public String getMemberProfileImageInfo() {
        try {
            if (Configuration.getInstance().getClient() != null) {
                StringBuilder builder = new StringBuilder();
                // Uses the same three path values as getImageInfo, under common/get-profile-image/
                // instead.
                builder.append(Configuration.getInstance().getClient().getServicesRoot()).append("common/get-profile-image/")
                        .append(referenceType).append("/")
                        .append(referenceId).append("/").append(getImageType());
                // Logs the built URL at error level, using ImageInfo's simple name as the tag
                // rather than this class's name.
                Log.e(ImageInfo.class.getSimpleName(),builder.toString());
                return builder.toString();
            }
        } catch (Exception e) {
            // Prints the stack trace, and the method then returns the empty string, as it does
            // when there is no client.
            e.printStackTrace();
        }
        return "";
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
