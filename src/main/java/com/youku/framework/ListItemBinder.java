/*
 * Contract PagedAdapter uses to create and bind rows. initItemView must inflate through the
 * adapter and set the adapter's view holder.
 */
package com.youku.framework;

import android.view.View;

/**
 *  ListItem适配器接口
 */

public interface ListItemBinder {
	
    int getViewTypeCount();
    
    int getItemType(int position);
    
    View getView(PagedAdapter adapter, int position, View convertView);
    
    void initItemView(PagedAdapter adapter, int position);
    
}
