package com.youku.paike.camera;

/**
 * Empty interface with no methods, implemented by CamcorderListenerImpl.
 */
interface CamcorderListener {}
