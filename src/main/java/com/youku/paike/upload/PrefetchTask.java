/*
 * Background job, started after createVideo succeeds, that asks TokenStore to prefetch the token
 * and then the server.
 */
package com.youku.paike.upload;

final class PrefetchTask implements Runnable {
	final UploadTask uploadTask;

	PrefetchTask(UploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public final void run() {
		TokenStore.prefetchToken();
		TokenStore.prefetchServer();
	}
}
