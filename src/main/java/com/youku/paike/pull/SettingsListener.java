/*
 * Receives the four settings values that FetchSettingsTask extracts, all as strings.
 */
package com.youku.paike.pull;

public interface SettingsListener{
	public void onSettings(String begin, String end, String russia ,String close_push);
}
