/*
 * Binds timeline cards for Activity_AttentionVideo through the PagedAdapter framework.
 * initItemView picks one of two layouts by the item's rank and fills a VideoCardViewHolder.
 * getView reads that holder, sets texts and images, and starts async loads whose callbacks repaint
 * a view only if its tag still matches. It also attaches the click, bitmap and cache-clear
 * listeners. Card size is recomputed on every bind and written to the shared activity fields
 * itemCount, posterCount and pageIndex2.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.waterfall.SwitchPicImageView;
import com.youku.paike.x86.R;

final class TimelineAdapter implements ListItemBinder {
	final Activity_AttentionVideo video;

    TimelineAdapter(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

	@Override
	public int getViewTypeCount() {
		// Two types match the two layouts in initItemView. getItemType returns the rank directly,
		// and ranks other than 0 and 1 match no case there.
		return 2;
	}

	@Override
	public int getItemType(int index) {
		return ((PublishDraft) video.getPager().getItems().get(index)).rank;
	}

	@Override
	public View getView(PagedAdapter page, int index, View convertView) {
		// Item and holder are taken by index from the pager list; the holder is the one
		// initItemView stored for this view.
		final PublishDraft item = (PublishDraft) video.getPager().getItems().get(index);
		VideoCardViewHolder holder = (VideoCardViewHolder) page.getViewHolder();
		int type = item.rank;
		holder.nameText.setText(item.videoPath);
		// The avatar tag is tagsText + index, the key ImageTagCallback looks for, so an image that
		// arrives late lands only on the row still showing it.
		holder.avatarImage.setTag(item.tagsText + index);
		Drawable image = video.imageLoader.loadDrawable(item.tagsText, new ImageTagCallback(this, index));
		// On null a placeholder is shown; ImageTagCallback sets the real image if it arrives
		// later.
		if(image == null) {
			holder.avatarImage.setBackgroundResource(R.drawable.head32_32);
		} else {
			holder.avatarImage.setBackgroundDrawable(image);
		}

		// The action bar opens the space of the user whose id is in item.coverUrl.
		holder.actionBar.setOnClickListener(new UserAvatarClickListener(this, item));

		// itemCount holds the screen width in dp beyond 320. For example, 360 dp gives 40 and a
		// cover width of 271 dp. At 320 dp or less, itemCount keeps its previous value.
		int dp = (int) CommonUtil.pxToDp((float) Youku.screenWidth);
		if(dp > 320) {
			video.itemCount = dp - 320;
		}
		// The tag coverUrl + index matches the lookup in ScreenshotLoadCallback.
		holder.coverImage.setTag(item.video.coverUrl + index);
		Drawable drawable = video.imageLoader.loadDrawable(item.video.coverUrl, new ScreenshotLoadCallback(this, index, item, holder));
		// Both branches size the container the same way, so the card has its final height before
		// the image arrives; only the background differs.
		if(drawable == null) {
			float rate = (float) item.video.columns / item.video.maxLines;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverContainer.getLayoutParams();
			lp.width = CommonUtil.dpToPx((float) (231 + video.itemCount));
			// Height is rate × width in px. For example, 600 px with columns 9 and maxLines 16
			// gives rate 0.5625 and 337 px after truncation.
			lp.height = (int) (rate * CommonUtil.dpToPx((float) (231 + video.itemCount)));
			// posterCount and pageIndex2 end up holding the size of the last card bound.
			video.posterCount = lp.width;
			video.pageIndex2 = lp.height;
			holder.coverContainer.setLayoutParams(lp);

			holder.coverImage.setBackgroundDrawable(video.getResources().getDrawable(R.drawable.video137_103));
		} else {
			float rate = (float) item.video.columns / item.video.maxLines;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverContainer.getLayoutParams();
			lp.width = CommonUtil.dpToPx((float) (231 + video.itemCount));
			lp.height = (int) (rate * CommonUtil.dpToPx((float) (231 + video.itemCount)));
			video.posterCount = lp.width;
			video.pageIndex2 = lp.height;
			holder.coverContainer.setLayoutParams(lp);

			holder.coverImage.setBackgroundDrawable(drawable);
		}

		// resetUrls gives the cover its image list; loaded bitmaps come back through
		// ScreenshotImageCallback.
		holder.coverImage.resetUrls(item.video.images);
		holder.coverImage.setOnBitmapListener(new ScreenshotImageCallback(this, item, holder));
		// The cache-clear listener is what opens the video details and its transition.
		holder.coverImage.setOnCacheClearListener(new ScreenshotClickCallback(this, item, holder));
		// Rank 0 keeps the same holder fields but hides playIcon and bottomBar, so no uploader
		// avatar is loaded and no click is set for it.
		if (type == 0) {
			holder.playIcon.setVisibility(View.INVISIBLE);
			holder.bottomBar.setVisibility(View.INVISIBLE);
		} else {
			// The uploader avatar tag ends in "src", so it stays distinct from the other image
			// tags in the row.
			holder.playIcon.setTag(item.video.shareUrl + index + "src");
			Drawable image2 = video.imageLoader.loadDrawable(item.video.shareUrl, new AvatarLoadCallback(this, item, index));
			if(image2 == null) {
				holder.playIcon.setBackgroundResource(R.drawable.head32_32);
			} else {
				holder.playIcon.setBackgroundDrawable(image2);
			}

			holder.bottomBar.setOnClickListener(new AvatarClickListener(this, item));
		}
		// Fields pair with views as initItemView mapped them: subtitleText is the play-count view,
		// viewCountText the comment count, likeCountText the repost count and commentCountText the
		// time.
		holder.titleText.setText(item.video.title);
		holder.subtitleText.setText(CommonUtil.formatCount(item.video.videoHeight));
		holder.viewCountText.setText(CommonUtil.formatCount(item.video.commentCount));
		holder.likeCountText.setText(CommonUtil.formatCount(item.video.playCount));
		holder.commentCountText.setText(CommonUtil.formatTimeAgo(item.duration));
		// publicFlag toggles the location icon. INVISIBLE keeps its space, so the row does not
		// shift.
		if(item.video.publicFlag) {
			holder.levelIcon.setVisibility(View.VISIBLE);
		} else {
			holder.levelIcon.setVisibility(View.INVISIBLE);
		}
		// The holder's views are updated in place, and convertView is returned unchanged.
		return convertView;
	}

	@Override
	public void initItemView(PagedAdapter page, int type) {
		// The type argument is used as an item index and replaced by that item's rank, so the
		// layout follows the item at that index.
		type = ((PublishDraft) video.getPager().getItems().get(type)).rank;
		View container2;
		VideoCardViewHolder holder = new VideoCardViewHolder();
		// The two cases differ only in the layout resource. Both bind the same ids into the same
		// holder fields, so getView treats them alike.
		switch (type) {
			case 0: {
				container2 = page.inflateView(R.layout.item_timeline_attentionvideo_src_havevideo);
				ImageView userAvatar = (ImageView) container2.findViewById(R.id.img_head_user);
				TextView userName = (TextView) container2.findViewById(R.id.text_user_name);
				SwitchPicImageView screenshot = (SwitchPicImageView) container2.findViewById(R.id.img_screenshot);
				View screenshotPart = container2.findViewById(R.id.screenshot_part);
				ImageView videoAvatar = (ImageView) container2.findViewById(R.id.img_real_video_avatar);
				TextView videoTitle = (TextView) container2.findViewById(R.id.text_video_title);
				TextView playCount = (TextView) container2.findViewById(R.id.text_play_count);
				TextView commentCount = (TextView) container2.findViewById(R.id.text_comment_count);
				TextView repostCount = (TextView) container2.findViewById(R.id.text_rerweet_count);
				TextView time = (TextView) container2.findViewById(R.id.text_time);
				ImageView location = (ImageView) container2.findViewById(R.id.img_location);

				View userPart = container2.findViewById(R.id.RelativeLayout_Left);
				View srcHeadPart = container2.findViewById(R.id.src_head_part);
				holder.avatarImage = userAvatar;
				holder.nameText = userName;
				holder.coverImage = screenshot;
				holder.coverContainer = screenshotPart;
				holder.playIcon = videoAvatar;
				holder.titleText = videoTitle;
				holder.subtitleText = playCount;
				holder.viewCountText = commentCount;
				holder.likeCountText = repostCount;
				holder.commentCountText = time;
				holder.levelIcon = location;
				holder.actionBar = userPart;
				holder.bottomBar = srcHeadPart;
				break;
			}
			case 1: {
				container2 = page.inflateView(R.layout.item_timeline_attentionvideo_rerweet_havevideo);
				ImageView userAvatar = (ImageView) container2.findViewById(R.id.img_head_user);
				TextView userName = (TextView) container2.findViewById(R.id.text_user_name);
				SwitchPicImageView screenshot = (SwitchPicImageView) container2.findViewById(R.id.img_screenshot);
				View screenshotPart = container2.findViewById(R.id.screenshot_part);
				ImageView videoAvatar = (ImageView) container2.findViewById(R.id.img_real_video_avatar);
				TextView videoTitle = (TextView) container2.findViewById(R.id.text_video_title);
				TextView playCount = (TextView) container2.findViewById(R.id.text_play_count);
				TextView commentCount = (TextView) container2.findViewById(R.id.text_comment_count);
				TextView repostCount = (TextView) container2.findViewById(R.id.text_rerweet_count);
				TextView time = (TextView) container2.findViewById(R.id.text_time);
				ImageView location = (ImageView) container2.findViewById(R.id.img_location);

				View userPart = container2.findViewById(R.id.RelativeLayout_Left);
				View srcHeadPart = container2.findViewById(R.id.src_head_part);
				holder.avatarImage = userAvatar;
				holder.nameText = userName;
				holder.coverImage = screenshot;
				holder.coverContainer = screenshotPart;
				holder.playIcon = videoAvatar;
				holder.titleText = videoTitle;
				holder.subtitleText = playCount;
				holder.viewCountText = commentCount;
				holder.likeCountText = repostCount;
				holder.commentCountText = time;
				holder.levelIcon = location;
				holder.actionBar = userPart;
				holder.bottomBar = srcHeadPart;
				break;
			}
		}
		// The holder must be set here, because getView casts page.getViewHolder() to
		// VideoCardViewHolder.
		page.setViewHolder(holder);
	}
}
