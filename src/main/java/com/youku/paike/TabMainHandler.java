/*
 * Runs TabMain's UI work from messages. Message 1 copies downloadProgress into the download
 * dialog, 2 runs the pending jump, and 10, 11 and 12 slide the bottom bar away or back. Each slide
 * posts a runnable that fires after TabMain.animDuration and broadcasts a top-move intent carrying
 * isUp. hidingBottomBar acts as a lock, so a slide message that arrives during an animation is
 * dropped. Other codes are ignored.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class TabMainHandler extends Handler {
    final TabMain tabMain;

    TabMainHandler(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            default:
                return;
            case 1:
                tabMain.downloadDialog.setProgress(tabMain.downloadProgress);
                return;
            case 2:
                tabMain.handlePendingJump();
                return;
            // Hides only when no animation is running and the bar is showing. ResetBarLockRunnable
            // then runs after animDuration.
            case 10:
                if ((tabMain.hidingBottomBar) || (!tabMain.showingBottomBar))
                    return;
                tabMain.setHidingOnly();
                postDelayed(new ResetBarLockRunnable(this), TabMain.animDuration);
                // When bottomBarLowered is set, neither view is animated, but the flag calls, the
                // posted runnable and the broadcast still happen.
                if (!tabMain.bottomBarLowered) {
                    tabMain.bottomBar.startAnimation(tabMain.bottomSlideOut);
                    tabMain.bottomUpPart.startAnimation(tabMain.bottomUpPartSlideIn);
                }
                Intent moveAnim = new Intent("com.youku.paike.receiver_top_move_animation");
                moveAnim.putExtra("isUp", false);
                tabMain.sendBroadcast(moveAnim);
                return;
            // Shows again only from the hidden state, with no animation running.
            case 11:
                if ((tabMain.hidingBottomBar) || (tabMain.showingBottomBar))
                    return;
                tabMain.setHidingAndShowing();
                postDelayed(new HideBarEndRunnable(this), TabMain.animDuration);
                if (!tabMain.bottomBarLowered) {
                    tabMain.bottomBar.startAnimation(tabMain.bottomSlideIn);
                    tabMain.bottomUpPart.startAnimation(tabMain.bottomUpPartSlideOut);
                }
                Intent moveAnim2 = new Intent("com.youku.paike.receiver_top_move_animation");
                moveAnim2.putExtra("isUp", true);
                tabMain.sendBroadcast(moveAnim2);
                return;
            // Same as message 11 except that it animates even when bottomBarLowered is set.
            // BottomHideToggleReceiver sends it after calling updateBottomLayout(false).
            case 12:
                if ((tabMain.hidingBottomBar) || (tabMain.showingBottomBar))
                    return;
                tabMain.setHidingAndShowing();
                postDelayed(new HideBarEndRunnableAlt(this), TabMain.animDuration);
                tabMain.bottomBar.startAnimation(tabMain.bottomSlideIn);
                tabMain.bottomUpPart.startAnimation(tabMain.bottomUpPartSlideOut);
                Intent moveAnimAlt = new Intent("com.youku.paike.receiver_top_move_animation");
                moveAnimAlt.putExtra("isUp", true);
                tabMain.sendBroadcast(moveAnimAlt);
                return;
        }
    }
}
