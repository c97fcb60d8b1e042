/*
 * Sends one sharing platform's push settings to the server in the background and, on success,
 * merges them into the push mode saved locally for that platform. onPreExecute shows a cancelable
 * spinner. doInBackground posts the type and flag parameters and reduces the JSON reply to a
 * Boolean. onPostExecute runs on the UI thread, closes the spinner, and then either saves the new
 * mode or unticks that platform's checkbox on the upload page and shows a failure toast. The type
 * values 1, 2, 4, 8, 16 and 32 each pick one platform in every switch.
 */
package com.youku.paike.upload.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.youku.paike.AppConfig;
import com.youku.paike.Youku;
import com.youku.paike.JsonUtils;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import org.json.JSONObject;

final class ConfigCommitTask extends AsyncTask<Object, Object, Object> {
    final ActivityUpload activity;
    ProgressDialog dialog = null;
    /**
     * Set to -1 by the only constructor, so oncomment is never sent and the comment bit is always
     * carried over from the saved mode.
     */
    final int onCommentFlag;
    final int onUploadFlag;
    final int type;

    /**
     * An onUploadFlag of 0 or 1 is both sent and applied; any other value leaves the upload bit as
     * it was saved.
     */
    ConfigCommitTask(ActivityUpload activity, int type, int onUploadFlag) {
        this.activity = activity;
        this.type = type;
        this.onUploadFlag = onUploadFlag;
        this.onCommentFlag = -1;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setMessage(this.activity.getString(R.string.share_config_commiting));
        this.dialog.setIndeterminate(true);
        this.dialog.setCancelable(true);
        this.dialog.show();
    }

    protected final Object doInBackground(Object... arg0) {
        StringBuilder params = new StringBuilder();
        params.append("type=" + this.type);
        // Example: type 2 with onUploadFlag 1 gives the body "type=2&onupload=1".
        if (this.onUploadFlag == 1 || this.onUploadFlag == 0) {
            params.append("&onupload=" + this.onUploadFlag);
        }
        if (this.onCommentFlag == 1 || this.onCommentFlag == 0) {
            params.append("&oncomment=" + this.onCommentFlag);
        }
        JSONObject json = CommonUtil.postForJson("http://api.upload.example/user/connection/config", params.toString());
        if (json != null) {
            return parseStatus(json);
        }
        // A missing reply counts as failure, so onPostExecute always receives a Boolean to cast.
        return false;
    }

    /**
     * Only a status equal to "success" counts as success; any exception while reading the field is
     * reported as false.
     */
    private static Boolean parseStatus(JSONObject json) {
        try {
            return JsonUtils.getString(json, "status").equals("success") ? Boolean.valueOf(true) : Boolean.valueOf(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected final void onPostExecute(Object arg0) {
        int status;
        boolean result = ((Boolean) arg0).booleanValue();
        // The dialog may already be hidden if the user cancelled it, hence the isShowing check
        // before dismissing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (result) {
            // Stays -1 when type matches none of the cases.
            int old_status = -1;
            switch (this.type) {
                case 1:
                    old_status = AppConfig.getSinaPushMode();
                    break;
                case 2:
                    old_status = AppConfig.getQqPushMode();
                    break;
                case 4:
                    old_status = AppConfig.getQWeiboPushMode();
                    break;
                case 8:
                    old_status = AppConfig.getTudouPushMode();
                    break;
                case 16:
                    old_status = AppConfig.getRenrenPushMode();
                    break;
                case 32:
                    old_status = AppConfig.getKaixinPushMode();
                    break;
            }
            // Status value: bit 0 is the on-upload flag, bit 1 the on-comment flag
            int oldOnUpload = -1;
            int oldOnComment = -1;
            // A saved mode outside 0 to 3 leaves both old bits at -1.
            switch (old_status) {
                case 0:
                    oldOnUpload = 0;
                    oldOnComment = 0;
                    break;
                case 1:
                    oldOnUpload = 1;
                    oldOnComment = 0;
                    break;
                case 2:
                    oldOnUpload = 0;
                    oldOnComment = 1;
                    break;
                case 3:
                    oldOnUpload = 1;
                    oldOnComment = 1;
                    break;
            }
            int newOnUpload = oldOnUpload;
            if (this.onUploadFlag == 1 || this.onUploadFlag == 0) {
                newOnUpload = this.onUploadFlag;
            }
            int newOnComment = oldOnComment;
            if (this.onCommentFlag == 1 || this.onCommentFlag == 0) {
                newOnComment = this.onCommentFlag;
            }
            // Worked example: saved mode 2 (upload 0, comment 1) with onUploadFlag 1 gives upload
            // 1 and comment 1, so status 3. If either bit is still -1, none of the four branches
            // match and the saved mode is kept.
            if (newOnUpload == 0 && newOnComment == 0) {
                status = 0;
            } else if (newOnUpload == 1 && newOnComment == 0) {
                status = 1;
            } else if (newOnUpload == 0 && newOnComment == 1) {
                status = 2;
            } else if (newOnUpload == 1 && newOnComment == 1) {
                status = 3;
            } else {
                status = old_status;
            }
            // An unknown type stores nothing, just as it read nothing above.
            switch (this.type) {
                case 1:
                    AppConfig.setSinaPushMode(status);
                    break;
                case 2:
                    AppConfig.setQqPushMode(status);
                    break;
                case 4:
                    AppConfig.setQWeiboPushMode(status);
                    break;
                case 8:
                    AppConfig.setTudouPushMode(status);
                    break;
                case 16:
                    AppConfig.setRenrenPushMode(status);
                    break;
                case 32:
                    AppConfig.setKaixinPushMode(status);
                    break;
            }
        } else {
            // On failure the saved mode is left alone and this platform's checkbox on the upload
            // page is unticked.
            switch (this.type) {
                case 1:
                    this.activity.weiboCheck.setChecked(false);
                    break;
                case 2:
                    this.activity.qzoneCheck.setChecked(false);
                    break;
                case 4:
                    this.activity.qqweiboCheck.setChecked(false);
                    break;
                case 8:
                    this.activity.tudouCheck.setChecked(false);
                    break;
                case 16:
                    this.activity.renrenCheck.setChecked(false);
                    break;
                case 32:
                    this.activity.kaixinCheck.setChecked(false);
                    break;
            }
            Youku.showToastById(R.string.share_config_commit_failure);
        }
    }
}
