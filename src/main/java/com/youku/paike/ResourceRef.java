/*
 * Holds a title and a count together with the ActivityChoseBg it belongs to; count is a boxed
 * Integer, so the constructor accepts null.
 */
package com.youku.paike;

final class ResourceRef {
    final ActivityChoseBg background;
    public Integer count;
    public String title;

    public ResourceRef(ActivityChoseBg background, String title, Integer count) {
        this.background = background;
        this.title = title;
        this.count = count;
    }
}
