/*
 * Plays a zoom-and-slide animation from a thumbnail into a new activity. The caller builds it with
 * the thumbnail's size, position and image URL, then calls show() to put an invisible copy of the
 * image in a translucent full-screen dialog. It then calls playTransition() to animate that copy
 * toward its enlarged place. TransitionEndListener starts the target activity and removes the
 * dialog when the animation ends. If the image was not available at once when show() ran,
 * playTransition() skips the animation and opens the activity directly.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.ImageLoader;
import com.youku.paike.x86.R;

/**
 * 实现图片过渡效果
 * 
 */
public final class ImageTransition {
	
	/**
	 * 上下文环境
	 */
	public Context context;
	/**
	 * 背景对话框
	 */
	TransitionDialog dialog;
	/**
	 * 过渡IMAGEVIEW
	 */
	ImageView imageView;
	/**
	 * 图片URL
	 */
	public String imageUrl;
	/**
	 * 过渡IMAGEVIEW的宽
	 */
	public int imageWidth;
	/**
	 * 过渡IMAGEVIEW的高
	 */
	public int imageHeight;
	/**
	 * 过渡IMAGEVIEW距屏幕左边的距离
	 */
	public int imageLeft;
	/**
	 * 过渡IMAGEVIEW距屏幕上边的距离
	 */
	public int imageTop;
	/**
	 * 绘图加载器
	 */
	private ImageLoader imageLoader;
	/**
	 * 待开启的目标ACTIVITY的INTENT
	 */
	Intent intent;
	/**
	 * 过渡动画
	 */
	AnimationSet animationSet;
	/**
	 * 座标偏移范围X
	 */
	public float offsetX = 0;
	/**
	 * 座标偏移范围Y
	 */
	public float offsetY = 0;
	/**
	 * 图像宽度放大最小倍数
	 */
	public float scaleX = 0;
	/**
	 * 图像高度放大最小倍数
	 */
	public float scaleY = 0;
	/**
	 * 过渡之后图片的最大高度
	 */
	public float targetHeight;
	/**
	 * 屏幕宽度
	 */
	int screenWidth;
	/**
	 * 是否已经获得封面
	 */
	private boolean hasDrawable = false;
	
