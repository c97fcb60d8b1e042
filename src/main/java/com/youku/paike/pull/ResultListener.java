/*
 * Outcomes of setting quiet hours: success, login required, session expired, or any other error.
 */
package com.youku.paike.pull;

public interface ResultListener extends BaseListener{
	public void onSuccess();
	public void onLoginRequired();
	public void onSessionExpired();
	public void onError();
}
