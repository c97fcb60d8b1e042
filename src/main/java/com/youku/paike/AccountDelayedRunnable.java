package com.youku.paike;

/**
 * Removes the stored data of the account whose uid it holds.
 */
final class AccountDelayedRunnable implements Runnable {

    final Activity_More_Account activity;
    final String text;

    AccountDelayedRunnable(Activity_More_Account activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.accountProvider.clearCache(text);
    }

}
