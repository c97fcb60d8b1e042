/*
 * Full-screen, translucent, title-less dialog that hosts the ImageTransition's animated image;
 * getWindow() only delegates to Dialog.
 */
package com.youku.paike.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 过渡背景类
 *
 */
final class TransitionDialog extends Dialog {
	/**
	 * 过渡类
	 */
	final ImageTransition owner;

	/**
	 * 构造函数
	 * @param owner 所属的过渡对象
	 * @param paramContext 上下文环境
	 */
	public TransitionDialog(final ImageTransition owner, Context paramContext) {
		super(paramContext, android.R.style.Theme_Translucent_NoTitleBar);
		this.owner = owner;
	}

	@Override
	public final Window getWindow() {
		return super.getWindow();
	}
}
