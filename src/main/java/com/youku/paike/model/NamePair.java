/*
 * Pairs a name string with a value string.
 */
package com.youku.paike.model;

public final class NamePair {
    public String name;
    public String value;
}
