/*
 * Collects a publish draft's fields. rank, startTime and endTime default to -1, and meta and video
 * are created with the draft, so neither is null on a new instance.
 */
package com.youku.paike.model;

/**
 * 发布草稿
 */
public final class PublishDraft {
    public String title;
    public String description;
    public int rank = -1;

    public PublishMeta meta = new PublishMeta();
    public int startTime = -1;
    public int endTime = -1;
    
    public String videoPath;
    public int duration;
    public int height;
    public String coverUrl;
    public String tagsText;
    public int likes = 0;
    public int comments = 0;
    
    public VideoInfo video = new VideoInfo();
    
    
}
