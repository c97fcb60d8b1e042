/*
 * Posts the collected cell and Wi-Fi readings as one JSON request to the location service on a
 * background thread. It keeps the latitude, longitude and accuracy from the answer in its own
 * fields and hands them to the owning locator on the main thread. The result is used only while
 * the owner's uploadTask still points at this task and the owner has a handler; otherwise the task
 * ends silently. Whether or not a position came back, the owner is stamped with the time and the
 * scanned cells, set back to state 1 and scheduled to rescan, and then locate() is called.
 */
package com.youku.paike.location;

import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import com.youku.paike.util.CommonUtil;

/**
 * 把收集到的基站和 Wi-Fi 信息发给定位服务（参数 JSONArray[]{基站, Wi-Fi}），
 * 得到的经纬度交给 CellLocator.locate()。
 */
final class LocationUploadTask extends AsyncTask<JSONArray, Void, Boolean> {
	static final String LOCATION_URL = "http://www.google.com/loc/json";

	final CellLocator owner;
	/**
	 * The cells of the scan this request was built from; they are copied to the owner only when
	 * the result is accepted.
	 */
	final int[] cellIds;
	final int cellId;
	/**
	 * Filled only when the answer has a location; they stay 0 otherwise and are then not copied to
	 * the owner.
	 */
	private double latitude;
	private double longitude;
	private int accuracy;

	LocationUploadTask(CellLocator owner, int[] cellIds, int cellId) {
		this.owner = owner;
		this.cellIds = cellIds;
		this.cellId = cellId;
	}

	@Override
	protected final Boolean doInBackground(JSONArray... arrays) {
		HttpURLConnection connection = null;
		try {
			JSONObject request = new JSONObject();
			request.put("version", "1.1.0");
			request.put("request_address", false);
			if (arrays[0] != null) {
				request.put("cell_towers", arrays[0]);
			}
			if (arrays[1] != null && arrays[1].length() > 0) {
				request.put("wifi_towers", arrays[1]);
			}
			// With neither list added there is nothing to locate with, so no request is sent and
			// the result is false.
			if (!request.has("cell_towers") && !request.has("wifi_towers")) {
				return Boolean.FALSE;
			}
			connection = (HttpURLConnection) new URL(LOCATION_URL).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(request.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return Boolean.FALSE;
			}
			JSONObject response = new JSONObject(CommonUtil.readStreamToString(connection.getInputStream()));
			JSONObject location = response.optJSONObject("location");
			if (location == null) {
				return Boolean.FALSE;
			}
			latitude = location.optDouble("latitude");
			longitude = location.optDouble("longitude");
			accuracy = location.optInt("accuracy");
			return Boolean.TRUE;
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected final void onPostExecute(Boolean located) {
		// 已被新的请求或 stop() 取代
		if (owner.uploadTask != this || owner.handler == null) {
			return;
		}
		owner.uploadTask = null;
		owner.timestamp = System.currentTimeMillis();
		owner.lastCellIds = cellIds;
		owner.lastCellId = cellId;
		// 可以再次请求；过一段时间检查基站是否变化
		owner.state = 1;
		owner.handler.sendEmptyMessageDelayed(10, CellLocator.SCAN_INTERVAL);
		// On failure the owner keeps its previous position, and locate() still runs with it.
		if (located.booleanValue()) {
			owner.latitude = latitude;
			owner.longitude = longitude;
			owner.accuracy = accuracy;
		}
		owner.locate();
	}
}
