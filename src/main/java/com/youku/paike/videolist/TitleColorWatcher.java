/*
 * Recolors the editing screen's titleInput to R.color.color_909090 on every text change of the
 * field it watches. The before and after callbacks do nothing.
 */
package com.youku.paike.videolist;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.paike.x86.R;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_VideoInfo_Editing

final class TitleColorWatcher
    implements android.text.TextWatcher
{

    /**
     * Gives onTextChanged the titleInput view and the resources used for the color lookup.
     */
    final Activity_VideoInfo_Editing editing;

    TitleColorWatcher(Activity_VideoInfo_Editing activity_videoinfo_editing)
    {
        editing = activity_videoinfo_editing;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        editing.titleInput.setTextColor(editing.getResources().getColor(R.color.color_909090));
    }
}
