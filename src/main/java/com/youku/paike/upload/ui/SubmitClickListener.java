/*
 * Handles the upload page's submit button. It logs the tap, then sends a user who is not logged in
 * to the login screen, or shows a no-network toast when offline. For a logged-in user it checks
 * the title's length and content, and the server-check state in titleLocked and titleEditable. If
 * these pass, it saves a typed title for later autocomplete, disables the button and starts the
 * upload.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

import com.youku.paike.Activity_Login;
import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;
import com.youku.paike.upload.UploadUtil;

final class SubmitClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    SubmitClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClickStats.reset();
        ClickStats.logUploadClick();
        StatsTracker.getInstance();
        com.umeng.analytics.MobclickAgent.onEvent(this.activity, "UploadPage", "上传√点击数");
        if (!AppPrefs.isLoggedIn()) {
            if (Youku.isConnected) {
                ClickStats.reset();
                ClickStats.logLoginClick();
                StatsTracker.getInstance();
                this.activity.startActivityForResult(new Intent(this.activity, Activity_Login.class), 1);
                return;
            }
            ClickStats.reset();
            ClickStats.logNoNetworkClick();
            StatsTracker.getInstance();
            Youku.showToastById(R.string.none_network);
            return;
        }
        // save stays true only for a typed title. An empty field is refilled with the task title
        // or a generated default, and that refill is not stored as a suggestion.
        boolean save = true;
        String title = this.activity.titleInput.getText().toString().trim();
        if (title.length() == 0) {
            this.activity.titleInput.setText(this.activity.taskTitle == null ? UploadUtil.getUploadTitle(this.activity.getApplicationContext()) : this.activity.taskTitle);
            save = false;
        } else {
            ClickStats.reset();
            ClickStats.logCustomTitleClick();
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(this.activity, "UploadPage", "自定义标题");
        }
        // The checks use the trimmed text read before the refill above. A title longer than 60 by
        // displayLength, or one made only of digits, is rejected with a tip.
        if (CommonUtil.displayLength(title) > 60 || CommonUtil.isNumericString(title)) {
            Youku.showTips(this.activity.getString(R.string.upload_title_not_availability));
        } else if (this.activity.titleLocked || this.activity.titleEditable) {
            if (save) {
                AutoCompleteRecord r = new AutoCompleteRecord();
                r.uid = AppPrefs.getStringPref("uid");
                r.title = title;
                // dateName is the current time in milliseconds as text, which AutoCompleteStore
                // sorts on to list the newest titles first.
                r.dateName = String.valueOf(System.currentTimeMillis());
                AutoCompleteStore.getInstance(this.activity).addRecord(r);
            }
            // Disabled so a second tap cannot start another upload; message 3 in UploadHandler
            // makes it clickable again.
            this.activity.submitButton.setClickable(false);
            ActivityUpload.submitUpload(this.activity, this.activity.filePath);
        } else {
            Youku.showAlertDialog(this.activity, this.activity.getString(R.string.tips), this.activity.getString(R.string.upload_error_title_invalidate_tip));
        }
    }
}
