/*
 * Drives a progress dialog around a background upload. onStart creates and shows the dialog on the
 * activity, and onResult parses the server reply. On any failure onResult cancels the dialog;
 * otherwise it passes the returned cover URL on to the activity. onResult uses the dialog field
 * that onStart set, so onStart must run first.
 */
package com.youku.paike;

import android.app.ProgressDialog;

import com.youku.paike.model.BackgroundImage;
import com.youku.paike.widget.UploadCallback;
import com.youku.paike.x86.R;

import org.json.JSONException;
import org.json.JSONObject;

final class CoverUploadListener implements UploadCallback {

    final Activity_Space_Mine_New activity;
    final BackgroundImage coverInfo;
    
    CoverUploadListener(Activity_Space_Mine_New activity, BackgroundImage coverInfo) {
        this.activity = activity;
        this.coverInfo = coverInfo;
    }

    @Override
    public final void onStart() {
        activity.uploadProgressDialog = new ProgressDialog(activity);
        activity.uploadProgressDialog.setCancelable(true);
        activity.uploadProgressDialog.setMessage(this.activity.getString(R.string.uploading_bg));
        activity.uploadProgressDialog.show();
    }
    
    @Override
    public final void onResult(String result) {
        // A null result means the upload failed outright, and only this path shows a toast.
        if (result == null) {
            Youku.showToastById(R.string.upload_bg_failure);
            activity.uploadProgressDialog.cancel();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The expected reply is {"error":0,"user":{"cover":"..."}}, and a non-zero error
                // closes the dialog without a message. A missing key throws JSONException, which
                // is caught below.
                if (jsonObject.getInt("error") != 0) {
                    activity.uploadProgressDialog.cancel();
                } else {
                    String coverUrl = jsonObject.getJSONObject("user").getString("cover");
                    // On success the dialog is not cancelled here; startCoverUpload receives the
                    // cover info and the new URL.
                    Activity_Space_Mine_New.startCoverUpload(activity, coverInfo, coverUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.uploadProgressDialog.cancel();
            }
        }
    }

}
