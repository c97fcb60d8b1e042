/*
 * Runnable posted by WebJsBridge.showUserInfo. It opens Activity_Space_Mine_New with the uid from
 * page script in the "uid" extra, on the activity handler's thread.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;

final class OpenUserSpaceRunnable implements Runnable {
    final WebJsBridge bridge;
    final String uid;

    OpenUserSpaceRunnable(WebJsBridge webJsBridge, String string) {
        bridge = webJsBridge;
        uid = string;
    }

    @Override
    public void run() {
        Intent intent = new Intent(bridge.activity, Activity_Space_Mine_New.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        intent.putExtras(bundle);
        bridge.activity.startActivity(intent);
    }
}
