/*
 * Binds each row of the upload activities list to an UploadActivity from the owning screen's
 * pager. initItemView inflates a row and stores its title and mark views in a holder on the
 * PagedAdapter. getView then fills that holder for the same position and returns convertView as it
 * was given.
 */
package com.youku.paike.upload.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.UploadActivity;
import com.youku.paike.x86.R;

final class ActivitiesAdapter implements ListItemBinder
{
	final ActivityUploadActivities activities;
	
	ActivitiesAdapter( ActivityUploadActivities activieties )
	{
		this.activities = activieties;
	}
	
	@Override
	public final View getView( PagedAdapter adapter, int position, View convertView )
	{
		UploadActivity item = (UploadActivity)activities.getPager().getItems().get( position );
		ViewHolder holder = (ViewHolder)adapter.getViewHolder();
		holder.textView.setText( item.name );
		// INVISIBLE rather than GONE keeps the row's layout the same size whether or not the mark
		// shows.
		holder.imageView.setVisibility( activities.selectedList.contains( item.value ) ? View.VISIBLE : View.INVISIBLE );
		
		return convertView;
	}
	
	@Override
	public final void initItemView( PagedAdapter adapter, int position )
	{
		View view = adapter.inflateView(R.layout.upload_activities_item);
		ViewHolder holder = new ViewHolder();
		holder.textView = (TextView)view.findViewById( R.id.title );
		holder.imageView = (ImageView)view.findViewById( R.id.selected );
		adapter.setViewHolder( holder);
	}

	@Override
	public int getItemType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 0;
	}
}
