/*
 * Polls for push messages in a loop until service.running turns false, sleeping getInterval
 * seconds between rounds. Each round with network calls pullMessages. With a stored uid, a
 * non-null summary adds its counts to NoticeCounters, shows notices and broadcasts refresh
 * intents; without a uid it only shows the stats link message. Link messages also post a feedback
 * runnable to service.handler, so the feedback request starts from the handler's thread rather
 * than this loop. Separately, a logged-in user's unread count is broadcast to TabMain.
 */
package com.youku.paike.pull;

import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.Activity_Message;
import com.youku.paike.AppConfig;
import com.youku.paike.TabMain;
import com.youku.paike.Youku;
import com.youku.paike.model.Summary;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;
import com.youku.paike.x86.R;

final class PullLoop implements Runnable {
    PullLoop(PullService pullservice) {
        super();
        service = pullservice;
    }

    public final void run() {
        // running is checked only at the top of each round, so clearing it ends the loop after at
        // most the current sleep; interrupts are caught and do not end it.
        while(true) {
            if (service.running) {
                if (Youku.isNetworkAvailable()) {
                    // A fresh PullCallback is given each round, and its failure hooks schedule
                    // enablePush retries through the service handler.
                    Summary summary = service.api.pullMessages(new PullCallback(this));
                    if (summary != null) {
                        // A non-empty uid preference selects the full path; with an empty uid only
                        // the stats link message can be shown, with no counter changes or
                        // broadcasts.
                        if (!AppPrefs.getStringPref("uid").equals("")) {
                            String s1;
                            if (summary.getTotalCount() > 0) {
                                // Each positive category count is added to its stored counter; the
                                // focus counter's base is read from the focus_counter preference
                                // rather than through NoticeCounters.
                                if (summary.getViewCount() > 0)
                                    NoticeCounters.setFocusCounter(AppPrefs.getIntPref("focus_counter").intValue() + summary.getViewCount());
                                if (summary.getStartCount() > 0)
                                    NoticeCounters.setAtCounter(NoticeCounters.getAtCounter() + summary.getStartCount());
                                if (summary.getContentCount() > 0)
                                    NoticeCounters.setCommentCounter(NoticeCounters.getCommentCounter() + summary.getContentCount());
                                if (summary.getEngagementCount() > 0)
                                    NoticeCounters.setNotifiCounter(NoticeCounters.getNotifiCounter() + summary.getEngagementCount());
                                // Stats views also go into the notification counter, on top of any
                                // engagement count added just above.
                                if (summary.hasStats() && summary.getStats().getViews() > 0)
                                    NoticeCounters.setNotifiCounter(NoticeCounters.getNotifiCounter() + summary.getStats().getViews());
                                // The title count adds stats views to the total: a total of 3 with
                                // 2 views gives j = 5, and the "#" in message_title becomes "5".
                                int j = summary.getTotalCount();
                                if (summary.hasStats() && summary.getStats().getViews() > 0)
                                    j += summary.getStats().getViews();
                                TextUtils.isEmpty(summary.getStatus());
                                String s = service.getString(R.string.message_title).replace("#", (new StringBuilder()).append(j).toString());
                                service.showNotice(s);
                                // A non-empty status additionally shows a separate video publish
                                // message after the count notice.
                                if (!TextUtils.isEmpty(summary.getStatus())) {
                                    s1 = service.getString(R.string.message_title_video_publish);
                                    String s2 = summary.getStatus();
                                    service.showMessage(s1, s2);
                                }
                            } else if (summary.hasStats() && summary.getStats().getViews() > 0) {
                                // Reached only when the total is zero but stats carry views; the
                                // title then uses the views alone, so 4 views turns "#" into "4".
                                if (summary.hasStats() && summary.getStats().getViews() > 0)
                                    NoticeCounters.setNotifiCounter(NoticeCounters.getNotifiCounter() + summary.getStats().getViews());
                                s1 = service.getString(R.string.message_title).replace("#", (new StringBuilder()).append(summary.getStats().getViews()).toString());
                                String s2 = summary.getStats().getSummary();
                                // An empty stats summary shows nothing and sends no feedback,
                                // although the notification counter was already raised.
                                if (!TextUtils.isEmpty(s2)) {
                                    // The stats count picks the link target: 1 gives name, 2
                                    // label, 3 url; any other value leaves the target empty but is
                                    // still passed on unchanged.
                                    int i = summary.getStats().count;
                                    String s4 = "";
                                    // the notification target depends on the message type
                                    if (i == 1 || i == 2 || i == 3) {
                                        switch (i) {
                                            case 1:
                                                s4 = summary.getStats().name;
                                                break;
                                            case 2:
                                                s4 = summary.getStats().label;
                                                break;
                                            case 3:
                                                s4 = summary.getStats().url;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    String s3 = summary.getStats().note;
                                    // The stats note is used as the message id for the feedback
                                    // request, and posting defers the request to the handler's
                                    // thread.
                                    service.handler.post(new ReceiveFeedbackRunnable(this, s3));
                                    service.showLinkMessage(s1, s2, i, s4, s3);
                                }
                            }
                            // A positive view count tells the own video list screen, via
                            // isUpdateFansType, to update; this and the broadcasts below run after
                            // either branch above.
                            if (summary.getViewCount() > 0) {
                                Intent intent1 = new Intent(FragmentActivity_VideoList_Mine.CLASS_NAME);
                                intent1.putExtra("isUpdateFansType", true);
                                service.sendBroadcast(intent1);
                            }
                            // TabMain (type 101) and the message screen both refresh when the
                            // total is positive or stats carry views, the same test that chose the
                            // notice branches.
                            if (summary.getTotalCount() > 0 || summary.hasStats() && summary.getStats().getViews() > 0) {
                                Intent intent2 = new Intent(TabMain.tabMainClassName);
                                intent2.putExtra("BROADCAST_TYPE", 101);
                                service.sendBroadcast(intent2);
                            }
                            if (summary.getTotalCount() > 0 || summary.hasStats() && summary.getStats().getViews() > 0) {
                                Intent intent3 = new Intent(Activity_Message.CLASS_NAME);
                                intent3.putExtra("isMsgNumUpdateType", true);
                                service.sendBroadcast(intent3);
                            }
                            // Comment and favourite counts are summed, so 0 comments and 1
                            // favourite still trigger the network list refresh broadcast.
                            if (summary.getCommentCount() + summary.getFavCount() > 0) {
                                Intent intent4 = new Intent("com.youku.paike.videolist.broadcast_refresh_net_list");
                                service.sendBroadcast(intent4);
                            }
                        } else if (summary.hasStats() && summary.getStats().getViews() > 0) {
                            // Without a uid, the message is built as in the branch above but with
                            // no counter change, and the note goes to an ActiveFeedbackRunnable.
                            String s5 = service.getString(R.string.message_title).replace("#", (new StringBuilder()).append(summary.getStats().getViews()).toString());
                            String s6 = summary.getStats().getSummary();
                            if (!TextUtils.isEmpty(s6)) {
                                int k = summary.getStats().count;
                                String s7 = "";
                                if (k == 1 || k == 2 || k == 3) {
                                    switch (k) {
                                        case 1:
                                            s7 = summary.getStats().name;
                                            break;
                                        case 2:
                                            s7 = summary.getStats().label;
                                            break;
                                        case 3:
                                            s7 = summary.getStats().url;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                String s9 = summary.getStats().note;
                                service.handler.post(new ActiveFeedbackRunnable(this, s9));
                                service.showLinkMessage(s5, s6, k, s7, s9);
                            }
                        }
                    }
                    // Runs every round with network, whether or not pullMessages returned a
                    // summary; a count of zero or less sends nothing.
                    if (AppConfig.getLoggedIn()) {
                        int l = service.api.getUnreadCount();
                        if (l > 0) {
                            Intent intent = new Intent(TabMain.tabMainClassName);
                            // Type 102 carries the unread count as param_update_attention_num,
                            // unlike type 101, which carries no count.
                            intent.putExtra("BROADCAST_TYPE", 102);
                            intent.putExtra("param_update_attention_num", l);
                            service.sendBroadcast(intent);
                        }
                    }
                    try {
                        // getInterval is read again each round, so a new value applies from the
                        // next sleep; an interval of 30 sleeps 30000 ms.
                        Thread.sleep(service.getInterval() * 1000);
                    } catch (InterruptedException interruptedexception1) {
                        interruptedexception1.printStackTrace();
                    }
                    continue;
                }
                try {
                    // Without network the round skips both the pull and the unread check, but
                    // still sleeps the same interval before trying again.
                    Thread.sleep(service.getInterval() * 1000);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                continue;
            }
            return;
        }
    }

    final PullService service;
}
