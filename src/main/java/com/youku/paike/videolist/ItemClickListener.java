/*
 * Opens the video detail screen for a tapped row in the liked-videos list. The row position
 * indexes the fragment's PageLoader items. The chosen VideoItem's fields are copied into a
 * VideoInfo, which travels in the intent extras together with the video id.
 */
package com.youku.paike.videolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Youku;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.x86.R;

final class ItemClickListener implements OnItemClickListener{
	
	final LikeListFragment fragment;

	ItemClickListener(LikeListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Without a network the tap only shows a toast, and nothing is started.
		if (Youku.isNetworkAvailable() == false) {
        	Youku.showToastById(R.string.none_network);
        	return;
        }
		
		Intent newIntent = new Intent(fragment.activity, Activity_VideoInfo.class);
		Bundle mBundle = new Bundle();
		// position comes straight from the list view and is used as a direct index into the loaded
		// items.
		mBundle.putString("vid", ((VideoItem) fragment.dataSource.getItems().get(position)).vid);
		VideoItem videoItem = (VideoItem) fragment.dataSource.getItems().get(position);
        //to VideoInfo
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.videoKey = videoItem.vid;
        videoInfo.coverUrl = videoItem.icon;
        videoInfo.description = videoItem.cover;
        videoInfo.videoHeight = videoItem.totalPlayed;
        videoInfo.videoWidth = videoItem.totalCommented;
        videoInfo.commentCount = videoItem.totalReshared;
        videoInfo.playCount = videoItem.totalLiked;
        videoInfo.publicFlag = videoItem.hasLocation;
        videoInfo.width = (int)videoItem.duration;
        // creator is never null here: VideoItem starts with a default VideoInfoBean, and the load
        // callback replaces it only with a parsed one.
        videoInfo.owner = videoItem.creator.videoId;
        videoInfo.url = videoItem.creator.description;
        videoInfo.shareUrl = videoItem.creator.title;
	    mBundle.putSerializable("VIDEOINFO_KEY", videoInfo);
		newIntent.putExtras(mBundle);
        fragment.startActivity(newIntent);
	}
}
