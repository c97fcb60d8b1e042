/*
 * Holds paged items; a new instance has page -1, offset and total 0, and an empty items list.
 */
package com.youku.paike.model;

import java.util.ArrayList;

public final class PagedList {
    public int page;
    public boolean loading;
    public int offset;
    public String prefix;
    public ArrayList items;
    public int total;

	public PagedList() {
		page = -1;
		offset = 0;
		total = 0;
		items = new ArrayList();
	}

}
