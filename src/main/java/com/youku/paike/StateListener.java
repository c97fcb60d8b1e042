/*
 * Start, finish and error callbacks; EmptyStateListener implements all three as no-ops.
 */
package com.youku.paike;

public interface StateListener {
    void onStart();

    void onFinish();

    void onError();
}
