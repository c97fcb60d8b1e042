/*
 * Callbacks for pullMessages: auth failure (-108) and invalid session (-102).
 */
package com.youku.paike.pull;

public interface PullListener extends BaseListener{
	public void onAuthFailed();
	public void onSessionInvalid();
}
