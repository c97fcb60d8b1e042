/*
 * Closes the nickname editing activity by calling finish when run, on whichever thread runs it.
 */
package com.youku.paike;

final class FinishAfterSaveRunnable
    implements Runnable
{
    final Activity_Space_EditNickName activity;

    FinishAfterSaveRunnable(Activity_Space_EditNickName activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.finish();
    }
}
