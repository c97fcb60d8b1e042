/*
 * Drives the comment, reply and repost flows of a video page through Robolectric, then checks what
 * the backend store holds and what the page shows. Each test follows the same path: tap a button
 * on the page, take the intent it started, and build the next screen from that intent with
 * compose. It then types and submits, waits with settle, and reads the newest store rows with
 * last. The screens are built apart from the page, so any result is handed back to the page by the
 * test itself.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.youku.paike.x86.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Commenting on, replying to and reposting a video from its page, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends VideoStandInTest {

	/**
	 * setup() takes the activity through create, start and resume. settle(1200) then runs before
	 * the screen is returned, so callers tap only after that wait.
	 */
	static <T extends Activity> T compose(Class<T> type, Intent intent) throws InterruptedException {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle(1200);
		return screen;
	}

	/**
	 * Returns the final element. An empty list makes get(-1) throw IndexOutOfBoundsException, so
	 * each caller must expect at least one matching row.
	 */
	static JSONObject last(List<JSONObject> rows) {
		return rows.get(rows.size() - 1);
	}

	@Test
	public void commentsOnAVideo() throws Exception {
		Activity_VideoInfo page = open("v1");
		// The user is not logged in yet, so this tap is expected to start a login screen that
		// names the comment screen in its targetActivity extra.
		page.commentButton.performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals("com.youku.paike.Activity_Addcomment", login.getStringExtra("targetActivity"));
		logIn("1002", "小客");
		AppConfig.setSinaBound(true); // Sina is bound and set to share
		// The key starts with the user id "1002". Setting it to 1 while Sina is bound is what the
		// stored auto_share of "1" is checked against further down.
		PreferenceManager.getDefaultSharedPreferences(page).edit().putInt("1002sinaForwordModeState", 1).commit();
		page.commentButton.performClick();
		// Once logged in, the same tap starts the comment screen directly. This intent is reused
		// later for receiveResult and for the second screen.
		Intent request = shadowOf(page).getNextStartedActivity();
		Activity_Addcomment screen = compose(Activity_Addcomment.class, request);
		// An empty submit must only raise the empty-text tip; the real text is set afterwards.
		screen.submitButton.performClick();
		settle(300);
		assertEquals(screen.getString(R.string.comment_add_alert_empty), lastTip());
		screen.contentEdit.setText("好看！");
		screen.submitButton.performClick();
		settle(1000);
		JSONObject stored = last(store.find("comments", "videoid", "v1"));
		assertEquals("好看！", stored.optString("content"));
		assertEquals("1", stored.optString("auto_share"));
		assertEquals(103, shadowOf(screen).getResultCode());
		// The result code and intent are passed to the page by hand. The page is then expected to
		// show 13 in its count and hold 13 adapter rows.
		shadowOf(page).receiveResult(request, 103, shadowOf(screen).getResultIntent());
		assertEquals("13", text(page, R.id.text_comment_count));
		assertEquals(13, page.commentAdapter.getCount());
		// the stand-in's error code picks its message
		request.putExtra("videoid", "gone");
		// The reused request now carries videoid "gone". Submitting from this second screen is
		// expected to end with comment_add_error_2 as the tip, not a stored row.
		Activity_Addcomment lost = compose(Activity_Addcomment.class, request);
		lost.contentEdit.setText("还在吗");
		lost.submitButton.performClick();
		settle(1000);
		assertEquals(lost.getString(R.string.comment_add_error_2), lastTip());
	}

	@Test
	public void renrenBoundWhileCommentingBecomesAShareToggle() throws Exception {
		logIn("1002", "小客");
		Activity_VideoInfo page = open("v1");
		page.commentButton.performClick();
		// The controller is kept, not just the activity, so pause and resume can be run on the
		// same screen after the bound flag changes.
		ActivityController<Activity_Addcomment> controller = Robolectric.buildActivity(
				Activity_Addcomment.class, shadowOf(page).getNextStartedActivity()).setup();
		settle(1200);
		Activity_Addcomment screen = controller.get();
		screen.renrenButton.performClick(); // not bound yet: asks to bind
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Clearing the latest-dialog record means the assertNull below sees only a dialog raised
		// by the second tap.
		ShadowAlertDialog.reset();
		AppConfig.setRenrenBound(true); // bound on the Renren page, then back to the comment
		// Resuming after setRenrenBound(true) is what the second tap relies on to toggle sharing
		// instead of asking to bind again.
		controller.pause().resume();
		screen.renrenButton.performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(screen.renrenChecked); // on by the stored choice, the tap turned it off
	}

	@Test
	public void repliesToAComment() throws Exception {
		logIn("1001", "阿拍");
		Activity_VideoInfo page = open("v1");
		// Clicks list position 1, then picks the context item with id 2. That choice is expected
		// to open the comment screen in reply mode for comment c12.
		page.commentListView.performItemClick(page.commentListView, 1, 1);
		page.onContextItemSelected(new RoboMenuItem(2));
		Activity_Addcomment screen = compose(Activity_Addcomment.class, shadowOf(page).getNextStartedActivity());
		// The prefilled reply text starts with a space. Inserting "谢谢" at index 0 therefore gives
		// exactly the stored content checked below, with reply_cid "c12".
		assertEquals(" 回复 @小客：评论12", screen.contentEdit.getText().toString());
		screen.contentEdit.getText().insert(0, "谢谢");
		screen.submitButton.performClick();
		settle(1000);
		JSONObject reply = last(store.find("comments", "userid", "1001"));
		assertEquals("谢谢 回复 @小客：评论12", reply.optString("content"));
		assertEquals("c12", reply.optString("reply_cid"));
	}

	@Test
	public void repostsAVideoAlsoAsComment() throws Exception {
		logIn("1002", "小客");
		Activity_VideoInfo page = open("v1");
		page.rerweetButton.performClick();
		Activity_Rerweet screen = compose(Activity_Rerweet.class, shadowOf(page).getNextStartedActivity());
		screen.contentEdit.setText("转给大家看");
		// leaving with text asks first
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(screen.getString(R.string.comment_add_alert),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// With "also comment" checked, one submit adds a statuses row and a comments row with the
		// same text, and the screen finishes with result code 104.
		screen.commentCheckBox.setChecked(true);
		screen.submitButton.performClick();
		settle(1000);
		JSONObject status = last(store.rows("statuses"));
		assertEquals("v1", status.optString("videoid"));
		assertEquals("转给大家看", status.optString("content"));
		assertNotNull(last(store.find("comments", "content", "转给大家看")));
		// No result is handed back to the page here, yet its repost count is expected to read "1"
		// already.
		assertEquals("1", text(page, R.id.text_rerweet_count));
		assertTrue(screen.isFinishing());
		assertEquals(104, shadowOf(screen).getResultCode());
		// without "also comment" the text is not handed back to the page's comments
		page.rerweetButton.performClick();
		Activity_Rerweet again = compose(Activity_Rerweet.class, shadowOf(page).getNextStartedActivity());
		again.contentEdit.setText("再转一次");
		// Unchecked, the status row is still written, but the screen finishes with
		// RESULT_CANCELED.
		again.commentCheckBox.setChecked(false);
		again.submitButton.performClick();
		settle(1000);
		assertEquals("再转一次", last(store.rows("statuses")).optString("content"));
		assertTrue(again.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}
}
