/*
 * Keeps the comment screen's remaining-character counter current. After each edit it shows
 * wordLimit minus the text length, in red once the limit is passed and in the normal colour
 * otherwise.
 */
package com.youku.paike;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.paike.x86.R;

final class CommentTextWatcher implements TextWatcher {
    CommentTextWatcher(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The count goes negative past the limit: with wordLimit 140, 145 characters show -5 in
        // red, while exactly 140 shows 0 in the normal colour.
        if(editable.length() > activity.wordLimit)
        {
            activity.wordStatView.setText((new StringBuilder(String.valueOf(activity.wordLimit - editable.length()))).toString());
            activity.wordStatView.setTextColor(activity.getResources().getColor(R.color.red));
            return;
        } else
        {
            activity.wordStatView.setText((new StringBuilder(String.valueOf(activity.wordLimit - editable.length()))).toString());
            activity.wordStatView.setTextColor(activity.getResources().getColor(R.color.add_comment_start_color));
            return;
        }
    }
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        text = charsequence;
    }
    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
    final Activity_Addcomment activity;
    private CharSequence text;
}
