/*
 * Checks the password typed into a dialog for the video being edited. Accepted input is trimmed
 * and stored on the editing screen as password, with type set to 4.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

// Referenced classes of package com.youku.paike.videolist:
//            Activity_VideoInfo_Editing

final class PrivacyInputListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity_VideoInfo_Editing editing;
    final EditText input;

    PrivacyInputListener(Activity_VideoInfo_Editing activity_videoinfo_editing, EditText edittext)
    {
        editing = activity_videoinfo_editing;
        input = edittext;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Blank input and input that CommonUtil.isAlnumString rejects get the same error toast and
        // leave the dialog open. The text is trimmed before both checks and before saving, so "
        // ab1 " is checked and stored as "ab1".
        if(!input.getText().toString().trim().equals(""))
        {
            if(!CommonUtil.isAlnumString(input.getText().toString().trim()))
                Youku.showToastById(R.string.space_video_modify_videodeprivacy_error);
            else
            {
                editing.password = input.getText().toString().trim();
                editing.type = 4;
                // Hides both check icons and shows "***" instead of the password, then closes the
                // dialog only on this accepted path.
                editing.check1Icon.setVisibility(View.INVISIBLE);
                editing.check2Icon.setVisibility(View.INVISIBLE);
                editing.passwordView.setText("***");
                dialoginterface.dismiss();
            }
        } else
        {
            Youku.showToastById(R.string.space_video_modify_videodeprivacy_error);
        }
    }
}
