package com.youku.paike;

/**
 * Holds the text and shows it through accountProvider when run.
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
        activity.accountProvider.showMessage(text);
    }

}
