/*
 * Ties the preview surface's lifecycle to a CamcorderView. On creation it builds the render engine
 * on the new surface and then starts detection. On destruction it releases the engine and then
 * stops detection. Size and format changes are ignored.
 */
package com.youku.paike.camera;

import android.view.SurfaceHolder;

final class CamcorderSurfaceCallback implements SurfaceHolder.Callback {

    final CamcorderView view;

    CamcorderSurfaceCallback(CamcorderView camcorderView) {
        view = camcorderView;
    }

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        // 建立渲染引擎
        // Create render engine
        CamcorderView.createRenderEngine(view, holder.getSurface());

        // 开始预览
        // Start preview
        CamcorderView.startDetectThread(view);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        CamcorderView.releaseRenderEngine(view);
        // 释放资源
        CamcorderView.stopDetectThread(view);
    }
}
