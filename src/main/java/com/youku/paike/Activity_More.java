/*
 * Shows the settings and account menu: login, register and logout buttons, plus rows for profile,
 * messages, sharing, friends, playback and upload modes, feedback, about, help and app
 * recommendations. A single MoreClickListener handles every button and row wired in onCreate.
 * Login state comes from the stored uid and is reapplied on each resume, along with the mode
 * labels. A receiver on the app-wide refresh action stays registered until onDestroy, and logout
 * prompts are built through onCreateDialog.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.x86.R;

public class Activity_More extends Activity{
	
	Button loginButton,registerButton,logoutButton;
	View mySpaceBar,accountBar,messageSettingBar,messageRemindBar,shareSettingBar,searchFriendBar,inviteFriendBar,recommendUserBar,defaultSettingBar,uploadSettingBar,qualitySettingBar,readingModelBar,feedbackBar,aboutBar,helpBar,appRecommendBar;
	private View loginLayout,logoutLayout,personalBar;
	private TextView defaultText,uploadText,qualityText,readingModelText;
	/**
	 * Stored mode indexes, read on each resume and used to index the title id arrays in
	 * AppConstants.
	 */
	private int defaultSettingIndex,uploadSettingIndex,qualitySettingIndex;
	private BroadcastReceiver updateReceiver;
	/**
	 * Dialog ids for the two logout prompts; both build the same dialog with different text.
	 */
	private final int logoutDialogId = 0;
	private final int logoutDialogId2 = 1;
	boolean enabled = true;
	private boolean isBottomTabHidden;
	
	/**
	 * Looks up every view the screen uses; it must run after setContentView, or each lookup
	 * returns null.
	 */
	private void FindView(){
		loginLayout = findViewById(R.id.layout_login);
		logoutLayout = findViewById(R.id.layout_logout);
		
		loginButton = (Button)findViewById(R.id.btn_login);
		registerButton = (Button)findViewById(R.id.btn_register);
		logoutButton = (Button)findViewById(R.id.btn_logout);
		
		personalBar = findViewById(R.id.bar_personal);
		mySpaceBar = findViewById(R.id.bar_myspace);
		accountBar = findViewById(R.id.bar_accountManagement);
		messageSettingBar = findViewById(R.id.bar_message_setting);
		messageRemindBar = findViewById(R.id.bar_message_remind);
		shareSettingBar = findViewById(R.id.bar_share_setting);
		searchFriendBar = findViewById(R.id.bar_search_friend);
		inviteFriendBar = findViewById(R.id.bar_invite_friend);
		recommendUserBar = findViewById(R.id.bar_recommend_user);
		defaultSettingBar = findViewById(R.id.bar_default_setting);
		uploadSettingBar = findViewById(R.id.bar_upload_setting);
		qualitySettingBar = findViewById(R.id.bar_quality_setting);
		readingModelBar = findViewById(R.id.bar_reading_model_setting);
		feedbackBar = findViewById(R.id.bar_feedback);
		aboutBar = findViewById(R.id.bar_about);
		helpBar = findViewById(R.id.bar_help);
		appRecommendBar = findViewById(R.id.bar_app_recommend);
				
		defaultText = (TextView)findViewById(R.id.default_text);
		uploadText = (TextView)findViewById(R.id.upload_text);
		qualityText = (TextView)findViewById(R.id.quality_text);
		readingModelText = (TextView)findViewById(R.id.reading_model_text);
	}
	
	/**
	 * A non-empty stored uid counts as logged in, which hides the login layout and shows the
	 * personal and account rows. An empty uid reverses all three.
	 */
	final void refreshLoginState(){
		if(!AppPrefs.getStringPref("uid").equals("")){
			loginLayout.setVisibility(View.GONE);
			personalBar.setVisibility(View.VISIBLE);
			accountBar.setVisibility(View.VISIBLE);
		}else{
			loginLayout.setVisibility(View.VISIBLE);
			personalBar.setVisibility(View.GONE);
			accountBar.setVisibility(View.GONE);
		}
	}
	
	static void loadOapPage(Activity_More activity) {
		// The page address carries the stored uid as a query parameter and is handed to
		// ShortUrlTask2.
		String url = "http://m.clipshare.example/oap/paike?uid=" + AppPrefs.getStringPref("uid");
		new ShortUrlTask2(activity, url).execute(new Void[0]);
	}
	
    @Override 
    public void onBackPressed(){
		// Closes with the slide-left animation instead of the default transition.
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature still comes before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.more);
		
		((TextView)findViewById(R.id.title_top)).setText(R.string.more);
		
		// Views must be found before the listeners below are attached.
		FindView();
		
		// One listener instance serves every button and row.
		MoreClickListener clickListener = new MoreClickListener(this);
		
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		
		mySpaceBar.setOnClickListener(clickListener);
		accountBar.setOnClickListener(clickListener);
		messageSettingBar.setOnClickListener(clickListener);
		messageRemindBar.setOnClickListener(clickListener);
		shareSettingBar.setOnClickListener(clickListener);
		searchFriendBar.setOnClickListener(clickListener);
		inviteFriendBar.setOnClickListener(clickListener);
		recommendUserBar.setOnClickListener(clickListener);
		defaultSettingBar.setOnClickListener(clickListener);
		uploadSettingBar.setOnClickListener(clickListener);
		qualitySettingBar.setOnClickListener(clickListener);
		readingModelBar.setOnClickListener(clickListener);
		feedbackBar.setOnClickListener(clickListener);
		aboutBar.setOnClickListener(clickListener);
		helpBar.setOnClickListener(clickListener);
		appRecommendBar.setOnClickListener(clickListener);
		
		// Listens for the app-wide refresh action until onDestroy unregisters it.
		updateReceiver = new MoreRefreshReceiver(this);
		registerReceiver(updateReceiver, new IntentFilter("com.youku.paike.all_refresh"));
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		String msg;
		switch(id) {
			case logoutDialogId:
			case logoutDialogId2:
				// Both ids share one path: the matching template string has every "#" replaced by
				// the cached user name.
				UserInfoCache at = new UserInfoCache();
					switch(id){
						case logoutDialogId:
							msg = getString(R.string.more_logout_tip).replace("#", at.getUserName());
							break;
						case logoutDialogId2:
							msg = getString(R.string.more_logout_tip2).replace("#", at.getUserName());
							break;
						default:
							return dialog;
				}
				// The confirm button hands logout to LogoutClickListener, and the cancel button
				// goes to MoreNoOpClickListener.
				dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.tips)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage(msg)
				.setPositiveButton(R.string.more_logout_sure, new LogoutClickListener(this))
				.setNegativeButton(R.string.more_logout_cancel, new MoreNoOpClickListener(this))
				.create();
				break;
		}
		// Unknown ids return null.
		return dialog;
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		ClickStats.init();
		ClickStats.recordMorePage();
		// Login state and all mode labels are reread on each resume, so changes made on other
		// screens show when the user returns.
		refreshLoginState();
		
		defaultSettingIndex = AppPrefs.getDefaultModeState();
		uploadSettingIndex = AppPrefs.getUploadModeState();
		qualitySettingIndex = AppPrefs.getQualityModeState();
		isBottomTabHidden = AppPrefs.getBooleanPref("tabmain_bottom_hide");
		
		// Each stored index picks a string id: 0 shows the first entry of its array, and an index
		// past the end would throw.
		defaultText.setText(AppConstants.modeTitleIds[defaultSettingIndex]);
		uploadText.setText(AppConstants.netModeTitleIds[uploadSettingIndex]);
		qualityText.setText(AppConstants.qualityTitleIds[qualitySettingIndex]);
		// A true tabmain_bottom_hide preference shows the fullscreen label; otherwise the default
		// label is shown.
		if (isBottomTabHidden) {
			readingModelText.setText(getResources().getString(R.string.more_reading_model_fullscreen));
		} else {
			readingModelText.setText(getResources().getString(R.string.more_reading_model_default));
		}
		
	}
	
}
