/*
 * Lets the user choose whether uploads may use any network or only WiFi, and shows a check image
 * on the chosen row. Both rows share one UploadSettingClickListener, and onResume refreshes click
 * statistics.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Upload extends Activity {

    View anyNetBar;
    View onlyWifiBar;
    ImageView anyNetImage;
    ImageView onlyWifiImage;
    /**
     * Read once when the activity object is built, before onCreate; 0 means any network, and every
     * other value selects the WiFi row.
     */
    private int uploadMode = AppPrefs.getUploadModeState();

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        requestWindowFeature(1);
        setContentView(R.layout.more_upload);
        ((TextView)findViewById(R.id.title_top)).setText(R.string.more_upload_setting);
        anyNetBar = findViewById(R.id.bar_any_net);
        onlyWifiBar = findViewById(R.id.bar_only_wifi);
        anyNetImage =  ((ImageView)findViewById(R.id.image_any_net));
        onlyWifiImage =  ((ImageView) findViewById(R.id.image_only_wifi));
         // 假如为不限网络方式，显示为选中状态
        if (uploadMode == 0) {
            // Only one check image is made visible here; the other keeps its layout visibility.
            anyNetImage.setVisibility(View.VISIBLE);
        }
        // 仅WiFi（屏蔽移动网络）显示为选中状态
        else {
            onlyWifiImage.setVisibility(View.VISIBLE);
        }
        UploadSettingClickListener v = new UploadSettingClickListener(this);
        anyNetBar.setOnClickListener(v);
        onlyWifiBar.setOnClickListener(v);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The Umeng pause and resume calls pair up across onPause and onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        ClickStats.init();
        ClickStats.refreshUpload();
    }
}
