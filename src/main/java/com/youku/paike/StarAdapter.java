/*
 * Binds star records from the activity's pager to grid cells. initItemView inflates a cell and
 * stores its avatar and name views in a StarViewHolder. getView fills those views for a position,
 * starting with the default avatar and requesting the real image from ImageLoader. The image
 * callback finds the view by a position-plus-URL tag. Each cell's click opens that star's space
 * page.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.Record;
import com.youku.paike.x86.R;

final class StarAdapter implements ListItemBinder {
    final Activity_Category_Star star;
    final ImageLoader imageCache;

    StarAdapter(Activity_Category_Star star, ImageLoader cache) {
        this.star = star;
        imageCache = cache;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public View getView(PagedAdapter adapter, int position, View contentView) {
        Record record = (Record) star.getPager().getItems().get(position);
        StarViewHolder holder = (StarViewHolder) adapter.getViewHolder();
        holder.avatar.setImageResource(R.drawable.avatar);
        // Tag lets the async callback find this view again
        holder.avatar.setTag(position + record.path);
        // Images are requested only while the activity reports it is scrollable; otherwise the
        // default avatar stays.
        if (star.isScrollable()) {
            Drawable cachedImage = imageCache.loadDrawable(record.path, new StarAvatarCallback(this, position));
            // A non-null return is shown at once; otherwise only StarAvatarCallback can replace
            // the default avatar.
            if (cachedImage != null) {
                holder.avatar.setImageDrawable(cachedImage);
            }
        }
        holder.name.setText(record.label);
        contentView.setOnClickListener(new StarItemClickListener(this, record));
        return contentView;
    }

    @Override
    public void initItemView(PagedAdapter adapter, int orientation) {
        View contentView = adapter.inflateView(R.layout.activity_category_star_item);
        StarViewHolder holder = new StarViewHolder();
        holder.avatar = (ImageView) contentView.findViewById(R.id.image_avatar);
        holder.name = (TextView) contentView.findViewById(R.id.text_name);
        adapter.setViewHolder(holder);
    }
}
