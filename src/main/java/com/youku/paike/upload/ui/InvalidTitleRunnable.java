/*
 * Runs on the UI thread after the server rejects a title. It switches the title row background and
 * text colour, moves the cursor to the end of the text, calls ActivityUpload.markTitleInvalid, and
 * posts an AutoCompleteTitleEvent carrying the checked title on the default EventBus.
 */
package com.youku.paike.upload.ui;

import com.youku.paike.autocomplete.AutoCompleteTitleEvent;
import com.youku.paike.x86.R;

final class InvalidTitleRunnable implements Runnable {
    final TitleValidationRunnable validation;

    InvalidTitleRunnable(TitleValidationRunnable validation) {
        this.validation = validation;
    }

    @Override
    public final void run() {
        this.validation.focusListener.activity.checkLayout1.setBackgroundResource(R.drawable.bar_single_upload);
        this.validation.focusListener.activity.titleInput.setTextColor(-65536);
        this.validation.focusListener.activity.titleInput.setSelection(this.validation.focusListener.activity.titleInput.length());
        ActivityUpload.markTitleInvalid(this.validation.focusListener.activity);
        AutoCompleteTitleEvent event = new AutoCompleteTitleEvent(this.validation.focusListener.activity.originalTitle);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
