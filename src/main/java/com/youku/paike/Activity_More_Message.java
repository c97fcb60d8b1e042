/*
 * Edits message push settings: three check boxes for push types and a begin and end time for
 * receiving. onResume loads the stored types and times into the views; tapping a time bar opens a
 * 24-hour time picker seeded from that bar's text, and the title-bar button submits.
 * submitSettings gathers the checked types into a set, sends them with the time window through
 * MessageApi and shows a progress dialog while saving is true.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class Activity_More_Message extends Activity {

	private final int dialogBeginId = 0;

	private final int dialogEndId = 1;

	Button topButton;

	CheckBox forwardPushBox;
	CheckBox commentPushBox;
	CheckBox notifyPushBox;

	View beginTimeBar;
	View endTimeBar;
	TextView beginTimeText;
	TextView endTimeText;

	ProgressDialog progressDialog;

	boolean saving;

	/**
	 * id 0 edits the begin time and 1 the end time; any other id shows nothing.
	 */
	static void showTimeDialog(Activity_More_Message message, int id) {
		Dialog dialog = null;
		switch (id) {
		case 0: {
			// The text must be two integers joined by a colon: "22:30" gives hour 22 and minute
			// 30; any other form throws from the split indexing or parseInt.
			String[] parts = message.beginTimeText.getText().toString().split(":");
			// The last argument true makes the picker use the 24-hour format.
			dialog = new TimePickerDialog(message, new MessageTimeSetListener(message), Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]), true);
			break;
		}
		case 1: {
			String[] parts = message.endTimeText.getText().toString().split(":");
			dialog = new TimePickerDialog(message, new TimeSetListener(message), Integer.parseInt(parts[0]),
					Integer.parseInt(parts[1]), true);
			break;
		}
		default:
			break;
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * Saves the window and the joined push-type string locally. The types go through
	 * setPushTypes, which onResume reads back with getPushTypes.
	 */
	static void saveMessageSettings(String startTime, String endTime, String pushTypes) {
		AppConfig.setStartTime(startTime);
		AppConfig.setEndTime(endTime);
		AppConfig.setPushTypes(pushTypes);
	}

	/**
	 * Ends the saving state, so the save button works again.
	 */
	static void dismissProgress(Activity_More_Message message) {
		message.saving = false;
	}

	static void submitSettings(Activity_More_Message message) {
		MessageApi client = new MessageApi(message);
		Set set = new HashSet();
		// Each checked box adds its type code to the set: forwarding 100, comment 200,
		// notification 500.
		if (message.forwardPushBox.isChecked()) {
			set.add("100");
			StatsTracker.getInstance();
			// One analytics event is logged for each box whether it is checked or not, with a
			// different label for each state.
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u8f6c\u53d1\u542f\u7528\u6b21\u6570");
		} else {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u8f6c\u53d1\u5173\u95ed\u6b21\u6570");
		}
		if (message.commentPushBox.isChecked()) {
			set.add("200");
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u8bc4\u8bba\u542f\u7528\u6b21\u6570");
		} else {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u8bc4\u8bba\u5173\u95ed\u6b21\u6570");
		}
		if (message.notifyPushBox.isChecked()) {
			set.add("500");
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u901a\u77e5\u542f\u7528\u6b21\u6570");
		} else {
			StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(message, "SettingPage", "\u63a8\u9001\u8bbe\u7f6e-\u901a\u77e5\u5173\u95ed\u6b21\u6570");
		}
		// joinSet builds one string from the set; HashSet iteration order is not fixed, so the
		// order of the codes in it can vary.
		String pushTypes = MessageApi.joinSet(set);
		// Times are sent with a dot instead of the colon: "08:00" becomes "08.00", the same HH.mm
		// form as currentTime below.
		String beginTime = message.beginTimeText.getText().toString().replace(":", ".");
		String endTime = message.endTimeText.getText().toString().replace(":", ".");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		String currentTime = new SimpleDateFormat("HH.mm").format(calendar.getTime());
		message.progressDialog = new ProgressDialog(message);
		message.progressDialog.setMessage(message.getString(R.string.more_message_save_committing));
		// Cancelable, so the user can dismiss the dialog with back while the request is still
		// running.
		message.progressDialog.setCancelable(true);
		message.progressDialog.show();
		// saving is set before the request starts and is cleared by dismissProgress.
		message.saving = true;
		client.setQuietHours(beginTime, endTime, currentTime, pushTypes,
				new MessageSaveCallback(message, beginTime, endTime, pushTypes, client));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.more_message);

		TextView titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_message_setting);

		topButton = (Button) findViewById(R.id.btn_top);
		topButton.setVisibility(View.VISIBLE);

		beginTimeBar = findViewById(R.id.bar_begin_receivingtime);
		endTimeBar = findViewById(R.id.bar_end_receivingtime);
		beginTimeText = (TextView) findViewById(R.id.begin_time_text);
		endTimeText = (TextView) findViewById(R.id.end_time_text);

		forwardPushBox = (CheckBox) findViewById(R.id.check_forward_push);
		commentPushBox = (CheckBox) findViewById(R.id.check_comment_push);
		notifyPushBox = (CheckBox) findViewById(R.id.check_notifi_push);

		((View) forwardPushBox.getParent()).setOnClickListener(new MessageFirstClickListener(this));
		((View) commentPushBox.getParent()).setOnClickListener(new MessageSecondClickListener(this));
		((View) notifyPushBox.getParent()).setOnClickListener(new MessageThirdClickListener(this));

		MessageTimeClickListener listener = new MessageTimeClickListener(this);

		topButton.setOnClickListener(listener);
		beginTimeBar.setOnClickListener(listener);
		endTimeBar.setOnClickListener(listener);
	}

	protected void onPause() {
		super.onPause();
    	com.umeng.analytics.MobclickAgent.onPause(this);
	}

    protected void onResume() {
        super.onResume();
    	com.umeng.analytics.MobclickAgent.onResume(this);

        ClickStats.start();
        ClickStats.logMessageSettingView();
        
		String pushTypes = AppConfig.getPushTypes();

		// Uses substring checks on the stored string; a missing code leaves its box in whatever
		// state it already has.
		if (pushTypes.contains("100"))
			forwardPushBox.setChecked(true);

		if (pushTypes.contains("200"))
			commentPushBox.setChecked(true);

		if (pushTypes.contains("500"))
			notifyPushBox.setChecked(true);

		// Times are shown as stored, and showTimeDialog later parses this same text.
		String beginTime = AppConfig.getStartTime();
		beginTimeText.setText(beginTime);
		String endTime = AppConfig.getEndTime();
		endTimeText.setText(endTime);
    }

}
