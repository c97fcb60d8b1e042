/*
 * One grid row; the message handler reads its blocks list as BlockInfo entries.
 */
package com.youku.paike.square;

import java.util.ArrayList;

public final class BlockRow {
	public int heightUnits;
	public ArrayList blocks;
	public int rowId;
	
	public BlockRow() {
	}
}
