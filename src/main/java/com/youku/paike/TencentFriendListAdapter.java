/*
 * Binds Tencent friend-search rows. Its logic matches the Sina adapter but uses
 * SearchResultViewHolder, whose field names differ from the layout ids they hold. getView reads
 * the pager item and shows exactly one control: a spinner while a request runs, an already-invited
 * button, an invite button for stype 2, or one of three focus buttons for stype 1. Each click
 * listener receives a template message holding the row position.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.SelectedMedia;
import com.youku.paike.x86.R;

final class TencentFriendListAdapter implements ListItemBinder{

	final Activity_More_Search_Friend_Tencent activity;
	final ImageLoader imageLoader;
	
	TencentFriendListAdapter(Activity_More_Search_Friend_Tencent activity, ImageLoader imageLoader){
		this.activity = activity;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getViewTypeCount() {
		return 0;
	}

	@Override
	public int getItemType(int index) {
		return 0;
	}
		
	@Override
	public final View getView(PagedAdapter adapter, int position, View convertView) {
		SelectedMedia item = (SelectedMedia)activity.getPager().getItems().get(position);
		SearchResultViewHolder holder = (SearchResultViewHolder) adapter
				.getViewHolder();
		// The position plus the avatar URL, stored in errorMessage, forms the tag that
		// TencentAvatarLoadCallback searches for.
		holder.avatarView.setTag(position + item.errorMessage);
		holder.avatarView.setImageResource(R.drawable.head32_32);
		// A cached drawable is shown immediately; otherwise the placeholder remains until the
		// callback finds the still-matching row.
		Drawable drawable = imageLoader.loadDrawable(item.errorMessage,
				new TencentAvatarLoadCallback(this, position));
		if (drawable != null) {
			holder.avatarView.setImageDrawable(drawable);
		}
		holder.nameView.setText(item.remoteUrl);
		// uploaded is set by TencentMessageHandler when a request starts and is cleared when a
		// result arrives, so the spinner covers the whole round trip.
		if(item.uploaded)
		{
			holder.inviteButton.setVisibility(View.INVISIBLE);
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.chatButton.setVisibility(View.INVISIBLE);
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.INVISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}else if(item.selected)
		{
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.inviteButton.setVisibility(View.INVISIBLE);
			holder.followButton.setVisibility(View.INVISIBLE);
			holder.chatButton.setVisibility(View.INVISIBLE);
			holder.addButton.setVisibility(View.INVISIBLE);
			holder.removeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			// arg1 carries the position through each listener's copy to TencentMessageHandler,
			// which indexes the pager with it.
			Message msg = Message.obtain();
			msg.arg1 = position;
			// stype 2 shows addButton, which is the btn_invite view, wired to send code 201. Any
			// stype other than 1 or 2 sets no visibility and leaves the recycled row as it was.
			if(item.position == 2)
			{
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.inviteButton.setVisibility(View.INVISIBLE);
				holder.followButton.setVisibility(View.INVISIBLE);
				holder.chatButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.INVISIBLE);
				holder.addButton.setVisibility(View.VISIBLE);
				holder.addButton.setOnClickListener(new TencentInviteClickListener(this, msg));
			}
			else if(item.position == 1)
			{		
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.addButton.setVisibility(View.INVISIBLE);
				holder.removeButton.setVisibility(View.INVISIBLE);
				// media exists only for stype 1. A non-friend shows inviteButton (btn_addFocus,
				// code 202); a friend who is also a follower shows chatButton
				// (btn_cancelFocus_double, code 203); any other friend shows followButton
				// (btn_cancelFocus_single, code 203).
				if(!item.media.isSelected())
				{
					holder.followButton.setVisibility(View.INVISIBLE);
					holder.chatButton.setVisibility(View.INVISIBLE);
					holder.inviteButton.setVisibility(View.VISIBLE);
					holder.inviteButton.setOnClickListener(new TencentAddFocusClickListener(this, msg, position));

				}else if(item.media.isVisible())
				{
					holder.inviteButton.setVisibility(View.INVISIBLE);
					holder.followButton.setVisibility(View.INVISIBLE);
					holder.chatButton.setVisibility(View.VISIBLE);
					holder.chatButton.setOnClickListener(new TencentCancelFocusDoubleClickListener(this, msg, position));
				}
				else
				{
					holder.inviteButton.setVisibility(View.INVISIBLE);
					holder.chatButton.setVisibility(View.INVISIBLE);
					holder.followButton.setVisibility(View.VISIBLE);
					holder.followButton.setOnClickListener(new TencentCancelFocusSingleClickListener(this, msg, position));
				}
				
				
			}
		}	
		return convertView;
	}
	
	@Override
	public void initItemView(PagedAdapter adapter, int type) {
		View convertView = adapter
				.inflateView(R.layout.more_search_tencentfriend_item);
		SearchResultViewHolder holder = new SearchResultViewHolder();
		holder.avatarView = (ImageView) convertView
				.findViewById(R.id.image_avatar);
		holder.nameView = (TextView) convertView
				.findViewById(R.id.text_name);
		// The names do not follow the ids: inviteButton is the add-focus view, and addButton is
		// the invite view. Change both this method and getView together.
		holder.inviteButton = (Button)convertView.findViewById(R.id.btn_addFocus);
		holder.followButton = (Button)convertView.findViewById(R.id.btn_cancelFocus_single);
		holder.chatButton = (Button)convertView.findViewById(R.id.btn_cancelFocus_double);
		holder.addButton = (Button)convertView.findViewById(R.id.btn_invite);
		holder.removeButton = (Button)convertView.findViewById(R.id.btn_already_invite);
		holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress_load);
		adapter.setViewHolder(holder);
	}
}
