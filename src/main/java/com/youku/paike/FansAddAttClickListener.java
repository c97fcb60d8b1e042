package com.youku.paike;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.youku.paike.model.MediaItem;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Follow button, shown on rows that are not selected.
 */
final class FansAddAttClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final int position;
    final MediaItem item;
    final FansViewHolder holder;

    FansAddAttClickListener(FansAdapter adapter, int position, MediaItem item, FansViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The request is sent only when CommonUtil.isConnected() is true. Otherwise only the
        // no-network tip is shown.
        if (!CommonUtil.isConnected()) {
            Youku.showTips(adapter.activity.getString(R.string.none_network));
            return;
        } else {
            // The branches for currentPage equal to 1 and 0 are the same. Any other currentPage, or a
            // task still running (hasNetwork true), does nothing.
            if (adapter.activity.currentPage == 1 && Activity_Fans.hasNetwork != true) {
                Message msg = Message.obtain();
                // 13000 starts AddAttentionTask through the activity handler. arg1 carries the row
                // position and arg2 the list state.
                msg.what = 13000;
                msg.arg1 = position;
                msg.arg2 = adapter.activity.listState;
                Bundle bData = new Bundle();
                bData.putString("id", item.getKey());
                msg.setData(bData);
                adapter.activity.handler.sendMessage(msg);
                // Hide the buttons and show the progress bar.

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelDoubleButton.setVisibility(View.GONE);
                // While pending, a rebind in getView keeps the progress bar in place of the
                // buttons until the task clears the flag.
                item.setPending(true);
            } else if (adapter.activity.currentPage == 0 && Activity_Fans.hasNetwork != true) {
                Message msg = Message.obtain();
                msg.what = 13000;
                msg.arg1 = position;
                msg.arg2 = adapter.activity.listState;
                Bundle bData = new Bundle();
                bData.putString("id", item.getKey());
                msg.setData(bData);
                adapter.activity.handler.sendMessage(msg);
                // Hide the buttons and show the progress bar.

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelDoubleButton.setVisibility(View.GONE);
                item.setPending(true);
            }

        }
    }
}
