/*
 * ScrollView for the waterfall screen. initialize must run after its child is inflated: it creates
 * a ScrollHandler, starts a ScrollPoller thread and sets a ScrollTouchListener. Scroll changes are
 * collapsed into one delayed handler message and are also passed as raw offsets to an optional
 * callback. Touch events are broadcast under the action that SwitchPicImageView registers its
 * receiver for.
 */
package com.youku.paike.widget.waterfall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class PKWaterfallScrollView extends ScrollView {

    View content;
    Handler handler;
    /**
     * Raised by initialize before the poller thread starts.
     */
    boolean running;
    int touchAction;
    boolean suppressScrollEvents;
    LoadMoreListener edgeListener;
    private OnScrollChangedListener scrollCallback;
    /**
     * -1 means no scroll position has been recorded yet.
     */
    int lastScrollY = -1;
    private final int scrollMessage = 1;
    /**
     * Delay of the collapsed scroll message: scroll changes at 0, 50 and 150 ms produce one
     * message at about 200 ms.
     */
    private final int scrollDelayMs = 200;
    private final int pollMessage = 2;
    /**
     * Window for repeated touch broadcasts: repeats of the same action less than 100 ms after the
     * last broadcast are not sent.
     */
    private final int touchWindowMs = 100;
    ScrollStateListener scrollStateListener;
    long lastTouchTime = 0L;
    int lastAction = 0;
    private Context context;

    public PKWaterfallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PKWaterfallScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Requires the content child to be inflated; with no child nothing starts and handler
     * stays null.
     */
    public final void initialize() {
        this.content = this.getChildAt(0);
        if (this.content != null) {
            this.handler = new ScrollHandler(this);
            this.running = true;
            new Thread(new ScrollPoller(this)).start();
            setOnTouchListener(new ScrollTouchListener(this));
        }
    }

    public final void setOnScrollCallback(OnScrollChangedListener l) {
        this.scrollCallback = l;
    }

    public final void setOnEdgeListener(LoadMoreListener l) {
        this.edgeListener = l;
    }

    public final void setOnLayoutListener(ScrollStateListener l) {
        this.scrollStateListener = l;
    }

    /**
     * While true, scroll changes send neither the delayed message nor the callback.
     */
    public final void setSuppressScrollEvents(boolean b) {
        this.suppressScrollEvents = b;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!this.suppressScrollEvents) {
            // A message is queued only when none is pending, so a burst of scrolls never pushes
            // the delivery time back.
            if (!this.handler.hasMessages(scrollMessage)) {
                this.handler.sendMessageDelayed(this.handler.obtainMessage(scrollMessage), scrollDelayMs);
            }
            if (this.scrollCallback != null) {
                this.scrollCallback.onScrolled(t, oldt);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent me2 = MotionEvent.obtain(ev);
        // Broadcasts when the action changes or 100 ms have passed, e.g. MOVE events at 0, 40 and
        // 90 ms give one broadcast, and a MOVE at 120 ms gives another. A copy of the event goes
        // into the broadcast.
        if (lastAction != me2.getAction() || System.currentTimeMillis() > lastTouchTime + touchWindowMs) {
            lastAction = me2.getAction();
            lastTouchTime = System.currentTimeMillis();
            Intent intent = new Intent("RECEIVER_SWITCH_PIC_IMAGEVIEW");
            intent.putExtra(MotionEvent.class.getName(), me2);
            me2.setEdgeFlags(1987);
            context.sendBroadcast(intent);
        }
        super.onTouchEvent(ev);
        // Always reports the event as handled, whatever the superclass returned, so this view
        // keeps receiving the rest of the gesture.
        return true;
    }
}
