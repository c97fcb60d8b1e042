/*
 * Sends a media scanner broadcast for the file at outputPath, so it is added to the media store.
 * outputPath must be set before this runs.
 */
package com.youku.paike.camera;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class MediaScanRunnable implements Runnable {

    final ActivityCamera camera;

    MediaScanRunnable(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void run() {
        camera.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(camera.outputPath))));
    }
}
