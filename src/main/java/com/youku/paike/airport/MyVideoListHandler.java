package com.youku.paike.airport;

import android.os.Handler;
import android.os.Message;

final class MyVideoListHandler extends Handler {

	final Airport_MyVideoList_Activity activity;

	MyVideoListHandler(Airport_MyVideoList_Activity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		// Finish (1) and error (2) both run startManualFly on this handler's thread. Other codes are
		// ignored.
		switch (message.what) {
		case 1:
			Airport_MyVideoList_Activity.startManualFly(activity);
			break;
		case 2:
			Airport_MyVideoList_Activity.startManualFly(activity);
			break;
		default:
			break;
		}
	}
}
