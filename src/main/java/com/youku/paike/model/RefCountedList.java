/*
 * Keeps a list of entries with a reference count. release lowers refCount by one with no lower
 * bound, so an extra call makes it negative; index starts at -1.
 */
package com.youku.paike.model;

import java.util.ArrayList;

/**
 * 引用计数列表
 * 
 */
public final class RefCountedList {
    public ArrayList entries;
    public int       refCount;
    public boolean   flagged;
    public int       index;
    public String    tag;
    public int       position;

    public RefCountedList() {
        this.entries   = new ArrayList();
        this.refCount  = 0;
        this.index     = -1;
        this.position  = 0;
    }

    public final void release() {
        this.refCount--;
    }
}
