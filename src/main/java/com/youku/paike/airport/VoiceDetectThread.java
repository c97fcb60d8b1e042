/*
 * Background loop that reads microphone samples while recorder.recording is true, splits each read
 * into 256-sample frames, runs an FFT on each frame and feeds two band detectors. Each detector
 * keeps a baseline of two band sums and a counter; five strong frames call the listener, stop the
 * recorder and end the thread.
 */
package com.youku.paike.airport;

final class VoiceDetectThread extends Thread
{
  final VoiceRecorder recorder;

  VoiceDetectThread(VoiceRecorder recorder)
  {
    this.recorder = recorder;
  }

  public final void run() {
    try {
      // 两组检测的基准值
      float freq_bins_ave_1_62 = 0.0F;
      float freq_bins_peak_1_62 = 0.0F;
      float freq_bins_ave_62 = 0.0F;
      float freq_bins_peak_62 = 0.0F;
      short[] voiceBuffer = new short[this.recorder.bufferSize];
      this.recorder.recorder.startRecording();
      int speckCount1 = 0;
      int speckCount2 = 0;

      while (this.recorder.recording) {
        // read blocks and returns how many shorts it read; a negative error code makes the frame
        // loop run zero times, and leftovers are dropped, e.g. 700 samples give 2 frames and lose
        // 188.
        int bufferReadResult = this.recorder.recorder.read(voiceBuffer, 0, this.recorder.bufferSize);

        float[] realFrames = new float[256];
        for (int k = 0; k < bufferReadResult / 256; k++)
        {
          // 采样值归一化到 [-1, 1]
          for (int i = 0; i < 256; i++) {
            if (voiceBuffer[(256 * k + i)] < 0)
              realFrames[i] = (voiceBuffer[(256 * k + i)] / 32768.0F);
            else
              realFrames[i] = (voiceBuffer[(256 * k + i)] / 32767.0F);
          }
          // A new FastFourierTransform is built for each frame; its spectrum has 129 bins, 31.25
          // Hz apart.
          FastFourierTransform fast = new FastFourierTransform();
          fast.forward(realFrames);
          float[] specs = fast.getSpectrum();
          float freq_1_62_ave_y = 0.0F;
          float freq_1_62_ave_x = 0.0F;
          float freq_62_ave_y = 0.0F;
          float freq_62_ave_x = 0.0F;
          // Bin 0 is skipped. Both y sums cover bins 1–64 (about 31–2000 Hz); the first x sum
          // covers bins 1–4, and the second covers bins 113–128 (about 3530–4000 Hz).
          for (int j = 1; j < specs.length; j++)
          {
            if ((j > 0) && (j < 65))
            {
              freq_1_62_ave_y += specs[j];
              freq_62_ave_y += specs[j];
            }
            if ((j > 0) && (j < 5))
            {
              freq_1_62_ave_x += specs[j];
            }
            if ((j > 112) && (j < specs.length))
            {
              freq_62_ave_x += specs[j];
            }
            if (j == 64)
            {
              // A zero baseline means unset: the first frame whose wide sum exceeds 2 becomes the
              // baseline.
              if ((freq_bins_ave_1_62 == 0.0F) && (freq_bins_peak_1_62 == 0.0F)) {
                if (freq_1_62_ave_y > 2.0F) {
                  freq_bins_peak_1_62 = freq_1_62_ave_x;
                  freq_bins_ave_1_62 = freq_1_62_ave_y;
                }
              }
              else if (speckCount1 == 0)
              {
                // A run starts only when y is over 100 and x over 10 above baseline; a frame
                // within 20 and 3 instead moves the baseline to this frame, and anything between
                // leaves both unchanged.
                if ((freq_1_62_ave_y - freq_bins_ave_1_62 > 100.0F) && (freq_1_62_ave_x - freq_bins_peak_1_62 > 10.0F)) {
                  speckCount1++;
                }
                else if (!(freq_1_62_ave_y - freq_bins_ave_1_62 > 20.0F) && !(freq_1_62_ave_x - freq_bins_peak_1_62 > 3.0F))
                {
                  freq_bins_peak_1_62 = freq_1_62_ave_x;
                  freq_bins_ave_1_62 = freq_1_62_ave_y;
                }
              }
              else if (speckCount1 != 0)
              {
                if ((freq_1_62_ave_y - freq_bins_ave_1_62 > 100.0F) && (freq_1_62_ave_x - freq_bins_peak_1_62 > 10.0F))
                {
                  // Five strong frames with no weaker ones between, counting the one that started
                  // the run, fire the callback; at 32 ms per frame that is about 160 ms of sound.
                  if (++speckCount1 >= 5) {
                    if (this.recorder.listener != null) {
                      this.recorder.listener.onVoiceDetected();
                    }
                    // The thread ends here without clearing recording or releasing the recorder.
                    this.recorder.recorder.stop();
                    return;
                  }
                }
                else if (!(freq_1_62_ave_y - freq_bins_ave_1_62 < 60.0F) && !(freq_1_62_ave_x - freq_bins_peak_1_62 < 5.0F)) {
                  // A moderately loud frame, with y at least 60 and x at least 5 above baseline,
                  // lowers the count by one instead of ending the run.
                  speckCount1--;
                }
                else {
                  // A quieter frame ends the run and clears the baseline, so the next frame above
                  // 2 sets a new one.
                  speckCount1 = 0;
                  freq_bins_ave_1_62 = 0.0F;
                  freq_bins_peak_1_62 = 0.0F;
                }
              }
            }

            // The second detector runs after the last bin with lower thresholds: 50/10 to start a
            // run, 40/8 to continue it, and 20/5 to only lower the count.
            if (j == specs.length - 1)
            {
              if ((freq_bins_ave_62 == 0.0F) && (freq_bins_peak_62 == 0.0F)) {
                if (freq_62_ave_y > 2.0F) {
                  freq_bins_peak_62 = freq_62_ave_x;
                  freq_bins_ave_62 = freq_62_ave_y;
                }
              }
              else if (speckCount2 == 0)
              {
                if ((freq_62_ave_y - freq_bins_ave_62 > 50.0F) && (freq_62_ave_x - freq_bins_peak_62 > 10.0F)) {
                  speckCount2++;
                }
                else if (!(freq_62_ave_y - freq_bins_ave_62 > 20.0F) && !(freq_62_ave_x - freq_bins_peak_62 > 3.0F))
                {
                  freq_bins_peak_62 = freq_62_ave_x;
                  freq_bins_ave_62 = freq_62_ave_y;
                }
              }
              else if (speckCount2 != 0)
              {
                if ((freq_62_ave_y - freq_bins_ave_62 > 40.0F) && (freq_62_ave_x - freq_bins_peak_62 > 8.0F))
                {
                  if (++speckCount2 >= 5) {
                    if (this.recorder.listener != null) {
                      this.recorder.listener.onVoiceDetected();
                    }
                    this.recorder.recorder.stop();
                    return;
                  }
                }
                else if (!(freq_62_ave_y - freq_bins_ave_62 < 20.0F) && !(freq_62_ave_x - freq_bins_peak_62 < 5.0F)) {
                  speckCount2--;
                }
                else {
                  speckCount2 = 0;
                  freq_bins_ave_62 = 0.0F;
                  freq_bins_peak_62 = 0.0F;
                }
              }
            }
          }
        }
      }
      // Reached after stopListening clears recording; the flag is checked once per read.
      this.recorder.recorder.stop();
    }
    catch (Exception e) {
      // Nulling the recorder makes startListening build a new AudioRecord on its next call.
      e.printStackTrace();
      this.recorder.recorder.release();
      this.recorder.recorder = null;
    }
  }
}
