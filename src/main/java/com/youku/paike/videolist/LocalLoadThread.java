/*
 * Loads local videos and upload titles into the grid off the main thread. It then posts message
 * 100 to the grid's handler, with goToFirst boxed as obj.
 */
package com.youku.paike.videolist;

import android.os.Message;

// Referenced classes of package com.youku.paike.videolist:
//            LocalRefreshReceiver

final class LocalLoadThread extends Thread
{

    final boolean goToFirst;
    final LocalRefreshReceiver receiver;

    LocalLoadThread(LocalRefreshReceiver localrefreshreceiver, boolean flag)
    {
        receiver = localrefreshreceiver;
        goToFirst = flag;
    }

    public final void run()
    {
        try
        {
            Activity_LocalVideo_Grid.loadLocalVideos(receiver.grid);
            Activity_LocalVideo_Grid.loadUploadTitles(receiver.grid);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // After a failure, message 101 is sent, and message 100 still follows because it is
            // sent outside the try.
            receiver.grid.handler.sendEmptyMessage(101);
        }
        Message message = Message.obtain();
        message.what = 100;
        message.obj = goToFirst;
        receiver.grid.handler.sendMessage(message);
    }
}
