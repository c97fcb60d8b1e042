/*
 * Binds the rows of a space list. Position 0 is the header with name, avatar and background image,
 * and position 1 is the counters row. Each later position shows the PublishDraft at position - 2
 * as a video card, whose layout is chosen by its rank. initItemView inflates a layout and hands a
 * VideoCardViewHolder to the PagedAdapter, and getView fills that holder for the own space
 * (isMine) or another user's. An image not returned at once is requested with a callback, and the
 * target view is first tagged with a key, often the URL, so the callback can find the view in
 * list_space later.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.widget.pulltorefresh.PullToRefreshListView;
import com.youku.paike.widget.pulltorefresh.RefreshHeaderView;
import com.youku.paike.widget.waterfall.SwitchPicImageView;
import com.youku.paike.x86.R;

final class SpaceTimelineAdapter implements ListItemBinder{
	final Activity_Space_Mine_New activity;
	final ImageLoader imageLoader;
	SpaceTimelineAdapter(Activity_Space_Mine_New activity,ImageLoader imageLoader){
		this.activity =activity;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getViewTypeCount() {
		// The type values are the four constants below, 0 to 3; a draft's rank is returned as its
		// type unchanged.
		return 4;
	}

	@Override
	public int getItemType(int position) {
		// The two header rows shift draft items by 2; for example, position 5 reads item 3.
		return position == 0 ? FIRST_ITEM : position == 1?SECOND_ITEM : ((PublishDraft) activity.getPager().getItems().get(position - 2)).rank;
	}

	@Override
	public void initItemView(PagedAdapter adapter, int viewType) {

		// Values 0 and 1 select the two header layouts. A larger value reads item viewType - 2 and
		// uses that item's rank.
		PublishDraft draft = (viewType > 1) ? (PublishDraft) activity.getPager().getItems().get(viewType - 2) : null;
		int itemType = (viewType == 0)?FIRST_ITEM : ((viewType == 1) ?SECOND_ITEM : draft.rank);
		// A new holder per inflation. Only the fields of the chosen layout are filled and the rest
		// stay null, so getView must bind with the same type.
		VideoCardViewHolder holder = new VideoCardViewHolder();
		switch(itemType){
		case TIMELINE_RETWEET_HAVEVIDEO:{
			View view = adapter.inflateView(R.layout.item_timeline_space_rerweet_havevideo);
			holder.coverImage = (SwitchPicImageView) view.findViewById(R.id.img_screenshot);
			holder.coverContainer = view.findViewById(R.id.screenshot_part);
			holder.playIcon = (ImageView) view.findViewById(R.id.img_real_video_avatar);
			holder.titleText = (TextView)view.findViewById(R.id.text_video_title);
			holder.subtitleText = (TextView) view.findViewById(R.id.text_play_count);
			holder.viewCountText = (TextView)view.findViewById( R.id.text_comment_count);
			holder.likeCountText = (TextView) view.findViewById(R.id.text_rerweet_count);
			holder.commentCountText = (TextView) view.findViewById(R.id.text_time);
			holder.levelIcon = (ImageView) view.findViewById(R.id.img_location);
			break;
		}
		// Same field-to-id mapping as the retweet layout, with only the inflated layout differing,
		// so getView binds both with one branch.
		case TIMELINE_SPACE_SRC_HAVEVIDEO:{

			View view = adapter.inflateView(R.layout.item_timeline_space_src_havevideo);
			holder.coverImage = (SwitchPicImageView) view.findViewById(R.id.img_screenshot);
			holder.coverContainer =  view.findViewById(R.id.screenshot_part);
			holder.playIcon = (ImageView) view.findViewById(R.id.img_real_video_avatar);
			holder.titleText = (TextView)view.findViewById(R.id.text_video_title);
			holder.subtitleText = (TextView) view.findViewById(R.id.text_play_count);
			holder.viewCountText = (TextView)view.findViewById( R.id.text_comment_count);
			holder.likeCountText = (TextView) view.findViewById(R.id.text_rerweet_count);
			holder.commentCountText = (TextView) view.findViewById(R.id.text_time);
			holder.levelIcon = (ImageView) view.findViewById(R.id.img_location);
			break;
		}
		case FIRST_ITEM:{
			View view = adapter.inflateView(R.layout.space_new_head_first);

			holder.tagText = (TextView)view.findViewById(R.id.text_name);
			holder.tagIcon = (ImageView)view.findViewById(R.id.image_head);
			holder.flagIcon = (ImageView) view.findViewById(R.id.image_gender);
			holder.durationText = (TextView)view.findViewById(R.id.text_describe);
			holder.infoPanel = view.findViewById(R.id.edit_part);
			holder.dateText = (TextView)view.findViewById(R.id.position_text1);
			holder.badgeImage = (ImageView) view.findViewById(R.id.first_item_bg_image);
			// The activity receives the background image, the header container and a new refresh
			// header; these fields are replaced each time the header row is inflated.
			activity.uploadIcon = holder.badgeImage;
			// This fixed tag is overwritten in getView when a background URL is loaded, after
			// which the view is found by that URL instead.
			holder.badgeImage.setTag("top_big_img_tag");
			// On another user's space, the background image is moved down by 44dp.
			if(!activity.isMine){
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.badgeImage.getLayoutParams();
				params.topMargin = CommonUtil.dpToPx(44);
				holder.badgeImage.setLayoutParams(params);
			}
			holder.container = (ViewGroup) view.findViewById(R.id.first_item_big);
			holder.container.setTag("top_big_bg_tag");
			activity.contentContainer  = holder.container;
			activity.refreshHeader = new RefreshHeaderView(activity,activity.getResources().getString(R.string.pull_to_refresh_release_label)
					,activity.getResources().getString(R.string.pull_to_refresh_pull_label)
					,activity.getResources().getString(R.string.pull_to_refresh_refreshing_label));
			activity.refreshHeader.applyTextShadow();
			// Index 1 makes the refresh header the container's second child, full width and
			// PullToRefreshListView.HEADER_HEIGHT tall.
			holder.container.addView(activity.refreshHeader, 1,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, PullToRefreshListView.HEADER_HEIGHT));
			break;
		}
		case SECOND_ITEM:{
			View view = adapter.inflateView(R.layout.space_new_head_middle);

			holder.placeText = (TextView)view.findViewById(R.id.text_video_count);
			holder.distanceText = (TextView)view.findViewById( R.id.text_attention_count);
			holder.extraText = (TextView) view.findViewById(R.id.text_fans_count);
			holder.moreText = (TextView)view.findViewById(R.id.text_num);
			holder.footer = view.findViewById(R.id.video_part);
			holder.header = view.findViewById(R.id.attention_part);
			holder.divider = view.findViewById( R.id.fans_part);
			holder.vipIcon = (ImageView) view.findViewById(R.id.upload_status_icon);
			holder.overlay = view.findViewById(R.id.attention_relation_part);
			holder.shareButton = (Button) view.findViewById(R.id.add_attention);
			holder.commentButton = (Button) view.findViewById(R.id.cancel_attention);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_load);
			holder.moreButton= (ImageButton) view.findViewById(R.id.btn_local_video);
			break;
		}
		}
		// The holder is stored even when no case matched; in that case all its fields are empty.
		adapter.setViewHolder(holder);
	}

	//列表项类型
	final static int TIMELINE_RETWEET_HAVEVIDEO = 1;
	/**
	 * The card constants are 0 and 1 so they can be compared directly with a draft's rank.
	 */
	final static int TIMELINE_SPACE_SRC_HAVEVIDEO = 0;
	final static int FIRST_ITEM = 2;
	final static int SECOND_ITEM = 3;
	@Override
	public View getView(PagedAdapter adapter, int index, View view) {

		// draft is null for the two header positions and is read only in the card branch.
		PublishDraft draft = index > 1 ? (PublishDraft) activity.getPager().getItems().get(index - 2) : null;
		VideoCardViewHolder holder = (VideoCardViewHolder) adapter.getViewHolder();
		int viewType = index == 0? FIRST_ITEM: (index == 1? SECOND_ITEM : draft.rank);
		if(viewType == TIMELINE_SPACE_SRC_HAVEVIDEO || viewType == TIMELINE_RETWEET_HAVEVIDEO){

			// Extra card width in dp beyond a 320dp screen. A 360dp-wide screen gives 40 and a
			// 304dp card; screens of 320dp or less get 0 and a 264dp card.
			int widthOffset = (CommonUtil.pxToDp(Youku.screenWidth) > 320) ? (CommonUtil.pxToDp(Youku.screenWidth) - 320) : 0;
			// The tag is the URL plus the position, the key that ScreenshotLoadCallback2 searches
			// for, so a late image lands only on the row that asked for it.
			holder.coverImage.setTag(draft.video.coverUrl + index);
			Drawable coverDrawable = imageLoader.loadDrawable(draft.video.coverUrl,
					new ScreenshotLoadCallback2(this, index, draft, holder,widthOffset));
			// With no drawable yet, the card is sized the same way and a placeholder screenshot is
			// set; ScreenshotLoadCallback2 replaces it when called.
			if (coverDrawable == null) {
				//默认的屏幕截图
				float f;
				// Float division: with maxLines 0, f becomes infinity or NaN rather than throwing,
				// and the int cast then gives a very large height or 0.
				f = ((float) draft.video.columns) / ((float) draft.video.maxLines);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverContainer
						.getLayoutParams();
				layoutParams.width = CommonUtil.dpToPx(264 + widthOffset);
				layoutParams.height = (int) (f * CommonUtil.dpToPx(264 + widthOffset));

				activity.videoCount = layoutParams.width;
				activity.fansCount = layoutParams.height;
				holder.coverContainer.setLayoutParams(layoutParams);
				holder.coverImage.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.video137_103));
			} else {

				float f;
				f = ((float) draft.video.columns) / ((float) draft.video.maxLines);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverContainer
						.getLayoutParams();
				layoutParams.width = CommonUtil.dpToPx(264 + widthOffset);
				layoutParams.height = (int) (f * CommonUtil.dpToPx(264 + widthOffset));
				activity.videoCount = layoutParams.width;
				activity.fansCount = layoutParams.height;
				holder.coverContainer.setLayoutParams(layoutParams);
				holder.coverImage.setBackgroundDrawable(coverDrawable);
			}

			// The cover view gets the draft's image list. ScreenshotSizeCallback then sets each
			// loaded bitmap, and falls back to coverUrl on failure.
			holder.coverImage.resetUrls(draft.video.images);
			holder.coverImage.setOnBitmapListener(new ScreenshotSizeCallback(
					this, draft ,holder ));
			holder.coverImage.setOnCacheClearListener(
					new LoadMoreCallback(this, index));
			//头像
			if (viewType == TIMELINE_SPACE_SRC_HAVEVIDEO)
				holder.playIcon.setVisibility(View.INVISIBLE);
			else {
				// Source cards hide the avatar. Retweet cards tag it with shareUrl, position and
				// "src", showing head48_48 until a drawable is returned.
				holder.playIcon.setTag(draft.video.shareUrl + index + "src");
				Drawable drawable2 = imageLoader.loadDrawable(
						draft.video.shareUrl, new FeedImageCallback(this, draft, index));
				if (drawable2 == null)
					holder.playIcon.setBackgroundResource(R.drawable.head48_48);
				else
					holder.playIcon.setBackgroundDrawable(drawable2);
				holder.playIcon.setOnClickListener(new OpenSpaceListener(this,draft));
			}
			//标题
			holder.titleText.setText(draft.video.title);
			//播放数
			holder.subtitleText.setText(CommonUtil.formatCount(draft.video.videoHeight));
			//评论数
			holder.viewCountText.setText(CommonUtil.formatCount(draft.video.commentCount));
			//分享数
			holder.likeCountText.setText(CommonUtil.formatCount(draft.video.playCount));
			//时间
			holder.commentCountText.setText(CommonUtil.formatTimeAgo(draft.duration));
			// levelIcon shows only when publicFlag is true; INVISIBLE keeps its space in the
			// layout.
			if (draft.video.publicFlag)
			{
				holder.levelIcon.setVisibility(View.VISIBLE);
			} else {
				holder.levelIcon.setVisibility(View.INVISIBLE);
			}
		}else if(viewType == SECOND_ITEM){
			// The own space reads its counts from AppConfig and opens its own lists. Another
			// user's space reads userInfo and shows follow controls.
			if(activity.isMine)
			{
				holder.placeText.setText(CommonUtil.formatCountLocalized(AppConfig.getVideoCount()));
				holder.distanceText.setText(CommonUtil.formatCountLocalized(AppConfig.getFollowCount()));
				holder.extraText.setText(CommonUtil.formatCountLocalized(AppConfig.getFansCount()));


				// vipIcon appears while UploadTask reports at least one unfinished upload.
				if(UploadTask.getUnfinishedUploads().size()!=0)
				{
					holder.vipIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.vipIcon.setVisibility(View.INVISIBLE);
				}
				// Values from 1 to 99 are shown as the number and values above 99 as "N", so 150
				// shows "N". A value of 0, or a negative value, matches no case and leaves
				// moreText as it was.
				if(activity.pageNum != 0)
				{
					if(activity.pageNum > 0 && activity.pageNum < 10)
					{
						holder.moreText.setText(""+activity.pageNum);
						holder.moreText.setBackgroundResource(R.drawable.notice);
					}
					else if(activity.pageNum >= 10 && activity.pageNum <= 99)
					{
						holder.moreText.setText(""+activity.pageNum);
						holder.moreText.setBackgroundResource(R.drawable.notice);
					}
					else if(activity.pageNum>99)
					{
						holder.moreText.setText("N");
						holder.moreText.setBackgroundResource(R.drawable.notice);
					}
				}

				holder.footer.setOnClickListener(new VideoListClickListener(this));

				holder.header.setOnClickListener(new FansClickListener(this));
				holder.divider.setOnClickListener(new OpenFansListener(this));
				// The follow controls are hidden on the own space, and the local-video button is
				// shown.
				holder.overlay.setVisibility(View.INVISIBLE);
				holder.moreButton.setVisibility(View.VISIBLE);
				holder.moreButton.setOnClickListener(new OpenLocalVideoListener(this));
			}
			else{
				holder.placeText.setText(CommonUtil.formatCountLocalized(activity.userInfo.getProgress()));
				holder.distanceText.setText(CommonUtil.formatCountLocalized(activity.userInfo.getMinValue()));
				holder.extraText.setText(CommonUtil.formatCountLocalized(activity.userInfo.getMaxValue()));
				holder.footer.setOnClickListener(new OpenOtherVideoListListener(this));
				holder.header.setOnClickListener(new OpenFollowListener(this));
				holder.divider.setOnClickListener(new OpenFriendsListener(this));

				// Follow and unfollow listeners are attached first. When nobody is logged in,
				// shareButton's listener is replaced by OpenLoginListener below.
				holder.shareButton.setOnClickListener(new FocusAddClickListener(this,holder));
				holder.commentButton.setOnClickListener(new FocusCancelClickListener(this,holder));

				if (AppConfig.getLoggedIn())
				{
					//已经登陆了，要检查下当前登陆用户和主页是否有关注关系
					holder.overlay.setVisibility(View.VISIBLE);
					// While a follow change is pending, only the progress bar shows.
					if (activity.userInfo.isPending())
					{
						holder.shareButton.setVisibility(View.INVISIBLE);
						holder.commentButton.setVisibility(View.INVISIBLE);
						holder.progressBar.setVisibility(View.VISIBLE);
					}else
					{
						// Not followed shows shareButton. Followed shows commentButton, with a
						// double or single background chosen by isVisible.
						if (AppConfig.getLoggedIn() && !activity.userInfo.isSelected())//not followed
						{
							//没有关注，增加按钮
							holder.progressBar.setVisibility(View.INVISIBLE);
							holder.shareButton.setVisibility(View.VISIBLE);
							holder.commentButton.setVisibility(View.INVISIBLE);
						}
						if (AppConfig.getLoggedIn() && activity.userInfo.isSelected())
						{
							//已经关注，显示取消按钮
							if (activity.userInfo.isVisible())
								holder.commentButton.setBackgroundResource(R.drawable.cancle_double_btn);
							else
								holder.commentButton.setBackgroundResource(R.drawable.cancle_single_btn_1);
							holder.progressBar.setVisibility(View.INVISIBLE);
							holder.commentButton.setVisibility(View.VISIBLE);
							holder.shareButton.setVisibility(View.INVISIBLE);
						}

					}
				} else{

					holder.overlay.setVisibility(View.VISIBLE);
					holder.shareButton.setVisibility(View.VISIBLE);
					holder.commentButton.setVisibility(View.INVISIBLE);
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.shareButton.setOnClickListener(new OpenLoginListener(this));

				}

				// GONE removes the local-video button's space on another user's page.
				holder.moreButton.setVisibility(View.GONE);

			}
		}
		else if(viewType == FIRST_ITEM){
			if(activity.isMine){
				holder.tagText.setText(AppConfig.getUserName());
				holder.tagText.setOnClickListener(activity.nicknameClickListener);
				holder.durationText.setText(Activity_Space_Mine_New.normalizeText(AppConfig.getSignature(), true));
				holder.dateText.setText(activity.buildTitleText());
				holder.tagIcon.setBackgroundResource(R.drawable.head48_48);
				// The avatar also opens the context menu, through its click and long-click
				// listeners.
				activity.registerForContextMenu(holder.tagIcon);
				holder.tagIcon.setOnTouchListener(new TouchFilterListener(this, holder));

				holder.tagIcon.setOnClickListener(new ContextMenuClickListener(this));
				holder.tagIcon.setOnLongClickListener(new ContextMenuLongClickListener(this));
				// The own avatar is cached in AppConfig. The avatar URL is both the load key and
				// the tag ImageViewCallback looks for.
				if (AppConfig.getAvatar() == null){
					holder.tagIcon.setTag(AppConfig.getAvatarUrl());
					Drawable drawable = imageLoader.loadDrawable(AppConfig.getAvatarUrl(),new ImageViewCallback(this));
					if (drawable != null){
						AppConfig.setAvatar(drawable);
						holder.tagIcon.setImageDrawable(drawable);
					}
				} else
					holder.tagIcon.setImageDrawable(AppConfig.getAvatar());
				// getGender() must be a valid index into largeAvatarIds.
				holder.flagIcon.setImageDrawable(activity.getResources().getDrawable(AppConstants.largeAvatarIds[AppConfig.getGender()]));
				holder.flagIcon.setOnClickListener(activity.nicknameClickListener);
				// Registered so that HeadImageClickListener and HeadImageLongClickListener can
				// open its context menu.
				activity.registerForContextMenu(holder.badgeImage);
				holder.badgeImage.setOnTouchListener(new HeadImageTouchListener(this,holder));
				holder.badgeImage.setOnClickListener(new HeadImageClickListener(this));
				holder.badgeImage.setOnLongClickListener(new HeadImageLongClickListener(this));
				// With isOther, a "system:" background comes from getCoverDrawable; otherwise only
				// a background already held in AppConfig is shown, and nothing is downloaded.
				if (activity.isOther)
				{
					// Values starting with "system:" are resolved by getCoverDrawable instead of
					// imageLoader.
					if (!TextUtils.isEmpty(AppConfig.getBackgroundUrl()) && AppConfig.getBackgroundUrl().startsWith("system:"))
					{
						Drawable drawable = Activity_Space_Mine_New.getCoverDrawable(activity,AppConfig.getBackgroundUrl());
						if (drawable != null)
							holder.badgeImage.setImageDrawable(drawable);
					}else{
						if (AppConfig.getBackground() != null)
							holder.badgeImage.setImageDrawable(AppConfig.getBackground());
					}
				}else{

					if (!TextUtils.isEmpty(AppConfig.getBackgroundUrl()) && AppConfig.getBackgroundUrl().startsWith("system:"))
					{
						Drawable drawable = Activity_Space_Mine_New.getCoverDrawable(activity,AppConfig.getBackgroundUrl());
						// With no null check here, a null result clears the image, while the
						// isOther branch keeps the current one.
						holder.badgeImage.setImageDrawable(drawable);
					}else{
						// The tag lets HeadBgImageCallback find this view and cache the downloaded
						// drawable as the background.
						holder.badgeImage.setTag(AppConfig.getBackgroundUrl());
						Drawable drawable = imageLoader.loadDrawable(AppConfig.getBackgroundUrl(),new HeadBgImageCallback(this));
						if (drawable != null){
							AppConfig.setBackground(drawable);
							holder.badgeImage.setImageDrawable(drawable);
						}
					}
				}

				holder.infoPanel.setOnClickListener(activity.nicknameClickListener);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
				// Height is 244dp plus headerOffset added as raw pixels. At density 2 with
				// headerOffset 0 that is 488px. Layout params are reset only when the height
				// changes.
				if (layoutParams.height != CommonUtil.dpToPx(244)+activity.headerOffset*1)
				{
					layoutParams.height = CommonUtil.dpToPx(244)+activity.headerOffset*1;
					layoutParams.width = -1;
					holder.container .setLayoutParams(layoutParams);
				}
			}else{

				// Another user's header uses the fixed headerHeight in dp, with no headerOffset.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
				if (layoutParams.height != CommonUtil.dpToPx(Activity_Space_Mine_New.headerHeight))
				{
					layoutParams.height = CommonUtil.dpToPx(Activity_Space_Mine_New.headerHeight);
					layoutParams.width = -1;
					holder.container.setLayoutParams(layoutParams);
				}
				holder.tagText.setText(activity.userInfo.getName());
				holder.durationText.setText(Activity_Space_Mine_New.normalizeText(activity.userInfo.getSummary(),false));
				holder.dateText.setText(activity.buildTitleText());
				holder.tagIcon.setBackgroundResource(R.drawable.head48_48);
				holder.tagIcon.setOnClickListener(new EditPartClickListener(this));
				// The avatar URL tag is the key HeadAvatarCallback looks up.
				holder.tagIcon.setTag(activity.userInfo.getUrl());
				Drawable drawable = imageLoader.loadDrawable(activity.userInfo.getUrl(), new HeadAvatarCallback(this));
				if (drawable != null)
					holder.tagIcon.setBackgroundDrawable(drawable);

				// A "system:" caption is a built-in cover from getCoverDrawable. Any other caption
				// is tagged and loaded, and GenderIconCallback applies it later.
				if (!TextUtils.isEmpty(activity.userInfo.getCaption()) && activity.userInfo.getCaption().startsWith("system:"))
				{
					Drawable drawable2 = Activity_Space_Mine_New.getCoverDrawable(activity,activity.userInfo.getCaption());
					holder.badgeImage.setImageDrawable(drawable2);
				}else{
					holder.badgeImage.setTag(activity.userInfo.getCaption());
					Drawable drawable2 = imageLoader.loadDrawable(activity.userInfo.getCaption(), new GenderIconCallback(this));
					if (drawable2 != null)
						holder.badgeImage.setImageDrawable(drawable2);
				}

				// The avatar URL is requested a second time. This result goes to headDrawable, now
				// or through HeadBgDrawableCallback, whether or not any view holds it.
				Drawable drawable2 = imageLoader.loadDrawable(activity.userInfo.getUrl(), new HeadBgDrawableCallback(this));
				if (drawable2 != null)
					activity.headDrawable = drawable2;
				// getRank() indexes largeAvatarIds, so it must be within that array's range.
				holder.flagIcon.setImageDrawable(activity.getResources().getDrawable(AppConstants.largeAvatarIds[activity.userInfo.getRank()]));
			}
		}
		// The passed view is returned as is; all binding goes through the holder.
		return view;
	}

}
