/*
 * Tracks paging through a list. A new cursor has page -1, offset and total 0, and an empty items
 * list, with hasMore false and nextToken null.
 */
package com.youku.paike.model;

import java.util.ArrayList;

public final class PageCursor {
    public PageCursor() {
        this.page      = -1;
        this.offset    = 0;
        this.total     = 0;
        this.items     = new ArrayList();
    }

    public boolean hasMore;
    public String  nextToken;
    public ArrayList items;
    public int page;
    public int offset;
    public int total;
}
