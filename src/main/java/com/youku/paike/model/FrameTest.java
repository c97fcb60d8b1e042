/*
 * Adds a frame's image and title strings to BaseHelper.
 */
package com.youku.paike.model;

import com.youku.framework.BaseHelper;

/**
 * 帧测试类
 */
public class FrameTest extends BaseHelper {
    public String img_hd;// 帧图片
    public String title;// 帧标题
}
