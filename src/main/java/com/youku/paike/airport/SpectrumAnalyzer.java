/*
 * Shared base for the FFT: a subclass creates the arrays in allocate, fills real and imaginary,
 * and calls analyze to turn them into magnitudes in spectrum, plus band averages in modes 2 and 3.
 * The defaults are 256 samples at rate 8000, so bins lie 31.25 Hz apart, with averageMode 4
 * (magnitudes only) and windowType 0 (no window).
 */
package com.youku.paike.airport;

public abstract class SpectrumAnalyzer
{
  protected int averageMode;
  protected float[] averages;
  protected float bandWidth;
  protected int bandsPerOctave;
  protected float[] imaginary;
  protected int octaveCount;
  protected float[] real;
  protected int sampleRate;
  protected float[] spectrum;
  protected int timeSize;
  protected int windowType;

  SpectrumAnalyzer()
  {
    this.timeSize = 256;
    this.sampleRate = 8000;
    this.bandWidth = (2.0F / this.timeSize * (this.sampleRate / 2.0F));
    this.averages = new float[0];
    this.averageMode = 4;
    // allocate runs before any subclass constructor body, so it may rely only on the fields set
    // above.
    allocate();
    this.windowType = 0;
  }

  private int frequencyToIndex(float freq) {
    if (freq < this.bandWidth / 2.0F)
      return 0;
    // Frequencies within half a band of either end clamp to the first or last bin; otherwise,
    // e.g., 1000 Hz gives round(1000/8000·256) = 32.
    if (freq > this.sampleRate / 2 - this.bandWidth / 2.0F) {
      return this.spectrum.length - 1;
    }
    return Math.round(freq / this.sampleRate * this.timeSize);
  }

  protected abstract void allocate();

  protected final void analyze()
  {
    for (int i = 0; i < this.spectrum.length; i++)
    {
      this.spectrum[i] = ((float)Math.sqrt(this.real[i] * this.real[i] + this.imaginary[i] * this.imaginary[i]));
    }

    if (this.averageMode == 2) {
      int avgWidth = this.spectrum.length / this.averages.length;
      for (int i = 0; i < this.averages.length; i++)
      {
        int j = 0;
        float sum = 0.0F;
        for (; j < avgWidth; j++)
        {
          int offset = i * avgWidth + j;
          if (offset >= this.spectrum.length) {
            break;
          }
          sum += this.spectrum[offset];
        }
        j++;
        this.averages[i] = (sum / j);
      }
    }
    else if (this.averageMode == 3) {
      for (int k = 0; k < this.octaveCount; k++)
      {
        float avg = 0.0F;
        if (k == 0)
        {
          avg = 0.0F;
        }
        else {
          // Octave k runs from (sampleRate/2)/2^(octaveCount-k), or from 0 Hz when k = 0, up to
          // twice that; with octaveCount 3, k = 2 covers 2000–4000 Hz. The octave is cut into
          // bandsPerOctave equal bands, each averaged over bins low..hi inclusive.
          avg = this.sampleRate / 2 / (float)Math.pow(2.0D, this.octaveCount - k);
        }
        float width = this.sampleRate / 2 / (float)Math.pow(2.0D, this.octaveCount - k - 1) - avg;
        float currentAvg = width / this.bandsPerOctave;

        for (int avgIdx = 0; avgIdx < this.bandsPerOctave; avgIdx++)
        {
          int offset = avgIdx + this.bandsPerOctave * k;
          float[] tmp = this.averages;
          int low = frequencyToIndex(avg);
          int hi = frequencyToIndex(avg + currentAvg);
          float sum = 0.0F;

          for (int j = low; j <= hi; j++) {
            sum += this.spectrum[j];
          }
          tmp[offset] = (sum / (hi - low + 1));
          avg += currentAvg;
        }
      }
    }
  }

  protected final void applyWindow(float[] buffer)
  {
    switch (this.windowType)
    {
    default:
      return;
    case 1:
    }
    double A = 0.5400000214576721D;
    double B = 0.46000000834465027D;
    // Scales the samples in place in the caller's array by A - B·cos(2π·idx/(N-1)): 0.08 at both
    // ends and 1 in the middle.
    for (int idx = 0; idx < buffer.length; idx++)
      buffer[idx] = (float)(buffer[idx] * (A - B * Math.cos(6.2831855F * idx / (buffer.length - 1))));
  }

  public final float[] getSpectrum()
  {
    return this.spectrum;
  }
}
