/*
 * Confirm-button handler for the password dialog on the privacy screen. A non-empty alphanumeric
 * password is kept and privacy type 4 is selected. The public and friends ticks are then hidden
 * and the password field shows asterisks.
 */
package com.youku.paike.upload.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class PrivacyDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityUploadPrivacy privacy;
    final EditText text;

    PrivacyDialogClickListener(ActivityUploadPrivacy privacy, EditText text) {
        this.privacy = privacy;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is trimmed first, so an entry of only spaces counts as empty. Empty and
        // non-alphanumeric input show the same toast and skip the dismiss call.
        String pwd = this.text.getText().toString().trim();
        if (pwd.equals("")) {
            Youku.showToastById(R.string.space_video_modify_videodeprivacy_error);
        } else if (CommonUtil.isAlnumString(pwd)) {
            this.privacy.password = pwd;
            this.privacy.type = 4;
            this.privacy.checkPublic.setVisibility(View.INVISIBLE);
            this.privacy.checkFriends.setVisibility(View.INVISIBLE);
            this.privacy.passwordText.setText("***");
            dialog.dismiss();
        } else {
            Youku.showToastById(R.string.space_video_modify_videodeprivacy_error);
        }
    }
}
