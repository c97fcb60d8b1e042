/*
 * Runs buildProfileUpdate for the handler's activity; EditInfoHandler starts it on a new thread
 * after a successful save.
 */
package com.youku.paike;

final class ReloadEditInfoRunnable
    implements Runnable
{
    final EditInfoHandler handler;

    ReloadEditInfoRunnable(EditInfoHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        Activity_Space_EditInfo.buildProfileUpdate(handler.activity);
    }
}
