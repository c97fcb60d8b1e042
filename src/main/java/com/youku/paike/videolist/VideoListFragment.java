/*
 * Shows a user's uploaded videos from the network in a pull-to-refresh list and handles deleting
 * them. onCreateView builds a PageLoader for either the own-space or another user's uploads and
 * wires it both ways with a PagedAdapter. It then starts the first load and registers refresh and
 * delete broadcast receivers, which onDestroy removes. The context menu is built only after
 * resetSelection arms it, and it offers actions chosen by the video's state. Deletion is confirmed
 * in a dialog whose positive button is given the selected vid. The newInstance arguments survive
 * recreation through the saved-state bundle.
 */
package com.youku.paike.videolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.PageLoader;
import com.youku.framework.PagedAdapter;
import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.x86.R;

public final class VideoListFragment extends Fragment {

    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * fragment. DeleteReceiver posts message 7 through this field.
     */
    public Handler handler;
    ProgressBar loadingBar;
    PullToRefreshListView refreshListView;
    /**
     * The ListView inside refreshListView, taken from getScrollableView; the adapter, click
     * listener and context menu listener are set on it.
     */
    ListView listView;
    private View emptyView;
    private TextView emptyText;

    boolean isMySpace;
    private String receiverStr;
    String userId;
    boolean fromAeroplane;
    Activity activity;
    private View rootView;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver deleteReceiver;
    ImageLoader thumbCache;

    /** 删除进度框 */
    ProgressDialog progressDialog;

    /** 删除请求 */
    PageLoader deleteRequest;
    /**
     * REQUEST_DELETE is matched in onActivityResult. The MENU_ values are menu item ids, matched
     * in onContextItemSelected.
     */
    private final int REQUEST_DELETE = 666;
    private final int MENU_CANCEL = 0;
    private final int MENU_DELETE = 1;
    private final int MENU_REUPLOAD = 2;
    private final int MENU_TRANSCODE_FAILED = 3;
    private final int MENU_SHIELDED = 4;

    /**
     * Video key that the delete menu action works on; it is read when MENU_DELETE is chosen.
     */
    String selectedVid;
    boolean contextMenuPending;
    PageLoader videoLoader;
    PagedAdapter adapter;
    /**
     * Set in VideoListCallback.onLoading and cleared in onFinished, where it decides whether the
     * list may jump to the top.
     */
    boolean pendingRefresh;

    public VideoListFragment() {
        contextMenuPending = false;
        pendingRefresh = false;
        handler = new FragmentHandler(this);
    }

    public static VideoListFragment newInstance(boolean isMySpace,
                                                String receiverStr, String userId) {
        return newInstance(isMySpace, receiverStr, userId, false);
    }

