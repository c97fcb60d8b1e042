/*
 * Drives the logged-in user's social screens under Robolectric against BackendServer, whose store
 * is seeded before each test and read back in the assertions. setUp seeds three users, one video
 * by user 1002, a follow from 1001 to 1002 and one advertisement, then logs in through
 * AccountsTest.autoLogin; the profile edits asserted later land on user 1001. Each test builds an
 * activity and polls with waitFor until its background loads show. It then clicks views or calls
 * onActivityResult directly, and checks both the screen and the store rows. tearDown stops the
 * server, so the next test starts again from the same seed.
 */
package com.youku.paike;

import static com.youku.paike.AccountsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.x86.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Following feed, user space, edit profile, avatar, cover, friends hub. */
@RunWith(RobolectricTestRunner.class)
public class SpaceTest {

    @Before
    public void setUp() throws Exception {
        // User 1003 starts with no follow rows, so the follow test can expect exactly one row
        // naming it. The single video and single advertisement give the feed test its counts of
        // one item and one poster.
        AccountsTest.startServer("{\"users\": {\"1001\": {\"userid\": \"1001\", \"username\": \"paike\", \"email\": \"paike@example.cn\","
                + " \"pwd\": \"" + Activity_Login.md5("secret1") + "\", \"connections\": []},"
                + " \"1002\": {\"userid\": \"1002\", \"username\": \"xiaoming\", \"gender\": 1, \"province\": 2},"
                + " \"1003\": {\"userid\": \"1003\", \"username\": \"laowang\"}},"
                + " \"videos\": {\"2001\": {\"videoid\": \"2001\", \"userid\": \"1002\", \"title\": \"西湖的早晨\","
                + " \"width\": 640, \"height\": 360, \"create_at\": 1700000000}},"
                + " \"follows\": [{\"userid\": \"1001\", \"friend_uid\": \"1002\"}],"
                + " \"advertisements\": [{\"link\": \"1002\", \"action\": 2, \"img\": \"http://img.example/a.jpg\", \"open_type\": 1}]}");
        AccountsTest.autoLogin();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /**
     * Reads a user row straight from the backend store, so assertions see what the server saved
     * rather than what a screen shows.
     */
    static JSONObject user(String uid) {
        return BackendServer.store().get("users", uid);
    }

    @Test
    public void followingFeedShowsFollowedUploadsAndRefreshes() throws Exception {
        final Activity_AttentionVideo feed = Robolectric.buildActivity(Activity_AttentionVideo.class).setup().get();
        // setup returns before the feed's network loads finish, so the test polls until the pager
        // holds video 2001 and the one advertisement has become a poster.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getPager() != null && feed.getPager().getItems().size() == 1 && feed.posterItems.size() == 1;
            }
        });
        PublishDraft item = (PublishDraft) feed.getPager().getItems().get(0);
        assertEquals("2001", item.video.videoKey);
        assertEquals("西湖的早晨", item.video.title);
        // For a feed item, videoPath holds the uploader's username, xiaoming.
        assertEquals("xiaoming", item.videoPath);

        // The new video is dated 150 seconds ago, newer than 2001, so after the refresh it sorts
        // first. 150 s is two whole minutes plus thirty seconds, which its row shows as 2分钟前.
        BackendServer.store().put("videos", "2002", new JSONObject().put("videoid", "2002").put("userid", "1002").put("title", "断桥")
                .put("width", 640).put("height", 480).put("create_at", System.currentTimeMillis() / 1000 - 150));
        feed.refreshData();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getPager().getItems().size() == 2;
            }
        });
        assertEquals("断桥", ((PublishDraft) feed.getPager().getItems().get(0)).video.title);
        // The list carries header views, so the row adapter is unwrapped from
        // HeaderViewListAdapter; position 0 of the wrapped adapter is the new video.
        ListAdapter rows = ((HeaderViewListAdapter) feed.listView5.getAdapter()).getWrappedAdapter();
        BrowseTest.text(rows.getView(0, null, feed.listView5), "2分钟前");
    }

    @Test
    public void tappingTheShownFollowingTabRefreshesTheFeed() throws Exception {
        // TabMain's tabs are activities in a LocalActivityManager, so the sandbox flag is switched
        // off first. welcomeShown and setStartTab(0) open TabMain as if the splash had run, with
        // the feed in Module0 already shown.
        StartTest.allowTabScreens();
        Youku.welcomeShown = true;
        TabMain.setStartTab(0);
        TabMain tabMain = Robolectric.buildActivity(TabMain.class).setup().get();
        final Activity_AttentionVideo feed = (Activity_AttentionVideo) tabMain.getLocalActivityManager().getActivity("Module0");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getPager() != null && feed.getPager().getItems().size() == 1;
            }
        });
        // The second video only reaches the screen if clicking the tab that is already selected
        // reloads the feed, which the wait for two items checks.
        BackendServer.store().put("videos", "2002", new JSONObject().put("videoid", "2002").put("userid", "1002")
                .put("title", "断桥").put("width", 640).put("height", 480).put("create_at", 1700000500));
        tabMain.findViewById(R.id.tab_attention).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getPager().getItems().size() == 2;
            }
        });
    }

    @Test
    public void refreshingTheFeedKeepsItsTwoPostersSwitching() throws Exception {
        // Both advertisements point at image 9, a 40x20 JPEG stored as base64 in the images table,
        // so each poster image can load and two posters exist before the refresh.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        BackendServer.store().put("images", "9", new JSONObject().put("data", Base64.getEncoder().encodeToString(jpeg.toByteArray())));
        BackendServer.store().rows("advertisements").get(0).put("img", "http://img.example/images/9.jpg");
        BackendServer.store().add("advertisements", new JSONObject().put("link", "1003").put("action", 2)
                .put("img", "http://img.example/images/9.jpg").put("open_type", 1));
        final Activity_AttentionVideo feed = Robolectric.buildActivity(Activity_AttentionVideo.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.posterContainer.findViewWithTag("poster1") != null;
            }
        });
        feed.refreshData();
        // a poster load started by the refresh would run before this on the same executor
        final boolean[] queued = new boolean[1];
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                queued[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return queued[0];
            }
        });
        // Two posters after the refresh means the reload replaced the poster list rather than
        // adding to it; four entries would make the switching below end elsewhere.
        assertEquals(2, feed.posterItems.size());
        // three switches: the second goes back to the first poster, the third on to the second again
        for (int round = 0; round < 3; round++) {
            // Each round sends message 600 to the feed's handler, then ends the slide-out
            // animation by calling the listener directly. Starting from index 0, the three
            // switches give 1, 0 and 1, hence the final assertion.
            feed.handler.handleMessage(Message.obtain(feed.handler, 600));
            new AttentionVideoAnimationListener(feed).onAnimationEnd(feed.posterSlideOutAnimation);
        }
        assertEquals(1, feed.selectedIndex);
    }

    @Test
    public void followAnotherUserFromTheirSpaceThenListTheirFans() throws Exception {
        // The uid extra opens another user's space, 1003, whose name arrives asynchronously. The
        // title is that name followed by the space_other_title_string resource.
        Intent open = new Intent().putExtra("uid", "1003");
        final Activity_Space_Mine_New space = Robolectric.buildActivity(Activity_Space_Mine_New.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "laowang".equals(space.userInfo.getName());
            }
        });
        assertEquals("laowang" + space.getString(R.string.space_other_title_string), space.otherTitle.getText().toString());
        // userInfo's selected state marks the follow as done; the store must then hold exactly one
        // follow row for 1003, the one just made.
        space.addAttention.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return space.userInfo.isSelected();
            }
        });
        assertEquals(1, BackendServer.store().find("follows", "friend_uid", "1003").size());

        // The fans list of 1003 now has one entry, the logged-in user paike who just followed.
        Intent fans = new Intent().putExtra("type", 3).putExtra("uid", "1003");
        final Activity_Fans list = Robolectric.buildActivity(Activity_Fans.class, fans).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getPager() != null && list.getPager().getItems().size() == 1;
            }
        });
        assertEquals("paike", ((com.youku.paike.model.MediaItem) list.getPager().getItems().get(0)).getName());
    }

    @Test
    public void editProfileAndNickname() throws Exception {
        final Activity_Space_EditInfo edit = Robolectric.buildActivity(Activity_Space_EditInfo.class).setup().get();
        // Gender, province index and city are set directly on the screen's fields, and a signature
        // is typed into the focused field. Saving with btn_top finishes the activity, and the test
        // waits for that before reading the store.
        edit.genderGroup.check(R.id.female);
        edit.provinceIndex = 3;
        edit.city = "朝阳区";
        edit.signatureEdit.requestFocus();
        shadowOf(edit).setCurrentFocus(edit.signatureEdit);
        edit.signatureEdit.setText("爱拍西湖");
        edit.findViewById(R.id.btn_top).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // Choosing the female button is stored as gender 2, and province index 3 is stored
        // unchanged. The signature is also kept locally in AppConfig.
        assertEquals(2, user("1001").getInt("gender"));
        assertEquals(3, user("1001").getInt("province"));
        assertEquals("爱拍西湖", user("1001").getString("signature"));
        assertEquals("爱拍西湖", AppConfig.getSignature());

        final Activity_Space_EditNickName nick = Robolectric.buildActivity(Activity_Space_EditNickName.class).setup().get();
        shadowOf(nick).setCurrentFocus(nick.findViewById(R.id.edtext_nickname));
        ((EditText) nick.findViewById(R.id.edtext_nickname)).setText("xiaoming"); // taken
        // xiaoming already belongs to user 1002, so this rename is refused and user 1001 keeps the
        // name paike.
        nick.findViewById(R.id.btn_top).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"".equals(nick.pendingNick);
            }
        });
        assertEquals("paike", user("1001").getString("username"));
        // A fresh screen is built for the second try. The free name 拍客小王 is saved both on the
        // server and in AppConfig, and the screen finishes.
        final Activity_Space_EditNickName nick2 = Robolectric.buildActivity(Activity_Space_EditNickName.class).setup().get();
        shadowOf(nick2).setCurrentFocus(nick2.findViewById(R.id.edtext_nickname));
        ((EditText) nick2.findViewById(R.id.edtext_nickname)).setText("拍客小王");
        nick2.findViewById(R.id.btn_top).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return nick2.isFinishing();
            }
        });
        assertEquals("拍客小王", user("1001").getString("username"));
        assertEquals("拍客小王", AppConfig.getUserName());
    }

    @Test
    public void avatarIsCroppedAndUploaded() throws Exception {
        // An 800x600 JPEG in the cache dir serves as the picked photo. Returning it under
        // pickRequest makes the editor start a crop intent that names only an action.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(800, 600, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Activity_Space_EditInfo edit = Robolectric.buildActivity(Activity_Space_EditInfo.class).setup().get();
        edit.onActivityResult(edit.pickRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("android.intent.action.CROP", crop.getAction());
        // Because the crop intent has no component, the component is resolved through the package
        // manager before Robolectric can build the activity it targets.
        crop.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(crop, 0).getComponentInfo().getComponentName());

        final Activity_Crop_Image cropper = Robolectric.buildActivity(Activity_Crop_Image.class, crop).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cropper.selectedHighlight != null;
            }
        });
        cropper.findViewById(R.id.btn_crop_rotate).performClick();
        // Rotating turns the 800x600 bitmap into 600x800, so a height of 800 together with a new
        // highlight shows that the rotation finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cropper.selectedHighlight != null && cropper.bitmap.getHeight() == 800;
            }
        });
        cropper.findViewById(R.id.btn_crop_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cropper.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // The cropper's result intent is fed back under cropRequest, which uploads the avatar. The
        // avatar URL ends in /images/<id>.jpg, and the regex keeps only the digits to find the
        // stored image.
        edit.onActivityResult(edit.cropRequest, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return user("1001").has("avatar");
            }
        });
        String id = user("1001").getString("avatar").replaceAll(".*/images/(\\d+)\\.jpg", "$1");
        byte[] jpeg = java.util.Base64.getDecoder().decode(BackendServer.store().get("images", id).getString("data"));
        Bitmap uploaded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The uploaded avatar is 360 by 360, here cut from a rotated 600x800 picture.
        assertEquals(360, uploaded.getWidth());
        assertEquals(360, uploaded.getHeight());
    }

    @Test
    public void chooseASystemCover() throws Exception {
        final ActivityChoseBg chooser = Robolectric.buildActivity(ActivityChoseBg.class).setup().get();
        final ListView list = (ListView) chooser.findViewById(R.id.listView);
        // Waits for four backgrounds in the pager and more than two list children, so that the
        // third row exists to be clicked.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chooser.getPager() != null && chooser.getPager().getItems().size() == 4
                        && list.getChildCount() > 2;
            }
        });
        list.getChildAt(2).findViewById(R.id.bg).performClick();
        // Clicking a background sets the chooser's result at once, so the intent is read without
        // waiting.
        Intent chosen = shadowOf(chooser).getResultIntent();

        Intent open = new Intent().putExtra("uid", "1001");
        Activity_Space_Mine_New space = Robolectric.buildActivity(Activity_Space_Mine_New.class, open).setup().get();
        // The chosen intent is handed to the space screen as request 203. Both the server's cover
        // and AppConfig's background URL must become the name of entry 2 in
        // ActivityChoseBg.backgrounds.
        space.onActivityResult(203, Activity.RESULT_OK, chosen);
        final String name = ((BgEntry) ActivityChoseBg.backgrounds.get(2)).name;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(user("1001").optString("cover")) && name.equals(AppConfig.getBackgroundUrl());
            }
        });
    }

    @Test
    public void friendsHubOpensSearchesAndInvitesBySms() throws Exception {
        final Activity_Friends friends = Robolectric.buildActivity(Activity_Friends.class).setup().get();
        // The search and reminder bars open their screens without a network step, so the next
        // started activity is checked at once.
        friends.findViewById(R.id.bar_youku_search).performClick();
        assertEquals(Activity_More_Search_Friend_Youku.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        friends.findViewById(R.id.bar_message_remind).performClick();
        assertEquals(Activity_Recommend.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        friends.findViewById(R.id.layout_addfriend).performClick();
        // The SMS invite starts only after the server has made a short link. The test therefore
        // polls peekNextStartedActivity, which leaves the intent in place, and keeps it in a
        // one-element array the Callable can write.
        final Intent[] sms = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                sms[0] = shadowOf(friends).peekNextStartedActivity();
                return sms[0] != null;
            }
        });
        // The link row saved by the server points at the logged-in uid 1001, and the SMS body
        // carries the short host instead of that long URL.
        String link = BackendServer.store().rows("links").get(0).getString("url");
        assertTrue(link.endsWith("uid=1001"));
        assertTrue(sms[0].getStringExtra("sms_body").contains("http://t.clipshare.example/"));
    }
}
