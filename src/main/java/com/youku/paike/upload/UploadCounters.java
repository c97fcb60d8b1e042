/*
 * Mutable counters for one upload: counts, bytes, timing, a speed index and cancelled and started
 * flags, both false at first.
 */
package com.youku.paike.upload;

final class UploadCounters {
	public int uploadedCount;
	public long uploadedBytes;
	public long lastUpdateTime;
	public int failedCount;
	public boolean cancelled;
	public int speedIndex;
	public boolean started;

	UploadCounters() {
		cancelled = false;
		started = false;
	}
}
