/*
 * Binds tiles of the recommended-users grid from the pager's ChannelInfo items: name, video count,
 * avatar and up to two video thumbnails. initItemView inflates the layout and stores a
 * RecommendViewHolder in the PagedAdapter, and getView reads that holder back and fills it. Each
 * image view is tagged with position + URL. Images are requested from ImageLoader only while the
 * activity reports isScrollable. A drawable returned at once is set directly; later deliveries go
 * through a callback class that finds the view by its tag.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.ChannelInfo;
import com.youku.paike.model.KeyValue;
import com.youku.paike.x86.R;

final class RecommendAdapter implements ListItemBinder {
    final Activity_Recommend activity;
    final ImageLoader imageLoader;

    RecommendAdapter(final Activity_Recommend activity,
            final ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public int getItemType(final int position) {
        // All tiles share one layout, so every position reports type 0.
        return 0;
    }

    @Override
    public View getView(final PagedAdapter pagedAdapter, final int position,
            final View convertView) {
        final ChannelInfo item = (ChannelInfo) this.activity.getPager()
                .getItems().get(position);
        final RecommendViewHolder holder = (RecommendViewHolder) pagedAdapter
                .getViewHolder();
        // The placeholder is set first so a reused view does not keep the previous tile's avatar
        // until the new one arrives.
        holder.avatar.setImageResource(R.drawable.head48_48);
        // For example, position 3 with avatar URL u gives tag "3u", the same string
        // AvatarImageCallback2 searches for.
        holder.avatar.setTag(position + item.getCoverUrl());
        if (this.activity.isScrollable()) {
            final Drawable drawable = this.imageLoader.loadDrawable(
                    item.getCoverUrl(), new AvatarImageCallback2(this, position));
            if (drawable != null) {
                holder.avatar.setImageDrawable(drawable);
            }
        }
        // Resetting the background and clearing the tag means a user with no thumbnails shows the
        // placeholder and no late image can match this view.
        holder.video1.setBackgroundResource(R.drawable.head32_32);
        holder.video1.setTag(null);
        if (item.getItems().size() > 0) {
            holder.video1.setTag(position
                    + ((KeyValue) item.getItems().get(0)).value);
            if (this.activity.isScrollable()) {
                final Drawable drawable = this.imageLoader.loadDrawable(
                        ((KeyValue) item.getItems().get(0)).value,
                        new FirstThumbImageCallback(this, position));
                if (drawable != null) {
                    // Thumbnails are drawn as background, so any foreground image is cleared to
                    // keep it from covering them.
                    holder.video1.setImageDrawable((Drawable) null);
                    holder.video1.setBackgroundDrawable(drawable);
                }
            }
        }
        // The second slot follows the same steps, filled only when the user has at least two
        // thumbnails.
        holder.video2.setBackgroundResource(R.drawable.head32_32);
        holder.video2.setTag(null);
        if (item.getItems().size() > 1) {
            holder.video2.setTag(position
                    + ((KeyValue) item.getItems().get(1)).value);
            if (this.activity.isScrollable()) {
                final Drawable drawable = this.imageLoader.loadDrawable(
                        ((KeyValue) item.getItems().get(1)).value,
                        new SecondThumbImageCallback(this, position));
                if (drawable != null) {
                    holder.video2.setImageDrawable((Drawable) null);
                    holder.video2.setBackgroundDrawable(drawable);
                }
            }
        }
        holder.videoCount.setText("" + item.getCount());
        holder.name.setText((CharSequence) item.getDescription());
        // The view passed in is returned as is; only the views held by the holder are updated.
        return convertView;
    }

    @Override
    public void initItemView(final PagedAdapter pagedAdapter,
            final int position) {
        // The holder is stored with setViewHolder so getView can fetch it through getViewHolder.
        final View convertView = pagedAdapter.inflateView(R.layout.recommand_list_item);
        final RecommendViewHolder holder = new RecommendViewHolder();
        holder.avatar = (ImageView) convertView.findViewById(R.id.image_avatar);
        holder.video1 = (ImageView) convertView.findViewById(R.id.video1);
        holder.video2 = (ImageView) convertView.findViewById(R.id.video2);
        holder.videoCount = (TextView) convertView
                .findViewById(R.id.text_videonum);
        holder.name = (TextView) convertView.findViewById(R.id.text_name);
        pagedAdapter.setViewHolder(holder);
    }
}
