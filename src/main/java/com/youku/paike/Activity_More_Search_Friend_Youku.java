/*
 * Runs a user search screen: the typed keyword is checked and handed to the handler, and results
 * fill a list through SearchResultAdapter. onCreate binds the views and attaches listeners for the
 * Enter key, the search button, text changes, the clear button and list item clicks. doSearch
 * checks state and input, resets paging and posts message 2. startSearchTask runs SearchUsersTask
 * for a given page and keyword. The adapter gets the same friends list and the same one-slot flag
 * arrays, so it and the activity read and write shared values rather than copies.
 */
package com.youku.paike;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_More_Search_Friend_Youku extends Activity {

    EditText searchInput;// 搜索关键字输入框
    Button searchButton;// 搜索按钮
    ListView resultList;// 搜索列表
    ImageView clearButton;// 清除按钮
    View noDataTip;
    ProgressBar progressBar;
    SearchResultAdapter adapter;
    /**
     * Reset to 0 by doSearch on every accepted search, so a new keyword starts from the first
     * page.
     */
    int pageIndex;// 起始索引页数
    /**
     * The same instance is given to the adapter in onCreate, so results must be changed inside
     * this list; assigning a new list here would not reach the adapter.
     */
    public List friends = new ArrayList();// 更多-搜索朋友-搜索结果
    public final int stateNone = 0;
    public final int stateLoading = 1;
    public final int stateDone = 3;
    /**
     * One-slot array starting at 0, the value of stateNone, and shared with the adapter, so a
     * change to slot 0 is seen by both.
     */
    public int[] loadingFlags = {
            0
    };

    /**
     * While slot 0 is true, doSearch returns without doing anything, so it will not start a second
     * search over a running one.
     */
    public boolean[] searchingFlags = {
            false
    };// 是否正在搜索
    String keyword = "";
    public Handler handler = new SearchResultHandler(this);// 处理消息

    // 加载指定页的搜索结果
    static void startSearchTask(Activity_More_Search_Friend_Youku activity, String keyword, int page) {
        // Page and keyword go through the constructor, so execute gets an empty argument array.
        new SearchUsersTask(activity, page, keyword).execute(new Void[0]);
    }

    // 校验输入内容并发起搜索
    static void doSearch(Activity_More_Search_Friend_Youku activity) {
        if (activity.searchingFlags[0] == false) {
            if (Youku.isNetworkAvailable() == false) {
                Youku.showToastById(R.string.none_network);
            } else {
                ((InputMethodManager) activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                activity.noDataTip.setVisibility(View.INVISIBLE);
                String text = activity.searchInput.getText().toString();
                // Whitespace-only input is rejected, but the stored keyword keeps its spaces: "
                // abc " is saved as " abc ".
                if (text != null && text.trim().length() != 0) {
                    activity.keyword = text;
                    activity.pageIndex = 0;
                    // pageIndex is reset before the message is sent, so whatever the handler does
                    // for message 2 sees page 0.
                    activity.handler.sendEmptyMessage(2);
                } else {
                    Youku.showToastById(R.string.more_search_input_invalid);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
         super.onCreate(paramBundle);
         // Window feature 1 removes the title bar; it has to be requested before setContentView.
         requestWindowFeature(1);
         setContentView(R.layout.search_list);
         if (Youku.isNetworkAvailable() == false)
             Youku.showToastById(R.string.none_network);
         ((TextView)findViewById(R.id.title_top)).setText(R.string.more_youku_search);
         resultList = ((ListView)findViewById(R.id.list));
         searchInput = ((EditText)findViewById(R.id.editext_content));
         searchButton = ((Button)findViewById(R.id.btn_search));
         clearButton = ((ImageView)findViewById(R.id.image_close));
         noDataTip = findViewById(R.id.text_none_data_tip);
         progressBar = ((ProgressBar)findViewById(R.id.progress_load));
         adapter = new SearchResultAdapter(this, resultList, friends, searchingFlags, loadingFlags, handler);
         resultList.setAdapter(adapter);
         // 设置“搜索”软键盘
         searchInput.setImeOptions(3);
         // 设备回车按键监听器
         searchInput.setOnKeyListener(new SearchEnterKeyListener(this));
         // 设置列表项点击监听器
         resultList.setOnItemClickListener(new SearchResultClickListener(this));
         // 设置文本输入框监听器
         searchInput.addTextChangedListener(new SearchTextWatcher(this));
         // 设置搜索按钮点击监听
         searchButton.setOnClickListener(new SearchButtonClickListener(this));
         // 设置清除按钮点击监听
         clearButton.setOnClickListener(new ClearSearchTextClickListener(this));
     }

     @Override
     protected void onDestroy()
     {
         super.onDestroy();
     }

     @Override
     protected void onPause()
     {
         super.onPause();
         com.umeng.analytics.MobclickAgent.onPause(this);
     }

     @Override
     protected void onResume()
     {
         super.onResume();
         com.umeng.analytics.MobclickAgent.onResume(this);
     }
}
