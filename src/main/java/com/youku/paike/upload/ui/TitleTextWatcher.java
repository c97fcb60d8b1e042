/*
 * On each edit of the title, clears the validation state and the look left by an earlier
 * rejection. It shows the clear button only while there is text, and pops up matching past titles.
 */
package com.youku.paike.upload.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.youku.paike.x86.R;

import java.util.List;

final class TitleTextWatcher implements TextWatcher {
    final ActivityUpload activity;

    TitleTextWatcher(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit cancels the last server verdict; with titleEditable true, SubmitClickListener
        // accepts the title until a new check says otherwise.
        this.activity.titleEditable = true;
        this.activity.titleLocked = false;
        this.activity.titleInput.setTextColor(-16777216);
        this.activity.checkLayout1.setBackgroundResource(R.drawable.bar_single);
        if (s.toString().length() > 0) {
            this.activity.clearTitleButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearTitleButton.setVisibility(View.INVISIBLE);
        }
        // A null or empty suggestion list leaves the popup as it is.
        List sug = this.activity.queryTitleSuggestions(s.toString());
        if (sug != null && sug.size() > 0) {
            ActivityUpload.showTitleSuggestions(this.activity, sug);
        }
    }
}
