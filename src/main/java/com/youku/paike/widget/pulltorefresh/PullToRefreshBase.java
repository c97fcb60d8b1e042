/*
 * A FrameLayout keeps a pull header at child 0 above a content view at child 1 and moves both
 * together as the user drags down from the top. dispatchTouchEvent feeds each event to a
 * GestureDetector, whose onScroll scales the drag by pullResistance and calls moveContent; that
 * result decides whether children still see the move. As the header top crosses 0, moveContent and
 * updateRefreshState swap the header labels. A release either animates the header to top 0, where
 * refreshing starts (pullState 3, then 1), or collapses it, and onRefreshComplete collapses it
 * again. onLayout rebuilds positions from currentOffset, and subclasses supply the inner view and
 * isReadyForPull.
 */
package com.youku.paike.widget.pulltorefresh;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.paike.Youku;
import com.youku.paike.res.ThemeAttrIds;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

public abstract class PullToRefreshBase extends FrameLayout implements GestureDetector.OnGestureListener {
  /**
   * 44dp converted to pixels once, when the class loads.
   */
  public static final int HEADER_HEIGHT = CommonUtil.dpToPx(44.0F);
  /**
   * Static, so shared by every instance; each constructor resets it to HEADER_HEIGHT.
   */
  public static int currentHeaderHeight = CommonUtil.dpToPx(44.0F);
  /**
   * Set by markTouchConsumed during a gesture; while it is true, dispatchTouchEvent skips its
   * handling and returns false until the next ACTION_DOWN.
   */
  boolean touchConsumed;
  MotionEvent pendingDownEvent;
  private float lastTouchY;
  RefreshHeaderView headerView;
  /**
   * 1 or 3 builds the header; read from attribute index 3.
   */
  private int refreshMode = 1;
  private boolean loadMoreEnabled = true;
  private boolean pullEnabled = true;
  private boolean forwardTouchEvents = false;
  public double pullResistance = 0.5D; // 拉动参数
  OnPullEventListener scrollListener; // 拉动一段距离后的监听器（回调）
  private RefreshHeaderView footerView;
  private OnPullStartListener refreshListener;
  View scrollableView;
  private boolean ignoreNextRelease = false;
  private boolean touchLocked = false;
  private boolean hasMoved = false;
  private LongClickCheckRunnable longPressRunnable = new LongClickCheckRunnable(this);
  CancelPressRunnable resetRunnable = new CancelPressRunnable(this);
  private long lastTouchTime = 0L;
  private int lastAction = 0;
  SmoothScrollRunnable scroller;
  /**
   * Header top the running animation stops at: 0 to show refreshing, -currentHeaderHeight to hide.
   * Animated steps in moveContent are clamped to it.
   */
  int targetTop;
  private boolean broadcastEnabled;
  /**
   * Sent with every top-move broadcast; -1 until setMineTopMoveFlag is called.
   */
  private long mineTopMoveFlag = -1L;
  private GestureDetector gestureDetector = new GestureDetector(this);
  /**
   * Header top that onLayout uses; moveContent updates it after every offset so a relayout does
   * not undo a drag.
   */
  private int currentOffset;
  /**
   * Header top at the last updateRefreshState call, used to spot the header crossing 0.
   */
  private int previousOffset;
  OnPullListener pullStateListener;
  /**
   * 1 refreshing, 2 refresh finished, 3 animating to the refresh position; 0 before any of these.
   */
  int pullState;
  private int headerMeasuredHeight;
  private int lastMode;
  private View contentView;
  public PullToRefreshBase(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    gestureDetector.setIsLongpressEnabled(false);
    scroller = new SmoothScrollRunnable(this);
    currentHeaderHeight = HEADER_HEIGHT;
    setDrawingCacheEnabled(false);
    setBackgroundDrawable(null);
    setClipChildren(false);
    this.gestureDetector.setIsLongpressEnabled(false);
    // The header starts hidden just above the view, which puts the content top at 0.
    currentOffset = (-currentHeaderHeight);
    previousOffset = (-currentHeaderHeight);
    TypedArray localTypedArray = context.obtainStyledAttributes(attrs, ThemeAttrIds.values);
    if (localTypedArray.hasValue(3)) {
      refreshMode = localTypedArray.getInteger(3, 1);
    }
    // These hooks run before the subclass constructor body and before its field initializers, so
    // they may only store into subclass fields that have no initializer.
    scrollableView = createScrollableView(context, attrs);
    addScrollableView(context, scrollableView);
    String pullLabelStr = context.getString(R.string.pull_to_refresh_pull_label);
    String refreshingLabelStr = context.getString(R.string.pull_to_refresh_refreshing_label);
    String releaseLabelStr = context.getString(R.string.pull_to_refresh_release_label);
    if ((refreshMode == 1) || (refreshMode == 3)) {
      headerView = new RefreshHeaderView(context, releaseLabelStr, pullLabelStr, refreshingLabelStr);
      // Inserted at index 0 after the content was added, which moves the content to index 1, read
      // at the end of this constructor.
      addView(headerView, 0, new FrameLayout.LayoutParams(-1, HEADER_HEIGHT));
      RefreshHeaderView headerView = this.headerView;
      ViewGroup.LayoutParams params = headerView.getLayoutParams();
      if (params == null)
      {
        params = new ViewGroup.LayoutParams(-1, -2);
      }
      int i = ViewGroup.getChildMeasureSpec(0, 0, params.width);
      int j = params.height;
      // 1073741824 is MeasureSpec.EXACTLY, so the fixed positive header height is measured
      // exactly; a non-positive height is left unspecified.
      if (j > 0) {
        j = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
      } else {
        j = View.MeasureSpec.makeMeasureSpec(0, 0);
      }
      headerView.measure(i, j);
      headerMeasuredHeight = headerView.getMeasuredHeight();
    }
    if (localTypedArray.hasValue(2)) {
      int color = localTypedArray.getColor(2, -16777216);
      // The header always gets a fixed gray; the attribute colour only reaches the footer.
      if (headerView != null)
        headerView.setLabelColor(Color.rgb(98, 98, 98));
      if (footerView != null)
        footerView.setLabelColor(color);
    }
    if (localTypedArray.hasValue(1)) {
      int i3 = localTypedArray.getResourceId(1, -1);
      setBackgroundResource(i3);
    }
    if (localTypedArray.hasValue(0)) {
      int i4 = localTypedArray.getResourceId(0, -1);
      scrollableView.setBackgroundResource(i4);
    }
    localTypedArray.recycle();
    if (refreshMode != 3)
      lastMode = refreshMode;
    // In modes 1 and 3 this is the container from addScrollableView.
    contentView = getChildAt(1);
  }
  protected abstract View createScrollableView(Context context, AttributeSet attrs);

