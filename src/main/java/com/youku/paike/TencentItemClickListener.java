/*
 * Opens a user's space page when a Tencent result row is tapped. Only stype 1 rows with a
 * non-empty user key start Activity_Space_Mine_New, passing the key as the "uid" extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.SelectedMedia;

final class TencentItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_More_Search_Friend_Tencent activity;
	
	TencentItemClickListener(Activity_More_Search_Friend_Tencent activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		SelectedMedia item = (SelectedMedia)activity.getPager().getItems().get(position);
		// Rows of other stypes have no media, so they are ignored before media is read.
		if(item.position == 1)
		{
			String key = item.media.getKey();
			// TextUtils.isEmpty rejects both null and "", so no page opens for a missing userid.
			if (!TextUtils.isEmpty(key)) {
				Intent intent = new Intent(activity,
						Activity_Space_Mine_New.class);
				intent.putExtra("uid", key);
				activity.startActivity(intent);
			}
		}
	}
}
