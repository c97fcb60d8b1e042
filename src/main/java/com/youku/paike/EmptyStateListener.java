/*
 * No-op StateListener whose three callbacks do nothing, for callers that must pass one.
 */
package com.youku.paike;

public class EmptyStateListener implements StateListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }
}
