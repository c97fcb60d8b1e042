/*
 * Callback interface notified when a cache clear happens.
 */
package com.youku.paike.widget.waterfall;

public interface OnCacheClearListener {
    public void onCacheClear();
}
