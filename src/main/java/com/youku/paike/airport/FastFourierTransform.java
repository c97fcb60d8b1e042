/*
 * Radix-2 FFT over timeSize (256) samples on top of SpectrumAnalyzer, whose constructor has
 * already called allocate. The constructor here precomputes a bit-reversal index table and twiddle
 * step tables; forward then windows the input, copies it into real in bit-reversed order, runs the
 * butterfly passes in place on real and imaginary, and calls analyze to fill the spectrum.
 */
package com.youku.paike.airport;

/**
 * 快速傅立叶变换
 */
public final class FastFourierTransform extends SpectrumAnalyzer
  {
  private float[] cosTable;	//余弦
  private int[] bitReversed;	//位反转
  private float[] sinTable;		//正弦

  public FastFourierTransform()
  {
	//初始化成员变量
	int halfSize = timeSize / 2;
	int arraySize = timeSize;
	bitReversed = new int[arraySize];
    bitReversed[0] = 0;

    int phase = 1;
    while (phase < arraySize) {
      for (int i = 0; i < phase; i++) {
    	  // Each pass doubles the filled prefix by adding halfSize to the earlier entries, which
    	  // yields each index's reversed bits; e.g. for 256 points, index 1 maps to 128 and index
    	  // 3 to 192.
    	  bitReversed[(i + phase)] = (bitReversed[i] + halfSize);
      }
      phase <<= 1;
      halfSize >>= 1;
    }

    arraySize = timeSize;
    sinTable = new float[arraySize];
    cosTable = new float[arraySize];
    for (int i = 0; i < arraySize; i++)
    {
      sinTable[i] = (float)Math.sin(-3.1415927F / i);
      cosTable[i] = (float)Math.cos(-3.1415927F / i);
    }
  }

  private void reorder(float[] buffer)
  {
    for (int i = 0; i < buffer.length; i++)
    {
      real[i] = buffer[bitReversed[i]];
      imaginary[i] = 0.0F;
    }
  }

  private void butterfly()
  {
    int halfSize = 1;
    while (halfSize < real.length)
    {
      // Entry halfSize holds the angle -π/halfSize, the rotation between successive twiddle
      // factors in this stage; halfSize runs 1, 2, 4 … 128, giving 8 stages for 256 points.
      float phaseShiftStepR = cosTable[halfSize];
      float phaseShiftStepI = sinTable[halfSize];
      float currentPhaseShiftR = 1.0F;
      float currentPhaseShiftI = 0.0F;
      for (int fftStep = 0; fftStep < halfSize; fftStep++) {
        for (int i = fftStep; i < real.length; i += 2 * halfSize)
        {
          int off = i + halfSize;
          float tr = currentPhaseShiftR * real[off] - currentPhaseShiftI * imaginary[off];
          float ti = currentPhaseShiftR * imaginary[off] + currentPhaseShiftI * real[off];
          real[off] = (real[i] - tr);
          imaginary[off] = (imaginary[i] - ti);
          real[i] += tr;
          imaginary[i] += ti;
        }
        // tmp keeps the old real part, which the imaginary update still needs after
        // currentPhaseShiftR has been overwritten.
        float tmp = currentPhaseShiftR;
        currentPhaseShiftR = tmp * phaseShiftStepR - currentPhaseShiftI * phaseShiftStepI;
        currentPhaseShiftI = tmp * phaseShiftStepI + currentPhaseShiftI * phaseShiftStepR;
      }
      halfSize <<= 1;
    }
  }

  protected final void allocate()
  {
    spectrum = new float[timeSize / 2 + 1];
    real = new float[timeSize];
    imaginary = new float[timeSize];
  }

  public final void forward(float[] buffer)
  {
    if (buffer.length != timeSize) {
      throw new IllegalArgumentException("FFT.forward: The length of the passed sample buffer must be equal to timeSize().");
    }
    
    //变换开始
    applyWindow(buffer);
    // reorder must come before butterfly, because the in-place passes expect bit-reversed input.
    reorder(buffer);
    butterfly();
    analyze();
  }
}
