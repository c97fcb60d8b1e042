/*
 * Records microphone audio and hands each read chunk to the view's render engine. It runs while
 * view.recording is set and audioRecord is non-null. When view.audioReady is set it blocks on its
 * own monitor until another thread notifies this thread object. A negative read result ends the
 * loop, and any exception is printed and ends the thread.
 */
package com.youku.paike.camera;

final class AudioRecordThread extends Thread {

    final CamcorderView view;

    AudioRecordThread(CamcorderView camcorderView) {
        view = camcorderView;
    }

    @Override
    public final void run() {

        final byte[] buffer = new byte[view.bufferSize];
        try {
            view.audioRecord.startRecording();
            while (view.recording && view.audioRecord != null) {
                if (view.audioReady) {
                    synchronized (this) {
                        this.wait();
                    }
                }
                // Reads up to 4608 bytes (4*1024+512), or up to view.bufferSize if that is smaller.
                final int bufferReadResult = view.audioRecord.read(buffer, 0,
                        Math.min(buffer.length, 1024 * 4 + 512));
                if (bufferReadResult < 0) {
                    break;
                }

                // The read buffer is reused on every pass, so each chunk is copied into an
                // exact-length array before it is handed on.
                final byte[] tmpBuf = new byte[bufferReadResult];

                System.arraycopy(buffer, 0, tmpBuf, 0, bufferReadResult);

                if (view.renderEngine != null)
                    view.renderEngine.audioFrame(tmpBuf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
