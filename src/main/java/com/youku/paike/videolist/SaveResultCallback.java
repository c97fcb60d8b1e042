/*
 * Page listener for the editing screen's save request that shows the progress bar while loading
 * and, when the request finishes, either closes the screen with the prepared result or reports the
 * error. On failure the request's message is parsed as JSON, and its code field selects the
 * reaction. Codes 2, 5 and 8 color the title, tags or description input red, focus it and show a
 * toast. Code 10 and every other code only show a toast.
 */
package com.youku.paike.videolist;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.JsonUtils;
import com.youku.paike.Youku;
import com.youku.paike.autocomplete.AutoCompleteTitleEvent;
import com.youku.paike.x86.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveResultCallback implements PageListener {
    final Activity_VideoInfo_Editing editing;

    SaveResultCallback(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // com.youku.framework.PageListener
    public final void onLoading() {
        this.editing.progressBar.setVisibility(View.VISIBLE);
    }

    @Override // com.youku.framework.PageListener
    public final void onDataLoaded(List models, JSONObject json) {
    }

    @Override // com.youku.framework.PageListener
    public final void onFinished(boolean isSuccess) {
        this.editing.progressBar.setVisibility(View.GONE);
        if (isSuccess) {
            Youku.showToastById(R.string.video_info_saved);
            // -1 is Activity.RESULT_OK. editing.intent holds the vid, title, desc, type and tags
            // that SaveClickListener put in before starting the request.
            this.editing.setResult(-1, this.editing.intent);
            this.editing.finish();
            return;
        }
        // Stays -1 when there is no message, or when the message is not valid JSON and the
        // exception is only printed. Either way it falls to the default save-failure toast.
        int errorCode = -1;
        String errorJson = this.editing.apiRequest.getMessage();
        if (errorJson != null) {
            try {
                errorCode = JsonUtils.getInt(new JSONObject(errorJson), "code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        switch (errorCode) {
            case 2:
                this.editing.titleInput.setTextColor(this.editing
                        .getResources().getColor(R.color.red));
                this.editing.titleInput.requestFocus();
                // Besides marking the title input, posts the rejected title as an
                // AutoCompleteTitleEvent on the default EventBus.
                de.greenrobot.event.EventBus.getDefault().post(new AutoCompleteTitleEvent(this.editing.title));
                Youku.showToastById(R.string.video_title_error_tip);
                return;
            case 5:
                this.editing.tagsInput.setTextColor(this.editing
                        .getResources().getColor(R.color.red));
                this.editing.tagsInput.requestFocus();
                Youku.showToastById(R.string.video_tags_error_tip);
                return;
            case 8:
                // This red color lasts until the next edit of the description, when
                // DescriptionTextWatcher resets it.
                this.editing.descInput.setTextColor(this.editing
                        .getResources().getColor(R.color.red));
                this.editing.descInput.requestFocus();
                Youku.showToastById(R.string.video_description_error_tip);
                return;
            case 10:
                Youku.showToastById(R.string.video_recommend_error_tip);
                return;
            default:
                Youku.showToastById(R.string.save_failure);
                return;
        }
    }
}
