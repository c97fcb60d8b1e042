/*
 * Shows the message-reminder interval screen. The saved interval is read once, when the activity
 * object is built, and the matching row's check image is made visible. Clicks on all four rows go
 * to one RemindClickListener, which is given this activity. The bar and image fields are
 * package-private, so that listener can reach them.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Message_Remind extends Activity {
    View closeBar;

    View halfMinuteBar;

    View twoMinuteBar;

    View fiveMinuteBar;

    ImageView closeImage;

    ImageView halfMinuteImage;

    ImageView twoMinuteImage;

    ImageView fiveMinuteImage;

    /**
     * This is read in a field initializer, so the value is fixed when the instance is created; a
     * change saved later shows up only in a new instance.
     */
    private int remindInterval = AppPrefs.getMessageRemindModeState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_message_remind);

        // The returned instance is discarded; the page-view tracking is a static call.
        ClickStats.getInstance();
        ClickStats.trackMessageRemindPage();

        ((TextView) findViewById(R.id.title_top))
                .setText(R.string.more_message_remind);
        closeBar = findViewById(R.id.bar_close);
        halfMinuteBar = findViewById(R.id.bar_half_mintue);
        twoMinuteBar = findViewById(R.id.bar_two_mintue);
        fiveMinuteBar = findViewById(R.id.bar_five_mintue);
        closeImage = (ImageView) findViewById(R.id.image_close);
        halfMinuteImage = (ImageView) findViewById(R.id.image_half_mintue);
        twoMinuteImage = (ImageView) findViewById(R.id.image_two_mintue);
        fiveMinuteImage = (ImageView) findViewById(R.id.image_five_mintue);
        // -1 means reminders are off, otherwise the interval in seconds
        if (remindInterval == -1)
            closeImage.setVisibility(View.VISIBLE);
        else if (remindInterval == 30)
            halfMinuteImage.setVisibility(View.VISIBLE);
        else if (remindInterval == 120)
            twoMinuteImage.setVisibility(View.VISIBLE);
        else if (remindInterval == 300)
            fiveMinuteImage.setVisibility(View.VISIBLE);

        // If the stored interval is none of -1, 30, 120 or 300, no check image is visible. One
        // listener object serves all four bars.
        RemindClickListener remindClickListener = new RemindClickListener(this);
        closeBar.setOnClickListener(remindClickListener);
        halfMinuteBar.setOnClickListener(remindClickListener);
        twoMinuteBar.setOnClickListener(remindClickListener);
        fiveMinuteBar.setOnClickListener(remindClickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng's onPause and onResume calls must stay paired so the analytics session for this
        // page opens and closes.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
