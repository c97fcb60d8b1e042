/*
 * Dialog key listener that returns false for every key, leaving each key event to the dialog's own
 * handling.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyIgnoreListener implements DialogInterface.OnKeyListener {
    KeyIgnoreListener(ActivityTudouWebView activitytudouwebview)
    {
        super();
        activity = activitytudouwebview;
    }
    @Override
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return false;
    }
    final ActivityTudouWebView activity;
}
