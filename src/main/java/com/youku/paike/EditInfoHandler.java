/*
 * Receives on the main thread the results of profile saves and signature checks, and updates the
 * editing activity. Message 0 marks a successful save: the save dialog closes, the profile is
 * stored locally, and a new thread rebuilds it. The screen then finishes, or, when opened from
 * another activity, moves on to Activity_Friends with the same extras. Message 1 marks a failed
 * save, and message 6 follows a signature check. Each case first clears saveRequested, so the save
 * button accepts clicks again.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.x86.R;

final class EditInfoHandler extends Handler
{
    final Activity_Space_EditInfo activity;

    EditInfoHandler(Activity_Space_EditInfo activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 0:
            activity.saveRequested = false;
            if (activity.saveDialog != null && activity.saveDialog.isShowing())
                activity.saveDialog.dismiss();
            Youku.showToastById(R.string.information_edit_save_success);
            Activity_Space_EditInfo.saveProfileLocally(activity);
            (new Thread(new ReloadEditInfoRunnable(this))).start();
            activity.hasSaved = true;
            if (activity.fromActivity == null)
            {
                activity.finish();
            }
            else
            {
                Intent intent = new Intent(activity, Activity_Friends.class);
                intent.putExtras(activity.extras);
                activity.startActivity(intent);
                activity.finish();
            }
            break;

        case 1:
            activity.saveRequested = false;
            if (activity.saveDialog != null && activity.saveDialog.isShowing())
                activity.saveDialog.dismiss();
            Youku.showToastById(R.string.information_edit_save_failure);
            // Without a calling activity the screen stays open with hasSaved false; with one,
            // onCreateDialog(102) is called.
            if (activity.fromActivity == null)
                activity.hasSaved = false;
            else
                activity.onCreateDialog(102);
            break;

        case 6:
            activity.saveRequested = false;
            // Clearing cacheSignature makes the next check run even when the text has not changed.
            activity.cacheSignature = "";
            // retryUpload holds the result of the last signature check. When it passed, the save
            // task starts; when it failed, only the save dialog closes.
            if (activity.retryUpload)
                Activity_Space_EditInfo.startSaveTask(activity);
            else
            if (activity.saveDialog != null && activity.saveDialog.isShowing())
                activity.saveDialog.dismiss();
            break;

        default:
            break;
        }
    }
}
