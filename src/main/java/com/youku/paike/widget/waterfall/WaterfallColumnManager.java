/*
 * Lays out waterfall cells in columnCount vertical columns inside the scroll view's first child
 * and tracks where each cell ends. initColumns must run first: it sizes the columns, builds the
 * layout and attaches WaterfallScrollStateListener and WaterfallScrollListener, which read
 * columns, columnOffsets, scrollY, loaded and buffering from this object. addItem places each cell
 * in the shortest column and records its bottom edge. setBuffering holds new cells back and pauses
 * scroll polling until it is turned off.
 */
package com.youku.paike.widget.waterfall;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youku.paike.ImageLoader;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 负责在滚动视图中显示项目
 *
 */
public final class WaterfallColumnManager {

    public WaterfallColumnManager(Context context, PKWaterfallScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    // 处理图片加载的线程池
    public static Executor executor = Executors.newFixedThreadPool(60);
    // 图片缓存
    public static ImageLoader imageCache=new ImageLoader();
    // 容器元素之间的间隙
    private static final int gap = CommonUtil.dpToPx(12.0F);
    // 显示项目所在的Activity
    private Context context;
    // 滚动视图
    PKWaterfallScrollView scrollView;
    // 滚动视图的内嵌布局
    private LinearLayout container;
    // 滚动视图的标题视图
    private View header;
    // 标题视图的高度
    private int headerHeight;
    // 滚动视图中的所有栏目条目
    private List items = new ArrayList();
    // 缓冲时待加载的项目
    private List pendingItems = new LinkedList();
    // 滚动视图中的所有栏目
    public ArrayList columns;
    // 栏目宽度
    public int columnWidth;
    // 每个栏目中各条目下边的位置
    List[] columnOffsets;
    // 每个栏目包含条目的高度
    private int[] columnHeights;
    // 滚动视图中的栏目数目
    int columnCount = 2;
    // 下一个条目的编号
    private int nextItemId = 0;
    // 标志，确定第一批条目加载完成
    boolean loaded;
    // 滚动状态
    int scrollState = -1;
    // 当前滚动到的位置
    int scrollY;
    // 标志，确定是否需要缓冲项目
    boolean buffering;
    // 触发垃圾回收的定时任务
    private TimerTask gcTask = new GcTask(this);

    /**
     * 初始化栏目
     */
    public final void initColumns() {
        // 计算栏目宽度
        columnWidth = (((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth() - (columnCount + 1) * gap)
                / columnCount;
        // The display width minus columnCount + 1 gaps is split evenly; with a 1080 px display, 36
        // px gaps and 2 columns that gives (1080 - 108) / 2 = 486.
        columnHeights = new int[columnCount];
        // 为存储每个条目下边的位置做准备
        columnOffsets = new ArrayList[columnCount];
        // Each columnOffsets list holds, by child index, the running bottom edge of that child
        // within its column; both scroll listeners use it to find items by position.
        for (int n = 0; n < columnCount; n++) {
            columnOffsets[n] = new ArrayList();
        }
        // 滚动视图的第一个子元素是放置项目的容器
        container = (LinearLayout) scrollView.getChildAt(0);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(R.color.color_f3f3ee);
        // A header slot is added only when headerHeight is positive, and without a header view a
        // blank View of that height keeps the same spacing.
        if (headerHeight > 0) {
            // 设置标题
            if (header != null) {
                container.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            } else {
                // 预留标题的高度
                container.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT,
                        headerHeight);
            }
        }
        // 为栏目预留位置
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linesLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 栏目集合清空
        columns = new ArrayList();
        // 为每个栏目预留位置
        for (int n = 0; n < columnCount; n++) {
            // Each column is a vertical LinearLayout columnWidth wide with gap as its left margin,
            // so the columns sit gap apart and the last gap is the space left over on the right.
            LinearLayout col = new LinearLayout(context);
            LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(
                    columnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            colLp.leftMargin = gap;
            col.setOrientation(LinearLayout.VERTICAL);
            col.setLayoutParams(colLp);
            columns.add(col);
            lines.addView(col);
        }
        // 将放置栏目的水平布局放入容器
        container.addView(lines, linesLp);
        // 监听滚动状态，滚动停止时加载视图内项目的图片
        scrollView.setOnLayoutListener(new WaterfallScrollStateListener(this));
        // 监听滚动事件
        scrollView.setOnScrollCallback(new WaterfallScrollListener(this));
    }

    /**
     * 添加一个项目，相应的展示一张图片
     *
     */
    public final void addItem(final WaterfallCell item) {
        // 缓冲模式下，先将项目放在临时的列表里
        if (buffering) {
            // While buffering, items only queue here; setBuffering(false) replays them through
            // addItem in arrival order.
            pendingItems.add(item);
            return;
        }
        // 找到最新的一个最短的栏目
        int lastShortestColumn = 0;
        // The strict < keeps ties on the lower index: heights [500, 500] pick column 0, and [600,
        // 400] pick column 1.
        for (int n = 0, l = columnHeights.length; n < l; n++) {
            if (columnHeights[n] < columnHeights[lastShortestColumn]) {
                lastShortestColumn = n;
            }
        }
        // 将项目放入栏目里边展示
        LinearLayout column = (LinearLayout) columns.get(lastShortestColumn);
        // 项目绑定id，所在的位置，相应的栏目号
        item.setId(nextItemId);
        // The child count before addView is the new child's index in that column, and so also its
        // index in columnOffsets; the cover and the avatar carry the same column and position.
        item.setColumnIndex(lastShortestColumn);
        item.setPosition(column.getChildCount());
        item.getCover().setColumnIndex(lastShortestColumn);
        item.getCover().setPosition(column.getChildCount());
        item.getAvatar().setColumnIndex(lastShortestColumn);
        item.getAvatar().setPosition(column.getChildCount());
        column.addView(item);
        // items.add(nextItemId, item) needs nextItemId to equal items.size(); clear empties items
        // and resets nextItemId to 0 together.
        items.add(nextItemId, item);
        // 设置item的宽高
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        lp.width = columnWidth;
        // The layout height and the increase in columnHeights both come from getTotalHeight, so
        // the laid-out size and the offset bookkeeping agree.
        lp.height = item.getTotalHeight();
        item.setLayoutParams(lp);
        // The column's height then grows by the item, and the new total is stored as the item's
        // bottom; items of 400 and 300 added to an empty column give offsets [400, 700].
        nextItemId++;
        // 填充占位空间
        columnHeights[lastShortestColumn] += item.getTotalHeight();
        // 放入每个栏目包含条目和相应的高度
        columnOffsets[lastShortestColumn].add(item.getPosition(),
                columnHeights[lastShortestColumn]);
    }

    /**
     * Turning buffering on also suppresses scroll events, which stops ScrollPoller from posting.
     * Turning it off sets buffering to false before the replay, so replayed items are laid out
     * instead of being queued again.
     */
    public final void setBuffering(boolean holdState) {
        buffering = holdState;
        scrollView.setSuppressScrollEvents(holdState);
        if (!holdState) {
            // 如果缓冲结束，将临时保持的项目放入项目集合中
            Iterator iter = pendingItems.iterator();
            while (iter.hasNext()) {
                WaterfallCell item = (WaterfallCell) iter.next();
                addItem(item);
            }
            pendingItems.clear();
        }
    }

    /**
     * refresh needs initColumns to have run once already, since clear uses the container that
     * initColumns found.
     */
    public final void refresh() {
        clear();
        initColumns();
    }

    /**
     * Listeners are detached first, so no scroll or state callback reads columns or columnOffsets
     * after they become null below; scrollTo(0, 0) runs last, with no listener attached.
     */
    public final void clear() {
        // 清除监听器
        scrollView.setOnScrollCallback(null);
        scrollView.setOnLayoutListener(null);
        // 清除滚动视图内的元素
        container.removeAllViews();
        items.clear();
        // 清除缓冲的项目和栏目
        pendingItems.clear();
        // columns, columnHeights and columnOffsets stay null until initColumns runs again, so
        // addItem must not be called in between.
        columns = null;
        loaded = false;
        scrollState = -1;
        scrollY = 0;
        nextItemId = 0;
        columnHeights = null;
        columnOffsets = null;
        // 重置滚动到的位置
        scrollView.scrollTo(0, 0);
    }

    /**
     * 标记第一批项目加载完毕
     */
    public final void setLoaded() {
        // loaded gates image loading in WaterfallScrollStateListener; clear resets it to false.
        loaded = true;
    }

    public final int getColumnWidth() {
        return columnWidth;
    }

    public final boolean isBuffering() {
        return buffering;
    }

}
