/*
 * Applies the result of CaptchaFetchTask2 on the main thread. The message's what code decides
 * whether the activity gets a new captcha image or loses the current one, and initViews refreshes
 * the activity in both cases.
 */
package com.youku.paike;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

final class CaptchaHandler2 extends Handler {
    final Activity_Register_Confirm activity;

    CaptchaHandler2(Activity_Register_Confirm activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1301:
                // Decodes the Base64 image that the fetch task stored in accountInfo.value into
                // the shared static bitmap, then wraps it as the activity's drawable.
                Activity_Register_Confirm.captchaBitmap = Activity_Register_Confirm.decodeBase64Bitmap(this.activity.accountInfo.value);
                this.activity.captchaDrawable = new BitmapDrawable(Activity_Register_Confirm.captchaBitmap);
                Activity_Register_Confirm.initViews(this.activity);
                new StringBuilder("captchaBitmap=========").append(Activity_Register_Confirm.captchaBitmap.toString());
                return;
            case 1303:
                Activity_Register_Confirm.captchaBitmap = null;
                Activity_Register_Confirm.initViews(this.activity);
                Youku.showTips("获取验证码失败");
                return;
            // Codes other than 1301 and 1303 are ignored.
            default:
                return;
        }
    }
}
