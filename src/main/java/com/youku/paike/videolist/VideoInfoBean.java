/*
 * Plain holder for one video's fields, all public and mutable, with no behavior.
 */
package com.youku.paike.videolist;

public final class VideoInfoBean {
    public String createTime;
    public String description;
    public String title;
    public String url;
    public String videoId;
    public int type;

}
