/*
 * Keeps a duplicate-free list of StateListener objects and calls each registered listener from the
 * onDestroy, onStart and onStop callbacks, after the Activity's own handling. Listeners must be
 * added and removed by hand with addMonitor and removeMonitor.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {

	private final ArrayList<StateListener> monitors = new ArrayList<StateListener>();

	public final void addMonitor(StateListener s) {
		// contains uses equals, so a second equal listener is not added and gets no repeated
		// callbacks.
		if (!monitors.contains(s)) {
			monitors.add(s);
		}
	}

	public final void removeMonitor(StateListener s) {
		monitors.remove(s);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (StateListener monitor : monitors) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are called in the order they were added.
		for (StateListener monitor : monitors) {
			monitor.onStart();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (StateListener monitor : monitors) {
			monitor.onError();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (StateListener monitor : monitors) {
			monitor.onFinish();
		}
	}
}
