/*
 * Opens a video's detail screen from the attention list with a zoom that starts at the tapped
 * cover. The cover is found by a tag of its URL plus the item index, and its window location and
 * measured size seed an ImageTransition holding the Activity_VideoInfo intent. The zoom itself is
 * posted 200 ms later through AttentionVideoDelayedZoomRunnable.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.util.ImageTransition;

/**
 * 列表项点击事件。
 */
final class AttentionVideoItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_AttentionVideo activity;

    AttentionVideoItemClickListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and rows are offset by one, so row 3 maps to item 2 of
        // getPager().getItems() and to the tag coverUrl + 2.
        if (position != 0 && position > 0) {
            try {
                Intent intent = new Intent(this.activity, Activity_VideoInfo.class);
                PublishDraft item = (PublishDraft) this.activity.getPager().getItems().get(position - 1);
                int[] location = new int[2];
                ((ImageView) this.activity.listView5.findViewWithTag(item.video.coverUrl + (position - 1))).getLocationInWindow(location);
                int width = ((ImageView) this.activity.listView5.findViewWithTag(item.video.coverUrl + (position - 1))).getMeasuredWidth();
                int height = ((ImageView) this.activity.listView5.findViewWithTag(item.video.coverUrl + (position - 1))).getMeasuredHeight();
                Bundle bundle = new Bundle();
                bundle.putString("vid", item.video.videoKey);
                bundle.putString("uid", item.video.owner);
                bundle.putString("statusid", item.title);
                bundle.putString("status_uid", item.coverUrl);
                // The video's maxLines and columns travel as width and height, the same pair the
                // delayed runnable passes to playTransition.
                bundle.putInt("width", item.video.maxLines);
                bundle.putInt("height", item.video.columns);
                bundle.putString("imageURL", item.video.coverUrl);
                bundle.putSerializable("VIDEOINFO_KEY", item.video);
                intent.putExtras(bundle);
                this.activity.loadTask = new ImageTransition(width, height, location[0], location[1], item.video.coverUrl, this.activity, intent);
                this.activity.loadTask.show();
                this.activity.handler.postDelayed(new AttentionVideoDelayedZoomRunnable(this, item, width, height, location), 200);
            } catch (Exception e) {
                // Any exception, such as no view found for the tag, is printed and the tap is
                // dropped.
                e.printStackTrace();
            }
        }
    }
}
