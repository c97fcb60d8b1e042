/*
 * Handler that shows a custom toast near the top of the screen with the text from the message's
 * tipsString bundle entry. tipsDuration sets the length, and a missing or zero value gives 0,
 * which is Toast.LENGTH_SHORT. Each message inflates youku_tips again and builds a new Toast.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class TipsHandler extends Handler {

	public void handleMessage(Message paramMessage) {
		Toast localToast = new Toast(Youku.appContext);
		// 48 is Gravity.TOP.
		localToast.setGravity(48, 0, 0);

		int i = paramMessage.getData().getInt("tipsDuration", 0);
		if (i == 0) {
			localToast.setDuration(0);
		} else {
			localToast.setDuration(i);
		}
		View view = LayoutInflater.from(Youku.appContext).inflate(
				R.layout.youku_tips, null);
		TextView localTextView = (TextView) view.findViewById(R.id.tips_text);
		localTextView.setText(paramMessage.getData().getString("tipsString"));
		view.setMinimumWidth(9999);
		// Minimum height is 44 dp, converted to pixels by CommonUtil.dpToPx.
		view.setMinimumHeight(CommonUtil.dpToPx(44.0F));
		localToast.setView(view);
		localToast.show();
	}
}
