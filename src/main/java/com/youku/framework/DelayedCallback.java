/*
 * Posted to the UI thread by DelayedLoader, where it runs the owning activity's loadData.
 */
package com.youku.framework;

/** 
 * 在UI线程中调用loadData
 */ 
final class DelayedCallback implements Runnable {
	final DelayedLoader owner;
	
	DelayedCallback(DelayedLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.activity.loadData();
	}
}
