/*
 * Saves fetched push settings into AppConfig: the push types follow close_push and msgTypeStr, and
 * the start and end times are kept as well.
 */
package com.youku.paike.pull;

import com.youku.paike.AppConfig;

final class SettingsCallback implements SettingsListener {
	final MessageApi api;

	SettingsCallback(MessageApi api) {
		this.api = api;
	}

	@Override
	public final void onSettings(String startTime, String endTime, String msgTypeStr, String close_push) {
		// "0" keeps push on, using the server's types or, when those are empty, the default
		// "100.200.500". "1" clears the types, and any other value leaves them unchanged.
		if(close_push.equals("0")){
			if (msgTypeStr.equals("")) {
				StringBuilder sb = new StringBuilder();
				sb.append("100");
				sb.append(".");
				sb.append("200");
				sb.append(".");
				sb.append("500");
				AppConfig.setPushTypes(sb.toString());
			} else {
				AppConfig.setPushTypes(msgTypeStr);
			}

		}else if(close_push.equals("1")){
			AppConfig.setPushTypes("");
		}

		if (!startTime.equals("")) {
			// Dotted times become colon form, so 22.30 becomes 22:30; empty times are skipped.
			AppConfig.setStartTime(startTime.replace(".", ":"));
		}
		if (!endTime.equals("")) {
			AppConfig.setEndTime(endTime.replace(".", ":"));
		}
	}
}
