/*
 * Wraps a task with a progress dialog tied to a MonitoredActivity. The constructor registers this
 * object as a monitor. run executes the task and then, even if it throws, posts
 * ProgressDismissRunnable to the handler, which unregisters the monitor and dismisses the dialog.
 * onFinish hides the dialog, onError shows it again, and onStart dismisses at once.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.os.Handler;

final class MonitoredProgressRunnable extends EmptyStateListener implements Runnable {
    private final Runnable dismissRunnable = new ProgressDismissRunnable(this);
    final MonitoredActivity activity;
    final ProgressDialog dialog;
    private final Handler handler;
    private final Runnable task;

    public MonitoredProgressRunnable(MonitoredActivity activity, Runnable task, ProgressDialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
        this.activity.addMonitor(this);
        this.handler = handler;
    }

    @Override
    public void onStart() {
        dismissRunnable.run();
        // Removing the posted copy prevents a second dismissal after this immediate one.
        handler.removeCallbacks(dismissRunnable);
    }

    @Override
    public void onFinish() {
        dialog.hide();
    }

    @Override
    public void onError() {
        dialog.show();
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            handler.post(dismissRunnable);
        }
    }
}
