/*
 * Runs the airport home screen, with buttons to pick up or throw an aircraft, a help button and
 * three centred popups (none, throw and rule). onCreate wires the views and popups, asks for the
 * rule text once per process, and posts per-view init tasks that run after layout.
 * startLoadingAnimation flies three aircraft images across the screen and schedules pickupTask. A
 * touch-down or stopAnimations cancels that loop and re-enables the buttons. Popups share one
 * popupShowing flag, so at most one is opened at a time through the show methods. Day or night
 * drawables are chosen on each resume from AirportUtil.isDaytime.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

public class Airport_Main_Activity extends Activity
{
    static String cachedString;
    static String cachedToken;
    // Set once the rule request has been sent for this process
    static boolean ruleRequested = false;
    /**
     * 44 dp converted to pixels once, when the class is loaded.
     */
    static final int TOP_BAR_HEIGHT = CommonUtil.dpToPx(44F);
    ImageView aircraftLoading3;
    BezierAnimation aircraftAnimation1;
    BezierAnimation aircraftAnimation2;
    TranslateAnimation aircraft3RepeatAnimation;
    TranslateAnimation aircraft3FirstAnimation;
    Runnable aircraft2StartTask;
    Runnable aircraft3StartTask;
    /**
     * True from startLoadingAnimation until stopAnimations; a touch-down while it is set cancels
     * the loading loop.
     */
    boolean loading;
    /**
     * Set while a slide thread runs and cleared through clearSliding; it blocks starting a second
     * slide.
     */
    boolean sliding;
    View bgLayout;
    View topBar;
    Button myButton;
    Button helpButton;
    Button pickupButton;
    Button throwButton;
    PopupWindow ruleWindow;
    PopupWindow noneWindow;
    PopupWindow throwWindow;
    AlphaAnimation helpBlinkAnimation;
    /**
     * Guard shared by the three popups: each show method refuses while it is true.
     */
    boolean popupShowing;
    boolean resumed;
    private BroadcastReceiver dayNightReceiver;
    TextView ruleTitleText;
    TextView ruleContentText;
    long timestamp;
    ImageView aircraftLoading1;
    ImageView aircraftLoading2;
    View.OnClickListener clickListener;
    Runnable pickupTask;
    /**
     * Starts true. Only a call whose direction differs from this flag starts a slide in
     * animateFlight.
     */
    boolean barsVisible;
    final int buttonOffset;
    final int topBarOffset;
    private final int backgroundOffset;
    Handler handler;

    public Airport_Main_Activity()
    {
        clickListener = new MainClickHandler(this);
        pickupTask = new PickupCheckTask(this);
        barsVisible = true;
        buttonOffset = 4;
        topBarOffset = 20;
        backgroundOffset = 100;
        handler = new SlideHandler(this);
    }

    /**
     * Opens the rule popup with the given title and body, but only when no popup is flagged and
     * this one exists and is hidden. The flag is raised before showing, so a second call in the
     * meantime is refused.
     */
    static void showRulePopup(Airport_Main_Activity activity, String title, String content)
    {
        if (!activity.popupShowing && activity.ruleWindow != null && !activity.ruleWindow.isShowing())
        {
            activity.popupShowing = true;
            activity.ruleTitleText.setText(title);
            activity.ruleContentText.setText(content);
            try
            {
                // Gravity 17 is CENTER, which centres the popup over bgLayout. Any exception from
                // showing is ignored.
                activity.ruleWindow.showAtLocation(activity.bgLayout, 17, 0, 0);
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Returns at once when flyUp equals barsVisible. Otherwise it sets sliding and runs the
     * matching slide runnable on a new thread. For example, onTouchEvent passes !barsVisible,
     * which always gets past the check, while startLoadingAnimation passes false, which only
     * slides when barsVisible is true.
     */
    final void animateFlight(boolean flyUp)
    {
        java.lang.Runnable runnable;
        if (flyUp == barsVisible)
            return;
        if (flyUp)
        {
            sliding = true;
            runnable = new SlideUpRunnable(this);
        } else
        {
            sliding = true;
            runnable = new SlideDownRunnable(this);
        }
        (new Thread(runnable)).start();
    }

    /**
     * Clears the once-per-process request flag so the next onCreate asks for the rule again. The
     * return value is always false.
     */
    static boolean resetRuleRequested()
    {
        ruleRequested = false;
        return false;
    }

    final void setDayTheme()
    {
        bgLayout.setBackgroundResource(R.drawable.aircraft_background_day);
        helpButton.setBackgroundResource(R.drawable.aircraft_btn_help_day);
    }

    final void setNightTheme()
    {
        bgLayout.setBackgroundResource(R.drawable.aircraft_background_night);
        helpButton.setBackgroundResource(R.drawable.aircraft_btn_help_night);
    }

    static void clearPopupShowing(Airport_Main_Activity activity)
    {
        activity.popupShowing = false;
    }

    /**
     * Undoes startLoadingAnimation. It removes the pending pickupTask and the two delayed aircraft
     * start tasks, so none of them fires after the loop is stopped, and it re-enables the three
     * buttons.
     */
    final void stopAnimations()
    {
        loading = false;
        pickupButton.removeCallbacks(pickupTask);
        pickupButton.setEnabled(true);
        throwButton.setEnabled(true);
        helpButton.setEnabled(true);
        aircraftLoading1.clearAnimation();
        aircraftLoading2.clearAnimation();
        aircraftLoading2.removeCallbacks(aircraft2StartTask);
        aircraftLoading3.clearAnimation();
        aircraftLoading3.removeCallbacks(aircraft3StartTask);
    }

    /**
     * Builds new animations on each call from the current image sizes, so the images must already
     * be laid out. Repeat count -1 is INFINITE and mode 1 is RESTART.
     */
    static void startLoadingAnimation(Airport_Main_Activity activity)
    {
        // Slides with flyUp false unless a slide is already running.
        if (!activity.sliding)
            activity.animateFlight(false);
        activity.loading = true;
        activity.pickupButton.setEnabled(false);
        activity.throwButton.setEnabled(false);
        activity.helpButton.setEnabled(false);
        activity.aircraftAnimation1 = new BezierAnimation(Youku.screenWidth + activity.aircraftLoading1.getWidth(),
                -activity.aircraftLoading1.getHeight(), CommonUtil.dpToPx(80F),
                Youku.screenWidth / 3, CommonUtil.dpToPx(80F));
        activity.aircraftAnimation1.setRepeatCount(-1);
        activity.aircraftAnimation1.setRepeatMode(1);
        activity.aircraftAnimation1.setStartOffset(2500L);
        activity.aircraftAnimation1.setDuration(1000L);
        activity.aircraftAnimation2 = new BezierAnimation(Youku.screenWidth + activity.aircraftLoading2.getWidth(),
                -activity.aircraftLoading2.getHeight() + CommonUtil.dpToPx(60F),
                CommonUtil.dpToPx(80F) + CommonUtil.dpToPx(30F), Youku.screenWidth / 2, CommonUtil.dpToPx(100F));
        activity.aircraftAnimation2.setRepeatCount(-1);
        activity.aircraftAnimation2.setRepeatMode(1);
        activity.aircraftAnimation2.setStartOffset(2500L);
        activity.aircraftAnimation2.setDuration(1000L);
        // Moves the third image from its place to a full screen width plus its own width to the
        // left, which takes it off the left edge. For example, with a 720 px screen and a 60 px
        // image, toX is -780.
        activity.aircraft3RepeatAnimation = new TranslateAnimation(0.0F, -Youku.screenWidth - activity.aircraftLoading3.getWidth(),
                -activity.aircraftLoading3.getHeight(), CommonUtil.dpToPx(80F) + CommonUtil.dpToPx(30F));
        activity.aircraft3RepeatAnimation.setRepeatCount(-1);
        activity.aircraft3RepeatAnimation.setRepeatMode(1);
        activity.aircraft3RepeatAnimation.setStartOffset(2000L);
        activity.aircraft3RepeatAnimation.setDuration(1500L);
        // A one-shot 2000 ms pass with the same path. It plays first, and aircraft3StartTask is
        // posted at 2000 ms, when this pass ends.
        activity.aircraft3FirstAnimation = new TranslateAnimation(0.0F, -Youku.screenWidth - activity.aircraftLoading3.getWidth(),
                -activity.aircraftLoading3.getHeight(), CommonUtil.dpToPx(80F) + CommonUtil.dpToPx(30F));
        activity.aircraft3FirstAnimation.setDuration(2000L);
        activity.aircraftLoading1.startAnimation(activity.aircraftAnimation1);
        activity.aircraftLoading3.startAnimation(activity.aircraft3FirstAnimation);
        activity.aircraft2StartTask = new ShowPanelRunnable(activity);
        activity.aircraft3StartTask = new ShowPanelRunnableB(activity);
        // Staggers the starts: the first image starts now, the second after 1000 ms, the third's
        // task after 2000 ms, and pickupTask also after 2000 ms. stopAnimations removes these
        // posted tasks by reference.
        activity.aircraftLoading2.postDelayed(activity.aircraft2StartTask, 1000L);
        activity.aircraftLoading3.postDelayed(activity.aircraft3StartTask, 2000L);
        activity.pickupButton.postDelayed(activity.pickupTask, 2000L);
    }

    /**
     * Same guard and centred display as showRulePopup, but for the throw popup, which has no text
     * to fill.
     */
    static void showThrowPopup(Airport_Main_Activity activity)
    {
        if (!activity.popupShowing && activity.throwWindow != null && !activity.throwWindow.isShowing())
        {
            activity.popupShowing = true;
            try
            {
                activity.throwWindow.showAtLocation(activity.bgLayout, 17, 0, 0);
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Blocks further clicks and blinks the help button while the rule for the stored uid is
     * fetched. RuleResultCallback receives the result.
     */
    static void requestHelp(Airport_Main_Activity activity)
    {
        activity.helpButton.setClickable(false);
        activity.helpButton.startAnimation(activity.helpBlinkAnimation);
        RuleLoader.loadRule(AppPrefs.getStringPref("uid"), new RuleResultCallback(activity));
    }

    static void markPopupShowing(Airport_Main_Activity activity)
    {
        activity.popupShowing = true;
    }

    /**
     * Always returns false, after clearing the flag that animateFlight and onTouchEvent check.
     */
    static boolean clearSliding(Airport_Main_Activity activity)
    {
        activity.sliding = false;
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // overridePendingTransition must follow finish so the push-right animation is used for
        // this exit.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.airport_main);
        ClickStats.init();
        ClickStats.reportStart();
        // The receiver is registered here and unregistered in onDestroy.
        if (dayNightReceiver == null)
        {
            dayNightReceiver = new MainDayNightReceiver(this);
            registerReceiver(dayNightReceiver, new IntentFilter("TYPE_DAY_NIGHT_CHANGE"));
        }
        if (!ruleRequested)
        {
            ruleRequested = true;
            RuleLoader.loadRule(AppPrefs.getStringPref("uid"), new RuleRefreshCallback(this));
        }
        topBar = findViewById(R.id.layout_topbar);
        myButton = (Button)findViewById(R.id.btn_my);
        pickupButton = (Button)findViewById(R.id.btn_pickup);
        throwButton = (Button)findViewById(R.id.btn_throw);
        helpButton = (Button)findViewById(R.id.btn_help);
        bgLayout = findViewById(R.id.layout_bg);
        aircraftLoading1 = (ImageView)findViewById(R.id.aircraft_loading1);
        // The three init runnables are posted to the views, so they run after layout, when sizes
        // are known.
        aircraftLoading1.post(new PanelLeftInitRunnable(this));
        aircraftLoading2 = (ImageView)findViewById(R.id.aircraft_loading2);
        aircraftLoading2.post(new PanelRightInitRunnable(this));
        aircraftLoading3 = (ImageView)findViewById(R.id.aircraft_loading3);
        aircraftLoading3.post(new PanelEdgeInitRunnable(this));
        myButton.setOnClickListener(clickListener);
        pickupButton.setOnClickListener(clickListener);
        throwButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        View view = LayoutInflater.from(this).inflate(R.layout.airport_pop_none, null);
        ((Button)view.findViewById(R.id.btn_sure)).setOnClickListener(new MainPopupCloseClick(this));
        // The three popups are built the same way: fixed width in dp, height -2 (WRAP_CONTENT),
        // and focusable and outside-touchable. Each has its own touch interceptor and dismiss
        // listener.
        noneWindow = new PopupWindow(this);
        noneWindow.setWidth(CommonUtil.dpToPx(220F));
        noneWindow.setHeight(-2);
        noneWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_background));
        noneWindow.setFocusable(true);
        noneWindow.setTouchable(true);
        noneWindow.setOutsideTouchable(true);
        noneWindow.setTouchInterceptor(new MainPopupTouchDismiss(this));
        noneWindow.setOnDismissListener(new MainPopupDismissListener(this));
        noneWindow.setContentView(view);
        View view1 = LayoutInflater.from(this).inflate(R.layout.airport_pop_throw, null);
        Button button = (Button)view1.findViewById(R.id.btn_camera);
        Button button1 = (Button)view1.findViewById(R.id.btn_published);
        button.setOnClickListener(new CameraButtonClick(this));
        button1.setOnClickListener(new MyVideoButtonClick(this));
        throwWindow = new PopupWindow(this);
        throwWindow.setWidth(CommonUtil.dpToPx(220F));
        throwWindow.setHeight(-2);
        throwWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_background));
        throwWindow.setFocusable(true);
        throwWindow.setTouchable(true);
        throwWindow.setOutsideTouchable(true);
        throwWindow.setTouchInterceptor(new MainPopupTouchDismissC(this));
        throwWindow.setOnDismissListener(new MainPopupDismissListenerC(this));
        throwWindow.setContentView(view1);
        View view2 = LayoutInflater.from(this).inflate(R.layout.airport_pop_rule, null);
        ruleTitleText = (TextView)view2.findViewById(R.id.tx_rule_title);
        ruleContentText = (TextView)view2.findViewById(R.id.tx_rule_content);
        ((Button)view2.findViewById(R.id.btn_sure)).setOnClickListener(new MainPopupCloseClickB(this));
        ruleWindow = new PopupWindow(this);
        ruleWindow.setWidth(CommonUtil.dpToPx(270F));
        ruleWindow.setHeight(-2);
        ruleWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_background));
        ruleWindow.setFocusable(true);
        ruleWindow.setTouchable(true);
        ruleWindow.setOutsideTouchable(true);
        ruleWindow.setTouchInterceptor(new MainPopupTouchDismissB(this));
        ruleWindow.setOnDismissListener(new MainPopupDismissListenerB(this));
        ruleWindow.setContentView(view2);
        // Fades the help button between full and 40% opacity every 500 ms. It repeats forever in
        // mode 2, REVERSE, until cleared.
        helpBlinkAnimation = new AlphaAnimation(1.0F, 0.4F);
        helpBlinkAnimation.setDuration(500L);
        helpBlinkAnimation.setRepeatCount(-1);
        helpBlinkAnimation.setRepeatMode(2);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ruleWindow.dismiss();
        throwWindow.dismiss();
        noneWindow.dismiss();
        // Leaving the flag set makes both show methods refuse, so no popup opens on a destroyed
        // activity.
        popupShowing = true;
        if (dayNightReceiver != null)
            unregisterReceiver(dayNightReceiver);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        resumed = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        resumed = true;
        // Checked on every resume, so the theme follows the time even without a broadcast.
        if (AirportUtil.isDaytime())
            setDayTheme();
        else
            setNightTheme();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only touch-down matters. It first cancels any loading loop, then toggles the bars unless
        // a slide is in progress.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (loading)
                stopAnimations();
            if (!sliding)
                animateFlight(!barsVisible);
        }
        return super.onTouchEvent(event);
    }
}
