/*
 * Dispatches TabMain broadcasts on the int extra BROADCAST_TYPE; a missing extra reads as -1 and,
 * like any unlisted value, does nothing. The cases rebuild one tab's page, refresh the
 * notification or attention badges, show a pending update dialog or jump to a tab.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.youku.paike.pull.NoticeCounters;

final class TabMainActionReceiver extends BroadcastReceiver {

	TabMainActionReceiver(TabMain paramTabMain) {
		this.tabMain = paramTabMain;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		int i = paramIntent.getIntExtra("BROADCAST_TYPE", -1);
		switch (i) {
		case 0:
			int j = paramIntent.getIntExtra("TabIndex", -1);
			if (j >= 0) {
				// The displayed child is saved first because removing and re-adding a view can
				// shift it, and it is restored afterwards. For example, TabIndex 2 replaces page 2
				// with an empty TextView and clears Module2.
				int k = this.tabMain.contentFlipper.getDisplayedChild();
				this.tabMain.contentFlipper.removeViewAt(j);
				this.tabMain.clearTabActivity("Module" + j);
				this.tabMain.contentFlipper.addView(new TextView(
						this.tabMain), j);
				if (this.tabMain.contentFlipper.getDisplayedChild() != k)
					this.tabMain.contentFlipper.setDisplayedChild(k);
			}
			break;
		case 101:
			int m = NoticeCounters.getTotalCounter();
			TabMain.setNumberTip(this.tabMain.notificationNumTip,
					this.tabMain.notificationNumText, m);
			break;
		case 102:
			int i2 = paramIntent.getIntExtra("param_update_attention_num", 0);
			TabMain.setNumberTip(this.tabMain.attentionNumTip,
					this.tabMain.attentionNumText, i2);
			break;
		case 103:
			TabMain.setNumberTip(this.tabMain.attentionNumTip,
					this.tabMain.attentionNumText, 0);
			break;
		case 104:
			// The pending flag is cleared before any dialog shows, so a repeated broadcast shows
			// nothing. updateType 3 shows the forced dialog and sets updateCheckFlag, 2 shows the
			// normal one, and any other type shows nothing but still clears the flag.
			if (Youku.updateCheckPending) {
				Youku.updateCheckPending = false;
				if (Youku.updateType == 3) {
					this.tabMain.showForceUpdateDialog();
					this.tabMain.updateCheckFlag = true;
				} else if (Youku.updateType == 2) {
					this.tabMain.showUpdateDialog();
					this.tabMain.updateCheckFlag = false;
				}
			}
			break;
		case 105:
			int i1 = paramIntent.getIntExtra("TYPE_JUMP_INDEX", -1);
			if (i1 >= 0) {
				// Stores the start tab, then calls onResume directly instead of waiting for the
				// lifecycle to call it.
				TabMain.setStartTab(i1);
				this.tabMain.onResume();
			}
			break;
		}
	}

	final TabMain tabMain;
}
