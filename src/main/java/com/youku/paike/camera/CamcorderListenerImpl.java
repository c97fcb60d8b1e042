/*
 * Holds a CamcorderView reference and implements the empty CamcorderListener interface.
 */
package com.youku.paike.camera;

final class CamcorderListenerImpl implements CamcorderListener {

    final CamcorderView view;

    CamcorderListenerImpl(CamcorderView camcorderView) {
        view = camcorderView;
    }
}