  public final void setPullResistance(double paramDouble)
  {
    this.pullResistance = paramDouble;
  }

  public final void setMineTopMoveFlag(long paramLong)
  {
    this.mineTopMoveFlag = paramLong;
  }

  protected void addScrollableView(Context context, View scrollableView)
  {
    addView(scrollableView, new FrameLayout.LayoutParams(-1, -1));
  }

  public final void setRefreshListener(OnPullStartListener paramOnRefreshListener)
  {
    this.refreshListener = paramOnRefreshListener;
  }

  public final void setScrollListener(OnPullEventListener paramOnPullToRefreshListener)
  {
    this.scrollListener = paramOnPullToRefreshListener;
  }

  public final void setPullStateListener(OnPullListener paramPullStateListener)
  {
    this.pullStateListener = paramPullStateListener;
    if (this.pullStateListener != null)
      this.pullStateListener.onPullHide();
  }

  public final void setPullToRefreshEnabled(boolean paramBoolean)
  {
    this.pullEnabled = paramBoolean;
  }

  protected abstract boolean isReadyForPull();

  public final View getScrollableView()
  {
    return this.scrollableView;
  }

  public final void setForwardTouchEvents(boolean paramBoolean)
  {
    this.forwardTouchEvents = paramBoolean;
  }

  public final void disableLoadMore()
  {
    this.loadMoreEnabled = false;
  }

  public final void hideHeader()
  {
    this.headerView.setVisibility(View.INVISIBLE);
  }

