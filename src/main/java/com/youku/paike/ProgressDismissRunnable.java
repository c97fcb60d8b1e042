/*
 * Unregisters the owning task from its activity and dismisses its dialog, skipping the dismissal
 * when the dialog has no window.
 */
package com.youku.paike;

final class ProgressDismissRunnable implements Runnable {
    final MonitoredProgressRunnable task;

    ProgressDismissRunnable(MonitoredProgressRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.removeMonitor(task);
        if (task.dialog.getWindow() != null) {
            task.dialog.dismiss();
        }
    }
}
