/*
 * Binds a RefCountedList of ContactInfo comments to a ListView of comment rows, reusing row views
 * through a CommentViewHolder stored as the view tag. Avatars come from ImageLoader: getView tags
 * the avatar view with the image address so CommentAvatarCallback2 can find it in listView when
 * the load finishes. The current user's own comments take their avatar from a local UserInfoCache
 * instead. Name and avatar clicks go to SpaceClickListener, which reads comments and context from
 * this adapter.
 */
package com.youku.paike;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.model.CommentViewHolder;
import com.youku.paike.model.ContactInfo;
import com.youku.paike.model.RefCountedList;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

public final class CommentListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Shared with SpaceClickListener, which reads entries at click time by the position it stored.
	 */
	RefCountedList comments;
	Context context;
	ListView listView;
	private ImageLoader imageLoader;
	private ImageLoader avatarLoader;

	public CommentListAdapter(Context context, ListView listView,
			RefCountedList listItem) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.comments = listItem;

		if (avatarLoader == null) {
			avatarLoader = new ImageLoader();
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
	}

	@Override
	public final int getCount() {
		// The row count comes from comments.position, not entries.size(); getView skips binding
		// for any row past the end of entries.
		return comments.position;
	}

	@Override
	public final Object getItem(int position) {
		// If the lookup throws, the boxed position itself is returned instead of an entry.
		Object item = position;
		try {
			item = comments.entries.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder itemHolder = new CommentViewHolder();
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_videoinfo_comment, null);
			itemHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.thumbnail_head_comment);
			itemHolder.nameText = (TextView) convertView
					.findViewById(R.id.thumbnail_name_head_comment);
			itemHolder.timeText = (TextView) convertView
					.findViewById(R.id.update_time_comment);
			itemHolder.contentText = (TextView) convertView
					.findViewById(R.id.comment_text);
			itemHolder.divider = convertView
					.findViewById(R.id.LinearLayout_Time);
			itemHolder.replyText = (TextView) convertView
					.findViewById(R.id.text_verify);
			itemHolder.likeIcon = (ImageView) convertView
					.findViewById(R.id.split);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (CommentViewHolder) convertView.getTag();
		}
		if (comments.entries.size() > position) {
			ContactInfo info = (ContactInfo) comments.entries.get(position);
			// With an empty address and company equal to the current user id, the avatar comes
			// from the local user cache, not the loader.
			if (TextUtils.isEmpty(info.address) && !TextUtils.isEmpty(info.company)
					&& info.company.equals(AppConfig.getUserId())) {
				// Clearing the tag stops a late load for the address this recycled view last
				// showed from overwriting the local avatar.
				itemHolder.avatarImage.setTag(null);
				if (accountStore == null) {
					accountStore = new UserInfoCache();
				}
				Drawable cacheImage = accountStore.getAvatar();
				if (cacheImage == null) {
					itemHolder.avatarImage
							.setBackgroundResource(R.drawable.head32_32);
				} else {
					itemHolder.avatarImage.setBackgroundDrawable(cacheImage);
				}
			} else {
				itemHolder.avatarImage.setTag(info.address);
				Drawable cacheImage = avatarLoader.loadDrawable(info.address,
						new CommentAvatarCallback2(this));
				if (cacheImage == null) {
					itemHolder.avatarImage
							.setBackgroundResource(R.drawable.head32_32);
				} else {
					itemHolder.avatarImage.setBackgroundDrawable(cacheImage);
				}
			}
			itemHolder.avatarImage.setOnClickListener(new SpaceClickListener(
					this, position));
			// The phone field holds the display name and the name field holds the comment text.
			itemHolder.nameText.setText(info.phone);
			itemHolder.contentText.setText(info.name);
			itemHolder.nameText.setOnClickListener(new SpaceClickListener(this,
					position));
			// The last row (position equal to count minus one) gets no separator image.
			if (position == comments.position - 1) {
				itemHolder.likeIcon.setImageDrawable(null);
			} else {
				itemHolder.likeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.split_line));
			}
			itemHolder.contentText.setFocusable(false);
			// Unverified comments show a relative time built from the email field; verified ones
			// show the fixed zero-seconds-ago string.
			if (!info.verified) {
				itemHolder.divider.setVisibility(View.VISIBLE);
				itemHolder.replyText.setVisibility(View.GONE);
				itemHolder.timeText.setText(CommonUtil
						.formatTimeAgoFromString(info.email));
			} else {
				itemHolder.divider.setVisibility(View.VISIBLE);
				itemHolder.replyText.setVisibility(View.GONE);
				itemHolder.timeText.setText(context
						.getString(R.string.comment_zero_second_ago));
			}
		}
		return convertView;
	}

	/**
	 * Created lazily on the first own-comment row and kept for later rows.
	 */
	private UserInfoStore accountStore;
}
