/*
 * Re-enables the record button. It reaches the activity through the RecordToggleClickListener,
 * which posts this 1000 ms after disabling the button.
 */
package com.youku.paike.camera;

final class EnableRecordButtonRunnable implements Runnable {
    final RecordToggleClickListener clickListener;

    EnableRecordButtonRunnable(RecordToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        this.clickListener.activity.recordButton.setEnabled(true);
    }
}
