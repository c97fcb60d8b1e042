/*
 * Binds the recommended-app entries held by the activity's pager to list rows. initItemView
 * inflates the row layout and caches its four views in an AppViewHolder. getView then takes the
 * ShareInfo at that position and fills the holder. Icons load through the ImageLoader under a view
 * tag that AppIconCallback later uses to find the row again.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.ShareInfo;
import com.youku.paike.x86.R;

import java.util.List;

final class AppRecommendAdapter implements ListItemBinder {
    final Activity_More_App_Recommend activity;
    final ImageLoader                 imageLoader;

    AppRecommendAdapter(Activity_More_App_Recommend activity, ImageLoader imageLoader) {
        this.activity = activity;
        this.imageLoader = imageLoader;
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
    public void initItemView(PagedAdapter pagedAdapter, int position) {
        View view = pagedAdapter.inflateView(R.layout.item_more_app);

        AppViewHolder holder = new AppViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.ivApp);
        holder.name = (TextView) view.findViewById(R.id.tvAppName);
        holder.explain = (TextView) view.findViewById(R.id.tvAppExplain);
        holder.size = (TextView) view.findViewById(R.id.tvAppSize);
        pagedAdapter.setViewHolder(holder);
    }

    @Override
    public View getView(PagedAdapter adapter, int position, View convertView) {

        List<ShareInfo> itemList = activity.getPager().getItems();
        ShareInfo appInfo = itemList.get(position);

        AppViewHolder viewHolder = (AppViewHolder) adapter.getViewHolder();
        // This tag must match the lookup in AppIconCallback. Position 3 with icon URL u gives the
        // tag "3"+u, so a late callback only reaches a row that still shows that item.
        viewHolder.icon.setTag(position + appInfo.getSummary());
        // The placeholder is set first, so a recycled row never keeps the previous item's icon
        // while the new one loads.
        viewHolder.icon.setImageResource(R.drawable.recommendapp);
        // Icons are requested only while the activity reports isScrollable. Otherwise the row
        // keeps the placeholder.
        if (activity.isScrollable()) {
            // A drawable returned at once is shown now. The callback handles a later delivery by
            // looking the row up by its tag.
            Drawable bitmap = imageLoader.loadDrawable(appInfo.getSummary(), new AppIconCallback(AppRecommendAdapter.this, position));
            if (bitmap != null) {
                viewHolder.icon.setImageDrawable(bitmap);
            }
        }

        // These fields hold what AppRecommendListener stored in them: name in link, description in
        // imageUrl, size in channel, and the icon URL in summary.
        viewHolder.name.setText(appInfo.getLink());
        viewHolder.explain.setText(appInfo.getImageUrl());
        viewHolder.size.setText(appInfo.getChannel());
        return convertView;

    }
}
