/*
 * Receives the upload start and the response body; the body is null when the upload fails.
 */
package com.youku.paike.widget;

public interface UploadCallback {
    void onStart();

    void onResult(String result);
}