  private void broadcastTopMove(int paramInt)
  {
    // Runs only after enableTopMoveBroadcast. The padding extra is the header top plus
    // HEADER_HEIGHT: 0 when hidden, HEADER_HEIGHT when the header is fully shown at top 0.
    if (this.broadcastEnabled)
    {
      Intent localIntent = new Intent("com.youku.paike.receiver.space.mine_top_move");
      localIntent.putExtra("com.youku.paike.receiver.space.mine_top_move_var_padding", paramInt + HEADER_HEIGHT);
      localIntent.putExtra("com.youku.paike.receiver.space.mine_top_move_var_flag", this.mineTopMoveFlag);
      Youku.appContext.sendBroadcast(localIntent);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean bRet = false;
    float touchY;
    int touchAction;
    boolean bOnTouchEvent;
    if (forwardTouchEvents) {
      // A copy is broadcast, so the original event keeps flowing through normal dispatch.
      MotionEvent localMotionEvent = MotionEvent.obtain(paramMotionEvent);
      // Forward only when the action changes or more than 100 ms have passed
      if ((lastAction != localMotionEvent.getAction()) || (System.currentTimeMillis() > 100L + lastTouchTime)) {
        lastAction = localMotionEvent.getAction();
        lastTouchTime = System.currentTimeMillis();
        Intent localIntent = new Intent("RECEIVER_SWITCH_PIC_IMAGEVIEW");
        localIntent.putExtra(MotionEvent.class.getName(), localMotionEvent);
        localMotionEvent.setEdgeFlags(1987);
        getContext().sendBroadcast(localIntent);
      }
    }
    if (pullEnabled) {
      if (!touchLocked) {
        touchY = paramMotionEvent.getY();
        touchAction = paramMotionEvent.getAction();
        // A DOWN always reopens the gesture path, even after markTouchConsumed.
        if ((!touchConsumed) || (touchAction == MotionEvent.ACTION_DOWN)) {
          if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
            touchConsumed = true;
          // The detector runs first, so onScroll can move the header, and its result can keep the
          // move from the children.
          bOnTouchEvent = gestureDetector.onTouchEvent(paramMotionEvent);
          switch (touchAction) {
          default:
          {
            super.dispatchTouchEvent(paramMotionEvent);
            break;
          }
          case 0:
          {
            pendingDownEvent = paramMotionEvent;
            touchConsumed = false;
            // The long-press check fires after the system timeout plus 100 ms, unless a MOVE
            // removes it first.
            postDelayed(longPressRunnable, 100 + ViewConfiguration.getLongPressTimeout());
            hasMoved = false;
            super.dispatchTouchEvent(paramMotionEvent);
            break;
          }
          case 2:
          {
            // Positive when the finger moves up.
            float dy = this.lastTouchY - touchY;
            this.lastTouchY = touchY;
            if (!hasMoved) {
              removeCallbacks(longPressRunnable);
              hasMoved = true;
            }
            // While the header is being dragged or is not fully hidden, children skip the move. If
            // the content sits below its top and the finger moves down, they get a CANCEL instead,
            // so their own press or scroll ends.
            if ((bOnTouchEvent) || (headerView.getTop() != -currentHeaderHeight)) {
              if ((bOnTouchEvent) && (contentView.getTop() > 0)) {
                if (dy < 0.0F) {
                  paramMotionEvent.setAction(3);
                  super.dispatchTouchEvent(paramMotionEvent);
                }
              }
            } else {
              try {
                // With the header hidden and no pull, dispatch is normal; an exception from a
                // child is swallowed and the event counts as handled.
                return super.dispatchTouchEvent(paramMotionEvent);
              } catch (Exception localException) {
                localException.printStackTrace();
                return true;
              }
            }
            break;
          }
          case 1:
          {
            // bRet is reused here to mean the UP lies within the content's vertical span.
            if ((contentView.getTop() <= paramMotionEvent.getY()) && (paramMotionEvent.getY() <= contentView.getBottom()))
              bRet = true;
            // Reads as (no pull && header hidden && inside content) || refreshing; only then do
            // children get the UP, otherwise handleTouchRelease settles the header.
            if ((!bOnTouchEvent) && (headerView.getTop() == -currentHeaderHeight) && (bRet) || (pullState == 1))
              super.dispatchTouchEvent(paramMotionEvent);
            else
              handleTouchRelease();
            break;
          }
          case 3:
          {
            // A cancelled gesture settles the header the same way as a release, before children
            // see the CANCEL.
            handleTouchRelease();
            super.dispatchTouchEvent(paramMotionEvent);
          }
          }
          // Every event that reaches the gesture path reports handled, whatever the children
          // returned.
          bRet = true;
        }
      }
    } else {
      // With pulling disabled this acts as a plain FrameLayout.
      bRet = super.dispatchTouchEvent(paramMotionEvent);
    }
    return bRet;
  }

  public final void scheduleReset()
  {
    postDelayed(new BaseUpdateRunnable(this), 100L);
  }

  private boolean moveContent(float paramFloat, boolean paramBoolean)
  {
    boolean bRet = false;
    // A positive distance moves header and content up, a negative one moves them down. Upward
    // moves with the header already hidden change nothing and return false, so the gesture is not
    // claimed.
    if ((paramFloat > 0.0F) && (headerView.getTop() == -currentHeaderHeight))
    {
      currentOffset = (-currentHeaderHeight);
    }
    else if (paramBoolean)
    {
      // Clamp so an animated step never passes targetTop: with header top 30 and target 0, a step
      // of 40 becomes 30.
      if (headerView.getTop() - paramFloat < targetTop)
        paramFloat = headerView.getTop() - targetTop;
      headerView.offsetTopAndBottom((int)-paramFloat);
      contentView.offsetTopAndBottom((int)-paramFloat);
      currentOffset = headerView.getTop();
      // Reaching top 0 while animating to the refresh position starts the refresh once: state 1,
      // the spinner, then the listeners.
      if ((targetTop == 0) && (headerView.getTop() == 0) && (pullState == 3))
      {
        pullState = 1;
        headerView.showRefreshing();
        if (pullStateListener != null)
          pullStateListener.onRefreshing();
        if (refreshListener != null)
          refreshListener.onPullStart();
        if (scrollListener != null)
          scrollListener.onPullEnd();
      }
      invalidate();
      updateRefreshState();
      bRet = true;
    }
    else
    {
      // During a refresh only upward drags move freely. Downward drags are clamped so the header
      // top stops at 0: top -10 with step -25 becomes step -10.
      if ((pullState != 1) || (paramFloat > 0.0F))
      {
        headerView.offsetTopAndBottom((int)-paramFloat);
        contentView.offsetTopAndBottom((int)-paramFloat);
        currentOffset = headerView.getTop();
        broadcastTopMove(currentOffset);
      }
      else if ((paramFloat < 0.0F) && (headerView.getTop() <= 0))
      {
        if (headerView.getTop() - paramFloat > 0.0F)
          paramFloat = headerView.getTop();
        headerView.offsetTopAndBottom((int)-paramFloat);
        contentView.offsetTopAndBottom((int)-paramFloat);
        currentOffset = headerView.getTop();
        broadcastTopMove(currentOffset);
      }
      // Pushed past hidden, the header is moved back to exactly -currentHeaderHeight: hidden at
      // -132, a top of -150 moves back 18. This returns false, so later upward drags reach the
      // list.
      if ((paramFloat > 0.0F) && (headerView.getTop() <= -currentHeaderHeight))
      {
        // Pushed past the hidden position: snap the header back to it
        currentOffset = (-currentHeaderHeight);
        float back = -currentHeaderHeight - headerView.getTop();
        headerView.offsetTopAndBottom((int)back);
        contentView.offsetTopAndBottom((int)back);
        currentOffset = headerView.getTop();
        broadcastTopMove(currentOffset);
        updateRefreshState();
        invalidate();
      }
      else
      {
        updateRefreshState();
        invalidate();
        bRet = true;
      }
    }
    return bRet;
  }

  static boolean moveContentAnimated(PullToRefreshBase base, float distance)
  {
    // Package-level entry to the animated branch of moveContent, which clamps to targetTop.
    return base.moveContent(distance, true);
  }

  static boolean dispatchTouchEventToSuper(PullToRefreshBase base, MotionEvent event)
  {
    // Reaches FrameLayout dispatch directly, skipping this class's pull handling.
    return base.superDispatchTouchEvent(event);
  }

  static boolean markTouchConsumed(PullToRefreshBase base)
  {
    // Makes dispatchTouchEvent ignore the rest of the current gesture; always returns true.
    base.touchConsumed = true;
    return true;
  }

  public final void onRefreshComplete()
  {
    // State 2 stops updateRefreshState from flipping the arrow back while the header slides away.
    pullState = 2;
    headerView.showPullLabel();
    if (pullStateListener != null)
      pullStateListener.onReset();
    collapseHeader();
  }

  static void scrollHeaderOut(PullToRefreshBase base)
  {
    // Targets the hidden position and starts the scroller; pullStateListener is not told.
    base.targetTop = -currentHeaderHeight;
    base.scroller.smoothScrollBy(-currentHeaderHeight);
  }

  @Override
  public boolean onDown(MotionEvent event) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
  		float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {

  }

  // 手动拉动事件
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
  		float distanceY) {
    boolean bRet = false;
    // distanceY from GestureDetector is previous minus current Y, so dragging 20 px down gives -20
    // and, at 0.5, moves the header 10 px down.
    float dy = (float)(distanceY * pullResistance);
    // Moves when pulling down at the top, or when the header is already partly shown so that
    // upward drags can push it back.
    boolean bReadyForPull = isReadyForPull();
    // 滑动距离触发监听器
    if (((dy < 0.0F) && (bReadyForPull)) || (getChildAt(0).getTop() > -currentHeaderHeight)) {

      bRet = moveContent(dy, false);
      if (pullStateListener != null) {
        pullStateListener.onPullStart();
      }
      if (scrollListener != null) {
        scrollListener.onPullStart();
      }
    } else {
      if (scrollListener != null) {
        scrollListener.onPullEnd();
      }
    }
    return bRet;
  }

