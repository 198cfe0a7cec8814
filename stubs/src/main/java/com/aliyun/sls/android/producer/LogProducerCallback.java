// Stand-in for the Aliyun Log Service Android producer's send callback (aliyun-log-android-sdk):
// resultCode 0 on success, otherwise an error code with the error message.
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
