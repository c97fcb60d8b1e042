/*
 * Screen that shows FrameTest items from a paged request, with a video header above the list.
 * BaseActivity.onCreate calls initViews and then initData, and after a short delay it calls
 * loadData on the UI thread. loadData configures and starts the page request. Before handing over
 * to super.onCreate, this class's onCreate sets the layout, reads the "activities" extra, creates
 * the image loader and opts in to EventBus. It then receives AutoCompleteState and
 * AutoCompleteConfig events.
 */
package com.youku.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.autocomplete.AutoCompleteConfig;
import com.youku.paike.autocomplete.AutoCompleteState;
import com.youku.paike.model.FrameTest;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.widget.UVideoView;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityTest extends BaseActivity implements View.OnClickListener {
	
    private Button submitButton;
    private String activitiesExtra = null;
    private List activityList = new ArrayList();
    /**
     * Created in onCreate before super.onCreate, so it exists before any row is bound.
     */
    ImageLoader imageLoader;
    ListView listView2;
    private TextView tipsText;
    ProgressBar progressBar;
    TextView noDataTips;
    UVideoView videoView;

    @Override
    protected final void initViews() {
    	listView2 = (ListView) findViewById(R.id.listView);
    	tipsText = (TextView) findViewById(R.id.tipsText);
    	submitButton = (Button) findViewById(R.id.submit);
    	progressBar = (ProgressBar) findViewById(R.id.progressBar);
    	noDataTips = (TextView) findViewById(R.id.noDataTips);
    	
    	// The header is added here, before initData sets the adapter; older Android versions
    	// reject a header added after setAdapter.
    	View headView = (View) this.getLayoutInflater().inflate(R.layout.uvideoview, null);
    	listView2.addHeaderView(headView);
    	listView2.setOnScrollListener(new ScrollFocusListener(this));
        
        // 点击按钮重新打开本页面
        submitButton.setOnClickListener(this);
    }
    
    @Override
    protected final void initData() {
        // The binder reads items through getPager(), which stays null until loadData calls
        // requestPage. Until then PagedAdapter counts only the header rows.
        setupAdapter(listView2, new ActivityItemBinder(this));
    }
    
    @Override
    protected final void loadData() {
        // The target class, cache flag and loading flag are set first because requestPage copies
        // them into the new PageLoader it builds.
        setTargetClass(FrameTest.class);
        setCacheEnabled(true);
        enableLoading();
        // Load progress and completion are reported to PageLoadListener, which toggles progressBar
        // and noDataTips.
        requestPage(ApiUrls.getCategoryUrl(8888), new PageLoadListener(this)); // 发出单页请求
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
            	// Opens a fresh instance of this same screen without extras, so the new instance
            	// starts with an empty activityList.
            	Intent it = new Intent(ActivityTest.this, ActivityTest.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, the extra, imageLoader and the EventBus flag must all be set before
        // super.onCreate. BaseActivity.onCreate calls initViews, which needs the layout for
        // findViewById, and it registers with EventBus only if the flag is already set.
        setContentView(R.layout.upload_activities);
        Intent intent = getIntent();
        String activities = intent.getStringExtra("activities");
        // An absent or empty extra leaves activityList empty and activitiesExtra null.
        if (activities != null && !activities.equals("")) {
            // For example, "a@##@b" splits into "a" and "b"; split drops trailing empty pieces.
            String[] as = activities.split("@##@");
            for (String a : as) {
                activityList.add(a);
            }
            activitiesExtra = new String(activities);
        }
        
        imageLoader = new ImageLoader();
        
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

    // 接收网络变化监听事件
    public void onEvent(AutoCompleteState acs) {
    	// Subscriber for AutoCompleteState events, delivered while this activity is registered,
    	// from onCreate to onDestroy.
    	String message = "网络变化.。。" + acs.visible + "---" + acs.flagged;
		Youku.showTips(message);
    }
    
    // 接收加载完成事件
    public void onEvent(AutoCompleteConfig acc) {
    	// Receives the AutoCompleteConfig that PageLoadListener.onFinished posts after each load,
    	// with maxCount 111.
    	String message = ">>>>>>>>>收到111！！" + acc.maxCount;

	}
    
    @Override
    protected void onResume() {
        super.onResume();
    }

}
