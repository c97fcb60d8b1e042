/*
 * Thread that samples UploadClient.bytesSent every five seconds. It writes the rate, in KB per
 * second, into the current upload until that upload leaves state 0 or reaches 100 percent.
 */
package com.youku.paike.upload;

final class SpeedMonitor extends Thread {
	public static volatile boolean running = false;
	private int speed;

	@Override
	public final void run() {
		// While one monitor is sampling, a second monitor returns at once. updateNotification also
		// reads this flag.
		if (running) {
			return;
		}
		running = true;
		do {
			long n1 = UploadClient.bytesSent;
			try {
				Thread.currentThread();
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long n2 = UploadClient.bytesSent;
			// Example: 512000 bytes sent in the 5 s window gives 512000/1024/5 = 100 KB/s.
			this.speed = (int) ((n2 - n1) / 1024L / 5L);
			UploadInfo currentTask = UploadTask.getCurrentUpload();
			if ((currentTask == null)
					|| (currentTask.getState() != 0)
					|| (currentTask.getProgress() == 100)) {
				break;
			}
			currentTask.setSpeed(this.speed < 0 ? 0 : this.speed);
		} while (true);
		running = false;
	}
}
