package com.youku.paike.location;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.Youku;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Runs the locator's timed steps, keyed by message code. Code 1 resets the round and code 2
 * samples cell data every 600 ms while collecting. Code 5 ends collection and posts cell and Wi-Fi
 * JSON through a LocationUploadTask. Code 10 is the idle check that decides whether a new round is
 * needed.
 */
final class CellScanHandler extends Handler{
	
	private float bestScore;
	private JSONArray pendingCells;
	final CellLocator owner;
	
	CellScanHandler(CellLocator cellLocator){
		owner = cellLocator;
	}
	
	@Override
	public final void handleMessage(Message message){
		// Messages left on a handler that start replaced or stop dropped are ignored.
		if(owner.handler != this) return;
		JSONArray[] jsonArrays;
		switch(message.what){
		case 1:
			pendingCells = null;
			// Float.MIN_VALUE is the smallest positive float, so the fixed score below beats it
			// only once: the first non-null snapshot of a round is kept and later ones are
			// discarded.
			bestScore = Float.MIN_VALUE;
			// 重置后继续采集基站信息
		case 2:
			if(owner.state == 2){
				JSONArray jsonArray = owner.cellInfo.toJsonArray();
				owner.cellInfo.reset();
				if(jsonArray != null && 1065353216F > bestScore){
					pendingCells = jsonArray;
					bestScore = 1065353216F;
				}
				sendEmptyMessageDelayed(2, 600L);
			}
			return;
		case 5:
			if(owner.state == 2){
				removeMessages(2);
				removeMessages(10);
				owner.state = 3;
				// Any earlier upload is cancelled before it is replaced; the cell id array is
				// passed only when the collector reports it available.
				if(owner.uploadTask != null)
					owner.uploadTask.cancel(true);
				int[] cellIds = null;
				if(owner.cellInfo.isAvailable())
					cellIds = owner.cellInfo.getCellIds();
				int cellId = owner.cellInfo.getCellId();
				owner.uploadTask = new LocationUploadTask(owner, cellIds, cellId);
				jsonArrays = (JSONArray[])(new JSONArray[] {
					pendingCells, owner.wifiHelper.toJsonArray()
				});
				JSONArray jsonarray1 = pendingCells;
				owner.log("Post json");
				// From API 11 on, plain execute runs tasks one after another, so the thread pool
				// executor is chosen explicitly.
				if(Youku.sdkVersion < 11){
					owner.uploadTask
					.execute(jsonArrays);
				}else{
					owner.uploadTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonArrays);
				}
			}
			return;
		case 10:
			// 定时任务首先判断状态是否*可以进行定位请求*，并且是否需要忽略结果
			if(owner.state == 1 && !owner.ignoreResults){
				// 如果是本类打开的wifi并且能成功关闭，则清除该标记
				if(owner.wifiEnabledByUs && owner.wifiHelper.getWifiManager().setWifiEnabled(false))
					owner.wifiEnabledByUs = false;
				if(!owner.cellInfo.isAvailable()){
					// Without an id array, an unchanged single cell id just reschedules this check
					// after SCAN_INTERVAL; a changed id falls through to a new request.
					if(owner.lastCellId == owner.cellInfo.getCellId()){
						sendEmptyMessageDelayed(10, CellLocator.SCAN_INTERVAL);
						return;
					}
				}else{
					// 前次基站id数组为空时不处理
					if(owner.lastCellIds == null || owner.lastCellIds.length == 0)
						return;
					int[] cellIds = owner.cellInfo.getCellIds();
					if(cellIds != null && cellIds.length != 0){
						// With the same primary id, the even-index values are compared: last
						// [1,2,3] and current [2,3,4] give 1 + 1 against 2 common, so nothing is
						// logged, and no request follows.
						if(owner.lastCellIds[0] == cellIds[0]){
							int capacity = owner.lastCellIds.length / 2;
							List<Integer> lastLacCids = new ArrayList<Integer>(capacity);
							List<Integer> lacCids = new ArrayList<Integer>(cellIds.length / 2);
							for(int j = 0, k = owner.lastCellIds.length; j < k; j += 2)
								lastLacCids.add(Integer.valueOf(owner.lastCellIds[j]));

							for(int l = 0; l < cellIds.length; l += 2)
								lacCids.add(Integer.valueOf(cellIds[l]));

							int common = 0;
							for(Integer cid : lastLacCids)
								if(lacCids.contains(cid))
									common++;

							int onlyInLast = lastLacCids.size() - common;
							int onlyInCurrent = lacCids.size() - common;
							if(onlyInLast + onlyInCurrent > common){
								StringBuilder stringbuilder =
									(new StringBuilder())
										.append(onlyInLast)
										.append(" + ");
								owner.log(stringbuilder
									.append(onlyInCurrent)
									.append(" > ")
									.append(common)
									.toString());
							}
							return;
						}
						owner.log("PRIMARY CELL CHANGED");
					}
				}
				// Reached when the primary cell changed, the current array is empty, or the single
				// cell id moved.
				owner.requestUpdate();
			}
			return;
		default:
			return;
		}
	}
}
