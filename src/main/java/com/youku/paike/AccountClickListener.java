/*
 * Handles the account screen's add and edit buttons. Add logs the tap, then opens the add-account
 * login either directly or, when an upload task exists, through a confirm dialog. Edit toggles
 * every account between unlocked (tag 1) and locked (tag 2).
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.model.PostInfo;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.x86.R;

final class AccountClickListener implements View.OnClickListener {

    final Activity_More_Account activity;

    AccountClickListener(Activity_More_Account activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        if (activity.addButton.getId() == id) {
            ClickStats.init();
            ClickStats.logAddAccountClick();
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u5e10\u53f7\u7ba1\u7406-\u6dfb\u52a0\u5e10\u53f7\u70b9\u51fb\u6570");
            // No add happens while the static busy flag or the deleting flag is set, but the tap
            // is still logged.
            if (!Activity_More_Account.busy && !activity.deleting) {
                if (UploadTask.getCurrentUpload() != null) {
                    Activity_More_Account.showAddAccountDialog(activity);
                } else {
                    Activity_More_Account.openAddAccountLogin(activity);
                }
            }
        } else if (activity.editButton.getId() == id
                && activity.accounts.size() != 0) {
            // The tag holds the edit mode, and with an empty account list the button does nothing.
            int tag = ((Integer) activity.editButton
                    .getTag()).intValue();
            // Going from tag 1 to 2 disables add, locks each account, redraws the list and shows
            // the confirm image; going from tag 2 to 1 undoes each of these steps.
            if (1 == tag) {
                activity.addButton.setEnabled(false);
                for (Object item : activity.accounts) {
                    ((PostInfo) item).locked = true;
                }
                activity.accountAdapter.notifyDataSetChanged();
                activity.editButton
                        .setTag(Integer.valueOf(2));
                activity.editButton
                        .setBackgroundResource(R.drawable.btn_sure);
            } else if (2 == tag) {
                activity.addButton.setEnabled(true);
                for (Object item : activity.accounts) {
                    ((PostInfo) item).locked = false;
                }
                activity.accountAdapter.notifyDataSetChanged();
                activity.editButton
                        .setTag(Integer.valueOf(1));
                activity.editButton
                        .setBackgroundResource(R.drawable.btn_edit);
            }
        }
    }

}
