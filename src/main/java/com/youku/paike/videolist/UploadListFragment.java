/*
 * Shows the upload queue in a pull-to-refresh list backed by uploadList, which is filled from
 * UploadTask.getAllUploads. Two receivers registered in onCreateView feed it:
 * RefreshBroadcastReceiver rebuilds the whole list, and UploadEventReceiver patches one record
 * through updateUploadItem. Both then send message 4 to UploadListHandler, which redraws the
 * adapter and the shared upload icon. onResume broadcasts a refresh when the shown list no longer
 * matches the queue. onActivityResult puts records returned by the upload screen back into their
 * rows.
 */
package com.youku.paike.videolist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.Youku;
import com.youku.paike.upload.TokenStore;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UploadListFragment extends Fragment
{

    /**
     * Same value as the literal request code used by UploadItemClickListener and onActivityResult.
     */
    private final int requestCode = 777;
    /**
     * Kept across recreation through the "receiverStr" bundle key; newInstance starts it at null.
     */
    private String receiverStr;
    /**
     * Set in onCreate from getActivity(). Receivers are registered and unregistered on it, and the
     * listeners send broadcasts through it.
     */
    Activity activity;
    ListView listView;
    /**
     * onCreateView replaces the initial empty list with the result of UploadTask.getAllUploads and
     * builds the adapter with that same reference. In-place edits such as clear, addAll, set and
     * remove therefore reach the adapter's list, and they show after notifyDataSetChanged.
     */
    public List uploadList;
    LocalVideoAdapter adapter;
    private View emptyContent;
    private TextView emptyText;
    private View rootView;
    private ProgressBar loadProgress;
    PullToRefreshListView refreshView;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver uploadEventReceiver;
    /**
     * Starts true; onCreateView clears it once the list and adapter exist.
     * RefreshBroadcastReceiver ignores broadcasts while it is true.
     */
    boolean suppressRefresh;
    /**
     * A UploadListHandler; message 4 triggers the redraw.
     */
    public Handler handler;
    /**
     * Lets onResume skip the queue comparison on its first call.
     */
    private boolean firstResume;

    public UploadListFragment()
    {
        uploadList = new ArrayList();
        suppressRefresh = true;
        handler = new UploadListHandler(this);
        firstResume = true;
    }

    public static UploadListFragment newInstance()
    {
        UploadListFragment uploadlistfragment = new UploadListFragment();
        uploadlistfragment.receiverStr = null;
        return uploadlistfragment;
    }

    void updateUploadItem(UploadInfo uploadinfo)
    {
        // A null list or record returns without sending message 4.
        while(uploadList == null || uploadinfo == null) 
            return;
        int i = 0;
        do
        {
            if(i >= uploadList.size())
                break;
            // Matches by title and touches only the first match. A record with no match still
            // triggers the redraw below.
            if(((UploadInfo)uploadList.get(i)).getTitle().equals(uploadinfo.getTitle()))
            {
                // Records that can be cancelled replace their row. Otherwise, a state other than 4
                // drops the row. State 4 drops it only when the file path is "delete", as
                // CancelUploadListener sets it, and replaces the row in any other case.
                if(!uploadinfo.canCancel())
                {
                    if(uploadinfo.getState() != 4)
                        uploadList.remove(i);
                    else
                    if(uploadinfo.getFilePath().equals("delete"))
                        uploadList.remove(i);
                    else
                        uploadList.set(i, uploadinfo);
                } else
                {
                    uploadList.set(i, uploadinfo);
                }
                break;
            }
            i++;
        } while(true);
        handler.sendEmptyMessage(4);
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        if(bundle != null)
            receiverStr = bundle.getString("receiverStr");
        View view;
        // With no container, nothing is inflated and null is returned. The list, adapter and
        // receivers then stay unset.
        if(viewgroup == null)
        {
            view = null;
        } else
        {
            rootView = layoutinflater.inflate(R.layout.space_videolist, viewgroup, false);
            emptyText = (TextView)rootView.findViewById(R.id.empty_text);
            emptyText.setText(R.string.upload_queue_empty);
            loadProgress = (ProgressBar)rootView.findViewById(R.id.progress_load);
            refreshView = (PullToRefreshListView)rootView.findViewById(R.id.list_video);
            listView = (ListView)refreshView.getScrollableView();
            emptyContent = rootView.findViewById(R.id.empty_content);
            refreshView.setEmptyView2(emptyContent);
            uploadList = UploadTask.getAllUploads();
            adapter = new LocalVideoAdapter(activity, uploadList);
            listView.setAdapter(adapter);
            listView.setClickable(true);
            listView.setOnItemClickListener(new UploadItemClickListener(this));
            refreshView.setRefreshListener(new UploadPullRefreshListener(this));
            suppressRefresh = false;
            // The null checks register each receiver once, even if the view is created again.
            // onDestroy unregisters them on the same activity.
            if(refreshReceiver == null)
            {
                refreshReceiver = new RefreshBroadcastReceiver(this);
                IntentFilter intentfilter = new IntentFilter("com.youku.paike.videolist.broadcast_refresh_upload_list");
                activity.registerReceiver(refreshReceiver, intentfilter);
            }
            if(uploadEventReceiver == null)
            {
                uploadEventReceiver = new UploadEventReceiver(this);
                IntentFilter intentfilter1 = new IntentFilter("com.youku.paike.broadcast_upload_event_fragment");
                activity.registerReceiver(uploadEventReceiver, intentfilter1);
            }
            UploadTask.isUploadLimited(System.currentTimeMillis(), null);
            // With unfinished uploads, at most one toast appears. A missing connection takes
            // priority over TokenStore.isUploadAllowed returning false.
            if(UploadTask.getUnfinishedUploads().size() > 0)
            {
                if(!Youku.isConnected)
                    Youku.showToastById(R.string.none_network);
                else
                if(!TokenStore.isUploadAllowed())
                    Youku.showToastById(R.string.upload_setting_not_allow);
            }
            view = rootView;
        }
        return view;
    }

    public final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // -1 is Activity.RESULT_OK. The returned record is reset to state 0 before it replaces its
        // row by title.
        if(i == 777 && j == -1)
        {
            UploadInfo uploadinfo = (UploadInfo)intent.getParcelableExtra("info");
            uploadinfo.setState(0);
            updateUploadItem(uploadinfo);
            adapter.notifyDataSetChanged();
        }
    }

    // Caches the host activity before the fragment is set up.
    public final void onCreate(Bundle bundle)
    {
        activity = getActivity();
        super.onCreate(bundle);
    }

    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putString("receiverStr", receiverStr);
    }

    // Asks for a list refresh when the upload queue changed while the fragment was away.
    public final void onResume()
    {
        super.onResume();
        // A refresh is needed when the sizes differ or a shown title is missing from the queue.
        // Example: shown [a, b] and queue [a, c] have equal sizes, but b is missing, so a refresh
        // is broadcast. [a, b] against [b, a] counts as unchanged, and so does [a, a] against [a,
        // b].
        if(!firstResume && uploadList != null)
        {
            List list = uploadList;
            List list1 = UploadTask.getAllUploads();
            boolean flag = true;
            if(list.size() != list1.size())
            {
                flag = false;
            } else
            {
                ArrayList arraylist = new ArrayList(list.size());
                label0:
                {
                    Iterator iterator = list.iterator();
                    while(iterator.hasNext()) 
                        arraylist.add(((UploadInfo)iterator.next()).getTitle());
                    ArrayList arraylist1 = new ArrayList(list1.size());
                    for(Iterator iterator1 = list1.iterator(); iterator1.hasNext(); arraylist1.add(((UploadInfo)iterator1.next()).getTitle()));
                    Iterator iterator2 = arraylist.iterator();
                    do
                    {
                        if(!iterator2.hasNext())
                            break label0;
                    } while(arraylist1.contains((String)iterator2.next()));
                    flag = false;
                }
            }
            if(!flag)
                activity.sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_upload_list"));
        }
        // Cleared after the check, so the first resume after the load in onCreateView never
        // broadcasts.
        firstResume = false;
    }

    // Unregisters the receivers registered in onCreateView.
    public final void onDestroy()
    {
        super.onDestroy();
        if(uploadEventReceiver != null)
            activity.unregisterReceiver(uploadEventReceiver);
        if(refreshReceiver != null)
            activity.unregisterReceiver(refreshReceiver);
    }
}
