/*
 * Binds rows of the fragment's network video list for a paged adapter. initItemView inflates the
 * row layout and stores a NetVideoViewHolder on the adapter; getView fetches that holder and fills
 * it from the VideoInfo at the position. In the user's own space, durationSeconds chooses between
 * a status label with a fixed icon and a cover with counts. Elsewhere every row shows cover and
 * counts. Covers come from the fragment's thumbnail cache, either at once or through a callback
 * that finds the row's image by tag.
 */
package com.youku.paike.videolist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.DrawableCallback;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class VideoListNetAdapter implements ListItemBinder {

    final VideoListFragment owner;

    VideoListNetAdapter(VideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getViewTypeCount() {
        return 0;
    }

    @Override
    public final int getItemType(int i) {
        // Every row reports item type 0.
        return 0;
    }

    @Override
    public final View getView(PagedAdapter adapter, int position, View view) {
        // Positions past the loader's item count return the view unchanged.
        if (position < owner.videoLoader.getItems().size()) {
            if (owner.isMySpace) {
                VideoInfo info = (VideoInfo) owner.videoLoader
                        .getItems().get(position);
                // The holder is read from the adapter, where initItemView put it with
                // setViewHolder, not from the view.
                NetVideoViewHolder holder = (NetVideoViewHolder) adapter
                        .getViewHolder();
                // Status rows keep the bare video key as tag; the cover branch replaces it with
                // key plus cover URL, the tag the callback searches for.
                holder.shot.setTag(info.videoKey);
                // Values 0 and 2 show the publishing label in color_a7a7a7 with a centered icon.
                if (info.durationSeconds == 0 || info.durationSeconds == 2) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.space_video_publishing);
                    holder.status.setTextColor(owner.activity.getResources()
                            .getColor(R.color.color_a7a7a7));
                    holder.shot.setImageResource(R.drawable.space_videos_ico_paike);
                    holder.shot.setScaleType(ImageView.ScaleType.CENTER);
                } else if (info.durationSeconds == 1) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.video_publish_transcoding_failure);
                    holder.status.setTextColor(owner.activity.getResources()
                            .getColor(R.color.color_ff2400));
                    holder.shot.setImageResource(R.drawable.space_videos_ico_lose);
                    holder.shot.setScaleType(ImageView.ScaleType.CENTER);
                } else if (info.durationSeconds == 4) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.video_publish_shieldede);
                    holder.status.setTextColor(owner.activity.getResources()
                            .getColor(R.color.color_ff2400));
                    holder.shot.setImageResource(R.drawable.space_videos_ico_lose);
                    holder.shot.setScaleType(ImageView.ScaleType.CENTER);
                } else if (info.durationSeconds == 3) {
                    holder.status.setVisibility(View.GONE);
                    holder.status.setText("");
                    // Key plus URL matches the callback's lookup, so a late image lands only on a
                    // row still showing this video and cover; a row retagged for another item is
                    // not found.
                    holder.shot.setTag(info.videoKey + info.coverUrl);
                    // Stretched placeholder, replaced below if the cache returns a drawable.
                    holder.shot.setImageResource(R.drawable.video137_103);
                    holder.shot.setScaleType(ImageView.ScaleType.FIT_XY);
                    // A null return leaves the placeholder, and the callback may set the image
                    // later.
                    Drawable shot = owner.thumbCache.loadDrawable(
                            info.coverUrl, new DrawableCallback() {

                                @Override
                                public void onDrawableLoaded(Drawable drawable,
                                        String url) {
                                    // Looks the image up by tag at callback time instead of using
                                    // the captured holder, whose row may have been rebound since.
                                    ImageView im = (ImageView) owner.listView
                                            .findViewWithTag(info.videoKey
                                                    + url);
                                    if (im != null) {
                                        im.setImageDrawable(drawable);
                                        im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            });
                    if (shot != null) {
                        holder.shot.setImageDrawable(shot);
                        holder.shot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                // Counts show only for value 3: videoHeight feeds the play count, videoWidth the
                // comment count and commentCount the reply count.
                if (info.durationSeconds == 3) {
                    holder.playCommentLayout.setVisibility(View.VISIBLE);
                    holder.playCount.setText(CommonUtil
                            .formatCountLocalized(info.videoHeight));
                    holder.commentCount.setText(CommonUtil
                            .formatCountLocalized(info.videoWidth));
                    holder.replyCount.setText(CommonUtil
                            .formatCountLocalized(info.commentCount));
                    if (info.publicFlag)
                        holder.locationLayout.setVisibility(View.VISIBLE);
                    else
                        holder.locationLayout.setVisibility(View.GONE);
                } else {
                    holder.playCommentLayout.setVisibility(View.GONE);
                }

                holder.title.setText(info.title);
                // encodedTitle is the value passed to formatDateTimeAgo for the time label.
                holder.time.setText(CommonUtil
                        .formatDateTimeAgo(info.encodedTitle));
            } else {
                // The status view is not touched in this branch.
                VideoInfo info = (VideoInfo) owner.videoLoader.getItems()
                        .get(position);
                NetVideoViewHolder holder = (NetVideoViewHolder) adapter
                        .getViewHolder();

                holder.shot.setImageResource(R.drawable.video137_103);
                holder.shot.setScaleType(ImageView.ScaleType.FIT_XY);
                // Same key-plus-URL tag as the own-space cover rows, matched by the callback
                // below.
                holder.shot.setTag(info.videoKey + info.coverUrl);
                Drawable shot = owner.thumbCache.loadDrawable(info.coverUrl,
                        new DrawableCallback() {

                            @Override
                            public void onDrawableLoaded(Drawable drawable,
                                    String url) {
                                ImageView im = (ImageView) owner.listView
                                        .findViewWithTag(info.videoKey + url);
                                if (im != null) {
                                    im.setImageDrawable(drawable);
                                    im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                        });
                if (shot != null) {
                    holder.shot.setImageDrawable(shot);
                    holder.shot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                holder.title.setText(info.title);
                holder.time.setText(CommonUtil
                        .formatDateTimeAgo(info.encodedTitle));

                holder.playCount.setText(CommonUtil
                        .formatCountLocalized(info.videoHeight));
                holder.commentCount.setText(CommonUtil
                        .formatCountLocalized(info.videoWidth));
                holder.replyCount.setText(CommonUtil
                        .formatCountLocalized(info.commentCount));

                // publicFlag alone decides whether the location layout shows.
                if (info.publicFlag)
                    holder.locationLayout.setVisibility(View.VISIBLE);
                else
                    holder.locationLayout.setVisibility(View.GONE);
            }
        }
        // The passed view is returned as is; binding goes through the adapter's holder.
        return view;
    }

    @Override
    public final void initItemView(PagedAdapter adapter, int position) {
        // The inflated view is not returned; its children reach getView only through the holder
        // set on the adapter.
        View view = adapter.inflateView(R.layout.space_videolist_item_net);
        NetVideoViewHolder holder = new NetVideoViewHolder();
        holder.shot = (ImageView) view.findViewById(R.id.image_videoshot);
        holder.title = (TextView) view.findViewById(R.id.text_title);
        holder.status = (TextView) view.findViewById(R.id.text_videostatus);
        holder.time = (TextView) view.findViewById(R.id.text_time);
        holder.playCount = (TextView) view.findViewById(R.id.text_play);
        holder.commentCount = (TextView) view.findViewById(R.id.text_comment);
        holder.replyCount = (TextView) view.findViewById(R.id.text_reply);
        holder.playCommentLayout = (View) view
                .findViewById(R.id.layout_play_comment);
        holder.locationLayout = (View) view.findViewById(R.id.layout_location);
        adapter.setViewHolder(holder);
    }

}
