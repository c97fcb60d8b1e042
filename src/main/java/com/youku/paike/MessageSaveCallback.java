/*
 * Receives the result of a message-settings save and closes the message page, with a toast chosen
 * by the outcome. The date, time and remark are captured at construction so that a success can
 * write them locally. Login and session failures also call enablePush on the given MessageApi.
 */
package com.youku.paike;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.pull.ResultListener;
import com.youku.paike.pull.StatusListener;
import com.youku.paike.x86.R;

/**
 * Handles the result of saving message settings. Every outcome ends the saving state and the dialog,
 * shows a toast and closes the page. Only onSuccess stores the settings locally.
 */
final class MessageSaveCallback implements ResultListener {
    final Activity_More_Message activity;
    /**
     * Kept exactly as passed in. Dots are converted only when the value is saved.
     */
    final String                  date;
    final String                  time;
    final String                  remark;
    /**
     * The MessageApi that onLoginRequired and onSessionExpired call enablePush on.
     */
    final MessageApi              listener;

    MessageSaveCallback(Activity_More_Message activity, String date, String time, String remark, MessageApi listener) {
        this.activity = activity;
        this.date = date;
        this.time = time;
        this.remark = remark;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Activity_More_Message.dismissProgress(activity);
        // dismissProgress ends the saving state; progressDialog is closed here if showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // replace swaps every dot, so "08.30" is stored as "08:30". The remark is stored
        // unchanged.
        Activity_More_Message.saveMessageSettings(date.replace(".", ":"), time.replace(".", ":"), remark);

        Youku.showToastById(R.string.more_message_save_success);
        activity.finish();
    }

    @Override
    public void onLoginRequired() {
        Activity_More_Message.dismissProgress(activity);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Passes no StatusListener, so nothing on this page sees the result of this enablePush
        // call.
        listener.enablePush((StatusListener) null);
        Youku.showToastById(R.string.more_message_save_failure);
        activity.finish();
    }

    @Override
    public void onSessionExpired() {
        Activity_More_Message.dismissProgress(activity);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        listener.enablePush((StatusListener) null);
        Youku.showToastById(R.string.more_message_save_failure);
        activity.finish();
    }

    @Override
    public void onStopped() {
        Activity_More_Message.dismissProgress(activity);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // onStopped shows system_time_error_tip instead of the save-failure text. Unlike the login
        // and session cases, it makes no enablePush call.
        Youku.showToastById(R.string.system_time_error_tip);
        activity.finish();
    }

    @Override
    public void onError() {
        Activity_More_Message.dismissProgress(activity);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A plain error shows the save-failure toast and does not call enablePush.
        Youku.showToastById(R.string.more_message_save_failure);
        activity.finish();
    }
}
