/*
 * Finishes the web view login screen on any broadcast it receives; the intent's contents are not
 * read.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver2 extends BroadcastReceiver
{
	FinishActivityReceiver2(ActivityTudouWebView activitytudouwebview)
	{
		super();
		activity = activitytudouwebview;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		activity.finish();
	}

	final ActivityTudouWebView activity;
	
	
}
