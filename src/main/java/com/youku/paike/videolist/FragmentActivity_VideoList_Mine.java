/*
 * Hosts three tabs, a network video list, a liked list and the upload list, as fragments in one
 * container, switched with hide and show so each fragment is kept once created. switchTab is the
 * path for every tab change: it hides the current tab's fragment, shows or creates the target by
 * its string tag, updates bar selection and indicators, and sends a refresh broadcast when asked.
 * The static needsRefresh flag, shared by all instances, makes onResume choose the tab again, and
 * a non-empty upload queue takes precedence over the network tab. The resumed field, set in
 * onResume and cleared in onPause, answers isForeground.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.ImageLoader;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.x86.R;

public class FragmentActivity_VideoList_Mine extends FragmentActivity implements ResumeAware {

    public static final String CLASS_NAME = FragmentActivity_VideoList_Mine.class.getName();
    ImageButton topButton;

    View netBar;
	View uploadBar;
	View likeBar;

	/**
	 * Reset through resetBadgeCount, which always returns 0.
	 */
	int badgeCount = 0;

	View tipView;

	TextView tipText;

	/**
	 * Static, so the most recently created instance's icon is the one held; onResume shows it only
	 * while uploads are queued.
	 */
	static ImageView uploadIcon;
	
	private ImageView netIndicator;
	
	private ImageView uploadIndicator;
	
	private ImageView likeIndicator;

	private ImageLoader videoListCache;

    private BroadcastReceiver refreshReceiver;

	boolean resumed;
    /**
     * -1 means no tab yet, so the first switchTab animates left and hides nothing.
     */
    int currentTab = -1;

    /**
     * Shared across instances; cleared in onDestroy and once onCreate or onResume has picked a tab
     * from it.
     */
    public static boolean needsRefresh;
    /**
     * Ordered net 100 < upload 101 < like 102; switchTab compares these numbers to pick the slide
     * direction.
     */
    private static final int netTab = 100;
    private static final int likeTab = 102;
    private static final int uploadTab = 101;

    static int resetBadgeCount(FragmentActivity_VideoList_Mine mine) {
        mine.badgeCount = 0;
        return 0;
    }

    /**
     * Counts 1 to 99 show the number and anything above 99 shows "N": 7 gives "7", 150 gives "N";
     * zero or a negative count hides the tip. Every visible case uses the same background.
     */
    static void showNumTip(View tip, TextView numText, int count) {
        if (count > 0) {
            tip.setVisibility(View.VISIBLE);
            if (count > 0 && count < 10) {
                numText.setText("" + count);
                numText.setBackgroundResource(R.drawable.notice);
            } else if (count >= 10 && count <= 99) {
                numText.setText("" + count);
                numText.setBackgroundResource(R.drawable.notice);
            } else if (count > 99) {
                numText.setText("N");
                numText.setBackgroundResource(R.drawable.notice);
            }
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isForeground() {
        return this.resumed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videolist_mine);
        
        // One receiver serves both actions; unregisterReceiver in onDestroy removes every filter
        // registered for it.
        this.refreshReceiver = new ListRefreshReceiver(this);
        registerReceiver(this.refreshReceiver, new IntentFilter("UPLOAD_TASK_SUCCESS_BROADCAST"));
        registerReceiver(this.refreshReceiver, new IntentFilter("CLEAR_NUM_TIP"));
        
        this.netBar = this.findViewById(R.id.bar_net_video);
        this.likeBar = this.findViewById(R.id.bar_like_video);
        this.uploadBar = this.findViewById(R.id.bar_upload_video);
        this.tipView = this.findViewById(R.id.newvideo_num_tip);
        this.tipText = (TextView)tipView.findViewById(R.id.text_num);
        uploadIcon = (ImageView)findViewById(R.id.upload_icon);
        topButton = (ImageButton)this.findViewById(R.id.imgbtn_top);
        topButton.setVisibility(View.VISIBLE);

        // A single listener serves the three bars and the top button.
        MineClickListener clickListener = new MineClickListener(this);
        netBar.setOnClickListener(clickListener);
        likeBar.setOnClickListener(clickListener);
        uploadBar.setOnClickListener(clickListener);
        topButton.setOnClickListener(clickListener);
        
        netIndicator = (ImageView)this.findViewById(R.id.indicate_net);
        likeIndicator = (ImageView)this.findViewById(R.id.indicate_like);
        uploadIndicator = (ImageView)this.findViewById(R.id.indicate_upload);
        
        if (this.videoListCache == null) {
            this.videoListCache = new ImageLoader();
        }

        // A recreated activity gets its fragments back from the FragmentManager, so they are
        // hidden here before a tab is shown.
        if (savedInstanceState != null) {
            // currentTab is still -1 here, so switchTab would not hide these restored fragments
            // itself.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (String tag : new String[] {"NET_VIDEOS_TAB", "LIKE_VIDEOS_TAB", "UPLOAD_VIDEOS_TAB"}) {
                Fragment restoredTab = getSupportFragmentManager().findFragmentByTag(tag);
                if (restoredTab != null) {
                    restored.hide(restoredTab);
                }
            }
            restored.commit();
        }

        // Queued uploads pick the upload tab and clear needsRefresh; if needsRefresh is already
        // set, no tab is shown here and onResume picks one.
        if (UploadTask.getAllUploads().size() > 0) { // hasUploadTasks
            switchTab(uploadTab, false);
            needsRefresh = false;
        } else if (needsRefresh == false) {
            switchTab(netTab, false);
        }

    }
    
    
    @Override
    protected void onDestroy() {
    	if(refreshReceiver != null){
    		unregisterReceiver(refreshReceiver);
    	}
    	// Cleared so a later instance decides its first tab in onCreate.
    	FragmentActivity_VideoList_Mine.needsRefresh = false;
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.resumed = true;
        
        super.onResume();
        // With needsRefresh set and no uploads queued, the net tab is shown without a forced
        // refresh, then the flag is cleared.
        if (needsRefresh) {
            if (UploadTask.getAllUploads().size() > 0) { // hasUploadTasks
                switchTab(uploadTab, false);
            } else {
                switchTab(netTab, false);
            }
            needsRefresh = false;
        }
        // Recomputed on every resume from the current queue size.
        if (UploadTask.getAllUploads().size() != 0 ) {
        	uploadIcon.setVisibility(View.VISIBLE);
        } else {
        	uploadIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Switches to tab (netTab, uploadTab or likeTab), or, when it is already current and
     * forceRefresh is set, only broadcasts that tab's refresh.
     */
    final void switchTab(int tab, boolean forceRefresh) {
        System.currentTimeMillis();
    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        {
            // A higher id slides left and a lower one slides right: net to like slides left, like
            // to upload slides right; the same tab gets no animation.
            if (this.currentTab < tab) {
                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            } else if (this.currentTab > tab) {
                transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
            }
            // On this path the transaction is never committed, so only the broadcast takes effect.
            if ((this.currentTab == tab) && (forceRefresh)) {
                switch (tab) {
	                case netTab:
	                	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_net_list"));
	                    break;
	                case uploadTab:
	                	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_upload_list"));
	                    break;
	                case likeTab:
	                	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_like_list"));
	                    break;
	                default:
	                    break;
                }
            } else {
                // Hides the outgoing tab first; when tab equals currentTab without forceRefresh,
                // the same fragment is hidden and shown in one transaction and stays visible.
                switch (this.currentTab) {
	                case netTab:
	                    Fragment f1 = getSupportFragmentManager().findFragmentByTag("NET_VIDEOS_TAB");
	                    if ((f1 != null) && (f1.isVisible())) {
	                        transaction.hide(f1);
	                    }
	                    
	                    break;
	                case likeTab:
	                    Fragment f2 = getSupportFragmentManager().findFragmentByTag("LIKE_VIDEOS_TAB");
	                    if ((f2 != null) && (f2.isVisible())) {
	                        transaction.hide(f2);
	                    }
	                    break;
	                case uploadTab:
	                    Fragment f3 = getSupportFragmentManager().findFragmentByTag("UPLOAD_VIDEOS_TAB");
	                    if ((f3 != null) && (f3.isVisible())) {
	                        transaction.hide(f3);
	                    }
	                    break;
	                default:
	                    break;
	                }
                switch (tab) {
	                case netTab:
	                	this.netBar.setSelected(true);
	                    this.likeBar.setSelected(false);
	                    this.uploadBar.setSelected(false);
	                	netIndicator.setVisibility(View.VISIBLE);
	                    likeIndicator.setVisibility(View.INVISIBLE);
	                    uploadIndicator.setVisibility(View.INVISIBLE);
	                    this.currentTab = netTab;
                        
	                	
	                    Fragment f1 = getSupportFragmentManager().findFragmentByTag("NET_VIDEOS_TAB");
                        if (f1 != null) {
                            transaction.show(f1);
                        } else {
                            // Created once and then reused through its tag; the uid preference is
                            // read only at creation.
                            f1 = VideoListFragment.newInstance(true, null, AppPrefs.getStringPref("uid"));
                            transaction.add(R.id.container, f1, "NET_VIDEOS_TAB");
                        }
	                    // forceRefresh on a tab change sends the same broadcast as the
	                    // refresh-only path.
	                    if (forceRefresh) {
	                    	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_net_list"));
	                    }
	                    break;
	                case likeTab:
	                    this.netBar.setSelected(false);
	                    this.likeBar.setSelected(true);
	                    this.uploadBar.setSelected(false);
	                    netIndicator.setVisibility(View.INVISIBLE);
	                    likeIndicator.setVisibility(View.VISIBLE);
	                    uploadIndicator.setVisibility(View.INVISIBLE);
	                    this.currentTab = likeTab;
                	
	                    Fragment f2 = getSupportFragmentManager().findFragmentByTag("LIKE_VIDEOS_TAB");
                        if (f2 != null) {
                            transaction.show(f2);
                        } else {
                            f2 = LikeListFragment.newInstance(true, null, AppPrefs.getStringPref("uid"));
                            transaction.add(R.id.container, f2, "LIKE_VIDEOS_TAB");
                       }
	                    if (forceRefresh) {
	                    	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_like_list"));
	                    }
	                    break;
	                case uploadTab:
                    this.netBar.setSelected(false);
                    this.likeBar.setSelected(false);
                    this.uploadBar.setSelected(true);
                    netIndicator.setVisibility(View.INVISIBLE);
                    likeIndicator.setVisibility(View.INVISIBLE);
                    uploadIndicator.setVisibility(View.VISIBLE);
                    this.currentTab = uploadTab;
                	
	                    Fragment f3 = getSupportFragmentManager().findFragmentByTag("UPLOAD_VIDEOS_TAB");
                        if (f3 != null) {
                            transaction.show(f3);
                        } else {
                            f3 = UploadListFragment.newInstance();
                            transaction.add(R.id.container, f3, "UPLOAD_VIDEOS_TAB");
                        }
	                    if (forceRefresh) {
	                    	sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_upload_list"));
	                    }
	                    break;
	                default:
	                	break;
                }
                // commit can throw, for example after the activity state has been saved; the
                // exception is only printed, while currentTab and the bar selection have already
                // changed.
                try {
                	transaction.commit();
                } catch (Exception e) {
                	e.printStackTrace();
				}
            }

        }
    }

}
