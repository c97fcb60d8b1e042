/*
 * Adapter whose row count is the pager's item count plus the header rows, and whose row views come
 * from a ListItemBinder. For a new row, the binder calls inflateView and setViewHolder, and the
 * row is then tagged with that holder. A recycled row restores its holder from the tag before
 * binding. Each bind also checks whether the row is near the end; if the device is online and more
 * data exists, it asks the pager for the next page.
 */
package com.youku.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.youku.paike.Youku;

/** 
 * 分页适配器
 */ 
public final class PagedAdapter extends BaseAdapter {

    /**
     * Preload threshold: a row within this many items of the end requests the next page.
     * BaseActivity sets it from preloadCount.
     */
    private int columns = 3;
    private int headerCount = 0;
    protected Context context;
    private ListItemBinder binder;
    private PageLoader pager;
    /**
     * Shared slot for the holder of the row being bound. Each getView call overwrites it, so it is
     * valid only during that call.
     */
    public Object viewHolder;

    private LayoutInflater inflater;
    /**
     * Last view made by inflateView; getView takes it as the new row right after initItemView.
     */
    private View currentView;

    public PagedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final View inflateView(int resource) {
        currentView = inflater.inflate(resource, null);
        return currentView;
    }

    public final Object getViewHolder() {
        return viewHolder;
    }

    public final void setBinder(ListItemBinder binder) {
        this.binder = binder;
    }

    public final void setPager(PageLoader pager) {
        this.pager = pager;
    }

    public final void setViewHolder(Object holder) {
        this.viewHolder = holder;
    }

    public final void setColumns(int columns) {
        this.columns = columns;
    }

    public final void setHeaderCount(int count) {
        this.headerCount = count;
    }

    @Override
    public final int getCount() {
        // With no pager yet only the header rows count; with 20 items and 2 headers the result is
        // 22.
        int count = 0;
        if (pager == null) {
            count = 0;
        } else {
            count = pager.getItems().size();
        }
        return count + headerCount;
    }

    @Override
    public final Object getItem(int position) {
        return 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The binder must be set before the list asks for view types.
        return binder.getItemType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row, so the binder inflates one and the holder it
        // stored becomes the row's tag. Otherwise the tag from that earlier call becomes the
        // current holder before binding.
        if (convertView == null) {
            binder.initItemView(this, position);
            convertView = currentView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = convertView.getTag();
        }

        // 有网络、接近列表底部且还有数据时加载下一页
        if (Youku.isConnected) {
            // First test: the items left after this row must be at most columns. With 20 items,
            // headerCount 0 and columns 3, position 17 leaves 3 and passes, while position 16
            // leaves 4 and does not. Then more data must exist: a full page with the position
            // inside the total, more remaining than returned, or a page token.
            if (pager != null && (pager.getItems().size() - position - headerCount <= columns
                    && (pager.getTotal() >= pager.getPageSize()
                            && position - headerCount < pager.getTotal()
                    || pager.getRemaining() > pager.getReturned() || pager.getPageToken() != null))) {
                pager.loadNextPage();
            }
        }

        View view = null;
        try {
            // An IndexOutOfBoundsException from the binder, such as a position past the item list,
            // is printed, and the method then returns null.
            view = binder.getView(this, position, convertView);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // A binder count of 0 or less becomes 1, since a list needs at least one view type;
        // ActivityItemBinder returns 0.
        return binder.getViewTypeCount() > 0 ? binder.getViewTypeCount() : 1;
    }
}