    /**
     * Arguments are stored as fields. onSaveInstanceState writes them and onCreate reads them back under
     * the same keys.
     */
    public static VideoListFragment newInstance(boolean isMySpace,
                                                String receiverStr, String userId, boolean fromAeroplane) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.isMySpace = isMySpace;
        fragment.receiverStr = receiverStr;
        fragment.userId = userId;
        fragment.fromAeroplane = fromAeroplane;
        return fragment;
    }

    /**
     * Lets the next context menu of the list be built; onCreateContextMenu clears it again.
     */
    static void resetSelection(VideoListFragment fragment) {
        fragment.contextMenuPending = true;
    }

    /**
     * 错误提示
     */
    private void showErrorDialog(String message) {
        // The positive button's listener is a CloseDialogListener bound to this fragment, and the
        // dialog cannot be dismissed with back.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton( R.string.space_video_error_sure,
                        new CloseDialogListener(this)).show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        int viewId = -1;
        // Without a container, no view is made and nothing else runs, so no loader is created and
        // no receiver is registered.
        if ( container == null) {
            return null;
        }
        viewId = R.layout.space_videolist;

        rootView = inflater.inflate(viewId, container, false);

        String url;
        // Own-space loads use the current user's uploads endpoint; otherwise userId is inserted
        // into the path.
        if (isMySpace) {
            url = "http://api.videoshare.example/openapi-wireless/user/uploads";
        }
        else
        {
            url = "http://api.videoshare.example/openapi-wireless/user/" + userId + "/uploads";
        }
        videoLoader = new PageLoader(url, new VideoListCallback(this));

        // Auto refresh and reloading are enabled only for the user's own list.
        videoLoader.setAutoRefresh(isMySpace);
        videoLoader.setReloading(isMySpace);

        // Adapter and loader are each given the other: the adapter gets videoLoader as its pager,
        // and videoLoader gets the adapter. VideoListNetAdapter binds the rows.
        adapter = new PagedAdapter(activity);
        adapter.setBinder(new VideoListNetAdapter(this));
        adapter.setPager(videoLoader);
        videoLoader.setAdapter(adapter);

        loadingBar = (ProgressBar) rootView.findViewById(R.id.progress_load);
        refreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.list_video);

        listView = (ListView) refreshListView.getScrollableView();

        emptyView = rootView.findViewById(R.id.empty_content);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);

        emptyText.setText( R.string.none_fetch_data_tip);
        refreshListView.setEmptyView2(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
        refreshListView.setRefreshListener(new PullRefreshListener(this));
        // The first load starts before the network check, so with no network the request is still
        // made and a toast is shown as well.
        videoLoader.startTask();

        if ( !Youku.isNetworkAvailable()) {
            Youku
                    .showToastById( R.string.none_network);
        }

        // Registering the fragment routes long presses on rows to onCreateContextMenu below.
        listView.setOnCreateContextMenuListener(this);
        // The null checks keep a recreated view from registering the same receiver twice. Both
        // receivers are unregistered in onDestroy().
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver(this);
            IntentFilter filter = new IntentFilter(
                    "com.youku.paike.videolist.broadcast_refresh_net_list");
            activity.registerReceiver(refreshReceiver, filter);
        }

        if (deleteReceiver == null) {
            deleteReceiver = new DeleteReceiver(this);
            IntentFilter filterDel = new IntentFilter("DELETE_NET_VIDEO");
            activity.registerReceiver(deleteReceiver, filterDel);
        }

        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                break;

            case REQUEST_DELETE:
                // -1 is Activity.RESULT_OK. A missing vid or a false delete flag leaves the list
                // unchanged.
                if (resultCode == -1) {
                    String vid = data.getStringExtra("vid");
                    boolean flag = data.getBooleanExtra("delete", false);
                    if (!TextUtils.isEmpty(vid) && flag) {
                        int size = videoLoader.getItems().size();
                        int i = 0;
                        // Removes only the first item whose videoKey equals vid, then notifies the
                        // adapter. This is the same search FragmentHandler runs for message 7.
                        do {
                            if (i >= size)
                                break;
                            VideoInfo item = (VideoInfo) videoLoader
                                    .getItems().get(i);
                            if (item.videoKey.equals(vid)) {
                                videoLoader.getItems().remove(i);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                            i++;
                        } while (true);
                    }
                }
                break;
        }
    }

    /**
     * Reads back the keys written by onSaveInstanceState, so renaming one side breaks the restore. The
     * activity taken here is the one onCreateView and the receivers use.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values replace the defaults that the no-argument constructor leaves when the
            // system recreates the fragment.
            isMySpace = savedInstanceState.getBoolean("isMySpaceList");
            receiverStr = savedInstanceState.getString("receiverStr");
            userId = savedInstanceState.getString("uid");
            fromAeroplane = savedInstanceState
                    .getBoolean("isFromAeroplane");
        }
        // The activity is captured before super.onCreate and kept for the fragment's lifetime,
        // including receiver unregistration in onDestroy.
        activity = getActivity();
        thumbCache = new ImageLoader();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Without a network, every action, including cancel, is dropped after a toast.
        if ( !Youku.isNetworkAvailable()) {
            Youku
                    .showToastById( R.string.none_network);
            return super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            default:
                break;

            case MENU_CANCEL:
                break;

            case MENU_DELETE:
                // The vid is captured when the menu item is picked, so the dialog acts on that
                // video even if selectedVid changes before confirmation.
                final String vid = selectedVid;
                (new AlertDialog.Builder(activity))
                        .setTitle( R.string.tips)
                        .setIcon(android.R.drawable.ic_delete)
                        .setMessage( R.string.del_video_sure_msg)
                        .setPositiveButton(
                                 R.string.done, new MessageSendListener(
                                this, vid))
                        .setNegativeButton( R.string.cancel,
                                new DismissDialogListener(this)).show();
                break;

            case MENU_REUPLOAD:
                // Re-upload only opens the local video grid; nothing is sent from here.
                Intent intent = new Intent(activity, Activity_LocalVideo_Grid.class);
                startActivity(intent);
                break;

            case MENU_TRANSCODE_FAILED:
                showErrorDialog(getString(R.string.space_video_transcode_failure_tip));
                break;

            case MENU_SHIELDED:
                showErrorDialog(getString(R.string.space_video_shielded_failure_tip));
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Key names must match those read in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isMySpaceList", isMySpace);
        savedInstanceState.putString("receiverStr", receiverStr);
        savedInstanceState.putString("uid", userId);
        savedInstanceState.putBoolean("isFromAeroplane",
                fromAeroplane);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered from the same activity it was registered on.
        if (refreshReceiver != null)
            activity.unregisterReceiver(refreshReceiver);
        if (deleteReceiver != null)
            activity.unregisterReceiver(deleteReceiver);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v,
                                          android.view.ContextMenu.ContextMenuInfo menuInfo) {
        // Without the pending flag, no items are added and super is not called, so the menu stays
        // empty.
        if (contextMenuPending) {
            contextMenuPending = false;
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            VideoInfo trans = (VideoInfo) videoLoader
                    .getItems().get(info.position);
            // The state comes from durationSeconds, which VideoListCallback fills from the "state"
            // key. State 3 gives an empty menu, 1 offers re-upload, delete and cancel, 4 offers
            // delete and cancel, and any other state adds nothing.
            int state = trans.durationSeconds;
            if (state == 3) {
                return;
            }

            // Reached only after the state-3 check, so a state-3 video gets nothing from the
            // superclass either.
            super.onCreateContextMenu(menu, v, menuInfo);

            if (state == 1) {
                menu.add(0, MENU_REUPLOAD, 0, R.string.space_video_quickaction_reupload);
                menu.add(0, MENU_DELETE, 0, R.string.space_video_quickaction_delete_video);
                menu.add(0, MENU_CANCEL, 0, R.string.cancel);
            }
            if (state == 4) {
                menu.add(0, MENU_DELETE, 0,
                        R.string.space_video_quickaction_delete_video);
                menu.add(0, MENU_CANCEL, 0, R.string.cancel);
            }

        }
    }

}
