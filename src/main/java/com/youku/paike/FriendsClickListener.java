/*
 * Handles clicks on the friends screen by comparing the clicked view's id with the id of each bar
 * or button held by Activity_Friends. Each route records click statistics, then opens a
 * friend-search, recommendation or invite page. The Sina and Tencent Weibo searches need a
 * non-empty uid preference and a bound account; otherwise the activity shows a numbered dialog.
 * The jump button reads the extras the friends screen was launched with to choose its exit:
 * finish, go to TabMain, or start a named activity class by reflection.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class FriendsClickListener implements View.OnClickListener {
    final Activity_Friends activity;

    FriendsClickListener(Activity_Friends activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int clickViewID = v.getId();
        // The ids are read from the activity's view fields at click time, so each field compared
        // here must be set before the first click.
        if (clickViewID == activity.youkuSearchBar.getId()) {
            // 添加“从优酷取得”
            ClickStats.getInstance().recordYoukuSearchClick();
            StatsTracker.getInstance().logSiteSearchClick(activity);

            Intent youkuFriendIntent = new Intent(activity.getApplicationContext(), Activity_More_Search_Friend_Youku.class);
            activity.startActivity(youkuFriendIntent);
        } else if (clickViewID == activity.sinaSearchBar.getId()) {
            // 添加“从新浪微博获取”
            ClickStats.getInstance().recordSinaSearchClick();
            StatsTracker.getInstance().logWeiboFriendClick(activity);

            // An empty uid preference selects dialog 101, and a non-empty uid with Sina not bound
            // selects dialog 103; only when both checks pass does the Sina friend search open.
            if (AppPrefs.getStringPref("uid").equals("")) {
                activity.showDialog(101);
            } else if(!AppConfig.isSinaBound()){
            	activity.showDialog(103);
            }else {
                Intent intentSinaFriend = new Intent(activity.getApplicationContext(), Activity_More_Search_Friend_Sina.class);
                activity.startActivity(intentSinaFriend);
            }
        } else if (clickViewID == activity.messageRemindBar.getId()) {
            ClickStats.getInstance().recordHotUserClick();
            StatsTracker.getInstance().logHotUserClick(activity);
            Intent intent = new Intent(activity.getApplicationContext(), Activity_Recommend.class);
            activity.startActivity(intent);
            // Only this route applies the slide-left transition, and it is called right after
            // startActivity so that it applies to that launch.
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else if (clickViewID == activity.tencentSearchBar.getId()) {
            // 添加“腾讯微博从微博好友”获取
            StatsTracker.getInstance();
            com.umeng.analytics.MobclickAgent.onEvent(activity, "SearchFriendPage", "腾讯微博好友点击数");
            // Mirrors the Sina branch with its own dialogs: 102 for an empty uid, 104 when Tencent
            // Weibo is not bound.
            if (AppPrefs.getStringPref("uid").equals("")) {
                activity.showDialog(102);
            } else if(!AppConfig.isQWeiboBound()){
            	activity.showDialog(104);
            }else {
                Intent tencentSearch = new Intent(activity.getApplicationContext(), Activity_More_Search_Friend_Tencent.class);
                activity.startActivity(tencentSearch);
            }
        } else if (clickViewID == activity.addFriendLayout.getId()) {
            ClickStats.getInstance().recordInviteClick();
            StatsTracker.getInstance().logInviteFriendClick(activity);
            // Invite opens through a static helper on Activity_Friends that takes this activity as
            // its argument.
            Activity_Friends.requestOapPage(activity);
        } else if (clickViewID == activity.jumpButton.getId()) {
            // With no launch extras at all, the else branch at the end goes to TabMain and does
            // not finish this screen.
            Bundle extras = activity.getIntent().getExtras();
            if (extras != null) {
                String targetActivity = extras.getString("targetActivity");
				// A missing or empty targetActivity only closes this screen.
				if ((targetActivity == null) || targetActivity.equals("")) {
					activity.finish();
                } else if (targetActivity.endsWith(Activity_Friends.class.getName())) {
                    Intent intent = new Intent();
                    intent.setClass(activity.getApplicationContext(),
                            TabMain.class);
                    activity.startActivity(intent);
                } else {
                    boolean isFromHome = extras.getBoolean("IsFromTabMain", false);
                    if (isFromHome) {
                        // When launched from TabMain, the JumpToTab extra is handed to TabMain
                        // before the target starts; getInt returns 0 if that key is absent.
                        TabMain.setStartTab(extras.getInt("JumpToTab"));
                    }

                    Intent intent = new Intent();
                    try {
                        // Any other target is loaded by its fully qualified name and started with
                        // all original extras. If the class cannot be found, the stack trace is
                        // printed and the screen stays open.
                        Class<?> targetClass = Class.forName(targetActivity);
                        intent.setClass(activity.getApplicationContext(), targetClass);
                        intent.putExtras(extras);
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(),
                        TabMain.class);
                activity.startActivity(intent);
            }
        }
    }
}
