/*
 * Save button handler for the video-info editing screen that gathers the edited values, checks
 * them locally and, only if every check passes, builds the result intent and starts the save
 * request. collectChanges must run first, because the changed flags, title, description and tags
 * checked here come from it. When nothing has changed, the screen closes with the saved toast and
 * no request is sent. Each failed check shows one message and returns, so only the first problem
 * is reported.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.Iterator;

final class SaveClickListener implements View.OnClickListener {
    final Activity_VideoInfo_Editing editing;

    SaveClickListener(Activity_VideoInfo_Editing editing2) {
        this.editing = editing2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.editing.collectChanges();
        if (!this.editing.titleChanged && !this.editing.tagsChanged && !this.editing.descChanged
                && !this.editing.limitChanged) {
            Youku.showToastById(R.string.video_info_saved);
            this.editing.finish();
            return;
        }
        // Joins the tags with commas and then deletes the trailing comma, so [a, b] gives "a,b";
        // an empty list skips the delete and leaves an empty string.
        StringBuilder sb = new StringBuilder();
        if (this.editing.tags.size() > 0) {
            for (int i = 0; i < this.editing.tags.size(); i++) {
                sb.append((String) this.editing.tags.get(i)).append(",");
            }
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        // tagsText is stored before validation, so it is updated even when a later check fails.
        this.editing.tagsText = sb.toString();
        if (TextUtils.isEmpty(this.editing.title)) {
            Youku.showToastById(R.string.space_video_modify_videotitle_not_empty);
        } else if (CommonUtil.isNumericString(this.editing.title)) {
            Youku.showToastById(R.string.space_video_modify_videotitle_not_numeric);
        } else if (CommonUtil.displayLength(this.editing.title) <= 60) {
            if (CommonUtil.displayLength(this.editing.desc) > 2000) {
                Youku.showToastById(R.string.space_video_modify_videodescriptor_to_long);
            } else if ((this.editing.tags.size() != 1 || !((String) this.editing.tags.get(0)).equals(""))
                    && !this.editing.tags.isEmpty()) {
                // More than 10 tags is refused; exactly 10 passes.
                if (this.editing.tags.size() > 10) {
                    Youku.showToastById(R.string.space_video_modify_videotags_size_beyond);
                } else {
                    Iterator<String> it = this.editing.tags.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String tag = it.next();
                            // Tags containing Chinese may have 2-6 characters, plain alphanumeric ones 2-12.
                            boolean ch = tag.matches(".*[\\u4e00-\\u9fa5]+.*")
                                    && tag
                                            .matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]{2,6}$");
                            // A tag containing a Chinese character must be 2 to 6 letters, digits
                            // or Chinese characters, and one without must be 2 to 12 ASCII letters
                            // or digits. For example "ab" passes as en, "a" fails both rules, and
                            // a tag of 3 Chinese characters plus 4 Latin letters has 7 characters
                            // and fails ch.
                            boolean en = !tag.matches(".*[\\u4e00-\\u9fa5]+.*")
                                    && tag.matches("^[a-zA-Z0-9]{2,12}$");
                            // The first invalid tag shows a message dialog and returns, so later
                            // tags are not checked and no request is sent.
                            if (!ch && !en) {
                                Activity_VideoInfo_Editing.showMessageDialog(
                                        this.editing,
                                        this.editing.getString(R.string.space_video_modify_videotags_not_match));
                                return;
                            }
                        } else {
                            // Reached only once the iterator is exhausted, meaning every tag
                            // passed. The intent is kept on the activity because
                            // SaveResultCallback passes editing.intent to setResult on success.
                            this.editing.intent = new Intent();
                            this.editing.intent.putExtra("vid", this.editing.vid);
                            this.editing.intent.putExtra("title",
                                    this.editing.title);
                            this.editing.intent.putExtra("desc", this.editing.desc);
                            this.editing.intent.putExtra("type", this.editing.type);
                            this.editing.intent
                                    .putStringArrayListExtra(
                                            "tags",
                                            (ArrayList<String>) this.editing.tags);
                            // submitChanges is called before startTask on apiRequest, and the
                            // method returns straight after, leaving the outcome to the request.
                            Activity_VideoInfo_Editing.submitChanges(this.editing);
                            this.editing.apiRequest.startTask();
                            return;
                        }
                    }
                }
            } else {
                Youku.showToastById(R.string.space_video_modify_videotags_size_zero);
            }
        } else {
            Youku.showToastById(R.string.space_video_modify_videotitle_to_long);
        }
    }
}
