package com.youku.paike;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.youku.paike.model.MediaItem;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Unfollow button, shown on rows that are both selected and visible. It sends the same 13001
 * request as the single cancel button.
 */
final class FansCancelAttDoubleClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final int position;
    final MediaItem item;
    final FansViewHolder holder;

    FansCancelAttDoubleClickListener(FansAdapter adapter, int position, MediaItem item, FansViewHolder holder) {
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
                msg.what = 13001;
                msg.arg1 = position;
                msg.arg2 = adapter.activity.listState;
                Bundle bData = new Bundle();
                bData.putString("id", item.getKey());
                msg.setData(bData);
                adapter.activity.handler.sendMessage(msg);
                // Hide cancel friends button, show a hint.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelDoubleButton.setVisibility(View.GONE);
                // While pending, a rebind in getView keeps the progress bar in place of the
                // buttons until the task clears the flag.
                item.setPending(true);
            } else if (adapter.activity.currentPage == 0
                    && Activity_Fans.hasNetwork != true) {
                Message msg = Message.obtain();
                msg.what = 13001;
                msg.arg1 = position;
                msg.arg2 = adapter.activity.listState;
                Bundle bData = new Bundle();
                bData.putString("id", item.getKey());
                msg.setData(bData);
                adapter.activity.handler.sendMessage(msg);
                // Hide cancel friends button, show a hint.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.addButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.cancelDoubleButton.setVisibility(View.GONE);
                item.setPending(true);
            }
        }
    }
}
