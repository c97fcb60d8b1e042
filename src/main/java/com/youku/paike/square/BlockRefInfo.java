/*
 * Pairs a url, position and image url with the BlockInfo it refers to.
 */
package com.youku.paike.square;

public final class BlockRefInfo {
	public String url;
	public int position;
	public String imageUrl;
	final BlockInfo info;
	
	public BlockRefInfo(BlockInfo blockInfo) {
		this.info = blockInfo;
	}
}
