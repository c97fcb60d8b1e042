/*
 * Handler that turns integer message codes from background tasks, dialog listeners and delete
 * callbacks into UI and state changes on the shared Activity_VideoInfo. It covers following,
 * comment deletion and access-verify results, which can launch an external player or FlashPlayer.
 * It also covers detail and comment loading, like animations, SMS sharing, and video or status
 * deletion. The code that starts work sets hasPendingLoad, isVerifyingAccess and the progress
 * dialog, and the cases here reset them; if a case stopped doing so, later refreshes, checks or
 * deletes would be blocked or left showing. Codes with no case fall to the default and are
 * ignored.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.youku.framework.EventPublisher;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;
import com.youku.uplayer.m3u8.M3u8Playlist;

final class VideoInfoHandler2 extends Handler {

    final Activity_VideoInfo activity;

    VideoInfoHandler2(Activity_VideoInfo activity) {
        this.activity = activity;
    }

    /**
     * message.what selects the event. Follow cases set followed to the state the server now
     * holds, so the attention buttons never show a change that failed.
     */
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // 11 and 130 also show failure toasts. Only 10 and 12 publish the new state for owner
            // through EventPublisher.
            case 11:
                activity.videoDetail.followed = false;
                Youku.showToastById(R.string.space_add_focus_failure);
                activity.updateAttentionButtons();
                break;
            case 10:
                activity.videoDetail.followed = true;
                activity.updateAttentionButtons();
                EventPublisher.postEvent(activity.videoDetail.owner, true);
                break;
            case 130:
                activity.videoDetail.followed = true;
                Youku.showToastById(R.string.space_cancel_focus_failure);
                activity.updateAttentionButtons();
                break;
            case 12:
                activity.videoDetail.followed = false;
                activity.updateAttentionButtons();
                EventPublisher.postEvent(activity.videoDetail.owner, false);
                break;
            // arg1 - 1 is used as the index, so a sender passing arg1 3 removes entries.get(2).
            // position and index both drop by one to stay in step with the shorter list.
            case 40000:
                activity.commentLoading.setVisibility(View.GONE);
                activity.commentList.entries.remove(message.arg1 - 1);
                activity.commentList.position--;
                activity.commentList.index--;
                activity.commentAdapter.notifyDataSetChanged();
                break;
            // On failure only the spinner is hidden and a tip shown; the list stays as it was.
            case 40010:
                activity.commentLoading.setVisibility(View.GONE);
                Youku.showTips(activity.getString(R.string.delete_comment_fail));
                break;
            case 40020:
                // The adapter and the attention buttons are both redrawn so every view reflects
                // isFriend being true.
                activity.videoDetail.isFriend = true;
                activity.commentAdapter.notifyDataSetChanged();
                activity.updateAttentionButtons();
                break;
            // Cases 101 to 105 all end an access check. Clearing isVerifyingAccess lets the next
            // AccessVerifyTask start.
            case 101:
                activity.commentLoading.setVisibility(View.GONE);
                activity.isVerifyingAccess = false;
                break;
            case 102: {
                activity.commentLoading.setVisibility(View.GONE);
                activity.isVerifyingAccess = false;
                // With isActivityAlive false nothing is launched, but the spinner and the flag
                // were still reset above.
                if (activity.isActivityAlive) {
                    try {
                        Uri uri = Uri.parse(message.getData().getString("url"));
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setDataAndType(uri, "video/*");
                        if (Youku.videoPlayers != null) {
                            intent.setClassName(Youku.videoPlayers[0], Youku.videoPlayers[1]);
                        }
                        activity.externalPlayerStarted = true;
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Youku.showToastById(R.string.play_error_activity_not_found);
                    }
                }
                break;
            }
            // When the message has data, its "code" is reported through PlayingStatsTask.
            // FlashPlayer then starts with vid and playToken as "password" if hasFlashPlayer is
            // true, and the break inside that if skips the no-Flash toast.
            case 103: {
                activity.commentLoading.setVisibility(View.GONE);
                activity.isVerifyingAccess = false;
                if (activity.isActivityAlive) {
                    if (message.getData() != null) {
                        new PlayingStatsTask(activity, activity.videoId, false,
                                message.getData().getInt("code"), 1).execute();
                    }
                    if (Youku.hasFlashPlayer) {
                        Intent intent = new Intent(activity, FlashPlayer.class);
                        intent.putExtra("vid", activity.videoId);
                        intent.putExtra("password", activity.playToken);
                        activity.startActivity(intent);
                        break;
                    }
                    Youku.showToastById(R.string.tips_no_flash);
                }
                break;
            }
            // Same as 103, except two codes stop before the Flash launch and change
            // videoDetail.type. -102 shows a friends-only tip and sets type 1. -105 shows a
            // password tip and sets type 4, so the next tap through PlayDialogConfirmListener asks
            // for a password. Any other code goes on to the Flash launch.
            case 104: {
                activity.commentLoading.setVisibility(View.GONE);
                activity.isVerifyingAccess = false;
                if (activity.isActivityAlive) {
                    if (message.getData() != null) {
                        new PlayingStatsTask(activity, activity.videoId, false,
                                message.getData().getInt("code"), 1).execute();
                        // Bundle.getInt gives 0 for a missing key, which matches neither special
                        // code.
                        if (-102 == message.getData().getInt("code")) {
                            Youku.showTips(activity.getString(R.string.play_limit_only_friend_code));
                            activity.videoDetail.type = 1;
                            break;
                        }
                        if (-105 == message.getData().getInt("code")) {
                            Youku.showTips(activity.getString(R.string.play_limit_password_code));
                            activity.videoDetail.type = 4;
                            break;
                        }
                    }
                    if (Youku.hasFlashPlayer) {
                        Intent intent = new Intent(activity, FlashPlayer.class);
                        intent.putExtra("vid", activity.videoId);
                        intent.putExtra("password", activity.playToken);
                        activity.startActivity(intent);
                        break;
                    }
                    Youku.showToastById(R.string.tips_no_flash);
                }
                break;
            }
            // Reports the code when data is present, then shows only a generic play-error toast,
            // without trying Flash.
            case 105:
                activity.commentLoading.setVisibility(View.GONE);
                activity.isVerifyingAccess = false;
                if (activity.isActivityAlive) {
                    if (message.getData() != null) {
                        new PlayingStatsTask(activity, activity.videoId, false,
                                message.getData().getInt("code"), 1).execute();
                    }
                    Youku.showToastById(R.string.play_video_error);
                }
                break;
            // If a refresh was pending, flagged is cleared and the pending state ends, which lets
            // RefreshClickListener2 start again. In full screen, index goes back to 0. release
            // runs on every pass, and twice when a refresh was pending.
            case 1403:
                if (activity.hasPendingLoad) {
                    activity.commentList.flagged = false;
                    activity.commentList.release();
                    activity.hasPendingLoad = false;
                }
                if (activity.videoView.isFullScreen()) {
                    activity.commentList.index = 0;
                }
                activity.commentLoading.setVisibility(View.GONE);
                activity.commentList.release();
                activity.pullRefreshList.onRefreshComplete();
                break;
            // A pending refresh scrolls the list back to the top. Outside full screen, position is
            // set to the entry count and the adapter redraws. In full screen, the counts are saved
            // and index is reset, so 25 entries with index 3 give commentPageIndex 25,
            // commentPageCount 3 and index 0. A UserInfoTask runs on every pass.
            case 1401:
                if (activity.hasPendingLoad) {
                    activity.commentListView.setSelection(0);
                    activity.hasPendingLoad = false;
                }
                if (!activity.videoView.isFullScreen()) {
                    activity.updateNoCommentView();
                    activity.commentList.position = activity.commentList.entries.size();
                    activity.commentAdapter.notifyDataSetChanged();
                } else {
                    activity.commentPageIndex = activity.commentList.entries.size();
                    activity.commentPageCount = activity.commentList.index;
                    activity.commentList.index = 0;
                }
                activity.commentLoading.setVisibility(View.GONE);
                int j = activity.commentList.index;
                UserInfoTask userInfoTask = new UserInfoTask(activity, activity);
                userInfoTask.execute();
                activity.pullRefreshList.onRefreshComplete();
                break;
            // Detail load failed: the error text replaces the content and bottom part. Ending the
            // pending state lets the next refresh tap retry.
            case 13000:
                activity.bottomPart.setVisibility(View.GONE);
                activity.noNetworkText.setVisibility(View.GONE);
                activity.errorInfoText.setVisibility(View.VISIBLE);
                activity.commentLoading.setVisibility(View.GONE);
                if (activity.hasPendingLoad) {
                    activity.hasPendingLoad = false;
                }
                activity.pullRefreshList.onRefreshComplete();
                Youku.showToastById(R.string.fetch_data_fail_retry);
                break;
            // Detail loaded. Outside full screen it binds the info. When on Wi-Fi, with a
            // non-empty videoId that differs from M3u8Playlist.getSourceUrl(), it starts an access
            // check at once. It then fills the player from videoDetail. In every mode it refreshes
            // the like button, sets isOwnVideo and ownerRole, and starts loading comments.
            case 13010:
                if (!activity.videoView.isFullScreen()) {
                    activity.topContainer.setVisibility(View.VISIBLE);
                    activity.bindVideoInfo();
                    if (Youku.isWifiNetwork()
                            && (!TextUtils.isEmpty(activity.videoId))
                            && (!activity.videoId.equals(M3u8Playlist
                                    .getSourceUrl()))) {
                        // Type 4 starts no automatic check here, so a password video is only
                        // checked after the password dialog.
                        if (activity.videoDetail.type == 4) {
                        } else {
                            Activity_VideoInfo.clearPendingPlay(activity);
                            // isCheckingAccess and isVerifyingAccess each stop a second check task
                            // from starting while one is running.
                            if (Youku.isOfflineMode) {
                                if (!activity.isCheckingAccess) {
                                    activity.isCheckingAccess = true;
                                    AccessCheckTask accessCheckTask = new AccessCheckTask(
                                            activity.videoDetail.videoKey,
                                            activity.videoDetail.type,
                                            activity.playToken, activity,
                                            activity.messageHandler,
                                            activity.playPosition);
                                    accessCheckTask.start();
                                }
                            } else {
                                if (!activity.isVerifyingAccess) {
                                    activity.isVerifyingAccess = true;
                                    AccessVerifyTask accessVerifyTask = new AccessVerifyTask(
                                            activity.videoDetail.videoKey,
                                            activity.videoDetail.type,
                                            activity.playToken, activity,
                                            activity.dataHandler);
                                    accessVerifyTask.start();
                                }
                            }
                        }
                    }
                    // These player setters run only outside full screen; duration is widened to
                    // double for setTimeText.
                    activity.videoView
                            .setTimeText((double) activity.videoDetail.duration);
                    activity.videoView.setFileName(
                            activity.videoDetail.title);
                    activity.videoView.setVideoSize(
                            activity.videoDetail.videoWidth,
                            activity.videoDetail.videoHeight);
                    activity.videoView
                            .setPlayUrl(activity.videoDetail.playUrl);
                    activity.bottomPart.setVisibility(View.VISIBLE);
                }

                activity.updateLikeButton();

                // isOwnVideo is written only when logged in with both ids non-null; otherwise it
                // keeps its earlier value.
                if (AppConfig.getLoggedIn()
                        && (activity.videoDetail.owner != null)
                        && (AppConfig.getUserId() != null)) {
                    activity.isOwnVideo = activity.videoDetail.owner
                            .equals(AppConfig.getUserId());
                }

                // A new CommentLoadTask replaces commentLoadTask on each detail load. It runs on
                // the thread pool from API 11, because executeOnExecutor does not exist below that
                // level.
                activity.commentLoadTask = new CommentLoadTask(
                        activity.commentList, activity.videoId, true,
                        activity.commentAdapter);
                if (Youku.sdkVersion < 11) {
                    activity.commentLoadTask
                            .execute(new Handler[] { activity.dataHandler });
                } else {
                    activity.commentLoadTask.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new Handler[] { activity.dataHandler });
                }
                activity.commentLoading.setVisibility(View.GONE);

                // owner type: 1 = video owner, 2 = status owner, 0 = other
                String master = AppPrefs
                        .getStringPref("uid");
                // getStringPref must return non-null here, since equals is called on it. The uid
                // matching owner gives 1 even when status ids are set. Matching only statusUid
                // gives 2, but only when statusId is also non-empty. Anything else gives 0.
                if (master.equals(activity.videoDetail.owner)) {
                    activity.ownerRole = 1;
                } else if (!TextUtils.isEmpty(activity
                        .statusId)
                        && !TextUtils
                                .isEmpty(activity.statusUid)) {
                    if (master.equals(activity.statusUid)) {
                        activity.ownerRole = 2;
                    } else {
                        activity.ownerRole = 0;
                    }
                } else {
                    activity.ownerRole = 0;
                }

                break;
            // Like 13000, but bottomPart is left as it is and commentList is released when a
            // refresh was pending.
            case 13020:
                activity.noNetworkText.setVisibility(View.GONE);
                activity.errorInfoText.setVisibility(View.VISIBLE);
                activity.commentLoading.setVisibility(View.GONE);
                if (activity.hasPendingLoad) {
                    activity.commentList.release();
                    activity.hasPendingLoad = false;
                }
                activity.pullRefreshList.onRefreshComplete();
                Youku.showToastById(R.string.fetch_data_fail_retry);
                break;
            // Both translations in the set start together: vertical over 750 ms and horizontal
            // over 1000 ms. The Y target is -screenHeight/2 + height/2 in integer math, so a 1920
            // screen and a 100 button give -910. The X target is screenWidth/2 - width/2, so 1080
            // and 100 give 490. fillAfter false returns the view to its layout place. The like
            // state and count then go up by one.
            case 5001:
                AnimationSet as = new AnimationSet(true);
                activity.likeButton
                        .setBackgroundResource(R.drawable.details_btn_like);
                activity.likeButton.setVisibility(View.VISIBLE);
                TranslateAnimation ta = new TranslateAnimation(
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0),
                        -activity.screenHeight / 2
                                + activity.likeButton
                                        .getHeight()
                                / 2);
                TranslateAnimation tb = new TranslateAnimation(
                        CommonUtil.dpToPx(0),
                        activity.screenWidth / 2
                                - activity.likeButton.getWidth() / 2,
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0));
                ta.setDuration(750);
                tb.setDuration(1000);
                as.addAnimation(ta);
                as.addAnimation(tb);
                as.setFillAfter(false);
                activity.likeButton.startAnimation(as);
                activity.likeButton.setVisibility(View.GONE);
                activity.videoDetail.liked = true;
                activity.updateLikeButton();
                activity.updateLikeCount(1);
                break;
            // Mirror of 5001: it starts from the offsets 5001 ends at and moves back to 0,
            // vertical over 1000 ms and horizontal over 750 ms. It then clears liked and lowers
            // the count by one.
            case 5002:
                AnimationSet dis = new AnimationSet(true);
                activity.likeButton
                        .setBackgroundResource(R.drawable.details_btn_dislike);
                activity.likeButton.setVisibility(View.VISIBLE);
                TranslateAnimation tdisA = new TranslateAnimation(
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0),
                        -activity.screenHeight / 2
                                + activity.likeButton
                                        .getHeight()
                                / 2,
                        CommonUtil.dpToPx(0));
                TranslateAnimation tdisB = new TranslateAnimation(
                        activity.screenWidth / 2
                                - activity.likeButton.getWidth() / 2,
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0),
                        CommonUtil.dpToPx(0));
                tdisA.setDuration(1000);
                tdisB.setDuration(750);
                dis.addAnimation(tdisA);
                dis.addAnimation(tdisB);
                dis.setFillAfter(false);
                activity.likeButton.startAnimation(dis);
                activity.likeButton.setVisibility(View.GONE);
                activity.videoDetail.liked = false;
                activity.updateLikeButton();
                activity.updateLikeCount(-1);
                break;
            // The SMS text is built around webShareUrl, in the own-video variant when the stored
            // uid equals owner and in the others variant otherwise.
            case 40031:
                if (AppPrefs.getStringPref("uid")
                        .equals(activity.videoDetail.owner)) {
                    CommonUtil
                            .shareSms(
                                    Activity_VideoInfo.getMyShareSmsText(activity,
                                            activity.webShareUrl),
                                    activity);
                } else {
                    CommonUtil
                            .shareSms(
                                    Activity_VideoInfo.getOthersShareSmsText(activity,
                                            activity.webShareUrl),
                                    activity);
                }
                break;
            // Same as 40031, but videoPlayUrl is preferred when non-empty, with webShareUrl as the
            // fallback.
            case 40032:
                String shareUrl = null;
                if (!TextUtils.isEmpty(activity.videoPlayUrl)) {
                    shareUrl = activity.videoPlayUrl;
                } else {
                    shareUrl = activity.webShareUrl;
                }
                if (AppPrefs.getStringPref("uid")
                        .equals(activity.videoDetail.owner)) {
                    CommonUtil.shareSms(
                            Activity_VideoInfo.getMyShareSmsText(activity, shareUrl),
                            activity);
                } else {
                    CommonUtil.shareSms(
                            Activity_VideoInfo.getOthersShareSmsText(activity, shareUrl),
                            activity);
                }
                break;
            // VideoDeleteCallback posts 201 on success. The dialog is closed and nulled,
            // DELETE_NET_VIDEO is broadcast with vid, and the activity finishes.
            case 201:
                Youku.showToastById(R.string.space_video_del_video_success);
                if (activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                Intent intent = (new Intent(
                        "DELETE_NET_VIDEO"))
                        .putExtra("vid",
                                activity.videoId);
                activity.sendBroadcast(intent);
                activity.finish();
                break;
            // Only the dialog is closed here, because VideoDeleteCallback has already shown the
            // reason toast before posting 202.
            case 202:
                if (activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                break;
            // Posted by DeleteConfirmListener. An empty videoId shows an error and returns without
            // starting a delete. Otherwise progressDialog holds the cancelable dialog until 201 or
            // 202 closes it.
            case 203:
                if (TextUtils.isEmpty(activity.videoId)) {
                    Youku.showToastById(R.string.space_video_del_video_error);
                    return;
                } else {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog
                            .setMessage(
                                    activity
                                            .getString(R.string.space_video_del_video_commiting));
                    activity.progressDialog.setCancelable(true);
                    activity.progressDialog.show();
                    Activity_VideoInfo.deleteVideo(activity, activity.videoId);
                }
                break;
            // Status deleted: an analytics event is logged and the dialog is dismissed but, unlike
            // 201, not nulled. DELETE_VIDEO_STATUS is then broadcast with statusid and the
            // activity finishes.
            case 204:
                StatsTracker.getInstance();
                com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoDetailPage",
                        "\u64cd\u4f5c-\u5220\u9664\u6210\u529f\u6b21\u6570");
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Youku.showToastById(R.string.space_dynamic_del_success);
                Intent intent1 = (new Intent(
                        "DELETE_VIDEO_STATUS"))
                        .putExtra(
                                "statusid",
                                activity.statusId);
                activity.sendBroadcast(intent1);
                activity.finish();
                break;
            // Status delete failed: the dialog is dismissed and a failure toast shown, and the
            // screen stays open.
            case 205:
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                Youku.showToastById(R.string.space_dynamic_del_failure);
                break;
            // Posted by DeleteDynamicConfirmListener; it works like 203 but checks statusId and
            // calls deleteStatus, and 204 or 205 ends it.
            case 206:
                if (TextUtils.isEmpty(activity.statusId)) {
                    Youku.showToastById(R.string.space_dynamic_del_error);
                    return;
                } else {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog
                            .setMessage(
                                    activity
                                            .getString(R.string.space_dynamic_del_commiting));
                    activity.progressDialog.setCancelable(true);
                    activity.progressDialog.show();
                    Activity_VideoInfo.deleteStatus(activity, activity.statusId);
                }
                break;
            default:
                break;
        }
    }
}
