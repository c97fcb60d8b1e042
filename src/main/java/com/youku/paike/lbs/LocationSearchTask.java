/*
 * Runs in the background to fetch one page of nearby places for a latitude and longitude from a
 * JSON endpoint. On the UI thread it parses the places into LocationInfo items and reports to a
 * Handler. The Handler must be the first argument passed to execute. Afterwards, results, total
 * and getLocAddress reflect the parsed page. The message carries the status code in what and the
 * first place's name in obj. busy is true from the start of the background work until that message
 * is sent.
 */
package com.youku.paike.lbs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.LocationInfo;
import com.youku.paike.util.CommonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LocationSearchTask extends AsyncTask {
	private Handler handler;
	private String latitude;
	private String longitude;
	private String language;
	private int pageNumber;
	private String locAddress;
	private String locName;
	private Message message;
	private String tag;
	public boolean busy;
	private Context context;
	public ArrayList results;
	private int total;
	private int status;
	
	/**
	 * The page defaults to 1. The items list is stored, but onPostExecute replaces it with a new
	 * list, so the caller's list is never filled.
	 */
	public LocationSearchTask(Context context,ArrayList items,String lat,String lng){
		latitude = "";
		longitude = "";
		language = "";
		pageNumber = 1;
		tag = "";
		results = items;
		this.context=context;
		latitude=lat;
		longitude=lng;
	}
	
	/**
	 * This is the same as the other constructor except that it requests page pagenum.
	 */
	public LocationSearchTask(Context context,ArrayList items,String lat,String lng,int pagenum){
		latitude = "";
		longitude = "";
		language = "";
		pageNumber = 1;
		tag = "";
		results = items;
		this.context=context;
		latitude=lat;
		longitude=lng;
		pageNumber=pagenum;
	}
	
	private ArrayList parseResults(JSONObject jsonResult){
		ArrayList results = new ArrayList();
		JSONArray jsonArray = null;
		try {			
			// Status 2500 is set only for a non-null object whose "status" is "success". A null
			// result from the fetch takes the else branch and gets 2501.
			if (jsonResult!=null&&!"".equals(jsonResult)&&"success".equals(jsonResult.optString("status"))){
				if (jsonResult.has("results")&&jsonResult.optJSONArray("results")!=null){
					jsonArray = jsonResult.optJSONArray("results");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int index=0; index < jsonArray.length(); index++) {
							LocationInfo lInfo = new LocationInfo();
							// If an entry is not an object, json is null and the next line throws.
							// The catch then sets 2501 and returns the entries parsed so far.
							JSONObject json	= jsonArray.optJSONObject(index);
							String name = json.optString("loc_name");
							String addr = json.optString("loc_address");
							// Only the first entry fills locName and locAddress. An empty array
							// leaves them as they were, so the message obj may be null.
							if(0 == index){
								locName = name;
								locAddress = addr;
							}
							lInfo.setAddress(name);
							lInfo.setCity(addr);
							results.add(lInfo);						
						}
					}	
				}

                // A non-numeric "total" throws NumberFormatException. The catch sets 2501 even
                // though results was already filled.
                if (jsonResult.has("total")&&jsonResult.optString("total")!=null){
                    total = Integer.parseInt(jsonResult.optString("total"));
                }

                status = 2500;
			}else{
                status = 2501;
			}			
		} catch (Exception e) {
            status = 2501;
			e.printStackTrace();			
		}
		return results;
	}
	
	public final String getLocAddress(){
		return locAddress;
	}
	
	public final ArrayList getResults(){
		// An empty page returns null rather than an empty list, so callers must check for null.
		if(results!=null&&results.size()>0){
			return results;
		}
		return null;
	}

    public final int getTotal(){
        return total;
    }
	
	@Override
	protected  final Object doInBackground(Object[] params) {
			// params[0] must be a Handler, or the cast throws. The page size is fixed at 20 and
			// the language at zh-CN.
			handler = (Handler) params[0];
			busy = true;
			return CommonUtil.getJson("http://api.example/lbs/places?latitude=" + latitude + "&longitude=" + longitude
					+ "&language=zh-CN&pz=20&pg=" + pageNumber);
	}

	@Override
	protected  final void onPostExecute(Object result) {
		// The background result is cast to JSONObject, and a null result passes through as null.
		JSONObject jsonresult = (JSONObject)result;
		super.onPostExecute(jsonresult);
		results = parseResults(jsonresult);
		String address = getLocAddress();
		message = new Message();
        message.what = status;
		message.obj = locName;
		// The handler gets status 2500 or 2501 as what. busy is cleared only after the message is
		// sent.
		handler.sendMessage(message);
		busy = false;
	}
}
