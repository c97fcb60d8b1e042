/*
 * Holds a badge's numeric level and its label text.
 */
package com.youku.paike.model;

/**
 * 标记
 */
public final class Badge {
    public int     level;
    public String  label;
}
