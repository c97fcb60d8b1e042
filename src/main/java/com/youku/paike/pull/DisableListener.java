/*
 * Listener for turning push off; it adds nothing to onStopped.
 */
package com.youku.paike.pull;

public interface DisableListener extends BaseListener{
}
