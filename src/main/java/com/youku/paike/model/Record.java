package com.youku.paike.model;

/**
 * 记录实体
 */
public final class Record {
	// index
	public int index;
	// label
	public String label;
	// path
	public String path;
	// note
	public String note;
}
