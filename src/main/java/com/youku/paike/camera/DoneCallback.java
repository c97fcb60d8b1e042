/*
 * Callback interface with one method, onDone, which takes no arguments.
 */
package com.youku.paike.camera;

interface DoneCallback {
	public void onDone();
}