	/**
	 * 构造函数
	 * @param imageWidth 原图像的宽度
	 * @param imageHeight 原图像的高度
	 * @param imageLeft 原图像距离屏幕左边的距离
	 * @param imageTop 原图像距离屏幕上边的距离
	 * @param imageUrl 图片的URL
	 * @param context 上下文环境
	 * @param intent 目标ACTIVITY的INTENT
	 */
	public ImageTransition(int imageWidth, int imageHeight, int imageLeft, int imageTop, String imageUrl, Context context, Intent intent) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.imageLeft = imageLeft;
		this.imageTop = imageTop;
		this.imageUrl = imageUrl;
		this.context = context;
		this.intent = intent;
		screenWidth = CommonUtil.getScreenWidth(context);
		imageLoader = new ImageLoader();
	}
	
	/**
	 * 显示过渡背景对话框
	 */
	public final void show() {
		// Builds a full-screen layout holding an ImageView the thumbnail's size, kept invisible
		// until playTransition() makes it visible.
		dialog = new TransitionDialog(this, context);
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams pan = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		imageView = new ImageView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		imageView.setVisibility(View.INVISIBLE);
		layout.addView(imageView, lp);
		// A non-null return means the image was available at once. Otherwise ImageLoadListener
		// sets the background later, but hasDrawable stays false and the dialog is never shown.
		Drawable drawable = imageLoader.loadDrawable(imageUrl, new ImageLoadListener(this));
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
			hasDrawable = true;
		} else {
			hasDrawable = false;
		}
		dialog.addContentView(layout, pan);
		if (hasDrawable) {
			dialog.show();
		}
	}
	
	/**
	 * 过渡开始
	 * @param imgWidth 图片宽度，用于计算宽高比
	 * @param imgHeight 图片高度，用于计算宽高比
	 * @param panWidth 大于0时才生成动画
	 * @param panHeight 大于0时才生成动画，竖图时作为纵向缩放的基准
	 * @param srcWidth 横图时平移起点X
	 * @param srcHeight 横图时平移起点Y
	 */
	public final void playTransition(int imgWidth, int imgHeight, int panWidth,
			int panHeight, int srcWidth, int srcHeight) {
		// Without a drawable there is no view to animate, so the target activity starts at once
		// with the system transition suppressed. This also happens if show() was never called. The
		// context must be an Activity for these casts.
		if (!hasDrawable) {
			context.startActivity(intent);
			if (((Activity) context).getParent() != null)
				((Activity) context).getParent().overridePendingTransition(0, 0);
			else
				((Activity) context).overridePendingTransition(0, 0);
			return;
		}
		float ratio = (float) imgHeight / imgWidth;
		ScaleAnimation scaleAnimation = null;
		TranslateAnimation translateAnimation = null;
		AnimationSet animationSet = new AnimationSet(true);
		View view = imageView;
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// Target height is two thirds of the screen height, e.g. 800 on a screen 1200 pixels high.
		targetHeight = CommonUtil.getScreenHeight(context) * 2 / 3;
		// If panWidth or panHeight is not positive, the set stays empty and no scale or slide is
		// added.
		if (panWidth > 0 && panHeight > 0) {
			if (imgWidth > imgHeight) {
				float sx = 1f;
				// Landscape image: scale the width to the screen width minus a 12 dp margin on
				// each side, scale the height by the same ratio, and slide to 12 dp from the left
				// and 56 dp from the top.
				scaleAnimation = new ScaleAnimation(sx, (float) (screenWidth - CommonUtil.dpToPx(12) * 2) / (float) (view.getMeasuredWidth()), 1, ratio * (screenWidth - CommonUtil.dpToPx(12) * 2) / imageHeight, 0.5f, 0.5f);
				translateAnimation = new TranslateAnimation(srcWidth, CommonUtil.dpToPx(12), srcHeight - 22, CommonUtil.dpToPx(56));
				
			} else if (targetHeight / ratio < screenWidth) {
				// Portrait image that fits: for 400x600 the ratio is 1.5, so at height 800 the
				// width is about 533. On a screen 720 wide that fits, so the image is centered at
				// about (720 - 533) / 2 = 93.
				scaleAnimation = new ScaleAnimation(1, targetHeight / ratio / (float)view.getMeasuredWidth(), 1, targetHeight / panHeight, 0.5f, 0.5f);
				translateAnimation = new TranslateAnimation(imageLeft, (screenWidth - targetHeight / ratio) / 2, imageTop, CommonUtil.dpToPx(56));
			} else {
				// Portrait image that is too wide at two-thirds height: use the margin-limited
				// width, as the landscape case does.
				scaleAnimation = new ScaleAnimation(1, (float) (screenWidth - CommonUtil.dpToPx(12) * 2) / view.getMeasuredWidth(), 1, ratio * (screenWidth - CommonUtil.dpToPx(12) * 2) / view.getMeasuredHeight(), 0.5f, 0.5f);
				translateAnimation = new TranslateAnimation(imageLeft, CommonUtil.dpToPx(12), imageTop, CommonUtil.dpToPx(56));
			}
			scaleAnimation.setDuration(500);
			translateAnimation.setDuration(500);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			// Fill-after keeps the image at its final size and place instead of snapping back.
			animationSet.setFillAfter(true);
		}
		this.animationSet = animationSet;
		imageView.setVisibility(View.VISIBLE);
		Window window = dialog.getWindow();
		window.getAttributes();
		// The half-transparent backdrop and the window animation style are applied before the
		// animation starts.
		window.setBackgroundDrawableResource(R.color.transparent_half);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		imageView.startAnimation(animationSet);
		// When the animation finishes, this listener opens the target activity.
		animationSet.setAnimationListener(new TransitionEndListener(this));
	}
}
