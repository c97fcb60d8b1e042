package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;

final class StartVideoInfoRunnable implements Runnable {
    final WebJsBridge bridge;
    final String vid;

    StartVideoInfoRunnable(WebJsBridge webJsBridge, String string) {
        bridge = webJsBridge;
        vid = string;
    }

    @Override
    public void run() {
        // Opens the video info screen with the vid from page script under the "vid" key. Null is
        // passed through.
        Intent intent = new Intent(bridge.activity, Activity_VideoInfo.class);
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        intent.putExtras(bundle);
        bridge.activity.startActivity(intent);
    }
}
