package com.youku.paike;

final class MessageThread extends Thread
{
    final AccessTokenRunnable owner;

    MessageThread(AccessTokenRunnable paramAccessTokenRunnable)
    {
        owner = paramAccessTokenRunnable;
    }

    /**
     * addConnection runs on this thread, and its value becomes the message's what.
     */
    public final void run()
    {
        owner.client.webView.handler.sendEmptyMessage(owner.client.webView.addConnection());
    }
}
