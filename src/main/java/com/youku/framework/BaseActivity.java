/*
 * Base screen that drives a paged list. onCreate calls initViews and then initData, and a
 * DelayedLoader waits delayMillis before calling loadData on the UI thread. Subclasses call
 * setupAdapter to wrap their list in a PagedAdapter with a scroll listener. They then call
 * requestPage, which builds a PageLoader from the stored settings and starts it. Settings can be
 * changed before requestPage, and most setters also update a pager that already exists. Scroll
 * state controls thumbnail loading, and an upward fling at the end of the list loads the next
 * page.
 */
package com.youku.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.youku.paike.Youku;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends Activity implements GestureDetector.OnGestureListener {

    private Class targetClass;

    private PageLoader pager;

    /**
     * Rows placed before the data. It is copied into the adapter only in setupAdapter and
     * requestPage, so a change takes effect at the next of those calls.
     */
    private int headerCount = 0;

    /**
     * First page number handed to each new pager; resetPageStart sets it to 0.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private BaseAdapter adapter;

    /**
     * Applied as the pager's offset only when greater than 0; the default -1 leaves the offset
     * alone.
     */
    private int startPage = -1;// 开始页

    private boolean showLoading = false;// 是否开启读取提示
    private boolean forceRefresh = false;// 是否数据刷新
    private boolean cacheEnabled = false;// 是否启用缓存

    /**
     * Passed to PagedAdapter.setColumns as its threshold: the next page is requested once a bound
     * row is within this many items of the end.
     */
    private int preloadCount = 3;// 预加载数量
    private String pageParamName = "pg";// 页码参数名
    private String[] fieldNames = DefaultKeys.defaultKeys;
    /**
     * Package-visible so DelayedLoader can read it before posting loadData.
     */
    int delayMillis = 100;// 等待毫秒
    private boolean autoStart = true;// 自动开始

    private boolean loadingLocked = false;
    private boolean scrollable = true;
    /**
     * Starts at -1, which matches no scroll constant, so the first IDLE is not treated as the end
     * of a fling.
     */
    private int scrollState = -1;

    private GestureDetector gestureDetector;

    /**
     * Casts the stored adapter, which is null until setupAdapter runs.
     */
    public final PagedAdapter getAdapter() {
        return (PagedAdapter) adapter;
    }
    
    protected final AbsListView getListView() {
        return listView;
    }

    public final boolean isScrollable() {
        return scrollable;
    }

    private AbsListView listView;
    /**
     * Touch scrolling and idle allow image loading, and a fling blocks it. A change from FLING to
     * IDLE refreshes every row, so rows bound during the fling load their thumbnails. Any other
     * value leaves scrollable unchanged but is still recorded.
     */
    public final void setScrollState(int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                scrollable = true;
                if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                scrollable = true;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                scrollable = false;
                break;
            }
        }
        this.scrollState = scrollState;
    }
    
    /**
     * Installs the listener only once an adapter exists; both setupAdapter overloads create the
     * adapter first. A list keeps a single scroll listener, so this replaces any listener set on
     * it earlier.
     */
    private void attachScrollListener(AbsListView listView) {
        if (adapter != null) {
            listView.setOnScrollListener(new ActivityScrollListener(this));
        }
    }

    /**
     * The grid and list overloads take the same steps. The adapter is fully configured before
     * setAdapter, so the first getCount already includes the header count. The adapter gets its
     * pager later, in requestPage.
     */
    protected final void setupAdapter(GridView listView, ListItemBinder binder) {
        adapter = new PagedAdapter(this);
        this.listView = listView;
        attachScrollListener(listView);
        ((PagedAdapter) adapter).setBinder(binder);
        ((PagedAdapter) adapter).setHeaderCount(headerCount);
        ((PagedAdapter) adapter).setColumns(preloadCount);
        listView.setAdapter((PagedAdapter) adapter);
    }
    
    protected final void setupAdapter(ListView listView, ListItemBinder binder) {
        adapter = new PagedAdapter(this);
        this.listView = listView;
        attachScrollListener(listView);
        ((PagedAdapter) adapter).setBinder(binder);
        ((PagedAdapter) adapter).setHeaderCount(headerCount);
        ((PagedAdapter) adapter).setColumns(preloadCount);
        listView.setAdapter((PagedAdapter) adapter);
    }

    /**
     * Stored for the next requestPage, and also pushed to a live pager so the two stay in step.
     */
    public final void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
        if (pager != null) {
            pager.setItemClass(targetClass);
        }
    }

    public final PageLoader getPager() {
        return pager;
    }

    protected abstract void initViews();// 初始化控件

    protected abstract void initData();// 初始数据

    protected abstract void loadData();// 载入数据

    /**
     * Each call replaces the pager with a new PageLoader configured from the current fields and
     * links it to the adapter, then starts it. setupAdapter must have run first, because the
     * adapter is cast and used without a null check.
     */
    public final void requestPage(String url, PageListener pageListener) {
        pager = new PageLoader(url, pageListener);
        if (startPage > 0) {
        	pager.setPageOffset(startPage);
		}
        // Field names and setter names cross over here: forceRefresh feeds setCacheEnabled,
        // cacheEnabled feeds setAutoRefresh, and loadingLocked feeds setForceRefresh.
        // enableRefresh, setCacheEnabled and lockLoading keep the same mapping when they update a
        // live pager.
        pager.setCacheEnabled(forceRefresh);// 是否开启缓存、刷新
        pager.setContext(this);
        pager.setItemClass(targetClass);// 设定实体类型
        pager.setAdapter((PagedAdapter) adapter);
        pager.setPageParamName(pageParamName);// 设定页码名
        pager.setParamNames(fieldNames);// 设定字段名
        pager.setPage(pageIndex);
        pager.setPageSize(pageSize);
        pager.setAutoRefresh(cacheEnabled); // 设定缓存读取
        pager.setReloading(showLoading);
        pager.setForceRefresh(loadingLocked);
        ((PagedAdapter) adapter).setColumns(preloadCount); // 预加载列数量
        ((PagedAdapter) adapter).setPager(pager);
        ((PagedAdapter) adapter).setHeaderCount(headerCount);
        // Started last so the task sees every setting and the adapter link.
        pager.startTask();
    }

    public final void enableRefresh() {
        this.forceRefresh = true;
        if (pager != null) {
            pager.setCacheEnabled(true);
        }
    }

    public final void enableLoading() {
        this.showLoading = true;
    }

    protected final void lockLoading() {
    	this.loadingLocked = true;
        if (pager != null) {
            pager.setForceRefresh(true);
        }
    }

    /**
     * Sets the count to a fixed 2; it reaches the adapter only at the next setupAdapter or
     * requestPage.
     */
    public final void setHeaderCount() {
        this.headerCount = 2;
    }

    public final void setCacheEnabled(boolean isCacheEnabled) {
        this.cacheEnabled = isCacheEnabled;
        if (pager != null) {
            pager.setAutoRefresh(isCacheEnabled);
        }
    }

    public final void setFieldNames(String[] fieldNames) {
        this.fieldNames = fieldNames;
        if (pager != null) {
            pager.setParamNames(fieldNames);
        }
    }

    /**
     * Affects only the next requestPage; an existing pager keeps its page.
     */
    public final void resetPageStart() {
        pageIndex = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before initData so the views exist when the adapter is attached. Both run
        // before super.onCreate, so a subclass must call setContentView before calling this
        // method.
        initViews();
        initData();

        if (autoStart) {
            // The thread only sleeps and then posts loadData to the UI thread, so loadData runs
            // after onCreate has returned.
            new Thread(new DelayedLoader(this)).start();
        }
        
        // Registers only if enableEventBus was called earlier; onDestroy checks the same flag
        // before unregistering.
        if (eventBusEnabled) {
        	// 注册EventBus
        	EventBus.getDefault().register(this);
        }
        
        // Built with this activity as its listener, so recognised gestures call onFling and the
        // other callbacks below.
        gestureDetector = new GestureDetector(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusEnabled) {
        	// 反注册EventBus
        	EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through here, even one a child view consumes, so onFling fires over
        // the list. The detector's result is ignored and normal dispatch continues.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX,
            final float velocityY) {
        // Acts only when the last item is visible and the finger moved up more than 10 pixels. For
        // example, e1.y 500 and e2.y 480 give y 20, which passes; a downward fling gives a
        // negative y and loads nothing. The method always returns false.
        if (listView != null && listView.getLastVisiblePosition() == (listView.getCount() -1)) {
            final float y = e1.getY() - e2.getY();
            if (y > 10) {
                // 有网络且还有数据时加载下一页
                if (Youku.isConnected) {
                    // This is the same more-data test as PagedAdapter.getView: a full page with
                    // the last visible data row inside the total, or more remaining than returned,
                    // or a page token. A null pager skips the whole test.
                    if (pager != null && (pager.getTotal() >= pager.getPageSize()
                            && listView.getLastVisiblePosition() - headerCount < pager.getTotal()
                            || pager.getRemaining() > pager.getReturned() || pager.getPageToken() != null)) {
                        pager.loadNextPage();
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }


    private boolean eventBusEnabled = false;
    /**
     * Must be called before BaseActivity.onCreate, which reads the flag to decide on registration.
     */
    public final void enableEventBus() {
    	eventBusEnabled = true;
    }
    
    /**
     * Posts to the default bus, which delivers the event to registered subscribers that have an
     * onEvent method for its type, such as ActivityTest.
     */
    protected static void postEvent(Object o) {
    	EventBus.getDefault().post(o);
    }
}
