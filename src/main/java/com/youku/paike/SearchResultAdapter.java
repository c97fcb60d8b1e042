/*
 * Shows MediaItem search results as rows with an avatar and a name, loads avatars through
 * ImageLoader, and sends message 2 to the handler when the last row is bound and more results
 * remain. loadingFlags and pageSize are one-element arrays shared with the caller, so every bind
 * sees the caller's latest element 0 without a setter. SearchImageCallback finds a row later
 * through listView and the avatar's tag.
 */
package com.youku.paike;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.model.MediaItem;
import com.youku.paike.x86.R;

import java.util.List;

/**
 * 搜索列表适配器
 */
final public class SearchResultAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-private so SearchImageCallback can search it for the tagged avatar.
     */
    ListView listView;
    private Context context;
    private List items;
    private boolean[] loadingFlags;
    /**
     * Element 0 is the count that items.size() is compared against before another page is
     * requested.
     */
    private int[] pageSize;
    private Handler handler;
    private ImageLoader imageLoader;

    public SearchResultAdapter(Context context, ListView listView, List items,
            boolean[] loadingFlags, int[] pageSize, Handler handler) {
        inflater = LayoutInflater.from(context);

        this.listView = listView;
        this.context = context;
        this.items = items;
        this.loadingFlags = loadingFlags;
        this.pageSize = pageSize;
        this.handler = handler;

        // The field is always null in a fresh instance, so each adapter creates its own
        // ImageLoader.
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
    }

    @Override
    public final int getCount() {
        // No null guard, unlike AccountAdapter: items must be non-null before the list asks for
        // its size.
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
            final ViewGroup parent) {
        SearchViewHolder holder;

        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.image_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);

            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        // Skips binding if the list shrank below this position, and returns the row view
        // unchanged.
        if (position < getCount()) {
            MediaItem item = (MediaItem) items.get(position);
            // The placeholder is set before loading so a recycled row does not keep the previous
            // avatar. The tag is the hint plus the position, for example hint h at position 3
            // gives "h3", and it must be set before loadDrawable so the callback can match it.
            holder.avatar.setImageResource(R.drawable.head32_32);
            holder.avatar.setTag(item.getHint() + position);
            Drawable drawable = imageLoader.loadDrawable(item.getHint(),
                    new SearchImageCallback(this, position));
            // A non-null return is applied at once; otherwise the row keeps the placeholder unless
            // SearchImageCallback later finds the tagged view.
            if (drawable != null) {
                holder.avatar.setImageDrawable(drawable);
            }

            holder.nameText.setText(item.getName());

            // 滑到最后一项且未加载完时请求下一页
            if (Youku.isNetworkAvailable() && position == (items.size() - 1)
                    && items.size() < pageSize[0] && !loadingFlags[0]) {
                // For example, with 20 items, pageSize[0] of 45 and loadingFlags[0] false, binding
                // row 19 sends 2. This adapter never sets loadingFlags, so the caller has to raise
                // it while loading or each rebind of the last row sends another request.
                this.handler.sendEmptyMessage(2);
            }
        }

        return convertView;
    }
}
