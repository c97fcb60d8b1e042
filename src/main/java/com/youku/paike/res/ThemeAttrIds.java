/*
 * Holds one fixed array of four int identifiers in ascending order.
 */
package com.youku.paike.res;

public final class ThemeAttrIds {
	public static final int[] values = new int[] { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003 };
}
