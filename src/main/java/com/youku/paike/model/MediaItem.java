/*
 * Stores the state of one media entry as plain fields behind getters and setters, with no logic or
 * validation between them. SelectionManager identifies entries by getKey() and clears their
 * checked flag through setChecked, so the key serves as the entry's identity while it is in that
 * shared selection.
 */
package com.youku.paike.model;

import android.graphics.drawable.Drawable;

public final class MediaItem {
    /**
     * Must be non-null for any item held by SelectionManager, because its lookups call
     * getKey().equals and throw NullPointerException on a null key.
     */
    private String key;
    private String name;
    /**
     * setProgress stores the value as given and does not clamp it to minValue or maxValue.
     */
    private int progress;
    private int count;
    /**
     * pending and visible start false, like every boolean here, and change only through their
     * setters.
     */
    private boolean pending;
    private boolean visible;
    private String summary;
    private String hint;
    private Drawable icon;
    private int rank;
    private int minValue;
    private int maxValue;
    private int offset;
    /**
     * checked and selected are separate flags, and SelectionManager.uncheckAll resets only
     * checked.
     */
    private boolean checked;
    private boolean selected;
    private int flags;
    private String caption;
    private String subtitle;
    private String url;
    /**
     * This is the only string field with a default: getExtra returns "" on a new item, while the
     * other string getters return null until set.
     */
    private String extra = "";

    public final String getUrl() {
        return this.url;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getName() {
        return this.name;
    }

    public final void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final String getCaption() {
        return this.caption;
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getExtra() {
        return this.extra;
    }
}
