/*
 * Called with the aircraft fetch's success flag, parsed info and request id.
 */
package com.youku.paike.airport;

interface AircraftInfoCallback {
    public abstract void onResult(boolean success, AircraftInfo info, long requestId);
}
