/*
 * Holds a titled tag list that starts with an empty title and an empty tags list rather than
 * nulls.
 */
package com.youku.paike.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 * 
 */
public final class TagList {
    public String title;
    public List tags;

    public TagList() {
        this.title = "";
        
        this.tags  = new ArrayList();
    }

}
