/*
 * Gathers the GSM cells the phone has seen, so they can be sent as a JSON list of cell id, area
 * code, operator codes and signal strength. The constructor subscribes a CellStateListener to cell
 * location and signal changes, then records the current cell at once through handleCellChange,
 * which adds one entry for each known cell. toJsonArray returns the entries gathered since
 * reset(). getCellIds asks the phone for all cell info on its own and does not touch the gathered
 * entries.
 */
package com.youku.paike.location;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收集手机所在的基站信息：当前基站（cell id、lac）、信号强度和邻近基站。
 * 自上次 reset() 以来见到的基站由 toJsonArray() 给出。
 */
final class CellInfoCollector {
	private final TelephonyManager telephonyManager;
	int signalStrength;                 // asu，由 CellStateListener 写入
	/**
	 * -1 means no GSM cell is known. Only handleCellChange changes this field and lac.
	 */
	private int cellId = -1;
	private int lac = -1;
	private final List<JSONObject> cells = new ArrayList<JSONObject>();

	CellInfoCollector(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// listen can throw SecurityException without the phone permission. It is caught, so the
		// collector is still built but gets no updates.
		try {
			telephonyManager.listen(new CellStateListener(this),
					PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		handleCellChange(this);
	}

	/** 基站变化时读取当前基站，记入收集到的基站 */
	static void handleCellChange(CellInfoCollector info) {
		CellLocation location = null;
		try {
			location = info.telephonyManager.getCellLocation();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (location instanceof GsmCellLocation) {
			GsmCellLocation gsm = (GsmCellLocation) location;
			info.cellId = gsm.getCid();
			info.lac = gsm.getLac();
			// Only a cid above 0 is recorded. The same cell seen twice is added twice.
			if (info.cellId > 0) {
				info.cells.add(info.toJson(info.cellId, info.lac, info.signalStrength));
			}
		} else {
			// A null or non-GSM location resets both fields to -1, so toJsonArray can't fall back
			// to a stale cell.
			info.cellId = -1;
			info.lac = -1;
		}
	}

	private JSONObject toJson(int cid, int lac, int signal) {
		JSONObject json = new JSONObject();
		try {
			json.put("cell_id", cid);
			json.put("location_area_code", lac);
			String operator = telephonyManager.getNetworkOperator();
			// The operator string is 3 country digits followed by the network digits, so "12345"
			// gives country 123 and network 45.
			if (operator != null && operator.length() >= 5) {
				json.put("mobile_country_code", Integer.parseInt(operator.substring(0, 3)));
				json.put("mobile_network_code", Integer.parseInt(operator.substring(3)));
			}
			json.put("signal_strength", signal);
			json.put("age", 0);
		} catch (Exception e) {
		}
		return json;
	}

	/** 自上次 reset() 以来的基站，没有时为 null */
	final JSONArray toJsonArray() {
		// With no gathered entries, the current cell is added if it is known, and it stays in the
		// list until reset().
		if (cells.isEmpty()) {
			if (cellId <= 0) {
				return null;
			}
			cells.add(toJson(cellId, lac, signalStrength));
		}
		JSONArray array = new JSONArray();
		for (JSONObject cell : cells) {
			array.put(cell);
		}
		return array;
	}

	final void reset() {
		cells.clear();
	}

	/** 能列出当前和邻近的 GSM 基站 */
	final boolean isAvailable() {
		int[] ids = getCellIds();
		return ids != null && ids.length > 0;
	}

	/** 当前和邻近的 GSM 基站：依次为 cid、lac 两两一组，当前基站在前 */
	final int[] getCellIds() {
		List<CellInfo> infos = null;
		try {
			infos = telephonyManager.getAllCellInfo();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Null means cell info could not be read, and isAvailable then reports false.
		if (infos == null) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (CellInfo cell : infos) {
			if (cell instanceof CellInfoGsm) {
				CellIdentityGsm identity = ((CellInfoGsm) cell).getCellIdentity();
				// A cid of 0 or less, or Integer.MAX_VALUE, is skipped.
				if (identity.getCid() <= 0 || identity.getCid() == Integer.MAX_VALUE) {
					continue;
				}
				if (cell.isRegistered()) {
					// Adding lac and then cid at index 0 puts the registered cell's pair first, in
					// cid, lac order. For example, neighbour (7,8) followed by registered (5,6)
					// gives [5,6,7,8].
					ids.add(0, Integer.valueOf(identity.getLac()));
					ids.add(0, Integer.valueOf(identity.getCid()));
				} else {
					ids.add(Integer.valueOf(identity.getCid()));
					ids.add(Integer.valueOf(identity.getLac()));
				}
			}
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i).intValue();
		}
		return result;
	}

	final int getCellId() {
		return cellId;
	}
}
