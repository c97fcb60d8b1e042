/*
 * Toggles an activity's selection when its row is tapped, keeping the item's checked flag and the
 * screen's selectedList in step, then redraws the list.
 */
package com.youku.paike.upload.ui;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.UploadActivity;
import com.youku.paike.util.CommonUtil;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener
{

	final ActivityUploadActivities activities;

	ActivityItemClickListener( ActivityUploadActivities activities )
	{
		this.activities = activities;
	}
	
	@Override
	public final void onItemClick( AdapterView parent, View view, int position, long id )
	{
		UploadActivity item = (UploadActivity)activities.getPager().getItems().get( position );
		if( item.checked ){
			item.checked = false;
			activities.selectedList.remove( item.value );
		}else{
			// At most two activities may be picked. A third pick only cycles the tips text colour
			// and leaves both the flag and the list unchanged.
			if( activities.selectedList.size() >= 2 ){
				CommonUtil.startTextColorCycle( activities.tipsText, activities );
				return;
			}
			
			item.checked = true;
			activities.selectedList.add( item.value );
		}
		activities.getAdapter().notifyDataSetChanged();
	}
}
