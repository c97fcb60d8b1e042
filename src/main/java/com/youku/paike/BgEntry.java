/*
 * Holds one choosable background: the name sent to the server and the drawable shown for it.
 */
package com.youku.paike;

/**
 * 系统空间背景：服务器上的名字和本地的图片资源。
 */
final class BgEntry {
	final ActivityChoseBg owner;
	final String name;      // "system:..." 上传时作为 cover_filename
	final Integer resId;    // 背景图片资源

	BgEntry(ActivityChoseBg owner, String name, Integer resId) {
		this.owner = owner;
		this.name = name;
		this.resId = resId;
	}
}
