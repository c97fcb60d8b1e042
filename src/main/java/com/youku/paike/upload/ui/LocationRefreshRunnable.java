/*
 * Delayed pull-to-refresh step: it reloads through the activity's pager when one exists, and
 * otherwise only resets the pull header.
 */
package com.youku.paike.upload.ui;

final class LocationRefreshRunnable implements Runnable {
	final LocationRefreshListener listener;

	LocationRefreshRunnable(LocationRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (listener.setting.getPager() != null) {
			listener.setting.getPager().reload();
		} else {
			listener.setting.pullList.scheduleReset();
		}

	}
}
