/*
 * Shows the airport_test layout with eight buttons and routes every click to one
 * TestNavigationClickListener that receives this activity. The buttons are looked up in onCreate
 * after setContentView, because findViewById finds nothing before a layout is set.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.youku.paike.x86.R;

public class Airport_Test_Activity extends Activity {
	
	Button throwButton;
	Button pickupButton;
	Button autoFlyButton;
	Button manualFlyButton;
	Button foldButton;
	Button unfoldButton;
	Button detailButton;
	Button planeListButton;
	
	/**
	 * Created when the activity object is constructed, so it exists before onCreate; all eight
	 * buttons share this one instance.
	 */
	View.OnClickListener clickListener = new TestNavigationClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airport_test);

		throwButton = (Button) findViewById(R.id.btn_airport_main);
		pickupButton = (Button) findViewById(R.id.btn_airport_pickup);
		autoFlyButton = (Button) findViewById(R.id.btn_airport_autofly);
		manualFlyButton = (Button) findViewById(R.id.btn_airport_manualfly);
		foldButton = (Button) findViewById(R.id.btn_airport_fold);
		unfoldButton = (Button) findViewById(R.id.btn_airport_unfold);
		detailButton = (Button) findViewById(R.id.btn_airport_detail);
		planeListButton = (Button) findViewById(R.id.btn_airport_planelist);
		// Each id has to exist in airport_test; otherwise findViewById returns null and
		// setOnClickListener throws.
		throwButton.setOnClickListener(clickListener);
		pickupButton.setOnClickListener(clickListener);
		autoFlyButton.setOnClickListener(clickListener);
		manualFlyButton.setOnClickListener(clickListener);
		foldButton.setOnClickListener(clickListener);
		unfoldButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
		planeListButton.setOnClickListener(clickListener);
	}
}
