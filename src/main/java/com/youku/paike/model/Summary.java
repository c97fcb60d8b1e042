/*
 * Collects int counters, a status string and an optional StatsInfo. The counters are combined into
 * content, engagement and total figures that are computed on each call rather than stored.
 */
package com.youku.paike.model;

public final class Summary {
    private StatsInfo stats;
    private int     startCount;
    private int     bodyCount;
    private int     endCount;
    private int     adCount;
    private int     captionCount;
    private int     tagCount;
    private int     shareCount;
    private int     viewCount;
    private int     commentCount;
    private int     favCount;
    private int     downloadCount;
    private int     reportCount;
    private String  status;

    public final void setStartCount(int count) {
        this.startCount = count;
    }

    public final void setBodyCount(int count) {
        this.bodyCount = count;
    }

    public final void setEndCount(int count) {
        this.endCount = count;
    }

    public final void setCaptionCount(int count) {
        this.captionCount = count;
    }

    public final void setTagCount(int count) {
        this.tagCount = count;
    }

    public final void setShareCount(int count) {
        this.shareCount = count;
    }

    public final void setViewCount(int count) {
        this.viewCount = count;
    }

    public final void setCommentCount(int count) {
        this.commentCount = count;
    }

    public final void setFavCount(int count) {
        this.favCount = count;
    }

    public final void setDownloadCount(int count) {
        this.downloadCount = count;
    }

    public final void setReportCount(int count) {
        this.reportCount = count;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final int getStartCount(){
        return this.startCount;
    }
    
    /**
     * Sums the body, end, ad, caption, tag and share counts; for example 2 + 1 + 0 + 3 + 0 + 4
     * gives 10.
     */
    public final int getContentCount() {
        return this.bodyCount + this.endCount + this.adCount + this.captionCount + this.tagCount + this.shareCount;
    }

    /**
     * Sums the view, comment, fav, download and report counts; for example 10 + 5 + 3 + 2 + 0
     * gives 20.
     */
    public final int getEngagementCount() {
        return this.viewCount + this.commentCount + this.favCount + this.downloadCount + this.reportCount;
    }

    /**
     * Adds the start count to the two sums above, so start 1, content 10 and engagement 20 return
     * 31. Very large counts overflow int and wrap to a negative value.
     */
    public final int getTotalCount() {
        return this.startCount + this.getContentCount() + this.getEngagementCount();
    }

    public final String getStatus() {
        return this.status;
    }
    
    public final StatsInfo getStats() {
        return this.stats;
    }
    
    public final void setStats(StatsInfo stats) {
        this.stats = stats;
    }

    /**
     * True once setStats has received a non-null value; getStats returns null before that.
     */
    public final boolean hasStats() {
        return this.stats != null;
    }

	public final int getViewCount() {
		return viewCount;
	}

	public final int getCommentCount() {
		return commentCount;
	}

	public final int getFavCount() {
		return favCount;
	}

}
