/*
 * Covers the video lists against BackendServer, with user 1001 signed in for each test. Local
 * videos come from MediaProvider, an in-memory SQLite database registered under the media
 * authority and filled through the content resolver. The upload tab reads tasks saved to
 * UploadDatabase. The mine, liked and other-user lists page through videos, likes and users rows
 * in the server's Store, and the editing screen writes back to a videos row. Helpers build menu
 * items carrying a list position and confirm the latest dialog.
 */
package com.youku.paike.videolist;

import static com.youku.paike.upload.UploadTestSupport.await;
import static com.youku.paike.upload.UploadTestSupport.logIn;
import static com.youku.paike.upload.UploadTestSupport.mp4;
import static com.youku.paike.upload.UploadTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.youku.paike.model.VideoInfo;
import com.youku.paike.upload.UploadDatabase;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.upload.UploadTestSupport;
import com.youku.paike.upload.ui.ActivityUpload;
import com.youku.paike.videoedit.ActivityVideoEdit;
import com.youku.paike.videoedit.EditProfile;
import com.youku.paike.x86.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Store;

/** Jobs 1, 6, 7 and 8: local videos, the upload queue, my and liked videos, editing a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * This test's server Store, fresh from startServer; tests seed rows into it and read results
     * back from it.
     */
    Store store;

    /** The phone's media store: video rows and their thumbnails. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so the test can query the rows directly after the app deletes one; onCreate
         * replaces it each time the provider is set up.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so no rows outlive the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table media(_id integer primary key, _data text, title text, _size integer,"
                    + " duration integer, datetaken integer, mime_type text)");
            db.execSQL("create table thumbnails(_id integer primary key, _data text, video_id integer)");
            return true;
        }

        static String table(Uri uri) {
            // Any URI whose path mentions thumbnails goes to that table; every other URI goes to
            // media.
            return uri.getPath().contains("thumbnails") ? "thumbnails" : "media";
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String where, String[] args, String order) {
            return db.query(table(uri), cols, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI, so a caller gets back an item URI; a
            // failed insert appends -1.
            return Uri.withAppendedPath(uri, "" + db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // The where clause and its arguments are ignored: only the row whose _id is the URI's
            // last segment is removed, so deletes must use an item URI.
            return db.delete(table(uri), "_id=?", new String[] {uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update(table(uri), values, where, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        store = UploadTestSupport.startServer();
        logIn(store, "1001", "paike");
    }

    @After
    public void tearDown() throws Exception {
        UploadTestSupport.stopServer();
    }

    /**
     * Durations are stored in milliseconds, so 30 seconds becomes 30000; the insert goes through
     * the content resolver, so MediaProvider must be registered first.
     */
    static void addVideo(File file, int seconds, long taken) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("title", file.getName());
        row.put("_size", file.length());
        row.put("duration", seconds * 1000);
        row.put("datetaken", taken);
        row.put("mime_type", "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * The anonymous item reports an AdapterContextMenuInfo with the given position, a null view
     * and id 0, so a context action handler reading it gets that row.
     */
    static RoboMenuItem menuItem(int id, final int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    /**
     * Clicks the positive button of the latest dialog, then settles 300 ms so the confirmed work
     * and its callbacks can finish.
     */
    static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(300);
    }

    @Test
    public void localVideosAreGroupedByDayAndCanBePublishedOrDeleted() throws Exception {
        // Registers the provider for the media authority before any row is inserted.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File lake = mp4("lake.mp4", 30, 2000);
        File rain = mp4("rain.mp4", 65, 2000);
        File old = mp4("old.mp4", 10, 2000);
        // Taken times: rain is one hour (3600000 ms) before lake, and old is 25 hours (90000000
        // ms) before lake.
        addVideo(lake, 30, 1367892000000L);
        addVideo(rain, 65, 1367888400000L);
        addVideo(old, 10, 1367802000000L);
        Activity_LocalVideo_Grid grid = Robolectric.buildActivity(Activity_LocalVideo_Grid.class).setup().get();
        settle(300);
        // Six entries for three videos; the test expects entries 0 and 1 to share the lake path
        // and entry 4 to hold a different one.
        assertEquals(6, grid.videoItems.size());
        LocalVideoItem first = (LocalVideoItem) grid.videoItems.get(1);
        assertEquals(lake.getPath(), first.title);
        // For this entry, the test finds the file path in title and the 30-second duration,
        // formatted as 00:30, in thumbnailPath.
        assertEquals("00:30", first.thumbnailPath);
        assertEquals(((LocalVideoItem) grid.videoItems.get(0)).path, first.path);
        assertFalse(first.path.equals(((LocalVideoItem) grid.videoItems.get(4)).path));

        // Menu id 1 on position 1 opens the editor with the lake file as savePath.
        grid.onContextItemSelected(menuItem(1, 1));
        Intent edit = shadowOf(grid).getNextStartedActivity();
        assertEquals(ActivityVideoEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(lake.getPath(), edit.getStringExtra("savePath"));

        // Menu id 3 on position 2 deletes the rain video once confirmed: the file is removed, the
        // media table drops to 2 rows, and entry 2 takes view type 2.
        grid.onContextItemSelected(menuItem(3, 2));
        confirm();
        assertFalse(rain.exists());
        assertEquals(2, MediaProvider.db.query("media", null, null, null, null, null, null).getCount());
        assertEquals(2, ((LocalVideoItem) grid.videoItems.get(2)).viewType);
    }

    /**
     * The title field holds the task id and the draft title holds the name; each task is saved
     * with state 5 and the given retry count.
     */
    static UploadInfo queued(String taskId, String title, File file, int retry) {
        UploadInfo info = new UploadInfo();
        info.setTitle(taskId);
        info.setDraftTitle(title);
        info.setLocalPathAndName(file.getPath());
        info.setUserId("1001");
        info.setVideoId("");
        info.setState(5);
        info.setRetryCount(retry);
        UploadDatabase.save(info);
        return info;
    }

    @Test
    public void theUploadTabPausesResumesDeletesAndReopensScreens() throws Exception {
        File bad = mp4("bad.mp4", 5, 1000);
        File source = mp4("source.mp4", 20, 1000);
        File big = mp4("big.mp4", 20, 5000000);
        queued("20000001", "广告标题", bad, 120010104);
        // The clip file is never created, only its source; the task is saved a second time after
        // the profile is attached, so the stored record carries the profile.
        UploadInfo reedit = queued("20000002", "剪辑失败", new File(source.getParent(), "Paike_Clip_source.mp4"), 104);
        EditProfile profile = new EditProfile();
        profile.setSourcePath(source.getPath());
        reedit.setProfile(profile);
        UploadDatabase.save(reedit);
        queued("20000003", "大视频", big, 0);

        FragmentActivity_VideoList_Mine mine = Robolectric.buildActivity(FragmentActivity_VideoList_Mine.class)
                .setup().get();
        settle(300);
        UploadListFragment tab = (UploadListFragment) mine.getSupportFragmentManager()
                .findFragmentByTag("UPLOAD_VIDEOS_TAB");
        ListView list = tab.listView;
        // One row per saved task, in the order 20000001, 20000002, 20000003; the clicks below rely
        // on these positions.
        assertEquals(3, tab.adapter.getCount());

        list.performItemClick(null, 0, 0);
        // The first task reopens ActivityUpload for a result, carrying its stored UploadInfo.
        Intent retry = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(ActivityUpload.class.getName(), retry.getComponent().getClassName());
        assertEquals(120010104, ((UploadInfo) retry.getParcelableExtra("info")).getRetryCount());
        list.performItemClick(null, 1, 0);
        // The task with a profile reopens the editor on the profile's source and names the task to
        // delete.
        Intent again = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityVideoEdit.class.getName(), again.getComponent().getClassName());
        assertEquals(source.getPath(), again.getStringExtra("savePath"));
        assertEquals("20000002", again.getStringExtra("delSourceUploadTaskId"));

        View bigRow = tab.adapter.getView(2, null, list);
        bigRow.findViewById(R.id.layout_upload).performClick();
        // Waits up to 2000 polls of 5 ms each, 10 s in all, for the current upload to report state
        // 0 before the second click.
        for (int i = 0; i < 2000 && (UploadTask.getCurrentUpload() == null
                || UploadTask.getCurrentUpload().getState() != 0); i++) {
            Thread.sleep(5);
        }
        // The second click on the same row, reused as convertView, pauses the task: it returns to
        // state 5 and no videos row appears within 500 ms.
        tab.adapter.getView(2, bigRow, list).findViewById(R.id.layout_upload).performClick();
        settle(1000);
        assertEquals(5, UploadDatabase.find("20000003").getState());
        assertNull(await(store, "videos", "title", "大视频", 500));

        // The negative button on the first row, once confirmed, removes task 20000001 from
        // UploadDatabase.
        tab.adapter.getView(0, null, list).findViewById(R.id.btn_upload_negative).performClick();
        confirm();
        assertNull(UploadDatabase.find("20000001"));

        // With 20000001 gone, the rows are 20000002 then 20000003, so position 1 is now the big
        // task, which is resumed here until its videos row appears.
        tab.adapter.getView(1, null, list).findViewById(R.id.layout_upload).performClick();
        assertNotNull(await(store, "videos", "title", "大视频", 30000));
        settle(3000);
    }

    static JSONObject video(String vid, String uid, String title) throws Exception {
        // Every video row is in state 3 with one tag and a fixed pubdate, so only ids, owners and
        // titles differ.
        return new JSONObject().put("videoid", vid).put("userid", uid).put("title", title).put("state", 3)
                .put("pubdate", "2013-05-01 12:00:00").put("tags", new JSONArray().put("风景")).put("desc", "");
    }

    @Test
    public void myVideosPageAndDeleteAndLikedAndOtherUsersVideosShow() throws Exception {
        store.put("users", "1002", new JSONObject().put("userid", "1002").put("username", "小客"));
        for (int i = 1; i <= 25; i++) {
            store.put("videos", "v" + i, video("v" + i, "1001", "我的视频" + i));
        }
        store.put("videos", "o1", video("o1", "1002", "小客的视频"));
        // The like row links user 1001 to the other user's video o1.
        store.add("likes", new JSONObject().put("videoid", "o1").put("userid", "1001")
                .put("create_at", System.currentTimeMillis() / 1000));

        FragmentActivity_VideoList_Mine mine = Robolectric.buildActivity(FragmentActivity_VideoList_Mine.class)
                .setup().get();
        settle(1500);
        VideoListFragment mineList = (VideoListFragment) mine.getSupportFragmentManager()
                .findFragmentByTag("NET_VIDEOS_TAB");
        // The first page holds 20 of the 25 videos, newest title first; after row 19, the last of
        // the page, is rendered, the remaining 5 are loaded.
        assertEquals(20, mineList.videoLoader.getItems().size());
        assertEquals("我的视频25", ((VideoInfo) mineList.videoLoader.getItems().get(0)).title);
        mineList.adapter.getView(19, null, mineList.listView);
        settle(1500);
        assertEquals(25, mineList.videoLoader.getItems().size());

        // selectedVid is set directly instead of through a long press; menu id 1 then deletes v25
        // on the server and shrinks the list to 24.
        mineList.selectedVid = "v25";
        mineList.onContextItemSelected(new RoboMenuItem(1));
        confirm();
        settle(1500);
        assertNull(store.get("videos", "v25"));
        assertEquals(24, mineList.videoLoader.getItems().size());

        mine.findViewById(R.id.bar_like_video).performClick();
        settle(1500);
        LikeListFragment liked = (LikeListFragment) mine.getSupportFragmentManager()
                .findFragmentByTag("LIKE_VIDEOS_TAB");
        // The liked tab lists the single liked video, which belongs to the other user.
        assertEquals(1, liked.dataSource.getItems().size());
        assertEquals("小客的视频", ((VideoItem) liked.dataSource.getItems().get(0)).title);

        Intent other = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity_VideoList_Other.class)
                .putExtra("uid", "1002");
        FragmentActivity_VideoList_Other others = Robolectric.buildActivity(FragmentActivity_VideoList_Other.class,
                other).setup().get();
        settle(1500);
        VideoListFragment othersList = (VideoListFragment) others.getSupportFragmentManager()
                .findFragmentByTag("NET_VIDEOS_TAB");
        // The other user's list shows only o1 and none of user 1001's 25 videos.
        assertEquals(1, othersList.videoLoader.getItems().size());
    }

    @Test
    public void editingSavesTheDetailsOnTheStandIn() throws Exception {
        store.put("banned_words", "w1", new JSONObject().put("word", "广告"));
        store.put("videos", "v1", video("v1", "1001", "旧标题"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoInfo_Editing.class)
                .putExtra("vid", "v1").putExtra("title", "旧标题").putExtra("desc", "").putExtra("type", 0)
                .putStringArrayListExtra("tags", new ArrayList<String>(Arrays.asList("风景")));
        Activity_VideoInfo_Editing editing = Robolectric.buildActivity(Activity_VideoInfo_Editing.class, intent)
                .setup().get();
        // A title with the banned word is refused: the server row keeps its old title and the
        // screen stays open.
        editing.titleInput.setText("湖边广告");
        editing.findViewById(R.id.button1).performClick();
        settle(1500);
        assertEquals("旧标题", store.get("videos", "v1").getString("title"));
        assertFalse(editing.isFinishing());

        editing.titleInput.setText("湖边日出");
        // Space-separated tags are saved as the JSON array ["风景","湖泊"], and choosing layoutCheck2
        // saves publicType 1.
        editing.tagsInput.setText("风景 湖泊");
        editing.findViewById(R.id.layoutCheck2).performClick();
        editing.findViewById(R.id.button1).performClick();
        settle(1500);
        JSONObject saved = store.get("videos", "v1");
        assertEquals("湖边日出", saved.getString("title"));
        assertEquals("[\"风景\",\"湖泊\"]", saved.getJSONArray("tags").toString());
        assertEquals(1, saved.getInt("publicType"));
        assertTrue(editing.isFinishing());
    }

    @Test
    public void afterRotationOnTheLikedTabOnlyOneListShows() throws Exception {
        store.put("users", "1002", new JSONObject().put("userid", "1002").put("username", "小客"));
        store.put("videos", "o1", video("o1", "1002", "小客的视频"));
        Intent other = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity_VideoList_Other.class)
                .putExtra("uid", "1002");
        ActivityController<FragmentActivity_VideoList_Other> controller = Robolectric
                .buildActivity(FragmentActivity_VideoList_Other.class, other).setup();
        settle(1500);
        controller.get().findViewById(R.id.bar_like_video).performClick();
        settle(1500);
        // After switching to the liked tab, recreating the activity shows the videos tab and hides
        // the liked one.
        controller.recreate();
        settle(1500);
        FragmentManager manager = controller.get().getSupportFragmentManager();
        assertTrue(manager.findFragmentByTag("NET_VIDEOS_TAB").isVisible());
        assertFalse(manager.findFragmentByTag("LIKE_VIDEOS_TAB").isVisible());
    }

    @Test
    public void backWithoutChangesOnAVideoWithoutTagsJustFinishes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_VideoInfo_Editing.class)
                .putExtra("vid", "v1").putExtra("title", "旧标题").putExtra("desc", "").putExtra("type", 0)
                .putStringArrayListExtra("tags", new ArrayList<String>());
        Activity_VideoInfo_Editing editing = Robolectric.buildActivity(Activity_VideoInfo_Editing.class, intent)
                .setup().get();
        // With no changes and no tags, back finishes at once without showing any dialog.
        editing.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(editing.isFinishing());
    }
}
