/*
 * Binds Sina friend-search rows for the paged list. initItemView inflates the row layout once and
 * stores its views in a holder; getView reads the pager item at the position and chooses which
 * single control to show. The choice depends on, in order, the uploaded flag, the selected flag,
 * and then stype with the friend and follower flags. Each visible button gets a listener that
 * carries the row position to the activity's handler.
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
import com.youku.paike.model.MediaSelection;
import com.youku.paike.x86.R;

final class SinaFriendListAdapter implements ListItemBinder{
	final Activity_More_Search_Friend_Sina activity;
	final ImageLoader imageLoader;
	
	SinaFriendListAdapter(Activity_More_Search_Friend_Sina activity,ImageLoader imageLoader) {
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
	public View getView(PagedAdapter adapter,int position ,View convertView) {
			MediaSelection item = (MediaSelection)activity.getPager().getItems().get(position);
			SinaFriendViewHolder holder = (SinaFriendViewHolder)adapter.getViewHolder();
			// The tag pairs the position with the avatar URL, which is held in errorMessage;
			// SinaAvatarLoadCallback looks the view up by this same string.
			holder.avatar.setTag(position+item.errorMessage);
			// The placeholder is set first so that a recycled row never shows the previous user's
			// avatar while the new one loads.
			holder.avatar.setImageResource(R.drawable.head32_32);
			// A non-null return is shown at once; otherwise the callback fills the view later, and
			// only if the tag still matches.
			Drawable drawable = imageLoader.loadDrawable(item.errorMessage, new SinaAvatarLoadCallback(this, position));
			if (drawable != null) {
				holder.avatar.setImageDrawable(drawable);
			}
			holder.nameText.setText(item.remoteUrl);
			// uploaded means a request is in flight and shows only the spinner; selected means
			// already invited and shows only the already-invite button; both take priority over
			// stype.
			if(item.uploaded)
			{
				holder.addFocusButton.setVisibility(View.INVISIBLE);
				holder.cancelFocusSingleButton.setVisibility(View.INVISIBLE);
				holder.cancelFocusDoubleButton.setVisibility(View.INVISIBLE);
				holder.inviteButton.setVisibility(View.INVISIBLE);
				holder.alreadyInviteButton.setVisibility(View.INVISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
			}else if(item.selected)
			{
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.addFocusButton.setVisibility(View.INVISIBLE);
				holder.cancelFocusSingleButton.setVisibility(View.INVISIBLE);
				holder.cancelFocusDoubleButton.setVisibility(View.INVISIBLE);
				holder.inviteButton.setVisibility(View.INVISIBLE);
				holder.alreadyInviteButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// One template message per bind carries the position in arg1; each listener copies
				// it before it sends.
				Message msg = Message.obtain();
				msg.arg1 = position;
				// stype 2 rows can only be invited. For any stype other than 1 or 2, no visibility
				// is set here, so the row keeps what the recycled holder showed.
				if(item.position == 2)
				{
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.addFocusButton.setVisibility(View.INVISIBLE);
					holder.cancelFocusSingleButton.setVisibility(View.INVISIBLE);
					holder.cancelFocusDoubleButton.setVisibility(View.INVISIBLE);
					holder.alreadyInviteButton.setVisibility(View.INVISIBLE);
					holder.inviteButton.setVisibility(View.VISIBLE);
					holder.inviteButton.setOnClickListener(new InviteClickListener(this, msg));
				}else if(item.position == 1)
				{		
					holder.progressBar.setVisibility(View.INVISIBLE);
					holder.inviteButton.setVisibility(View.INVISIBLE);
					holder.alreadyInviteButton.setVisibility(View.INVISIBLE);
					// The load listener creates media only for stype 1, so it is non-null here. If
					// is_friend is false, add-focus is shown; if both is_friend and is_follower
					// are true, cancel-double; if only is_friend is true, cancel-single.
					if(!item.media.isSelected())
					{
						holder.cancelFocusSingleButton.setVisibility(View.INVISIBLE);
						holder.cancelFocusDoubleButton.setVisibility(View.INVISIBLE);
						holder.addFocusButton.setVisibility(View.VISIBLE);
						holder.addFocusButton.setOnClickListener(new AddFocusClickListener(this, msg, position));

					}else if(item.media.isVisible())
					{
						holder.addFocusButton.setVisibility(View.INVISIBLE);
						holder.cancelFocusSingleButton.setVisibility(View.INVISIBLE);
						holder.cancelFocusDoubleButton.setVisibility(View.VISIBLE);
						holder.cancelFocusDoubleButton.setOnClickListener(new CancelFocusDoubleClickListener(this, msg, position));
					}
					else
					{
						// The single and double cancel buttons send the same 203 request; they
						// differ only in which layout button is shown.
						holder.addFocusButton.setVisibility(View.INVISIBLE);
						holder.cancelFocusDoubleButton.setVisibility(View.INVISIBLE);
						holder.cancelFocusSingleButton.setVisibility(View.VISIBLE);
						holder.cancelFocusSingleButton.setOnClickListener(new CancelFocusSingleClickListener(this, msg, position));
					}
					
					
				}
			}
			return convertView;
	}

	@Override
	public void initItemView(PagedAdapter adapter, int type) {
		// Views are looked up once per inflated row and kept in the holder, so getView only casts
		// getViewHolder and does no searching.
		View convertView = adapter.inflateView(R.layout.more_search_sinafriend_item);
		SinaFriendViewHolder holder = new SinaFriendViewHolder();
		holder.avatar = (ImageView) convertView
				.findViewById(R.id.image_avatar);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.text_name);
		holder.addFocusButton = (Button)convertView.findViewById(R.id.btn_addFocus);
		holder.cancelFocusSingleButton = (Button)convertView.findViewById(R.id.btn_cancelFocus_single);
		holder.cancelFocusDoubleButton = (Button)convertView.findViewById(R.id.btn_cancelFocus_double);
		holder.inviteButton = (Button)convertView.findViewById(R.id.btn_invite);
		holder.alreadyInviteButton = (Button)convertView.findViewById(R.id.btn_already_invite);
		holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress_load);
		adapter.setViewHolder(holder);
	}
	
}
