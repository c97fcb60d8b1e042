package com.youku.paike.videolist;

// Lets fragments ask whether their host activity is currently resumed.
public interface ResumeAware {
	/**
	 * Receivers return early when this is false, so refresh broadcasts are dropped rather than
	 * queued.
	 */
	public boolean isForeground();
}
