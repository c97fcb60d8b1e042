/*
 * Three constants naming what a touch on the crop box is doing.
 */
package com.youku.paike.widget;

/**
 * 裁剪框当前的操作：无、整体移动、拉伸边缘。
 */
public enum ModifyMode {
    None, Move, Grow
}
