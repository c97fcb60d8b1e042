/*
 * Shows the about screen: the title, a version line built from a label string plus the app's
 * version name, and underlined phone and web texts. Taps on those texts go to PhoneClickListener
 * and WebClickListener.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.more_about);
        
        // The page visit is counted once per creation, not on each resume.
        ClickStats.init();
		ClickStats.recordAboutPage();
        
        ((TextView)findViewById(R.id.title_top)).setText(R.string.more_about);
        ((TextView)findViewById(R.id.text_version)).setText(getString(R.string.more_about_version)+Youku.versionName);
        
        TextView tvPhone = (TextView)findViewById(R.id.phone);
        // The underline tags make the text look tappable.
        tvPhone.setText(Html.fromHtml("<u>400-555-0100</u>"));
        tvPhone.setOnClickListener(new PhoneClickListener(this));
        
        TextView tvWeb = (TextView)findViewById(R.id.web);
        tvWeb.setText(Html.fromHtml("<u>mobile.clipshare.example</u>"));
        tvWeb.setOnClickListener(new WebClickListener(this));
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

}
