/*
 * Lists the device's local mp4 and 3gpp videos in a four-column grid and lets the user edit, play
 * or delete one through a long-press menu. loadLocalVideos reads the MediaStore thumbnail and
 * video tables into gridItems as date headers, videos and fillers, while the adapter and the
 * context menu work from videoItems. onCreate reads the launch extras, wires the grid listeners
 * and a refresh broadcast receiver, then starts the first load by clicking the top refresh button.
 * A context menu is built only after setMenuPending has armed it. Backing out returns to the
 * camera with its settings when the screen was opened from there.
 */
package com.youku.paike.videolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.youku.paike.Youku;
import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.videoedit.ActivityVideoEdit;
import com.youku.paike.x86.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Activity_LocalVideo_Grid extends Activity {

	/**
	 * Backs the grid adapter and the context menu, which both index it by grid position;
	 * loadLocalVideos fills gridItems, not this list.
	 */
	List videoItems = new ArrayList();
	List selectedItems = new ArrayList();
	List gridItems = new ArrayList();
	List uploadTitles = new ArrayList();
	ProgressBar loadProgress;
	Cursor thumbCursor;
	int thumbSize = 150;
	Cursor videoCursor;
	/**
	 * Row width of the grid; loadLocalVideos pads rows with a literal 4 rather than reading this
	 * field.
	 */
	final int columnCount = 4;
	

	VideoGridAdapter gridAdapter;
	GridView gridView = null;

	boolean loading = false;
	private boolean fromAeroplane = false;  // 来自空服模式
	private boolean fromCamera = false;
	private ImageButton topButton;
	private View emptyView;
	
	/**
	 * Camera settings received in onCreate when opened from the camera, and passed back unchanged
	 * by onBackPressed.
	 */
	private boolean frontCamera;
	private boolean flashLight;
	private String filterEffect;
	private float zoomScale;
	private String tag = null;

	/**
	 * Armed by setMenuPending and consumed by onCreateContextMenu, so each arming yields at most
	 * one menu.
	 */
	boolean menuPending = false;
	
	/**
	 * Maps a MediaStore video id to its thumbnail file path; filled before the video query in
	 * loadLocalVideos.
	 */
	HashMap thumbnails = new HashMap();
	  static boolean firstLoad = true;

	    private final int netTab = 100;
	    private final int uploadTab = 101;

	/**
	 * Arms menuPending so the next onCreateContextMenu call builds the menu; the result is always
	 * true.
	 */
	static boolean setMenuPending(Activity_LocalVideo_Grid grid) {
		grid.menuPending = true;
		return true;
	}

	/**
	 * Rebuilds uploadTitles from the local files of the queued uploads, which the grid marks as
	 * uploaded. Clearing first means a null list leaves it empty rather than holding old paths.
	 */
	static void loadUploadTitles(Activity_LocalVideo_Grid grid) {
		List list = UploadTask.getAllUploads();
		grid.uploadTitles.clear();
		if (list != null) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				grid.uploadTitles.add(((UploadInfo) iterator.next()).getLocalPath());
			}
		}
	}

	// Collects local mp4/3gpp videos, grouped under date headers and padded to full rows of four
	static void loadLocalVideos(Activity_LocalVideo_Grid grid) {
		// Cleared first so the failure branch below leaves an empty grid rather than the previous
		// listing.
		grid.gridItems.clear();
		if (!CommonUtil.currentFileTimestampOk()) {
			Youku.showTips(grid.getString(R.string.space_not_sdcard));
		} else {
			String[] projection = {"_id", "_data", "title", "_size", "duration", "datetaken", "mime_type"};
			String[] thumbProjection = {"_data", "video_id"};
			// Thumbnail paths are cached by video id before the video query so each video can look
			// up its thumbnail. Videos with no entry get a null date (the thumbnail path field).
			grid.thumbCursor = grid.getContentResolver()
					.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbProjection, null, null, null);
			while (grid.thumbCursor.moveToNext()) {
				grid.thumbnails.put(grid.thumbCursor.getInt(grid.thumbCursor.getColumnIndexOrThrow("video_id")),
						grid.thumbCursor.getString(grid.thumbCursor.getColumnIndexOrThrow("_data")));
			}
			grid.thumbCursor.close();
			grid.videoCursor = grid.getContentResolver()
					.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken desc");
			while (grid.videoCursor.moveToNext()) {
				String mimeType = grid.videoCursor.getString(grid.videoCursor.getColumnIndexOrThrow("mime_type"));
				// Other MIME types are skipped before any item is built, so they never produce
				// headers or fillers.
				if (!"video/mp4".equals(mimeType) && !"video/3gpp".equals(mimeType)) {
					continue;
				}
				// item types: 0 = date header, 1 = video, 2 = empty filler
				LocalVideoItem item = new LocalVideoItem(grid, 1);
				// The item fields hold: count the MediaStore _id, title the file path, name the
				// title column, directory the size text, thumbnailPath the duration text, path the
				// day string and date the thumbnail path.
				item.count = grid.videoCursor.getInt(grid.videoCursor.getColumnIndexOrThrow("_id"));
				item.title = grid.videoCursor.getString(grid.videoCursor.getColumnIndexOrThrow("_data"));
				item.name = grid.videoCursor.getString(grid.videoCursor.getColumnIndexOrThrow("title"));
				// Size is first cut to whole KB, then shown with one decimal rounded half up
				// (BigDecimal mode 4): 1,572,864 KB gives "1.5GB", 2,560 KB gives "2.5MB", 512 KB
				// gives "512KB".
				long sizeKb = grid.videoCursor.getLong(grid.videoCursor.getColumnIndexOrThrow("_size")) / 1024L;
				String sizeText;
				if (sizeKb >= 1048576L) {
					float parseFloat = Float.parseFloat("" + sizeKb);
					sizeText = new BigDecimal(parseFloat / 1024.0F / 1024.0F).setScale(1, 4).floatValue() + "GB";
				} else if (sizeKb >= 1024L) {
					float parseFloat = Float.parseFloat("" + sizeKb);
					sizeText = new BigDecimal(parseFloat / 1024.0F).setScale(1, 4).floatValue() + "MB";
				} else {
					sizeText = sizeKb + "KB";
				}
				item.directory = sizeText;
				// MediaStore duration is in milliseconds, so it is turned into seconds before
				// formatting.
				item.thumbnailPath = CommonUtil.formatDuration(grid.videoCursor.getLong(grid.videoCursor.getColumnIndexOrThrow("duration")) / 1000L);
				long dateTaken = grid.videoCursor.getLong(grid.videoCursor.getColumnIndexOrThrow("datetaken"));
				// Values with more than thirteen digits are divided by 1000 before being formatted
				// as milliseconds.
				if (dateTaken > 9999999999999L) {
					dateTaken /= 1000L;
				}
				// The day string is also the grouping key: each item is compared with the last
				// one's day to decide where a new header starts, and the "datetaken desc" order
				// keeps equal days together.
				item.path = DateFormat.format("yyyy-M-d", dateTaken).toString();
				item.date = (String) grid.thumbnails.get(item.count);
				File file = new File(item.title);
				// Rows whose file is missing or empty are dropped before any header is added for
				// them.
				if (file.isFile() && file.exists() && file.length() != 0L) {
					int size = grid.gridItems.size();
					if (size == 0) {
						LocalVideoItem header = new LocalVideoItem(grid, 0);
						header.path = item.path;
						grid.gridItems.add(header);
					} else if (!((LocalVideoItem) grid.gridItems.get(size - 1)).path.equals(item.path)) {
						// Fillers complete the previous day's last row so each header starts a
						// row: a header plus two videos (size 3) gets one filler, making 4; at
						// size 4 or 8, (4 - size % 4) % 4 is 0.
						for (int i = 0; i < (4 - size % 4) % 4; i++) {
							LocalVideoItem filler = new LocalVideoItem(grid, 2);
							// Fillers carry the previous day so they belong to that group.
							filler.path = ((LocalVideoItem) grid.gridItems.get(size - 1)).path;
							grid.gridItems.add(filler);
						}
						LocalVideoItem header = new LocalVideoItem(grid, 0);
						header.path = item.path;
						grid.gridItems.add(header);
					}
					// A header is added only for an empty list or a changed day, and it is
					// followed directly by the video that started that day.
					grid.gridItems.add(item);
				}
			}
			grid.videoCursor.close();
		}
	}

	@Override
	public void onBackPressed() {
		// From the camera, the camera screen is restarted with the tag, mode flag and settings it
		// passed in; finish runs in either case.
		if( fromCamera ) {
			Intent i = new Intent(Activity_LocalVideo_Grid.this,ActivityCamera.class);
			i.putExtra("tag",tag);
			i.putExtra("isFromAeroplane", fromAeroplane);
			
			i.putExtra("config_front_camera", frontCamera);
			i.putExtra("config_flash_light", flashLight);
			i.putExtra("config_filter_effect", filterEffect);
			i.putExtra("config_zoom_scale", zoomScale);
			
			startActivity(i);
		}
		finish();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// The menu position is looked up in videoItems, the list the adapter shows; ids 1 to 4
		// match those added in onCreateContextMenu.
		String path = ((LocalVideoItem) videoItems.get(info.position)).title;
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(Activity_LocalVideo_Grid.this, ActivityVideoEdit.class);
			intent.putExtra("savePath", path);
			intent.putExtra("isNewVideo", false);
			intent.putExtra("isFromLocalVideo", true);
			intent.putExtra("isFromCamera", fromCamera);
			intent.putExtra("isFromAeroplane", fromAeroplane);
			startActivity(intent);
			// Coming from the camera, this screen closes once the editor starts, so it is not left
			// in the back stack.
			if(fromCamera){
				finish();
			}
			break;
		case 2:
			CommonUtil.playVideo(this, path);
			break;
		case 3:
			// Deletion waits for the dialog's positive button; that listener receives the path and
			// the menu info.
			new AlertDialog.Builder(Activity_LocalVideo_Grid.this)
					.setMessage("是否删除该视频")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("删除", new DeleteFileListener(this,path, info))
					.setNegativeButton("取消", new LocalDismissListener(this))
					.setCancelable(true).create().show();
			break;
		case 4:
			break;
		}

		return super.onContextItemSelected(item);

	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.space_videogrid);
		ClickStats.init();
		ClickStats.track();
		loadProgress = (ProgressBar) findViewById(R.id.local_progress_load);
		 
		gridView  = (GridView) findViewById(R.id.gridView1); 
		emptyView = findViewById(R.id.empty_content);
		// The empty view replaces the grid whenever the adapter has no items.
		gridView.setEmptyView(emptyView);
		
		topButton = (ImageButton) findViewById(R.id.imgbtn_top);
		topButton.setVisibility(View.VISIBLE);
		topButton.setOnClickListener(new LocalRefreshClickListener(this));
		
		gridAdapter = new VideoGridAdapter(Activity_LocalVideo_Grid.this, videoItems,
				selectedItems, gridView);
		gridView.setAdapter(gridAdapter);
		gridView.setOnScrollListener(new LocalScrollListener(this));
		gridView.setOnItemClickListener(new LocalItemClickListener(this));
		
		// Long presses on the grid now reach onCreateContextMenu, which adds nothing unless
		// menuPending is set.
		registerForContextMenu(gridView);
		
		// Registered once per instance and unregistered in onDestroy.
		if(refreshReceiver == null){
		    refreshReceiver = new LocalRefreshReceiver(this);
		    IntentFilter iF = new IntentFilter("com.youku.paike.videolist.broadcast_refresh_local_list");
		    registerReceiver(refreshReceiver, iF);
		}
		
		
		// Read before the first load and before any menu exists: fromAeroplane picks item 1's
		// label and fromCamera decides the back and edit behaviour.
		fromAeroplane = getIntent().getBooleanExtra("isFromAeroplane", false);
		fromCamera = getIntent().getBooleanExtra("isFromCamera",false);
		if( fromCamera ) {
			frontCamera = getIntent().getBooleanExtra("config_front_camera",false);
			flashLight = getIntent().getBooleanExtra("config_flash_light",false);
			filterEffect = getIntent().getStringExtra("config_filter_effect");
			zoomScale = getIntent().getFloatExtra("config_zoom_scale", 0.0f);
		}
		
		tag = getIntent().getStringExtra("tag");
		
		// performClick runs LocalRefreshClickListener, so the first load takes the same path as a
		// press of the refresh button.
		topButton.performClick();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// Without the flag no items are added, so a long press that did not arm menuPending gets
		// no entries.
		if (menuPending) {
			menuPending = false;
			super.onCreateContextMenu(menu, v, menuInfo);

			// Only item 1's label depends on the mode; its id stays 1, which onContextItemSelected
			// maps to the editor.
			if (fromAeroplane) {
				menu.add(Menu.NONE, 1, Menu.NONE,
						R.string.context_menutext_aircraft);
			} else {
				menu.add(Menu.NONE, 1, Menu.NONE,
						R.string.context_menutext_publish);
			}
			menu.add(Menu.NONE, 2, Menu.NONE, R.string.context_menutext_play);
			menu.add(Menu.NONE, 3, Menu.NONE, R.string.context_menutext_delete);
			menu.add(Menu.NONE, 4, Menu.NONE, R.string.context_menutext_cancel);
		}

	}

	@Override
	protected void onDestroy() {
		if(refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
		}
		super.onDestroy();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The umeng analytics session is paused and resumed together with the activity.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

    Handler handler=new LocalVideoHandler(this);
    private BroadcastReceiver refreshReceiver;


}
