/*
 * Shared callback base; the tasks call onStopped when the server returns the expired code.
 */
package com.youku.paike.pull;

public interface BaseListener{
	public void onStopped();
}
