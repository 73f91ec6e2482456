package com.normevo.whispering.utils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.dao.Constants;

import java.io.File;

/**
 * Uploads one file to the bucket under the given key; once stored, the callback gets the key and
 * the list position the upload belongs to. When the upload fails, it gets null instead of the key.
 */
public class FileUploadAwsS3 {
    private final String key;
    private final TransferUtility transferUtility;
    private final File file;
    private final int position;
    private final OnReceivedCallBack callBack;
    private final String bucket;

    public FileUploadAwsS3(String key, TransferUtility transferUtility, File file, int position, OnReceivedCallBack callBack, String bucket) {
        this.key = key;
        this.transferUtility = transferUtility;
        this.file = file;
        this.position = position;
        this.callBack = callBack;
        this.bucket = bucket;
    }

    public void execute() {
        transferUtility.upload(bucket, key, file).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    callBack.onReceived(key, position);
                } else if (state == TransferState.FAILED) {
                    // a failed upload always ends in this state (onError may not follow it)
                    callBack.onReceived(null, position);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        });
    }
}
