/*
 * Carries one page of results: page number and count, next cursor, items and a has-more flag.
 */
package com.youku.paike.model;

import java.util.ArrayList;

public final class PageResult {
    public int pageCount;
    public int page;
    public String nextCursor;
    public ArrayList items;
    public boolean hasMore;
}
