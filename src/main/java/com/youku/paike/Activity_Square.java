/*
 * Hosts three square tabs in a ViewFlipper: 0 is sort/hot, 1 is new and 2 is activities. Each slot
 * starts as a placeholder TextView. The first time its tab is chosen, the placeholder is replaced
 * by the decor view of a child activity started through the LocalActivityManager. selectTab dims
 * the old tab, picks the slide direction by comparing indexes, highlights the new tab and can
 * broadcast a refresh. onCreate registers three receivers, which onDestroy unregisters. It wires
 * the tab listeners, selects tab 0 and builds the 44dp top-bar slide animations.
 */
package com.youku.paike;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Main广场
 *
 */
@SuppressWarnings({ "rawtypes", "deprecation" })
public class Activity_Square extends ActivityGroup {
    private RelativeLayout leftPart;
    private RelativeLayout rightPart;

    private ImageView hotCursor;
    private ImageView newCursor;
    private ImageView activityCursor;

    private TextView newTab;
    private TextView sortTab;
    private TextView activityTab;

    private ViewFlipper container;

    private Animation inLeft = null;
    private Animation outRight = null;
    private Animation inRight = null;
    private Animation outLeft = null;

    public View tabBar;

    // -1 means no tab shown yet, so the first selectTab dims nothing and slides in from the left.
    public int currentTab = -1;
    public int pendingTab = -1;
    private Map extras = new HashMap();

    private boolean topBarHidden = false;
    private boolean topBarAnimating = false;
    private boolean needRefresh = false;

    TranslateAnimation showAnim;
    TranslateAnimation hideAnim;

    private BroadcastReceiver loginReceiver;

    private BroadcastReceiver moveReceiver;

    private BroadcastReceiver tabClickReceiver;

    // Slides left when moving to a higher index and right when moving to a lower one. For example,
    // 0 to 2 uses inLeft/outLeft, and 2 to 0 uses inRight/outRight. Reselecting the same tab
    // switches without animation. When scroll is true, a refresh broadcast is sent to that tab's
    // content.
    final void selectTab(int no, boolean scroll) {
        switch (currentTab) {
            case 0:

                sortTab.setTextColor(Color.rgb(140, 140, 140));
                hotCursor.setVisibility(View.INVISIBLE);

                break;

            case 1:

                newTab.setTextColor(Color.rgb(140, 140, 140));
                newCursor.setVisibility(View.INVISIBLE);

                break;

            case 2:

                activityTab.setTextColor(Color.rgb(140, 140, 140));
                activityCursor.setVisibility(View.INVISIBLE);

                break;

        }

        if (currentTab < no) {
            container.setInAnimation(inLeft);
            container.setOutAnimation(outLeft);
        } else if (currentTab > no) {
            container.setInAnimation(inRight);
            container.setOutAnimation(outRight);
        } else {
            container.setInAnimation(null);
            container.setOutAnimation(null);
        }

        View view = null;

        switch (no) {
            case 0:

                sortTab.setTextColor(Color.rgb(0, 0, 0));
                hotCursor.setVisibility(View.VISIBLE);

                currentTab = 0;

                Intent hot = new Intent(this, Activity_WaterFall_Sort.class);

                if (scroll) {
                    sendBroadcast(new Intent("refresh_sort_channel"));
                }

                // Each tab's child activity is keyed by a fixed id in the local activity manager.
                view = getLocalActivityManager().startActivity("TAB_SORT", hot).getDecorView();

                break;

            case 1:

                newTab.setTextColor(Color.rgb(0, 0, 0));
                newCursor.setVisibility(View.VISIBLE);

                currentTab = 1;

                Intent target = new Intent(this, Activity_WaterFall_New.class);

                if (scroll) {
                    sendBroadcast(new Intent("refresh_new"));
                }

                view = getLocalActivityManager().startActivity("TAB_NEW", target).getDecorView();

                break;

            case 2:

                activityTab.setTextColor(Color.rgb(0, 0, 0));
                activityCursor.setVisibility(View.VISIBLE);

                currentTab = 2;

                Intent actiTab = new Intent(this, Activity_Activities.class);

                view = getLocalActivityManager().startActivity("TAB_ACTIVITIES", actiTab).getDecorView();

                if (scroll) {
                    sendBroadcast(new Intent("refresh_activities"));
                }

                break;

        }

        // The slot is swapped only while it still holds its placeholder, so later selections keep
        // the existing view.
        if (container.getChildAt(no) instanceof TextView) {
            if (view != null) {

                container.removeViewAt(no);
                container.addView(view, no);
            }
        }

        container.setDisplayedChild(no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.square);

        loginReceiver = new LoginRefreshReceiver(this);
        registerReceiver(loginReceiver, new IntentFilter("com.youku.paike.refresh_notLogin"));

        moveReceiver = new MoveAnimReceiver(this);
        registerReceiver(moveReceiver, new IntentFilter("com.youku.paike.receiver_top_move_animation"));

        tabClickReceiver = new TabClickReceiver(this);
        registerReceiver(tabClickReceiver, new IntentFilter("com.youku.paike.receiver_tabmain_click"));

        leftPart = (RelativeLayout) findViewById(R.id.left_part);
        rightPart = (RelativeLayout) findViewById(R.id.right_part);
        leftPart.setOnClickListener(new LeftPartClickListener(this));
        rightPart.setOnClickListener(new RightPartClickListener(this));

        newTab = (TextView) findViewById(R.id.btn_new_in_square);

        sortTab = (TextView) findViewById(R.id.btn_sort_in_square);

        activityTab = (TextView) findViewById(R.id.btn_activi_in_square);
        hotCursor = (ImageView) findViewById(R.id.cursor_hot);
        newCursor = (ImageView) findViewById(R.id.cursor_new);
        activityCursor = (ImageView) findViewById(R.id.cursor_activi);
        TabClickListener listener = new TabClickListener(this);
        newTab.setOnClickListener(listener);

        sortTab.setOnClickListener(listener);
        activityTab.setOnClickListener(listener);

        container = (ViewFlipper) findViewById(R.id.container_square);

        inLeft = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        outRight = AnimationUtils.loadAnimation(this, R.anim.push_right_out);

        inRight = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        outLeft = AnimationUtils.loadAnimation(this, R.anim.push_left_out);

        // The three placeholders make indexes 0 to 2 exist before selectTab removes or shows them
        // by index.
        container.addView(new TextView(this), 0);
        container.addView(new TextView(this), 1);
        container.addView(new TextView(this), 2);

        selectTab(0, false);

        tabBar = ((View) findViewById(R.id.LinearLayout01));

        // showAnim moves the bar from 44dp above down to its place, and hideAnim does the reverse.
        // fillAfter keeps the bar at the end position, and both use TabMain.animDuration.
        showAnim = new TranslateAnimation(0.0F, 0.0F, -CommonUtil.dpToPx(44.0F), 0.0F);
        showAnim.setFillAfter(true);
        showAnim.setDuration(TabMain.animDuration);
        showAnim.setAnimationListener(new ShowAnimListener(this));

        hideAnim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -CommonUtil.dpToPx(44.0F));
        hideAnim.setFillAfter(true);
        hideAnim.setDuration(TabMain.animDuration);
        hideAnim.setAnimationListener(new HideAnimListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each receiver is unregistered only if it was created, avoiding an
        // IllegalArgumentException for one never registered.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }

        if (moveReceiver != null) {
            unregisterReceiver(moveReceiver);
        }

        if (tabClickReceiver != null) {
            unregisterReceiver(tabClickReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
