/*
 * Builds the square screen: a pull-to-refresh scroll view whose content is rows of tappable
 * blocks, each sized from the screen width and filled with poster images. Loading starts 200 ms
 * after creation and again after a pull, a tab re-click or a login broadcast. Each of these paths
 * ends in loadData, which runs a PaikeDataTask that is handed uiHandler. The refresh runnables
 * start a load only while the loading flag is false. While the screen is resumed, a Timer sends
 * message 2004 to uiHandler every 3 seconds, and the three receivers registered in onCreate are
 * unregistered in onDestroy.
 */
package com.youku.paike.square;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.Activity_Activities;
import com.youku.paike.Activity_Category_Star;
import com.youku.paike.Activity_Space_Mine_New;
import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Activity_WaterFall_New;
import com.youku.paike.Activity_WaterFall_Sort;
import com.youku.paike.Activity_WebView;
import com.youku.paike.PaikeDataTask;
import com.youku.paike.TabMain;
import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.widget.pulltorefresh.PullToRefreshBlockScrollView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class Activity_Block_Square extends Activity {

    /**
     * Handed to the pull view as its empty view; it starts invisible.
     */
    LinearLayout noneFetchTip;

    //平滑刷新
    PullToRefreshBlockScrollView pullRefreshScrollView;
    /**
     * Hidden in onCreate, on the first load, and whenever a refresh finds no network.
     */
    ProgressBar progressBar;
    /**
     * Created in setupPullToRefresh and null until then, which is why PullRefreshListener checks
     * it before use.
     */
    RefreshHeaderView refreshHeader;

    /**
     * Inner scroll view taken from the pull view; BlockLayoutManager lays the blocks out inside
     * it.
     */
    ScrollView scrollView;
    private TextView titleText;

    /**
     * Top bar that TopMoveReceiver slides by 44 dp; the animation listeners also move its top
     * margin so the layout matches the drawn position.
     */
    RelativeLayout topNavigation;
    private RelativeLayout rightPart;
    private RelativeLayout leftPart;

    private Animation slideLeftInAnim;
    private Animation slideRightInAnim;
    private Animation fadeInAnim;
    /**
     * showTopAnim slides the bar from -44 dp to 0 and hideTopAnim does the reverse; both are built
     * in onCreate with fill-after and TabMain.animDuration.
     */
    TranslateAnimation showTopAnim;
    TranslateAnimation hideTopAnim;
    private BroadcastReceiver topMoveReceiver;
    private BroadcastReceiver tabClickReceiver;
    private BroadcastReceiver loginRefreshReceiver;

    /**
     * startRefreshTimer replaces both objects; stopRefreshTimer cancels them only when both are
     * set.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Returns a random index from 0 to maxSize - 1 as a string, so maxSize 5 yields one of "0" to
     * "4"; a maxSize of zero or less returns "1".
     */
    public static String randomIndexString(int maxSize) {
        if (maxSize > 0) {
            Random rd = new Random();
            Set ts = new HashSet();
            while (true) {
                ts.add(rd.nextInt(maxSize));
                // The set holds one element after the first add, so the loop ends on its first
                // pass.
                if (ts.size() == 1) {
                    break;
                }
            }
            return ts.toArray()[0].toString();
        }
        return "1";
    }

    private void stopRefreshTimer() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Cancels any earlier timer first, so only one timer sends refresh messages; nothing is
     * scheduled while paused. The first tick comes after 2 s and the next ones every 3 s, each
     * sending message 2004 from the timer thread to uiHandler.
     */
    final void startRefreshTimer() {
        stopRefreshTimer();
        if (!paused) {
            timer = new Timer();
            timerTask = new RefreshTimerTask(this);
            timer.scheduleAtFixedRate(timerTask, 2000, 3000);
        }
    }

    private RelativeLayout headerLayout;
    /**
     * Created in onCreate before setupPullToRefresh, which reads its root layout.
     */
    BlockLayoutManager adapter;
    /**
     * Holds the views of the row being built; buildBlockViews assigns a new list for each row.
     */
    ArrayList<BlockUnitView> blockViews;
    /**
     * One list of views per row, in row order, passed to adapter.addBlocks.
     */
    List<List<BlockUnitView>> blockRows;
    //加载数据
    private PaikeDataTask loadTask;
    /**
     * loadData clears this same list and hands it to each new PaikeDataTask.
     */
    ArrayList dataList;

    /**
     * Bitmaps that addPosterImages turns into stacked poster views.
     */
    ArrayList<Bitmap> posterUrls = new ArrayList<Bitmap>();
    private int pageIndex = 0;
    private int pageSize = 0;
    private int pageTotal = 0;
    /**
     * Maps a block title to its view's image list; a later block with the same title replaces the
     * earlier entry.
     */
    HashMap urlToView = new HashMap();

    /**
     * Reference width: row height units are scaled by screenWidth / 320.
     */
    double itemBaseWidth = 320;

    /**
     * The refresh runnables set this before calling loadData and start no new load while it is
     * true.
     */
    public boolean loading = false;

    private ImageView posterImage;
    /**
     * Holds the poster0 view of the last unit passed to addPosterImages, or null if that unit got
     * no posters.
     */
    ImageView firstPosterImage;
    ImageView placeholderImage;
    /**
     * startBlockAnimation sets both fields, and each call replaces the previous pair.
     */
    Animation outAnim = null;
    Animation inAnim = null;

    int pendingRefreshes = 0;
    int requestCount = 0;
    boolean hasData = false;
    /**
     * Set in onPause and cleared in onResume before startRefreshTimer, which checks it.
     */
    private boolean paused = false;

    // Prepares the swap animations for a block and asks the handler to run them
    void startBlockAnimation(int direction, BlockUnitView view) {
        // Message 2007 carries the block view to uiHandler.
        Message message = new Message();
        message.obj = view;
        message.what = 2007;
        // Direction 1 uses the left slide pair, 3 uses the right pair, and any other value uses
        // the top pair.
        if (direction == 1) {
            outAnim = AnimationUtils.loadAnimation(this, R.anim.silde_left_out);
            inAnim = AnimationUtils.loadAnimation(this, R.anim.silde_left_in);
        } else if (direction == 3) {
            outAnim = AnimationUtils.loadAnimation(this, R.anim.silde_right_out);
            inAnim = AnimationUtils.loadAnimation(this, R.anim.silde_right_in);
        } else {
            outAnim = AnimationUtils.loadAnimation(this, R.anim.silde_top_out);
            inAnim = AnimationUtils.loadAnimation(this, R.anim.silde_top_in);
        }
        // Listeners are attached before the message is queued, so the stored pair is complete when
        // it is sent.
        outAnim.setAnimationListener(new PosterFadeOutListener(this));
        inAnim.setAnimationListener(new PosterFadeInListener(this));
        uiHandler.sendMessage(message);
    }

    // Creates one BlockUnitView per block, sized relative to the screen width
    void buildBlockViews(ArrayList rows) {
        // Rebuilds blockRows from scratch; each element of rows is a BlockRow, and each of its
        // blocks is a BlockInfo.
        blockRows = new ArrayList<List<BlockUnitView>>();
        for (int i = 0; i < rows.size(); i++) {
            BlockRow row = (BlockRow) rows.get(i);
            int heightUnits = row.heightUnits;
            // Row height is screen width / 320 * heightUnits, truncated: on a 720 px screen a
            // 100-unit row is 720 / 320 * 100 = 225 px.
            int rowHeight = (int) (Double.valueOf("" + CommonUtil.getScreenWidth(this)) / itemBaseWidth * heightUnits);
            blockViews = new ArrayList<BlockUnitView>();
            for (int j = 0; j < row.blocks.size(); j++) {
                BlockInfo block = (BlockInfo) row.blocks.get(j);
                BlockUnitView view = new BlockUnitView(this);
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.video137_103));
                int screenWidth = CommonUtil.getScreenWidth(this);
                // Width is widthPercent of the screen width, so 50 on a 720 px screen gives 360
                // px; every block in a row shares rowHeight.
                view.setBlockSize((int) (Double.valueOf(block.widthPercent).doubleValue() / 100.0 * screenWidth), rowHeight, block.id);
                // setItems starts loading the images, so the list getImages returns below is the
                // one being filled.
                view.setItems(block.subItems);
                urlToView.put(block.title, view.getImages());
                // initViews creates the title and gradient views; their getters return null until
                // it has run.
                view.initViews();
                view.getTitleView().setText(block.title);
                view.getGradientView().setVisibility(View.INVISIBLE);
                // The gradient stays hidden unless a poster bitmap comes back at once; in that
                // case the bitmap becomes the background and the gradient is shown.
                if (view.loadPoster(block.subItems) != null) {
                    view.getGradientView().setVisibility(View.VISIBLE);
                    view.setBackgroundDrawable(new BitmapDrawable(view.loadPoster(block.subItems)));
                }
                view.setOnClickListener(new BlockClickListener(this, block));
                blockViews.add(view);
            }
            blockRows.add(blockViews);
        }
        // All rows go to the adapter in one call, after every view has been built.
        adapter.addBlocks(blockRows);
    }

    /**
     * Each step is guarded by a null check, so this can run before the adapter exists.
     */
    void resetBlocks() {
        if (adapter != null) {
            adapter.reset();
        }
        if (posterUrls != null) {
            posterUrls.clear();
        }
        if (blockRows != null) {
            blockRows.clear();
        }
        if (urlToView != null) {
            urlToView.clear();
        }
    }

    /**
     * Needs adapter to exist: setupRootLayout builds the root layout that the header is inserted
     * into.
     */
    final void setupPullToRefresh() {
        adapter.setupRootLayout();
        pullRefreshScrollView.hideHeader();
        headerLayout = adapter.rootLayout;
        String pullLabel = getResources().getString(R.string.pull_to_refresh_release_label);
        String releaseLabel = getResources().getString(R.string.pull_to_refresh_pull_label);
        String loadingLabel = getResources().getString(R.string.pull_to_refresh_refreshing_label);
        refreshHeader = new RefreshHeaderView(this, pullLabel, releaseLabel, loadingLabel);
        // Inserted at index 0 so it sits above the blocks, at the pull view's fixed header height.
        headerLayout.addView(refreshHeader, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PullToRefreshBlockScrollView.HEADER_HEIGHT));
        pullRefreshScrollView.setPullStateListener(new PullRefreshListener(this));
    }

    /**
     * firstPage is passed on to the task; first only decides whether the progress bar is hidden
     * here.
     */
    void loadData(boolean firstPage, boolean first) {
        if (dataList != null) {
            dataList.clear();
        }
        loadTask = new PaikeDataTask(dataList, firstPage);
        // Below API 11, execute already runs tasks in parallel; from API 11 it is serial, so the
        // thread pool executor is named explicitly.
        if (Youku.sdkVersion < 11) {
            loadTask.execute(uiHandler);
        } else {
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uiHandler);
        }
        if (first) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Receives timer message 2004, block-swap message 2007 and the delayed load runnables, and is
     * also the task's parameter.
     */
    Handler uiHandler = new SquareMessageHandler(this);

    /**
     * Adds one hidden, full-size ImageView per bitmap, tagged "poster0", "poster1" and so on, then
     * shows poster0. With three bitmaps the unit gets poster0 to poster2 with only the first
     * visible; with none, firstPosterImage ends up null.
     */
    public final void addPosterImages(BlockUnitView newUnit) {
        for (int i = 0; i < this.posterUrls.size(); i++) {
            posterImage = new ImageView(this);
            posterImage.setBackgroundDrawable(new BitmapDrawable((Bitmap) posterUrls
                    .get(i)));
            posterImage.setTag("poster" + i);
            posterImage.setVisibility(View.GONE);
            posterImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
            newUnit.addView(posterImage);
        }
        firstPosterImage = (ImageView) newUnit.findViewWithTag("poster0");
        if (firstPosterImage != null) {
            firstPosterImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.block_square);

        // Created before any load is posted, because loadData clears it and passes it on.
        dataList = new ArrayList();

        noneFetchTip = (LinearLayout) this.findViewById(R.id.text_none_fetch_data_tip);
        noneFetchTip.setVisibility(View.INVISIBLE);
        pullRefreshScrollView = (PullToRefreshBlockScrollView) findViewById(R.id.square_scroll_view);
        pullRefreshScrollView.setEmptyViewWithParams(noneFetchTip, noneFetchTip.getLayoutParams());

        scrollView = (ScrollView) pullRefreshScrollView.getScrollableView();

        // Order matters: the adapter needs scrollView, and setupPullToRefresh needs the adapter.
        adapter = new BlockLayoutManager(this, scrollView);
        setupPullToRefresh();
        pullRefreshScrollView.settleHeader();

        scrollView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg));

        titleText = (TextView) this.findViewById(R.id.mCenterText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_waterFallSort);
        progressBar.setVisibility(View.GONE);
        rightPart = (RelativeLayout) findViewById(R.id.right_part);
        topNavigation = (RelativeLayout) findViewById(R.id.top_navagetion);

        rightPart.setVisibility(View.VISIBLE);
        leftPart = (RelativeLayout) findViewById(R.id.left_part);
        leftPart.setVisibility(View.VISIBLE);

        rightPart.setOnClickListener(new SquareClickListener(this));
        leftPart.setOnClickListener(new SquareClickListener(this));

        titleText.setText(R.string.square_text);
        // PullRefreshHandler checks the network before it posts a load.
        pullRefreshScrollView.setRefreshListener(new PullRefreshHandler(this));
        pullRefreshScrollView.setForwardTouchEvents(false);

        // The first load runs 200 ms later on uiHandler's thread, with firstPage and first both
        // true.
        uiHandler.postDelayed(new InitialLoadRunnable(this), 200);

        this.slideLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.silde_left_in);
        this.slideRightInAnim = AnimationUtils.loadAnimation(this, R.anim.silde_right_in);
        this.fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.my_alpha_action);

        // The 44 dp offset matches the margin that TopHideAnimationListener sets.
        this.showTopAnim = new TranslateAnimation(0.0F, 0.0F, -CommonUtil.dpToPx(44.0F), 0.0F);
        showTopAnim.setFillAfter(true);
        showTopAnim.setDuration(TabMain.animDuration);
        showTopAnim.setAnimationListener(new TopShowAnimationListener(this));
        this.hideTopAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -CommonUtil.dpToPx(44.0F));
        hideTopAnim.setFillAfter(true);
        hideTopAnim.setDuration(TabMain.animDuration);
        hideTopAnim.setAnimationListener(new TopHideAnimationListener(this));

        // Each receiver registered here is unregistered in onDestroy.
        topMoveReceiver = new TopMoveReceiver(this);
        registerReceiver(topMoveReceiver, new IntentFilter("com.youku.paike.receiver_top_move_animation"));
        tabClickReceiver = new TabClickReceiver(this);
        registerReceiver(tabClickReceiver, new IntentFilter("com.youku.paike.receiver_tabmain_click"));
        loginRefreshReceiver = new LoginRefreshReceiver(this);
        registerReceiver(loginRefreshReceiver, new IntentFilter("com.youku.paike.refresh_notLogin"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped here so the timer no longer sends messages to uiHandler after destruction.
        stopRefreshTimer();
        if (topMoveReceiver != null) {
            unregisterReceiver(topMoveReceiver);
        }
        if (tabClickReceiver != null) {
            unregisterReceiver(tabClickReceiver);
        }
        if (loginRefreshReceiver != null) {
            unregisterReceiver(loginRefreshReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the timer stops, so startRefreshTimer schedules nothing until onResume.
        paused = true;
        MobclickAgent.onPause(this);
        stopRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because startRefreshTimer skips scheduling while paused is true.
        paused = false;
        MobclickAgent.onResume(this);
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Logs the click, then opens a screen chosen by type, using the url of the first sub item.
     * Type 1 opens Activity_WaterFall_New for "9999" and Activity_WaterFall_Sort for any other
     * url, passing title and link. Types 2 to 6 open activities, a web view (url), video info
     * (vid), a user space (uid) and a star category (link). Other types do nothing, and types 1
     * and 3 to 6 need at least one sub item.
     */
    public final void startTargetActivity(int type, BlockInfo block) {
        StatsTracker.getInstance();
        StatsTracker.logBlockClick(this, block.title);
        Intent i = new Intent();
        switch (type) {
            case 1:
                if ("9999".equals(((BlockRefInfo) block.subItems.get(0)).url)) {
                    i.setClass(this, Activity_WaterFall_New.class);
                } else {
                    i.putExtra("title", block.title);
                    i.putExtra("link", ((BlockRefInfo) block.subItems.get(0)).url);
                    i.setClass(this, Activity_WaterFall_Sort.class);
                }
                startActivity(i);
                return;
            case 2:
                i.setClass(this, Activity_Activities.class);
                startActivity(i);
                return;
            case 3:
                i.putExtra("url", ((BlockRefInfo) block.subItems.get(0)).url);
                i.setClass(this, Activity_WebView.class);
                startActivity(i);
                return;
            case 4:
                i.putExtra("vid", ((BlockRefInfo) block.subItems.get(0)).url);
                i.setClass(this, Activity_VideoInfo.class);
                startActivity(i);
                return;
            case 5:
                i.putExtra("uid", ((BlockRefInfo) block.subItems.get(0)).url);
                i.setClass(this, Activity_Space_Mine_New.class);
                startActivity(i);
                return;
            case 6:
                i.putExtra("link", ((BlockRefInfo) block.subItems.get(0)).url);
                i.setClass(this, Activity_Category_Star.class);
                startActivity(i);
                return;
            default:
                return;
        }
    }
}
