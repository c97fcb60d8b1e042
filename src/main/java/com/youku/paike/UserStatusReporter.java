/*
 * Starts a new thread for each online, inactive or offline report, so each call returns at once
 * and no server result reaches the caller.
 */
package com.youku.paike;

public final class UserStatusReporter {
    public static void reportOnline(String uid, LoginReason reason) {
        new Thread(new OnlineReportTask(reason, uid)).start();
    }

    public static void reportInactive() {
        new Thread(new InactiveReportTask()).start();
    }

    public static void reportOffline(String uid, StatEvent reason) {
        new Thread(new OfflineReportTask(reason, uid)).start();
    }
}
