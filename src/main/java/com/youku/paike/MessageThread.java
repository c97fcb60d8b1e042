package com.youku.paike;

final class MessageThread extends Thread
{
    final AccessTokenRunnable owner;

    MessageThread(AccessTokenRunnable paramAccessTokenRunnable)
    {
        owner = paramAccessTokenRunnable;
    }

    /**
     * requestResult runs on this thread, and its value becomes the message's what.
     */
    public final void run()
    {
        owner.outer.host.handler.sendEmptyMessage(owner.outer.host.requestResult());
    }
}
