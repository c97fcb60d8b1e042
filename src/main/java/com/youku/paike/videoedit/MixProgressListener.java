/*
 * Receives callbacks from the native mixer on behalf of a VideoExporter. A progress change only
 * fetches the editing label from the exporter's context, and info callbacks are ignored.
 */
package com.youku.paike.videoedit;

import com.youku.paike.jni.MediaMixer;
import com.youku.paike.x86.R;

final class MixProgressListener implements MediaMixer.MixListener {
    final VideoExporter exporter;

    MixProgressListener(VideoExporter inExporter) {
        exporter = inExporter;
    }

    @Override
    public void onProgressChange(MediaMixer mixer, int editid) {
        exporter.context.getString(R.string.videoedit_editing);
    }

    @Override
    public void onInfo(MediaMixer mixer, int what, String info) {
    }

}
