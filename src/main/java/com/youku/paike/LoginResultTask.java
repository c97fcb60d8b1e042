/*
 * Runs loginWithAccount off the main thread and posts its integer result to the web view screen's
 * handler, where TudouMessageHandler turns each code into a tip or next step.
 */
package com.youku.paike;

import android.os.AsyncTask;

final class LoginResultTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return handler.activity.loginWithAccount();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Integer integer = (Integer)obj;
        // Codes 1500, 1502, 1503, 1505 and 1506 are passed through unchanged; any other value,
        // 1507 included, is sent as 1501, the login-failed code.
        if(integer.intValue() == 1500)
            handler.activity.handler.sendEmptyMessage(1500);
        else
        if(integer.intValue() == 1502)
            handler.activity.handler.sendEmptyMessage(1502);
        else
        if(integer.intValue() == 1503)
            handler.activity.handler.sendEmptyMessage(1503);
        else
        if(integer.intValue() == 1505)
            handler.activity.handler.sendEmptyMessage(1505);
        else
        if(integer.intValue() == 1506)
            handler.activity.handler.sendEmptyMessage(1506);
        else
            handler.activity.handler.sendEmptyMessage(1501);
    }

    
    final TudouMessageHandler handler;

    LoginResultTask(TudouMessageHandler tudoumessagehandler)
    {
        super();
        handler = tudoumessagehandler;
    }
}
