/*
 * Binds each row of the fans list. It chooses which of the progress bar and three buttons to show
 * from the item's pending, visible and selected flags, loads the avatar, and attaches click
 * listeners. initItemView builds the FansViewHolder that getView reads back through
 * adapter.getViewHolder(). The add and cancel listeners post a message to activity.handler and
 * mark the item pending. While the flag is set, later binds of that row show only the progress
 * bar, until the attention task clears it.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.MediaItem;
import com.youku.paike.x86.R;

final class FansAdapter implements ListItemBinder {
    final Activity_Fans activity;
    final ImageLoader imageLoader;

    FansAdapter(Activity_Fans activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public final View getView(PagedAdapter adapter, int position, View convertView) {
        // This is the holder that initItemView registered through setViewHolder.
        FansViewHolder holder = (FansViewHolder) adapter.getViewHolder();
        MediaItem item = (MediaItem) this.activity.getPager().getItems().get(position);

        // A pending row has a request in flight, so every button is hidden and no second request
        // can be sent from this row.
        if (item.isPending()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.cancelDoubleButton.setVisibility(View.INVISIBLE);
        } else {
            // FansDataCallback sets visible from is_follower and selected from is_friend. A
            // follower who is a friend gets cancelDoubleButton, a friend who is not a follower
            // gets cancelButton, and any non-friend gets addButton.
            if (item.isVisible()) {
                // listState is one field on the activity, so every bound row overwrites it. The
                // click listeners copy its value into msg.arg2 when clicked.
                activity.listState = 1;
                holder.progressBar.setVisibility(View.INVISIBLE);
                if (item.isSelected()) {
                    holder.cancelDoubleButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                    holder.addButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.cancelDoubleButton.setVisibility(View.INVISIBLE);
                    holder.addButton.setVisibility(View.VISIBLE);
                    holder.cancelButton.setVisibility(View.INVISIBLE);
                }
			} else {
				activity.listState = 0;
				holder.progressBar.setVisibility(View.INVISIBLE);
				if (item.isSelected()) {
					holder.addButton.setVisibility(View.INVISIBLE);
					holder.cancelButton.setVisibility(View.VISIBLE);
					holder.cancelDoubleButton.setVisibility(View.INVISIBLE);
				} else {
					holder.cancelButton.setVisibility(View.INVISIBLE);
					holder.addButton.setVisibility(View.VISIBLE);
					holder.cancelDoubleButton.setVisibility(View.INVISIBLE);
				}
			}
		}

		// The tag lets FansAvatarCallback find this row's image view by the url string once the
		// avatar arrives.
		holder.headImage.setTag(item.getHint());

		// Show the default head image until the avatar has been loaded.
		Drawable cachedImage = imageLoader.loadDrawable(item.getHint(),
				new FansAvatarCallback(this));
		// A null result means the avatar is not cached yet. The placeholder stays until the
		// callback replaces it.
		if (cachedImage == null) {
			holder.headImage
					.setBackgroundResource(R.drawable.head32_32);
		} else {
			holder.headImage.setBackgroundDrawable(cachedImage);
		}

		holder.nameText.setText(item.getName());
		// Each listener captures this row's position, item and holder, so it can send the request
		// and update the row immediately.
		holder.cancelButton.setOnClickListener(new FansCancelAttClickListener(this, position, item, holder));

		holder.addButton.setOnClickListener(new FansAddAttClickListener(this,
                position, item, holder));
        holder.cancelDoubleButton.setOnClickListener(new FansCancelAttDoubleClickListener(this,
                position, item, holder));

        // For a row whose key equals AppConfig.getUserId(), every button and the progress bar is
        // hidden. This must run after the state block above, which it overrides.
        if (item.getKey() != null && item.getKey().equals(AppConfig.getUserId())) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.cancelButton.setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.INVISIBLE);
            holder.cancelDoubleButton.setVisibility(View.INVISIBLE);
        }

        // rank holds the gender value parsed in FansDataCallback and is used as an array index, so
        // it must fall within smallAvatarIds.
        holder.genderIcon.setImageDrawable(this.activity.getResources().getDrawable(
                AppConstants.smallAvatarIds[item.getRank()]));

        holder.itemLayout.setOnClickListener(new FansItemClickListener(this, position));

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 0;
    }

    @Override
    public final void initItemView(PagedAdapter adapter, int position) {
        // Inflates the row layout and caches its child views in a new holder that is registered
        // with the adapter.
        View itemView = adapter.inflateView(R.layout.item_video_listview_fans_and_attention);
        FansViewHolder holder = new FansViewHolder();
        holder.headImage = (ImageView) itemView
                .findViewById(R.id.head);
        holder.nameText = (TextView) itemView
                .findViewById(R.id.name);
        holder.progressBar = (ProgressBar) itemView
                .findViewById(R.id.progressBar_fna);
        holder.genderIcon = (ImageView) itemView
                .findViewById(R.id.gender_icon);
        // These tags record the position the row was created for.
        holder.nameText.setTag("name" + position);
        holder.progressBar.setTag("progressbar" + position);

        holder.progressBar.setVisibility(View.GONE);

        holder.cancelButton = (Button) itemView
                .findViewById(R.id.btn_cancel_att);
        // Non-focusable buttons do not take focus away from the rest of the row.
        holder.cancelButton.setFocusable(false);
        holder.cancelButton.setFocusableInTouchMode(false);

        holder.addButton = (Button) itemView
                .findViewById(R.id.btn_add_att);
        holder.addButton.setFocusable(false);
        holder.addButton.setFocusableInTouchMode(false);

        holder.cancelDoubleButton = (Button) itemView
                .findViewById(R.id.btn_cancel_att_double);
        holder.cancelDoubleButton.setFocusable(false);
        holder.cancelDoubleButton.setFocusableInTouchMode(false);

        holder.itemLayout = (RelativeLayout) itemView
                .findViewById(R.id.fans_attention_layout);

        adapter.setViewHolder(holder);
    }

    @Override
    public final int getItemType(int position) {
        return 0;
    }
}
