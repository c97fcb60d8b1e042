/*
 * Declares an empty final class with no fields or methods.
 */
package com.youku.paike.res;

public final class ThemeIdsA {
}
