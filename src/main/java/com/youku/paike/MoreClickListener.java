/*
 * Routes taps on the settings screen's bars and buttons by view id. Most entries record analytics,
 * through a ClickStats log, a MobclickAgent event under the SettingPage id, or both, and then
 * start their screen. The logout button instead shows one of two confirm dialogs, and the invite
 * entry hands off to loadOapPage. Target screens are launched with intents built on the
 * application context but started from the activity.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class MoreClickListener implements View.OnClickListener {

    final Activity_More activity;

    MoreClickListener(Activity_More activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tapped id is read once and compared in turn with the id of each view the activity
        // holds.
        int id = v.getId();

        // mySpaceBar is checked in its own if, outside the else-if chain that follows. After
        // Activity_Space_Mine_New starts, the tap still runs through that chain, which starts
        // nothing more unless another held view has the same id.
        if (id == activity.mySpaceBar.getId()) {
            Intent i = new Intent(activity.getApplicationContext(),
                    Activity_Space_Mine_New.class);
            activity.startActivity(i);
        }

        if (id == activity.accountBar.getId()) {
            // In this method ClickStats.init always runs right before a ClickStats log call, and
            // StatsTracker.getInstance runs before each analytics step, with its result not kept.
            ClickStats.init();
            ClickStats.logAccountManageClick();
            StatsTracker.getInstance();
            // Every MobclickAgent event here uses the SettingPage event id with a label string for
            // the entry; each label is passed as it stands.
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u8d26\u53f7\u7ba1\u7406\u70b9\u51fb\u6b21\u6570");

            // Opens the account list, where AccountClickListener and AccountItemClickListener
            // handle adding, locking and switching accounts.
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Account.class);
            activity.startActivity(i);
        } else if (id == activity.messageSettingBar.getId()) {
            // The message setting and message remind entries send only the MobclickAgent event,
            // with no ClickStats log.
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u63a8\u9001\u8bbe\u7f6e\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Message.class);
            activity.startActivity(i);
        } else if (id == activity.messageRemindBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u6d88\u606f\u63d0\u9192\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Message_Remind.class);
            activity.startActivity(i);
        } else if (id == activity.shareSettingBar.getId()) {
            // Share settings, login and register open their screens without any analytics call.
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Share.class);
            activity.startActivity(i);
        } else if (id == activity.searchFriendBar.getId()) {
            // Friend search logs only through ClickStats and sends no MobclickAgent event.
            ClickStats.init();
            ClickStats.logSearchFriendClick();
            StatsTracker.getInstance();

            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Search_Friend.class);
            activity.startActivity(i);
        } else if (id == activity.inviteFriendBar.getId()) {
            ClickStats.init();
            ClickStats.logInviteClick();
            StatsTracker.getInstance();
            // StatsTracker.logInviteFriendClick is called here in place of a direct MobclickAgent
            // call.
            StatsTracker.logInviteFriendClick(activity);
            // This entry builds no intent here, because loadOapPage does the work.
            Activity_More.loadOapPage(activity);
        } else if (id == activity.recommendUserBar.getId()) {
            ClickStats.init();
            ClickStats.logRecommendUserClick();
            StatsTracker.getInstance();
            // Recommended users log through both ClickStats.logRecommendUserClick and
            // StatsTracker.logHotUserClick.
            StatsTracker.logHotUserClick(activity);
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_Recommend.class);
            activity.startActivity(i);
        } else if (id == activity.defaultSettingBar.getId()) {
            // The default, upload, quality, reading-model, feedback, help, about and app-recommend
            // entries each send one MobclickAgent event before starting their screen.
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u542f\u52a8\u8bbe\u7f6e\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Default.class);
            activity.startActivity(i);
        } else if (id == activity.uploadSettingBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u4e0a\u4f20\u8bbe\u7f6e\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Upload.class);
            activity.startActivity(i);
        } else if (id == activity.qualitySettingBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u62cd\u6444\u8d28\u91cf\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Quality.class);
            activity.startActivity(i);
        } else if (id == activity.readingModelBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u5bfc\u822a\u8bbe\u7f6e\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Reading_Model_Setting.class);
            activity.startActivity(i);
        } else if (id == activity.feedbackBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u610f\u89c1\u53cd\u9988\u70b9\u51fb\u6570");

            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_Feedback.class);
            activity.startActivity(i);
        } else if (id == activity.helpBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u4f7f\u7528\u5e2e\u52a9\u70b9\u51fb\u6570");

            // Help is the only entry whose intent carries an extra.
            Intent intent = new Intent(activity.getApplicationContext(),
                    HelpViewPagerActivity.class);
            // The activity's enabled flag is passed under the isFromSetting key.
            intent.putExtra("isFromSetting", activity.enabled);
            activity.startActivity(intent);
        } else if (id == activity.aboutBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u5173\u4e8e\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_About.class);
            activity.startActivity(i);
        } else if (id == activity.loginButton.getId()) {
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_Login.class);
            activity.startActivity(i);
        } else if (id == activity.registerButton.getId()) {
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_Register.class);
            activity.startActivity(i);
        } else if (id == activity.logoutButton.getId()) {
            // Dialog id 0 is shown when there is no current upload task and id 1 when there is
            // one; LogoutClickListener removes both ids.
            activity.showDialog(UploadTask.getCurrentUpload() == null ? 0 : 1);
        } else if (id == activity.appRecommendBar.getId()) {
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SettingPage",
                    "\u66f4\u591a\u7cbe\u5f69\u5e94\u7528\u70b9\u51fb\u6570");
            Intent i = new Intent(
                    activity.getApplicationContext(),
                    Activity_More_App_Recommend.class);
            activity.startActivity(i);
        }
    }

}
