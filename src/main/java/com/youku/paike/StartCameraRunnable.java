package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;

import com.youku.paike.camera.ActivityCamera;

final class StartCameraRunnable implements Runnable {
    final String tag;
    final WebJsBridge bridge;

    StartCameraRunnable(WebJsBridge webJsBridge, String string) {
        bridge = webJsBridge;
        tag = string;
    }

    @Override
    public void run() {
        // Opens the camera with the tag from page script under the "tag" key. No value is checked
        // before the activity starts.
        Intent intent = new Intent(bridge.activity, ActivityCamera.class);
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        intent.putExtras(bundle);
        bridge.activity.startActivity(intent);
    }
}
