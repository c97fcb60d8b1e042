/*
 * Pairs a string key with a string value.
 */
package com.youku.paike.model;

/**
 * 索引--内容
 */
public final class KeyValue {
    public String key;
    public String value;
}
