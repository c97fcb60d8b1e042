/*
 * Adds onEnabled, which is called when the enable-push request returns code 0.
 */
package com.youku.paike.pull;

public interface StatusListener extends BaseListener{
	public void onEnabled();
}
