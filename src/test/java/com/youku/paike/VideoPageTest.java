/*
 * Exercises Activity_VideoInfo against the store of VideoStandInTest and relies on its helpers
 * open, text, settle, logIn and lastTip. Video v1 and its twelve comments come from that base
 * seed. Each test changes store rows, opens the page and acts on its views or context menu. It
 * then checks the store, the page's views or the intents the page started.
 */
package com.youku.paike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.paike.model.ContactInfo;
import com.youku.paike.x86.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The video page against the backend stand-in: details, play, like, likers, share, owner. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageTest extends VideoStandInTest {

	@Test
	public void opensDetailsCountsAndCommentPages() throws Exception {
		Activity_VideoInfo page = open("v1");
		assertEquals("西湖日落", text(page, R.id.text_video_title));
		assertEquals("7", text(page, R.id.text_play_count));
		assertEquals("12", text(page, R.id.text_comment_count));
		assertEquals("杭州西湖", text(page, R.id.text_location));
		assertEquals("阿拍", page.userNameText.getText().toString());
		// newest first, 10 a page; the list's scroll to the end of page 1 has loaded page 2
		assertEquals(12, page.commentAdapter.getCount());
		// With twelve comments newest first, row 0 is 评论12 and entry 11 is 评论1. At ten a page,
		// page 2 supplies the last two, making the count 12.
		assertEquals("评论12", ((TextView) page.commentAdapter.getView(0, null, null)
				.findViewById(R.id.comment_text)).getText().toString());
		assertEquals("评论1", ((ContactInfo) page.commentList.entries.get(11)).name);
	}
	@Test
	public void autoplaysThePlaylistAndRefusesAWrongPassword() throws Exception {
		// The two segments last 30 and 12 seconds, and the player is told the playlist lasts 42000
		// ms, their sum.
		store.get("videos", "v1").put("segments", new JSONArray()
				.put(new JSONObject().put("seconds", 30)).put(new JSONObject().put("seconds", 12)));
		// v2 is a password video whose password is 6688, so the 1234 typed below is wrong.
		store.put("videos", "v2", new JSONObject().put("videoid", "v2").put("userid", "1001")
				.put("title", "秘密").put("publicType", 4).put("password", "6688"));
		File playlist = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uplayer.m3u8");
		// Robolectric's player only plays a data source it has MediaInfo for, so the path the page
		// writes its playlist to is registered before the page opens.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playlist.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(42000, 0));
		Youku.isWifi = true;
		Activity_VideoInfo page = open("v1");
		// on Wi-Fi the page checks access, builds the playlist from the segments and plays it
		assertTrue(page.videoView.isPlaying());
		String text = new String(java.nio.file.Files.readAllBytes(playlist.toPath()), "UTF-8");
		// Each segment becomes an EXTINF line with its seconds, followed by a media URL ending in
		// the segment's index.
		assertTrue(text.contains("#EXTINF:30,\nhttp://f.videoshare.example/media/v1/0.flv\n"));
		assertTrue(text.contains("#EXTINF:12,\nhttp://f.videoshare.example/media/v1/1.flv\n"));
		// Exactly one start report is made for the autoplay.
		assertEquals(1, store.find("reports", "event_type", "start").size());
		// a password video waits for a tap and asks for the password; a wrong one is refused
		Activity_VideoInfo secret = open("v2");
		assertFalse(secret.videoView.isPlaying());
		secret.videoView.clickPlayButton();
		settle(300);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("1234");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(1500);
		// The refusal shows play_limit_password_code as the last tip, and the player stays
		// stopped.
		assertEquals(secret.getString(R.string.play_limit_password_code), lastTip());
		assertFalse(secret.videoView.isPlaying());
	}

	@Test
	public void likesUnlikesAndFollowsSomeoneWhoLiked() throws Exception {
		// v1 starts with one like from 1001. Logged in as 1002, the first click makes 2, the
		// second takes it back to 1 and the third likes again, so the likers list holds two.
		store.add("likes", new JSONObject().put("videoid", "v1").put("userid", "1001"));
		logIn("1002", "小客");
		Activity_VideoInfo page = open("v1");
		page.likeButton.performClick();
		settle(800);
		assertEquals(2, store.find("likes", "videoid", "v1").size());
		assertEquals("2", text(page, R.id.text_like_count));
		page.likeButton.performClick();
		settle(800);
		assertEquals(1, store.find("likes", "videoid", "v1").size());
		assertEquals("1", text(page, R.id.text_like_count));
		page.likeButton.performClick();
		settle(800);
		// who liked: newest first, with a follow button for others
		page.likePart.performClick();
		Activity_Other_People_Like likers = Robolectric.buildActivity(Activity_Other_People_Like.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		settle(1500);
		assertEquals(2, likers.getPager().getItems().size());
		// Newest first puts 1002's own like at row 0, so row 1 is 阿拍, the earlier liker. That
		// row's follow button adds a follow from 1002 to 1001.
		View row = likers.getAdapter().getView(1, null, likers.listView);
		assertEquals("阿拍", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
		row.findViewById(R.id.btn_addFocus).performClick();
		settle(1000);
		assertEquals("1001", store.find("follows", "userid", "1002").get(0).optString("friend_uid"));
	}

	@Test
	public void sharesByWeChatSmsAndEmail() throws Exception {
		Activity_VideoInfo page = open("v1");
		page.weixinShareView.performClick();
		// Without a com.tencent.mm package, the click only shows the install dialog. After
		// installPackage the same click starts an intent aimed at that package, read from the
		// application's shadow rather than the page's.
		assertEquals(page.getString(R.string.videoinfo_share_use_weixin_install_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.versionCode = 1;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		page.weixinShareView.performClick();
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("西湖日落", sent.getStringExtra("description"));
		assertTrue(sent.getStringExtra("videoUrl").endsWith("vid=v1"));
		// SMS carries the stand-in's short link
		page.msgShareView.performClick();
		// SMS sharing waits for the server's short link before starting its intent, hence the
		// settle before reading it.
		settle(1000);
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body").contains("http://t.clipshare.example/"));
		page.emailShareView.performClick();
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("西湖日落"));
	}

	@Test
	public void ownerEditsCopiesAndDeletes() throws Exception {
		logIn("1001", "阿拍");
		Activity_VideoInfo page = open("v1");
		// Logged in as the owner 1001, the edit part passes the title to the editing screen, and
		// the location part opens the map.
		page.editPart.performClick();
		Intent edit = shadowOf(page).getNextStartedActivity();
		assertEquals("com.youku.paike.videolist.Activity_VideoInfo_Editing", edit.getComponent().getClassName());
		assertEquals("西湖日落", edit.getStringExtra("title"));
		page.locationPart.performClick();
		assertEquals("com.youku.paike.lbs.MapHomeActivity",
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// comment menu on the first comment (list position 1): copy, then delete
		page.commentListView.performItemClick(page.commentListView, 1, 1);
		// Item 4 puts the newest comment, 评论12, on the clipboard. Item 3 asks for confirmation,
		// and accepting removes c12 from the store and the adapter, taking the count from 12 to
		// 11.
		page.onContextItemSelected(new RoboMenuItem(4));
		assertEquals("评论12", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE))
				.getText().toString());
		page.onContextItemSelected(new RoboMenuItem(3));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(1000);
		assertNull(store.get("comments", "c12"));
		assertEquals(11, page.commentAdapter.getCount());
		// delete the video
		page.deletePart.performClick();
		// Confirming the video delete removes v1 from the store and finishes the page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(1000);
		assertNull(store.get("videos", "v1"));
		assertTrue(page.isFinishing());
	}
}