  @Override
  public void onShowPress(MotionEvent e) {

  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public void setLongClickable(boolean paramBoolean)
  {
    // Forwarded to the inner view; this wrapper's own flag is left as it was.
    scrollableView.setLongClickable(paramBoolean);
  }

  // 更新头，修改状态
  private void updateRefreshState() {
    // Skipped while refreshing. Labels change only when the header top crosses 0: previous -5 and
    // now 12 shows the release label once, and a later move from 12 to 20 changes nothing.
    if (pullState != 1)
    {
      if (headerView.getTop() < 0)
      {
        // Falling back below 0 flips the arrow back, except after onRefreshComplete (state 2).
        if ((previousOffset >= 0) && (pullState != 2))
        {
          headerView.showReturningToPull();
          if (pullStateListener != null)
          {
            pullStateListener.onPullRelease();
          }
        }
      }
      else if ((headerView.getTop() > 0) && (previousOffset <= 0))
      {
        headerView.showReleaseLabel();
        if (pullStateListener != null)
        {
          pullStateListener.onReleaseToRefresh();
        }
      }
    }
    previousOffset = headerView.getTop();
  }


  // 接受释放事件, 关闭或收回
  private boolean handleTouchRelease() {
    boolean bRet = false;
    if (ignoreNextRelease) {
      ignoreNextRelease = false;
      bRet = true;
    } else {
      // When the header is pulled past its full height (top > 0), it animates to top 0, where
      // moveContent starts the refresh; otherwise it collapses.
      if (headerView.getTop() > 0) {
        pullState = 3;
        targetTop = 0;
        scroller.smoothScrollBy(headerView.getTop());
      } else {
        collapseHeader();
      }
      invalidate();
    }
    return bRet;
  }

  public final void settleHeader()
  {
    if (pullState != 1)
    {
      // Outside a refresh, stops any animation and resets the stored offset to hidden, so the next
      // layout puts the header away, then posts ScrollToTopRunnable.
      if (headerView.getTop() > -currentHeaderHeight)
      {
        scroller.stopScroll();
        currentOffset = (-currentHeaderHeight);
        invalidate();
      }
      post(new ScrollToTopRunnable(this));
    }
  }

  public final void enableTopMoveBroadcast() {
    broadcastEnabled = true;
  }

  // Layout
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Positions come from currentOffset, not from the drag offsets: with offset -132 and a 132 px
    // header, the header spans -132..0 and the content starts at 0 with its full measured height.
    int i = this.currentOffset;
    paramInt3 = getMeasuredWidth();
    if (headerView != null)
      headerView.layout(0, i, paramInt3, i + currentHeaderHeight);
    paramInt4 = i + getMeasuredHeight() + currentHeaderHeight;
    try
    {
      if (contentView != null)
      {
        contentView.layout(0, currentHeaderHeight + i, paramInt3, paramInt4);
      }
    }catch (OutOfMemoryError err){
      // If laying out the content runs out of memory, the pass ends without broadcasting.
      err.printStackTrace();
      System.gc();
      return;
    }
    broadcastTopMove(currentOffset);
  }

  /**
   * Slides the header down until its top is 0, where it shows the refreshing state.
   */
  final void scrollToRefreshingPosition()
  {
    targetTop = 0;
    scroller.smoothScrollBy(headerView.getTop());
  }

  // 收自己
  final void collapseHeader()
  {
    // onPullHide fires when the collapse starts, not when it ends.
    targetTop = (-currentHeaderHeight);
    scroller.smoothScrollBy(currentHeaderHeight);
    if (pullStateListener != null)
      pullStateListener.onPullHide();
  }

  private boolean superDispatchTouchEvent(MotionEvent event)
  {
    return super.dispatchTouchEvent(event);
  }

}
