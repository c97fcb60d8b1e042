package com.youku.paike.model;

import com.youku.framework.BaseHelper;

/**
 * 上传-> 活动 实体类
 */
public class UploadActivity extends BaseHelper {
    public String img;// 活动图片
    public String name;// 活动名称
    public String value;
    /**
     * Starts false, so a new entry shows as not selected.
     */
    public boolean checked = false;// 是否被选中
}
