/*
 * Handles taps on the fragment's video list. It clears the old selection, records the tapped video
 * key, then branches. In the user's own space the item's durationSeconds picks the detail screen
 * for 3 or the row's context menu for 1 or 4. With fromAeroplane set, it passes an AircraftDBInfo
 * for the tapped video to the airport activity. Otherwise it opens the detail screen.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Youku;
import com.youku.paike.airport.Airport_MyVideoList_Activity;
import com.youku.paike.airport.offline.AircraftDBInfo;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.x86.R;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoListFragment owner;

    VideoItemClickListener(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Runs before selectedVid is overwritten, so the previous selection is cleared first.
        VideoListFragment.resetSelection(owner);
        owner.selectedVid = ((VideoInfo) owner.videoLoader.getItems()
                .get(position)).videoKey;
        // Any durationSeconds other than 1, 3 or 4 does nothing after the network check.
        if (owner.isMySpace) {
            if (!Youku.isNetworkAvailable()) {
                Youku.showToastById(R.string.none_network);
                return;
            }
            if (((VideoInfo) owner.videoLoader.getItems().get(position)).durationSeconds == 3) {
                Intent intent = new Intent(owner.activity,
                        Activity_VideoInfo.class);
                Bundle bundle = new Bundle();
                // 添加附加组件
                bundle.putString("vid", owner.selectedVid);
                bundle.putSerializable(
                        "VIDEOINFO_KEY",
                        (VideoInfo) owner.videoLoader.getItems().get(
                                position));
                // 添加附加组件
                intent.putExtras(bundle);
                // Request code 666 marks the result when the detail screen returns to the
                // fragment.
                owner.startActivityForResult(intent, 666);
            } else if (((VideoInfo) owner.videoLoader.getItems().get(
                    position)).durationSeconds == 1) {
                view.showContextMenu();
            } else if (((VideoInfo) owner.videoLoader.getItems().get(
                    position)).durationSeconds == 4) {
                view.showContextMenu();
            }
        } else {
            if (owner.fromAeroplane) {
                // Only items with selectedIndex 0 may be picked; any other value shows a toast and
                // returns before the list is disabled.
                if (((VideoInfo) owner.videoLoader.getItems().get(position)).selectedIndex != 0) {
                    Youku.showToastById(R.string.throw_airplane_error_tips);
                    return;
                }
                // Disabled before the network check, so the list is disabled in both outcomes
                // below.
                owner.listView.setEnabled(false);
                if (!Youku.isNetworkAvailable()) {
                    Youku.showToastById(R.string.none_network);
                } else {
                    AircraftDBInfo aircraftTask = new AircraftDBInfo();
                    aircraftTask.uid = owner.userId;
                    aircraftTask.vid = ((VideoInfo) owner.videoLoader
                            .getItems().get(position)).videoKey;
                    // The task is handed over only when the host is the airport video list
                    // activity; any other host gets nothing more.
                    if (owner.activity instanceof Airport_MyVideoList_Activity) {
                        ((Airport_MyVideoList_Activity) owner.activity)
                                .selectAircraft(aircraftTask);
                    }
                }
            } else {
                if (!Youku.isNetworkAvailable()) {
                    Youku.showToastById(R.string.none_network);
                    return;
                }

                Intent intent = new Intent(owner.activity,
                        Activity_VideoInfo.class);
                Bundle bundle = new Bundle();
                // 添加附加组件
                bundle.putString("vid", ((VideoInfo) owner.videoLoader
                        .getItems().get(position)).videoKey);
                bundle.putSerializable(
                        "VIDEOINFO_KEY",
                        (VideoInfo) owner.videoLoader.getItems().get(
                                position));
                // 添加附加组件
                intent.putExtras(bundle);
                owner.startActivityForResult(intent, 666);

            }
        }
    }

}
