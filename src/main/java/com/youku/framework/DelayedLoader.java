/*
 * Runs on the background thread that BaseActivity.onCreate starts: it sleeps delayMillis, then
 * posts a DelayedCallback so loadData runs on the UI thread.
 */
package com.youku.framework;

/** 
 * 等待一段时间后在UI线程中载入数据
 */ 

final class DelayedLoader implements Runnable {
	final BaseActivity activity;
	
	DelayedLoader(BaseActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void run() {
        try {
            Thread.currentThread().sleep(this.activity.delayMillis);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; loadData is still posted.
            e.printStackTrace();
        }
        activity.runOnUiThread(new DelayedCallback(this));
    }
}
