/*
 * Holds one shared AudioRecord together with the flag and listener that VoiceDetectThread reads:
 * startListening sets recording and starts a detect thread, and stopListening clears the flag so
 * that the thread's loop stops the recorder.
 */
package com.youku.paike.airport;

import android.media.AudioRecord;

/**
 * 声音采集
 */
public final class VoiceRecorder
{
	/**
	 * volatile so the detect thread sees the write made by stopListening.
	 */
	volatile boolean recording = false;		//是否记录声音
	VoiceListener listener = null;	//声音回调监听
	AudioRecord recorder;
	private static VoiceRecorder instance = null;
	int bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);	//缓冲区大小

	//初始化录音.没什么好说的，就是Android的AudioRecord类的使用。
	private VoiceRecorder() {
		try {
			recorder = new AudioRecord(1, 8000, 16, 2, bufferSize);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized VoiceRecorder getInstance() {
		if (instance == null) {
			instance = new VoiceRecorder();
		}
		return instance;
	}

	public final void setListener(VoiceListener listener) {
		this.listener = listener;
	}
	
	//开始录音
	public final void startListening() {
		recording = true;
		// The detect thread sets recorder to null after an exception, so it is rebuilt here; if
		// construction fails again, no thread starts.
		if (recorder == null) {
			try {
				recorder = new AudioRecord(1, 8000, 16, 2, bufferSize);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (recorder != null) {
			new VoiceDetectThread(this).start();
		}
	}
	
	//停止录音
	public final void stopListening() {
		recording = false;
	}
}
