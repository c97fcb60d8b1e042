/*
 * Handles CaptchaFetchTask's result codes on the UI thread for the register screen. For 1301 it
 * decodes the base64 image in userProfile.value into captchaBitmap, wraps it as captchaDrawable
 * and refreshes the views. For 1303 it clears the bitmap, refreshes the views and shows a captcha
 * tip. Any other code is ignored.
 */
package com.youku.paike;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.x86.R;

final class CaptchaHandler extends Handler {
    final Activity_Register activity;

    CaptchaHandler(final Activity_Register activity_Register) {
        this.activity = activity_Register;
    }

    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1301: {
                Activity_Register.captchaBitmap = Activity_Register
                        .decodeBase64Bitmap(this.activity.userProfile.value);
                this.activity.captchaDrawable = new BitmapDrawable(
                        Activity_Register.captchaBitmap);
                Activity_Register.initViews(this.activity);
                final String str = "captchaBitmap========="
                        + Activity_Register.captchaBitmap.toString();
                break;
            }
            case 1303: {
                // captchaBitmap is static, so this clears it for the class and not just this
                // activity instance.
                Activity_Register.captchaBitmap = null;
                Activity_Register.initViews(this.activity);
                Youku.showTips(this.activity
                        .getString(R.string.user_captcha_null));
                break;
            }
        }
    }
}
