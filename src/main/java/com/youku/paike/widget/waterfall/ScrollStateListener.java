package com.youku.paike.widget.waterfall;

/**
 * 滚动视图中的滚动状态监听
 *
 */
public interface ScrollStateListener {

    // 状态：0 停止，1 手指拖动中，2 手指抬起后仍在滚动
    void onScrollStateChanged(int scrollState);

}
