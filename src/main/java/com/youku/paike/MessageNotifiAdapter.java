/*
 * Binds message-notification rows of a paged list from the VideoMeta items in the activity's data
 * list. initItemView inflates the row layout and stores its views in a NotifiViewHolder. getView
 * then fills those views from the item at each position. Avatars load through the activity's
 * pageState, and AvatarLoadCallback2 places images that arrive later.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.VideoMeta;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class MessageNotifiAdapter implements ListItemBinder {

    final Activity_Message_Notifi activity;

    MessageNotifiAdapter(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemType(int position) {
        //We use viewType as the value
        VideoMeta meta = (VideoMeta) activity.dataList.get(position);
        // MessageNotifiLoadCallback sets rank to 0 or 1, which matches the two view types declared
        // above.
        return meta.getRank();
    }

    @Override
    public final View getView(PagedAdapter adapter, int position, View convertView) {
        NotifiViewHolder holder = (NotifiViewHolder) adapter.getViewHolder();
        VideoMeta meta = (VideoMeta) activity.dataList.get(position);

        //Tag the avatar with position and URL so the load callback
        //can find the matching view
        holder.avatarView.setTag(position + meta.getCoverUrl());
        // The default head image is set first, so a reused row never shows the previous item's
        // avatar while loading.
        holder.avatarView.setImageResource(R.drawable.head32_32);
        Drawable avatar = activity.pageState.loadDrawable(meta.getCoverUrl(),
                new AvatarLoadCallback2(this, position));
        // A non-null return, such as an already loaded image, is used at once; otherwise the
        // callback sets the image later.
        if (avatar != null)
            holder.avatarView.setImageDrawable(avatar);
        // Duration carries the create_at time and description the user name, following the field
        // mapping in MessageNotifiLoadCallback.
        holder.timeView.setText(CommonUtil.formatTimeAgo(meta.getDuration()));
        holder.usernameView.setText(meta.getDescription());

        // The views field carries the gender number and indexes largeAvatarIds; any value outside
        // the array, such as -1 or the array length, falls back to entry 0.
        if (meta.getViews() >= 0
                && meta.getViews() < AppConstants.largeAvatarIds.length) {
            holder.genderView
                    .setImageResource(AppConstants.largeAvatarIds[meta.getViews()]);
        } else {
            holder.genderView.setImageResource(AppConstants.largeAvatarIds[0]);
        }

        // Rank 0 shows the fixed follow-you string, and rank 1 shows the content text stored in
        // tags.
        switch (meta.getRank()) {
        case 0:
            holder.contentView.setText(
                    activity.getResources().getString(R.string.message_notifi_focus_you));
            break;
        case 1:
            holder.contentView.setText(meta.getTags());
            break;
        }
        return convertView;
    }

    @Override
    public final void initItemView(PagedAdapter adapter, int position) {
        NotifiViewHolder holder = new NotifiViewHolder();
        View parent = adapter.inflateView(R.layout.message_notifi_item);
        holder.avatarView = (ImageView) parent
                .findViewById(R.id.image_avatar);
        holder.timeView = (TextView) parent
                .findViewById(R.id.text_time);
        holder.usernameView = (TextView) parent
                .findViewById(R.id.text_username);
        holder.contentView = (TextView) parent
                .findViewById(R.id.text_content);
        holder.genderView = (ImageView) parent
                .findViewById(R.id.img_gender);
        adapter.setViewHolder(holder);
    }

}
