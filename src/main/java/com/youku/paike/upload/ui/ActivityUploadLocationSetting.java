/*
 * Shows a pageable list of nearby places for an upload, with a checkbox that turns location on or
 * off, and returns the choice to ActivityUpload. initViews restores the state handed in by the
 * caller (places already found, on/off flag, chosen name and address, coordinates, page numbers)
 * and binds views and listeners. initData attaches LocationAdapter, and loadData requests a page
 * of places around the coordinates. LocationHandler, the listeners and LocationLoadCallback read
 * and write the package-visible fields directly, so those fields are the screen's shared state.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.framework.ListItemBinder;
import com.youku.paike.lbs.LocationSearchTask;
import com.youku.paike.location.LocationProvider;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

import java.util.ArrayList;

public class ActivityUploadLocationSetting extends BaseActivity {
	
	private LocationProvider locationProvider;

	/**
	 * Place list sent back to the caller and passed to LocationSearchTask; the done listener and a
	 * failed lookup clear it.
	 */
	ArrayList selectedLocations;
	/**
	 * True shows the place list, false shows address mode; returned to the caller either way.
	 */
	boolean openLocation = true;
	/**
	 * LocationAdapter compares this with each row's address to decide which row gets the blue
	 * check.
	 */
	String locationName = "";
	private String locationAddress = "";
	private String latitude = "";
	private String longitude = "";
	/**
	 * Current page of places; LocationHandler steps it down on a failed lookup and up when asked
	 * for the next page, and loadData puts it in the URL.
	 */
	int page = 1;
	private int totalPages;
	private boolean fetching;
	
	private int pageIndex = 0;
	PullToRefreshListView pullList;
	ListView listView;
	private boolean locating = false;
	/**
	 * Places supplied by the caller; while non-empty, LocationLoadCallback serves them instead of
	 * parsing the response.
	 */
	ArrayList searchResults;
	TextView addressTipText;
	TextView noAddressText;
	Button doneButton;
	LocationSearchTask placesTask;
	CheckBox openCheckBox;
	/**
	 * Created with the activity, so listeners and tasks can post to it before initViews runs.
	 */
	public Handler handler = new LocationHandler(this);

	public ActivityUploadLocationSetting() {
		this.selectedLocations = new ArrayList();
	}

	final void showLocationViews() {
		openLocation = true;
		doneButton.setVisibility(View.VISIBLE);
		pullList.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		addressTipText.setVisibility(View.GONE);
	}

	/**
	 * The list goes INVISIBLE rather than GONE, so it keeps its space while the tip text shows;
	 * the box is unchecked to match the mode.
	 */
	final void showAddressMode() {
		openCheckBox.setChecked(false);
		openLocation = false;
		listView.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		pullList.setVisibility(View.INVISIBLE);
		addressTipText.setText(getString(R.string.upload_location_show_address));
		addressTipText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {
		// The layout is set here rather than in onCreate, so every view lookup has to follow it in
		// this method.
		setContentView(R.layout.upload_location_setting);
		// This is null when the caller sent no list; its users check for null before reading it.
		this.searchResults = getIntent().getParcelableArrayListExtra("locationList");
		this.openLocation = getIntent().getBooleanExtra("isOpenLocation", true);
		this.locationName = getIntent().getStringExtra("locationName");
		this.locationAddress = getIntent().getStringExtra("locationAddress");
		this.latitude = getIntent().getStringExtra("latitude");
		this.longitude = getIntent().getStringExtra("longitude");
		this.fetching = getIntent().getBooleanExtra("isFetching", false);
		this.totalPages = getIntent().getIntExtra("totalNumberPage", 0);
		this.page = getIntent().getIntExtra("pg", 1);
		this.pullList = ((PullToRefreshListView) findViewById(R.id.upload_location_list));
		this.pullList.setVisibility(View.VISIBLE);
		this.listView = ((ListView) this.pullList.getScrollableView());
		this.doneButton = ((Button) findViewById(R.id.upload_location_done));
		this.addressTipText = ((TextView) findViewById(R.id.upload_location_text_show_address));
		this.noAddressText = ((TextView) findViewById(R.id.location_info_can_not_get_address));
		this.openCheckBox = ((CheckBox) findViewById(R.id.upload_location_checkbox));
		// The box starts checked; showAddressMode below unchecks it when openLocation came in
		// false.
		this.openCheckBox.setChecked(true);
		this.pullList.setRefreshListener(new LocationRefreshListener(this));
		if (this.openLocation) {
			showLocationViews();
		} else {
			showAddressMode();
		}
		this.openCheckBox.setOnClickListener(new LocationCheckListener(this));
		this.doneButton.setOnClickListener(new LocationDoneListener(this));
	}

	@Override
	protected final void initData() {
		ListItemBinder binder = new LocationAdapter(this);
		setupAdapter(this.listView, binder);
	}

	@Override
	protected final void loadData() {
		setCacheEnabled(true);
		// Without both coordinates, no page is requested.
		if ((this.latitude == null) || (this.longitude == null)
				|| ("".equals(this.latitude)) || ("".equals(this.longitude)))
			return;
		String url = "http://api.video.example/lbs/places?latitude="
				+ this.latitude + "&longitude=" + this.longitude
				+ "&language=zh-CN&pz=20&pg=" + this.page;
		LocationLoadCallback callback = new LocationLoadCallback(this);
		requestPage(url, callback);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locationProvider != null && locationProvider.isRunning()){
			locationProvider.stop();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed: the current name, address, flag and selectedLocations go back with
		// result code 20. Unlike a row tap, "pg" is not included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("locationName", this.locationName);
			intent.putExtra("locationAddress", this.locationAddress);
			intent.putExtra("isOpenLocation", this.openLocation);
			intent.putParcelableArrayListExtra("locationList",
					this.selectedLocations);
			intent.setClass(this, ActivityUpload.class);
			this.setResult(20, intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return (flag);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
