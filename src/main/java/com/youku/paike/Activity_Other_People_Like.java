/*
 * Shows a pull-to-refresh list of the users who liked a video, built on BaseActivity's initViews,
 * initData and loadData steps. onCreate reads the video id from the intent and the user id from
 * AppConfig before calling super.onCreate. loadData builds the likers request from those ids.
 * onEvent takes AutoCompleteItem events and copies their enabled flag onto list items whose file
 * path matches. The static helpers show the empty view by item count and redraw the list.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.BaseActivity;
import com.youku.paike.autocomplete.AutoCompleteItem;
import com.youku.paike.model.UploadState;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

public class Activity_Other_People_Like extends BaseActivity {

    PullToRefreshListView pullListView;
    ProgressBar progressBar;
    View emptyView;
    TextView emptyText;
    ImageButton topButton;
    boolean loading;
    private BroadcastReceiver receiver;
    private String videoId;
    private String userId;
    private final int requestCode = 101;
    public final int stateNone = 0;
    public final int stateLoading = 1;
    public final int stateDone = 3;
    private Bundle args = new Bundle();
    private final int pageSize3 = 10;
    private final int timeoutMs = 11;
    private final int retryLimit = 12;
    private final int refreshDelay = 130;
    private final int maxItems = 300;
    ListView listView;
    Handler handler = new OtherPeopleLikeHandler(this);

    // 有数据时隐藏空白提示，否则显示
    static void updateEmptyView(Activity_Other_People_Like activity) {
        // Hidden once the pager holds at least one item; with 0 items it is shown.
        if (activity.getPager().getItems().size() > 0) {
            activity.emptyView.setVisibility(View.INVISIBLE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    static void refreshList(Activity_Other_People_Like activity) {
        activity.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected final void initViews()
    {
        setContentView(R.layout.other_people_like);
        ((TextView)findViewById(R.id.title_top)).setText(R.string.space_like_video);
        emptyView = findViewById(R.id.empty_content);
        emptyText = (TextView)findViewById(R.id.empty_text);
        emptyText.setText(R.string.none_fetch_data_tip);
        pullListView = (PullToRefreshListView)findViewById(R.id.listview);
        listView = (ListView)pullListView.getScrollableView();
        // The empty view is handed to the pull list along with its current layout params.
        pullListView.setEmptyViewWithParams(emptyView, emptyView.getLayoutParams());
        progressBar = ((ProgressBar)findViewById(R.id.progress_load));
        pullListView.setRefreshListener(new OtherPeopleRefreshListener(this));
        topButton = ((ImageButton)findViewById(R.id.imgbtn_top));
        topButton.setVisibility(View.VISIBLE);
        topButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected final void initData()
    {
        setupAdapter(listView, new OtherPeopleLikeAdapter(this, new ImageLoader()));
    }

    @Override
    protected final void loadData()
    {
        String vid = videoId;
        String uid = userId;
        // With no user id, whether null or empty, the plain likers path is used; otherwise ?uid=
        // and the id are appended, so uid 7 adds ?uid=7.
        String likersUrl = TextUtils.isEmpty(uid) ?
            "http://api.example/v1/videos/" + vid + "/likers" :
            "http://api.example/v1/videos/" + vid + "/likers?uid=" + uid;
        requestPage(likersUrl, new LikersLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        // No network only brings up a toast; the screen still opens.
        if (Youku.isConnected == false)
            Youku.showToastById(R.string.none_network);
        // Set before super.onCreate, so both ids are in place whenever loadData reads them.
        videoId = getIntent().getStringExtra("vid");
        userId = AppConfig.getUserId();
        enableEventBus();
        super.onCreate(paramBundle);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    public void onEvent(AutoCompleteItem paramAutoCompleteItem) {
        String filePath = paramAutoCompleteItem.keyword;
        boolean uploading = paramAutoCompleteItem.enabled;
        // An empty list has nothing to match, so the event is dropped.
        if (getPager().getItems().size() <= 0)
            return;
        // Every item is cast to UploadState, and every path match is updated, not only the first.
        // The event's keyword carries the file path and enabled carries the uploading flag, and
        // the adapter is notified once per match.
        for (int i = 0; i < getPager().getItems().size(); i++) {
            UploadState uploadState = (UploadState) getPager().getItems().get(i);
            String fp = uploadState.getFilePath();
            if (filePath.equals(fp)) {
                uploadState.setUploading(uploading);
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
