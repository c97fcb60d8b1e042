/*
 * Hosts three message tabs (mentions, comments, notifications), each an embedded activity whose
 * decor view is placed in a ViewFlipper. onCreate wires the tab views and slide animations, seeds
 * the flipper with three placeholder TextViews and registers broadcast receivers. selectTab moves
 * between tabs with direction-dependent animations and swaps a placeholder for the real page,
 * while the static reloadTab restarts one tab without animation. updateNumTips draws unread badges
 * from NoticeCounters, and onResume calls it, then jumps to the first tab that has unread notices.
 * Receivers created in onCreate are unregistered in onDestroy, and the static helpers take the
 * instance so outside listeners can drive it.
 */
package com.youku.paike;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youku.paike.pull.NoticeCounters;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

public class Activity_Message extends ActivityGroup {

	/**
	 * Used as the broadcast action for the count-update receiver registered in onCreate;
	 * Activity_Message_At.clearNoticeCount sends to this action to report a cleared counter.
	 */
	public static final String CLASS_NAME = Activity_Message.class.getName();

	@SuppressWarnings(value = { "all" })
	final void updateNumTips() {
		Boolean hasNewAt = true;
		if (hasNewAt) {
			int num = NoticeCounters.getAtCounter();
			if (num != 0) {
				TextView tv = (TextView) atNumTip.findViewById(R.id.text_num);
				atNumTip.setVisibility(View.VISIBLE);
				if (0 < num && num < 10) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (10 <= num && num <= 99) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (num > 99) {
					tv.setText("N");
					tv.setBackgroundResource(R.drawable.notice);
				}
			} else {
				atNumTip.setVisibility(View.INVISIBLE);
			}
		}

		Boolean hasNewComment = true;
		if (hasNewComment) {
			int num = NoticeCounters.getCommentCounter();
			if (num != 0) {
				TextView tv = (TextView) commentNumTip
						.findViewById(R.id.text_num);
				commentNumTip.setVisibility(View.VISIBLE);
				if (0 < num && num < 10) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (10 <= num && num <= 99) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (num > 99) {
					tv.setText("N");
					tv.setBackgroundResource(R.drawable.notice);
				}
			} else {
				commentNumTip.setVisibility(View.INVISIBLE);
			}
		}

		Boolean hasNewNotifi = true;
		if (hasNewNotifi) {
			int num = NoticeCounters.getNotifiCounter();
			if (num != 0) {
				TextView tv = (TextView) notifiNumTip
						.findViewById(R.id.text_num);
				notifiNumTip.setVisibility(View.VISIBLE);
				if (0 < num && num < 10) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (10 <= num && num <= 99) {
					tv.setText("" + num);
					tv.setBackgroundResource(R.drawable.notice);
				} else if (num > 99) {
					tv.setText("N");
					tv.setBackgroundResource(R.drawable.notice);
				}
			} else {
				notifiNumTip.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * The slide direction comes from comparing the old tab with the new one: going from tab 0 to
	 * tab 2 uses the push-left pair, going back uses the push-right pair, and reselecting the same
	 * tab runs no animation. Since currentTab starts at -1, the first selection always slides
	 * left. When active is true the tab's activity is restarted and its page is replaced even if
	 * already shown.
	 */
	final void selectTab(final int tag, final boolean active) {
		View view = null;
		if (currentTab < tag) {
			container.setInAnimation(pushLeftInAnimation);
			container.setOutAnimation(pushLeftOutAnimation);
		} else if (currentTab > tag) {
			container.setInAnimation(pushRightInAnimation);
			container.setOutAnimation(pushRightOutAnimation);
		} else {
			container.setInAnimation(null);
			container.setOutAnimation(null);
		}

		switch (tag) {
		case 0:
			atText.setSelected(true);
			commentText.setSelected(false);
			notifiText.setSelected(false);
			atIndicator.setVisibility(View.VISIBLE);
			commentIndicator.setVisibility(View.INVISIBLE);
			notifiIndicator.setVisibility(View.INVISIBLE);
			currentTab = 0;
			Intent intent0 = new Intent(this, Activity_Message_At.class);
			if (active) {
				intent0.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			// The id string keys the embedded activity in the LocalActivityManager, so later
			// starts with the same id address the same tab; CLEAR_TOP is added only on an active
			// selection so the running instance is restarted rather than reused.
			Window atWindow = getLocalActivityManager().startActivity("TAB_AT",
					intent0);
			view = atWindow.getDecorView();
			break;
		case 1:
			atText.setSelected(false);
			commentText.setSelected(true);
			notifiText.setSelected(false);
			atIndicator.setVisibility(View.INVISIBLE);
			commentIndicator.setVisibility(View.VISIBLE);
			notifiIndicator.setVisibility(View.INVISIBLE);
			currentTab = 1;
			Intent intent1 = new Intent(this, Activity_Message_Comment.class);
			if (active) {
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			Window commentWindow = getLocalActivityManager().startActivity(
					"TAB_COMMENT", intent1);
			view = commentWindow.getDecorView();
			break;
		case 2:
			atText.setSelected(false);
			commentText.setSelected(false);
			notifiText.setSelected(true);
			atIndicator.setVisibility(View.INVISIBLE);
			commentIndicator.setVisibility(View.INVISIBLE);
			notifiIndicator.setVisibility(View.VISIBLE);
			currentTab = 2;
			Intent intent2 = new Intent(this, Activity_Message_Notifi.class);
			if (active) {
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			Window notifiWindow = getLocalActivityManager().startActivity(
					"TAB_NOTIFI", intent2);
			view = notifiWindow.getDecorView();
			break;
		default:
			break;
		}

		// replace the existing page when a reload is requested
		if (active && container.getChildAt(tag) != null) {
			container.removeViewAt(tag);
			container.addView(view, tag);
		}
		// the placeholder TextView is replaced by the real page
		if (container.getChildAt(tag) instanceof TextView) {
			container.removeViewAt(tag);
			container.addView(view, tag);
		}
		// Child indexes match tab numbers only because onCreate added exactly three placeholders
		// at positions 0, 1 and 2.
		container.setDisplayedChild(tag);
	}

	/**
	 * Restarts one tab's activity without animation and swaps its page into the flipper, whether
	 * the slot held an older page or still held a placeholder. The flipper switches only when the
	 * tag is the tab already on screen, so reloading a background tab never changes what the user
	 * sees. An unknown tag leaves view null and nothing changes.
	 */
	static void reloadTab(Activity_Message message, int tag) {
		View view = null;
		message.container.setInAnimation(null);
		message.container.setOutAnimation(null);
		switch (tag) {
		case 0: {
			Intent intent = new Intent(message, Activity_Message_At.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view = message.getLocalActivityManager()
					.startActivity("TAB_AT", intent).getDecorView();
			break;
		}
		case 1: {
			Intent intent = new Intent(message, Activity_Message_Comment.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view = message.getLocalActivityManager()
					.startActivity("TAB_COMMENT", intent).getDecorView();
			break;
		}
		case 2: {
			Intent intent = new Intent(message, Activity_Message_Notifi.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view = message.getLocalActivityManager()
					.startActivity("TAB_NOTIFI", intent).getDecorView();
			break;
		}
		default:
			break;
		}
		if (view != null) {
			if (message.container.getChildAt(tag) != null) {
				message.container.removeViewAt(tag);
				message.container.addView(view, tag);
			}
			if (message.container.getChildAt(tag) instanceof TextView) {
				message.container.removeViewAt(tag);
				message.container.addView(view, tag);
			}
			if (tag == message.currentTab) {
				message.container.setDisplayedChild(tag);
			}
		}
	}

	/**
	 * Sends the refresh action of whichever tab is current; Activity_Message_At listens for its
	 * REFRESH_ACTION with a receiver registered in its onCreate. While currentTab is still -1 no
	 * broadcast is sent.
	 */
	static void sendTabRefreshBroadcast(Activity_Message message) {
		Intent intent = new Intent();
		switch (message.currentTab) {
		case 0:
			intent.setAction(Activity_Message_At.REFRESH_ACTION);
			message.sendBroadcast(intent);
			break;
		case 1:
			intent.setAction(Activity_Message_Comment.updateAction);
			message.sendBroadcast(intent);
			break;
		case 2:
			intent.setAction(Activity_Message_Notifi.updateAction);
			message.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	static void sendTabMainBroadcast(Activity_Message message) {
		// Addressed to the action TabMain.tabMainClassName, with BROADCAST_TYPE telling the
		// receiver which kind of event this is.
		Intent intent = new Intent(TabMain.tabMainClassName);
		intent.putExtra("BROADCAST_TYPE", 101);
		message.sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message);
		atLayout = (ViewGroup) findViewById(R.id.layout_at);
		commentLayout = (ViewGroup) findViewById(R.id.layout_comment);
		notifiLayout = (ViewGroup) findViewById(R.id.layout_notifi);
		atText = (TextView) findViewById(R.id.text_at);
		commentText = (TextView) findViewById(R.id.text_comment);
		notifiText = (TextView) findViewById(R.id.text_notifi);
		atIndicator = (ImageView) findViewById(R.id.indicate_at);
		commentIndicator = (ImageView) findViewById(R.id.indicate_comment);
		notifiIndicator = (ImageView) findViewById(R.id.indicate_notifi);
		leftPart = (RelativeLayout) findViewById(R.id.left_part);
		rightPart = (RelativeLayout) findViewById(R.id.right_part);
		leftPart.setOnClickListener(new PushActivityClickListener(this));
		rightPart.setOnClickListener(new PushClickListener(this));

		atNumTip = (View) this.findViewById(R.id.at_num_tip);
		commentNumTip = (View) this.findViewById(R.id.comment_num_tip);
		notifiNumTip = (View) this.findViewById(R.id.notifi_num_tip);

		container = (ViewFlipper) this.findViewById(R.id.container);
		View.OnClickListener tabClickListener = new MessageTabClickListener(this);

		atLayout.setOnClickListener(tabClickListener);
		commentLayout.setOnClickListener(tabClickListener);
		notifiLayout.setOnClickListener(tabClickListener);
		pushLeftInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_in);
		pushRightOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_right_out);

		pushRightInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_right_in);

		pushLeftOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.push_left_out);

		// These three placeholders reserve flipper slots 0 to 2 so that selectTab and reloadTab
		// can replace a child by tab index; a slot still holding a TextView is taken to mean its
		// page was never loaded.
		container.addView(new TextView(this), 0);
		container.addView(new TextView(this), 1);
		container.addView(new TextView(this), 2);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		IntentFilter filter;
		// The count and full-refresh receivers are guarded by null checks and registered together,
		// so each is registered at most once per instance; the top-bar receiver below is
		// registered without such a check.
		if (messageUpdateReceiver == null) {
			messageUpdateReceiver = new MsgCountReceiver(this);
			filter = new IntentFilter(CLASS_NAME);
			registerReceiver(messageUpdateReceiver, filter);

			allRefreshReceiver = new TabRebuildReceiver(this);
			filter = new IntentFilter("com.youku.paike.all_refresh");
			this.registerReceiver(allRefreshReceiver, filter);
		}

		if (tabClickReceiver == null) {
			tabClickReceiver = new ClickRefreshReceiver(this);
			filter = new IntentFilter("com.youku.paike.receiver_tabmain_click");
			this.registerReceiver(tabClickReceiver, filter);
		}

		topView = findViewById(R.id.top);

		topMoveReceiver = new TabBarAnimReceiver(this);

		filter = new IntentFilter("com.youku.paike.receiver_top_move_animation");
		this.registerReceiver(topMoveReceiver, filter);

		// Slides the top bar in from 44 dp above its place to its resting position, and
		// hideAnimation does the reverse; fillAfter keeps the bar where the animation ends instead
		// of snapping back.
		showAnimation = new TranslateAnimation(0f, 0f,
				-CommonUtil.dpToPx(44.0F), 0f);
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(TabMain.animDuration);
		showAnimation.setAnimationListener(new ShowBarAnimListener(this));

		hideAnimation = new TranslateAnimation(0f, 0f, 0f, -CommonUtil
				.dpToPx(44.0F));
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(TabMain.animDuration);
		hideAnimation.setAnimationListener(new HideBarAnimListener(this));

		// With no unread notices the first tab is opened here; otherwise onResume picks the tab
		// that has unread notices, which avoids loading the first tab only to leave it at once.
		if (NoticeCounters.getTotalCounter() == 0) {
			selectTab(0, false);
		}
	}

	private RelativeLayout leftPart, rightPart;
	ViewGroup atLayout, commentLayout, notifiLayout;
	private TextView atText, commentText, notifiText;
	private ImageView atIndicator, commentIndicator, notifiIndicator;
	View atNumTip, commentNumTip, notifiNumTip;

	ViewFlipper container;
	/**
	 * Minus one means no tab has been selected yet; selectTab sets it to 0, 1 or 2.
	 */
	int currentTab = -1;
	private final int defaultTab = 0;

	private Animation pushLeftInAnimation = null;
	private Animation pushRightOutAnimation = null;
	private Animation pushRightInAnimation = null;
	private Animation pushLeftOutAnimation = null;
	private BroadcastReceiver messageUpdateReceiver;
	private BroadcastReceiver allRefreshReceiver;
	NotificationManager notificationManager;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.tips)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.space_login_tip)
					.setPositiveButton(R.string.space_login_sure,
							new LoginDialogListener(this))
					.setNegativeButton(R.string.space_login_cancel,
							new EmptyDialogListener(this)).create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (messageUpdateReceiver != null) {
			unregisterReceiver(messageUpdateReceiver);
		}
		if (allRefreshReceiver != null) {
			unregisterReceiver(allRefreshReceiver);
		}
		if (null != topMoveReceiver) {
			unregisterReceiver(topMoveReceiver);
		}

		if (tabClickReceiver != null)
			unregisterReceiver(tabClickReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badges are redrawn on every return to this screen, since the counters may have changed
		// while it was hidden.
		updateNumTips();
		// open the first tab that has new notices
		if (NoticeCounters.getAtCounter() > 0) {
			// Passing true restarts the chosen tab so it shows the new notices; if every counter
			// is zero the current tab is left untouched.
			selectTab(0, true);
		} else if (NoticeCounters.getCommentCounter() > 0) {
			selectTab(1, true);
		} else if (NoticeCounters.getNotifiCounter() > 0) {
			selectTab(2, true);
		}
	}

	private BroadcastReceiver topMoveReceiver;
	View topView;
	private BroadcastReceiver tabClickReceiver;
	TranslateAnimation showAnimation, hideAnimation;
}
