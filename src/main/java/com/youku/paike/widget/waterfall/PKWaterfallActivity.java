/*
 * Activity that shows the waterfall screen. It inflates the layout, starts the scroll view's
 * polling and touch handling, and sets a LoadMoreTrigger as the edge listener. It then builds the
 * columns with WaterfallColumnManager and requests the first page. page, loading, items and
 * handler are package-private, so helper classes in this package can read and change them.
 */
package com.youku.paike.widget.waterfall;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class PKWaterfallActivity extends Activity {

    private PKWaterfallScrollView scrollView;
    WaterfallColumnManager columnManager;
    public final int startPage = 1;
    public final int pageStep = 2;
    int page = 0;
    boolean loading = false;

    List items = new ArrayList();

    Handler handler = new ItemLoadHandler(this);

    /**
     * Each call starts a new PageLoadTask for the given page number; this method does not check
     * the loading flag.
     */
    final void loadPage(final int pageNumber) {
        new PageLoadTask(this, pageNumber).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waterfall);
        scrollView = (PKWaterfallScrollView) findViewById(R.id.pkwaterfall_scroll);
        // Has to run after setContentView, because initialize takes the scroll view's first child
        // and starts nothing if that child is missing.
        scrollView.initialize();
        scrollView.setOnEdgeListener(new LoadMoreTrigger(this));
        columnManager = new WaterfallColumnManager(this, scrollView);
        columnManager.initColumns();
        // The flag is raised before the first request; the pre-increment moves page from 0 to 1,
        // which equals startPage.
        loading = true;
        loadPage(++page); // 加载第1页
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
