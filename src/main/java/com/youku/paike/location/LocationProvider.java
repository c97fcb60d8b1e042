/*
 * Gathers a position fix from every enabled platform provider and from a cell and Wi-Fi locator,
 * and publishes accepted fixes to its Observers. start clears the saved location, registers this
 * listener with each provider and launches a CellLocationTask, which reports back through
 * onLocationChanged. Each fix is filtered by considerLocation; platform updates are then removed
 * and the fix is saved globally.
 */
package com.youku.paike.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.youku.paike.Youku;

import java.util.Date;
import java.util.List;
import java.util.Observable;

public final class LocationProvider extends Observable implements LocationListener {
    
    private Context context;
    private LocationManager locationManager;
    private boolean running = false;
    private boolean useLastKnown = false;
    /**
     * Package-visible so CellLocationTask can check whether a fix already exists; only
     * updateLocation writes it.
     */
    Location lastLocation;
    
    public LocationProvider(LocationManager locationManager, Context context){
    	this.context = context;
    	this.locationManager = locationManager;
    }
    
    private synchronized void updateLocation(Location location){
        this.lastLocation = location;
        setChanged();
        notifyObservers(location);
    }
    
    private void considerLocation(Location location){
        boolean override = false;
        
        // The first non-null fix is always accepted, and a null fix never is.
        if(location != null && lastLocation == null) override = true;
        else if (location != null){
            long now = new Date().getTime();
            
            boolean newFix = (now - location.getTime()) <= 5 * 60 * 1000;
            boolean oldFix = (now - lastLocation.getTime()) <= 5 * 60 * 1000;
            
            boolean anyAccuracy = location.hasAccuracy() || lastLocation.hasAccuracy();
            // True when only the new fix carries accuracy, or when the new fix has accuracy or
            // neither does and its radius is no larger. Old 50 m and new 30 m gives true; a new
            // fix without accuracy against an old one with it gives false.
            boolean betterAccuracy = anyAccuracy && (location.hasAccuracy() && !lastLocation.hasAccuracy() || (location.hasAccuracy() || !lastLocation.hasAccuracy()) && location.getAccuracy() <= lastLocation.getAccuracy());
            
            // A more accurate fix replaces the old one only if it is under five minutes old;
            // without better accuracy, a fresh fix replaces only a stale one.
            if(anyAccuracy && betterAccuracy){
                if(newFix) override = true;
            }else if (newFix && !oldFix){
                override = true;
            }
        }
        
        if(override) updateLocation(location);
    }
    
    /**
     * 地理信息更新回调函数
     * 当手机获得的地理信息发生变化时，此函数将被手机系统自动调用
     * 此函数是实现LocationListener接口时需要重写的函数
     * @see android.location.LocationListener#onLocationChanged(android.location.Location)
     */
	@Override
	public final void onLocationChanged(Location location) {
		if(location.getLatitude() !=  0 && location.getLongitude() != 0 && location != null){
            considerLocation(location); // 合理的地理信息
            // The first fix with non-zero coordinates ends platform updates, and it is saved even
            // if considerLocation rejected it.
            stop(); // 取消位置信息更新回调监听
            Youku.setLocation(location); // 保存位置信息
		}

	}
	
	/**
	 * 当provider被禁用时的回调
	 * 这个函数是实现LocationListener必须重写的函数之一
	 */
    @Override
    public final void onProviderDisabled(String s){}

	/**
	 * 当provider被启用时的回调
	 * 这个函数是实现LocationListener必须重写的函数之一
	 */
    @Override
    public final void onProviderEnabled(String s){}

	/**
	 * 当provider状态发生变化的时候的回调
	 * 这个函数是实现LocationListener必须重写的函数之一
	 */
    @Override
    public final void onStatusChanged(String s, int i, Bundle b){}
    
    /**
     * 开始收集地理信息
     */
    public final void start(){
        running = true;
        Youku.setLocation(null); // 清空位置信息
        
        List list = locationManager.getProviders(true);
        for(int i = 0, size = list.size(); i < size; i++){
        	// 依次遍历list中的地理信息提供器
            String s = (String)list.get(i);
            
            if(locationManager.isProviderEnabled(s) && useLastKnown)
            	/*如果地理信息提供器可用并且使用最后一次已知的地理信息*/
            	considerLocation(locationManager.getLastKnownLocation(s));
            
            // 向LocationManager注册一个监听器，当地理信息发生变化时，通过回调的方式将当前信息传给监听器（即这个类的实例化对象）
            locationManager.requestLocationUpdates(s, 0L, 0.0F, this);
            // 第二个参数为最小更新时间间隔，单位：毫秒
            // 第三个参数为最小的距离间隔，单位：米
        }
        
        long time = System.currentTimeMillis();
        CellInfoCollector cellInfo = new CellInfoCollector(context);
        WifiHelper wifiHelper = new WifiHelper(context);
        // The task gets its own collectors and reports its result back into this provider.
        CellLocationTask task = new CellLocationTask(this, context, cellInfo, wifiHelper, time);
        task.start();
    }
    
    /**
     * 停止收集地理信息
     */
    public final void stop(){
        // Removes only the platform listener; the cell locator stops itself from locate.
        locationManager.removeUpdates(this);
        running = false;
    }
    
    public final boolean isRunning(){
        return running;
    }
}
