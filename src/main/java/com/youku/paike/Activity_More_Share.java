/*
 * Shows the bind status of each sharing account and offers a bind prompt for each. onCreate binds
 * six rows with their status texts and icons, gives every row one shared ShareButtonClickListener,
 * and registers ShareEnterTypeReceiver for the share_enter broadcast, which onDestroy unregisters.
 * onCreateDialog builds a confirmation dialog for ids 0 to 4, each with its own confirm listener
 * and its own cancel listener. onResume rereads every binding and expiry state from AppConfig, so
 * changes made on other screens show when the user comes back.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More_Share extends Activity {

    private final int sinaState = 0;
    private final int qzoneState = 1;
    private final int renrenState = 2;
    private final int kaixinState = 3;
    private final int tudouState = 4;
    View sinaBar;// 新浪微博
    View qzoneBar;// QQ空间
    View renrenBar;// 人人网
    View kaixinBar;// 开心网
    View qweiboBar;// 腾讯微博
    View tudouBar;// 土豆网
    private TextView sinaText;// 绑定状态
    private TextView qzoneText;// 绑定状态
    private TextView renrenText;// 绑定状态
    private TextView qweiboText;// 绑定状态
    private TextView tudouText;// 绑定状态
    private TextView kaixinText;// 绑定状态
    private ImageView sinaIcon;// 新浪微博的图标
    private ImageView qweiboIcon;// 腾讯微博的图标
    private ImageView renrenIcon;// 人人的图标
    private ImageView qqIcon;// 腾讯QQ的图标
    private ImageView happyIcon;// 开心的图标
    private ImageView tudouIcon;// 土豆的图标
    private BroadcastReceiver shareReceiver;

    @Override
    protected void onCreate(Bundle paramBundle)
    {
         super.onCreate(paramBundle);
         // Removes the title bar; this must come before setContentView.
         requestWindowFeature(1);
         setContentView(R.layout.more_share);
         ((TextView)findViewById(R.id.title_top)).setText(R.string.more_share_setting);
         sinaBar = findViewById(R.id.bar_share_sina);
         sinaText = ((TextView)findViewById(R.id.sina_text));
         sinaIcon = ((ImageView)findViewById(R.id.iv_weibo));
         qzoneBar = findViewById(R.id.bar_share_qzone);
         qzoneText = ((TextView)findViewById(R.id.qzone_text));
         qqIcon = ((ImageView)findViewById(R.id.iv_qq));
         renrenBar = findViewById(R.id.bar_share_renren);
         renrenText = ((TextView)findViewById(R.id.renren_text));
         renrenIcon = ((ImageView)findViewById(R.id.iv_renren));
         kaixinBar = findViewById(R.id.bar_share_kaixin);
         kaixinText = ((TextView)findViewById(R.id.kaixin_text));
         happyIcon =  ((ImageView)findViewById(R.id.iv_happy));
         qweiboBar = findViewById(R.id.bar_share_qweibo);
         qweiboText = ((TextView)findViewById(R.id.qweibo_text));
         qweiboIcon = ((ImageView)findViewById(R.id.iv_qweibo));
         tudouBar = findViewById(R.id.bar_share_tudou);
         tudouText = ((TextView)findViewById(R.id.tudou_text));
         tudouIcon = ((ImageView)findViewById(R.id.iv_tudou));
         // One listener instance serves all six rows, and the clicked row view is passed to its
         // onClick.
         ShareButtonClickListener v = new ShareButtonClickListener(this);
         sinaBar.setOnClickListener(v);
         qzoneBar.setOnClickListener(v);
         renrenBar.setOnClickListener(v);
         qweiboBar.setOnClickListener(v);
         tudouBar.setOnClickListener(v);
        kaixinBar.setOnClickListener(v);
        // The receiver is kept in a field so onDestroy can unregister the same instance; the null
        // check stops a second registration if this code runs again on the same object.
        if (shareReceiver == null) {
            shareReceiver = new ShareEnterTypeReceiver(this);
            registerReceiver(shareReceiver, new IntentFilter("com.youku.paike.share_enter"));
        }
     }

     @Override
     protected Dialog onCreateDialog(int paramInt)
     {
         // Dialogs are requested by showDialog id; an id outside 0 to 4 returns null, and Android
         // keeps each created dialog for reuse on later showDialog calls with that id.
         switch (paramInt) {
             // Id 0 is the sina bind prompt; confirming runs SinaLoginDialogListener.
             case 0:
                 return new AlertDialog.Builder(this)
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setTitle(R.string.tips)
                         .setMessage(R.string.more_share_sina_bind_tip)
                         .setPositiveButton(R.string.more_share_sina_bind_sure, new SinaLoginDialogListener(this))
                 .setNegativeButton(R.string.more_share_sina_bind_cancel, new ShareDialogNoOpListener(this))
                 .create();
             // Id 1 pairs the qzone message with the sina button labels.
             case 1:
                 return new AlertDialog.Builder(this)
                     .setTitle(R.string.tips)
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setMessage(R.string.more_share_qzone_bind_tip)
                     .setPositiveButton(R.string.more_share_sina_bind_sure, new QqOAuthDialogListener(this))
                     .setNegativeButton(R.string.more_share_sina_bind_cancel, new ShareDialogNoOpListenerTwo(this))
                     .create();
             // Ids 2 and 3 use their own message and button strings.
             case 2:
                 return new AlertDialog.Builder(this)
                     .setTitle(R.string.tips)
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setMessage(R.string.more_share_renren_bind_tip)
                     .setPositiveButton(R.string.more_share_renren_bind_sure, new RenrenLoginDialogListener(this))
                     .setNegativeButton(R.string.more_share_renren_bind_cancel, new ShareDialogNoOpListenerThree(this))
                     .create();
             case 3:
                 return new AlertDialog.Builder(this)
                     .setTitle(R.string.tips)
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setMessage(R.string.more_share_qweibo_bind_tip)
                         .setPositiveButton(R.string.more_share_qweibo_bind_sure, new QWeiboDialogListener(this))
                         .setNegativeButton(R.string.more_share_qweibo_bind_cancel, new ShareDialogNoOpListenerFour(this))
                         .create();
             // Id 4 pairs the tudou message with the qweibo button labels, and confirming runs
             // ShareSettingDialogListener.
             case 4:
                 return new AlertDialog.Builder(this)
                     .setTitle(R.string.tips)
                     .setIcon(android.R.drawable.ic_dialog_alert)
                     .setMessage(R.string.more_share_tudou_bind_tip)
                     .setPositiveButton(R.string.more_share_qweibo_bind_sure, new ShareSettingDialogListener(this))
                     .setNegativeButton(R.string.more_share_qweibo_bind_cancel, new ShareDialogNoOpListenerFive(this))
                     .create();
            default:
                return null;
         }
     }

    @Override
    protected void onDestroy()
     {
         super.onDestroy();
        // Unregisters only when onCreate registered, matching the single registerReceiver call.
        if (shareReceiver != null)
            unregisterReceiver(shareReceiver);
     }

     @Override
     protected void onPause()
     {
         super.onPause();
         // The Umeng session is paused here and resumed in onResume; the two calls pair up for
         // session timing.
         com.umeng.analytics.MobclickAgent.onPause(this);
     }

     @Override
     protected void onResume()
     {
         super.onResume();
         com.umeng.analytics.MobclickAgent.onResume(this);
        // ClickStats.init and refreshShare run on each resume, before the rows are refreshed.
        ClickStats.init();
        ClickStats.refreshShare();
        // Each account row follows the same order. Not bound shows the unlinked text and plain
        // icon. Expiry 1 shows a red will-expire text, and expiry 2 shows a red has-expired text.
        // Any other expiry shows the linked text and connected icon. In the two expiry branches
        // the icon is not touched, so it keeps whatever it last showed.
        if (AppConfig.isSinaBound() == false) {
            sinaText.setText(R.string.more_unlink);
            sinaIcon.setImageResource(R.drawable.weibo_icon);
        } else if (AppConfig.getSinaExpire() == 1) {
            sinaText.setTextColor(this.getResources().getColor(R.color.red));
            sinaText.setText(R.string.more_share_setting_will_expired);
        } else if (AppConfig.getSinaExpire() == 2) {
            sinaText.setTextColor(this.getResources().getColor(R.color.red));
            sinaText.setText(R.string.more_share_setting_have_expired);
        } else {
            sinaText.setText(R.string.more_link);
            sinaIcon.setImageResource(R.drawable.weibo_icon_conn);
        }
        if (AppConfig.isQqBound() == false) {
            qzoneText.setText(R.string.more_unlink);
            qqIcon.setImageResource(R.drawable.qq_icon);
        } else if (AppConfig.getQqExpire() == 1) {
            qzoneText.setTextColor(this.getResources().getColor(R.color.red));
            qzoneText.setText(R.string.more_share_setting_will_expired);
        } else if (AppConfig.getQqExpire() == 2) {
            qzoneText.setTextColor(this.getResources().getColor(R.color.red));
            qzoneText.setText(R.string.more_share_setting_have_expired);
        } else {
            qzoneText.setText(R.string.more_link);
            qqIcon.setImageResource(R.drawable.qq_icon_conn);
        }
        // This row has no expiry check, only bound or not bound.
        if (AppConfig.isRenrenBound()) {
            renrenText.setText(R.string.more_link);
            renrenIcon.setImageResource(R.drawable.renren_icon_conn);
        } else {
            renrenIcon.setImageResource(R.drawable.renren_icon);
            renrenText.setText(R.string.more_unlink);
        }

        // The kaixin row is hidden when unbound, so it appears only for a bound account; its icon
        // is never changed.
        if (AppConfig.isKaixinBound()) {
            kaixinBar.setVisibility(View.VISIBLE);
            kaixinText.setText(R.string.more_link);
        } else {
            kaixinBar.setVisibility(View.GONE);
            kaixinText.setText(R.string.more_unlink);
        }

        // Same four-way order as the first row, using the QWeibo binding and expiry values.
        if (AppConfig.isQWeiboBound() == false) {
            qweiboText.setText(R.string.more_unlink);
            qweiboIcon.setImageResource(R.drawable.qweibo_icon);
        } else if (AppConfig.getQWeiboExpire() == 1) {
            qweiboText.setTextColor(this.getResources().getColor(R.color.red));
            qweiboText.setText(R.string.more_share_setting_will_expired);
        } else if (AppConfig.getQWeiboExpire() == 2) {
            qweiboText.setTextColor(this.getResources().getColor(R.color.red));
            qweiboText.setText(R.string.more_share_setting_have_expired);
        } else {
            qweiboText.setText(R.string.more_link);
            qweiboIcon.setImageResource(R.drawable.qweibo_icon_conn);
        }

        // Same order again for the last row; expiry 2, for example, leaves the icon as it was and
        // shows the red has-expired text.
        if (AppConfig.isTudouBound() == false) {
            tudouText.setText(R.string.more_unlink);
            tudouIcon.setImageResource(R.drawable.tudou_icon);
        } else if (AppConfig.getTudouExpire() == 1) {
            tudouText.setTextColor(this.getResources().getColor(R.color.red));
            tudouText.setText(R.string.more_share_setting_will_expired);
        } else if (AppConfig.getTudouExpire() == 2) {
            tudouText.setTextColor(this.getResources().getColor(R.color.red));
            tudouText.setText(R.string.more_share_setting_have_expired);
        } else {
            tudouText.setText(R.string.more_link);
            tudouIcon.setImageResource(R.drawable.tudou_icon_conn);
        }
     }
}
