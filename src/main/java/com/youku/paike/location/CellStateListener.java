/*
 * Forwards telephony callbacks into a CellInfoCollector: cell changes go through its static
 * handler, and signal strength is stored directly on it.
 */
package com.youku.paike.location;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

final class CellStateListener extends PhoneStateListener{
	
	final CellInfoCollector cellInfo;
	
	CellStateListener(CellInfoCollector cellInfo){
		this.cellInfo = cellInfo;
	}
	
    @Override
    public final void onCellLocationChanged(CellLocation location){
    	CellInfoCollector.handleCellChange(cellInfo);
    }
    
    @Override
    public final void onSignalStrengthChanged(int strength){
    	cellInfo.signalStrength = strength;
    }
}
