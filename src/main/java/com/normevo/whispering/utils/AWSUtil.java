/*
 * Creates a new anonymous S3 client on each call and wraps it in a TransferUtility bound to the
 * application context. When the endpoint setting is present, the client is pointed at that
 * endpoint with path-style access; otherwise it keeps the client's default endpoint.
 */
package com.normevo.whispering.utils;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * Builds the TransferUtility the chat moves its files with (S3 buckets named by the club's chat
 * configuration).
 */
public class AWSUtil {

    /**
     * Setting (system property) naming the storage endpoint when it is not Amazon S3 itself.
     */
    public static final String S3_ENDPOINT_SETTING = "chat.s3.endpoint";

    public TransferUtility getTransferUtility(Context context) {
        // Anonymous credentials: requests go out unsigned, so the buckets must allow
        // unauthenticated transfers.
        AmazonS3Client s3Client = new AmazonS3Client(new AnonymousAWSCredentials());
        String endpoint = System.getProperty(S3_ENDPOINT_SETTING);
        if (endpoint != null) {
            s3Client.setEndpoint(endpoint);
            // Path-style access puts the bucket in the URL path instead of the host name, which an
            // endpoint other than S3 itself may need.
            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        // The application context is passed instead of the caller's, so the utility does not hold
        // on to an activity.
        return TransferUtility.builder().s3Client(s3Client).context(context.getApplicationContext()).build();
    }
}
