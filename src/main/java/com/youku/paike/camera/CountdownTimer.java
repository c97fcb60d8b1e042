/*
 * Counts once per second on its own thread and reports each value to the listener on that thread,
 * not on the UI thread. Counting down starts at remaining and ticks down to 1, then calls onFinish
 * and stops. Counting up starts at 1 and runs until stop. stop only clears the flag, so the loop
 * ends after its current one-second sleep.
 */
package com.youku.paike.camera;

public final class CountdownTimer implements Runnable {

    private int remaining = 10;
    /**
     * volatile so that a stop call from another thread is seen by the timer thread.
     */
    private volatile boolean running;
    private Thread thread;
    private CountdownListener listener;
    private boolean countUp;

    public CountdownTimer(CountdownListener listener) {
        super();
        this.listener = listener;
    }

    public final void start() {
        // start is ignored while running. remaining is not reset, so starting again after a
        // finished countdown calls onFinish at once.
        if(!running) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void stop() {
        running = false;
    }

    @Override
    public final void run() {

        if(countUp) {

            remaining = 1;
            while(running) {
                if(listener != null) listener.onTick(remaining);

                // Continue count up
                remaining++;

                try {
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {

            while(running) {
                // Example: from 10 it ticks 10 down to 1, about one second apart, then calls
                // onFinish.
                if(remaining > 0) {
                    if(listener != null) listener.onTick(remaining);

                    // Continue count down
                    remaining--;

                    try {
                        Thread.currentThread().sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if(listener != null) listener.onFinish();

                    // Stop run thread
                    running = false;
                }
            }
        }
    }
}
