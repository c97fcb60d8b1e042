/*
 * Binds rows of the activities list. initItemView inflates a row and keeps its views in an
 * ActivityViewHolder on the PagedAdapter. getView fills that holder from the Attachment at the
 * same position in the activity's pager. Images load through the ImageLoader, and each ImageView
 * is tagged with its image path so ActivitiesImageCallback can find it when a load completes
 * later.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.Attachment;
import com.youku.paike.x86.R;

final class ActivitiesAdapter implements ListItemBinder
{

	ActivitiesAdapter(Activity_Activities activity_activities, ImageLoader imageloader)
	{
		super();
		activity = activity_activities;
		imageLoader = imageloader;
	}

	@Override
	public final int getViewTypeCount()
	{
		return 0;
	}

	@Override
	public final int getItemType(int i)
	{
		return 0;
	}

	@Override
	public final View getView(PagedAdapter pagedadapter, int i, View view)
	{
		ActivityViewHolder activityviewholder = (ActivityViewHolder)pagedadapter.getViewHolder();
		Attachment attachment = (Attachment)activity.getPager().getItems().get(i);
		// The tag is set before loadDrawable because the callback looks the view up by this path;
		// without it a later result could not reach the row.
		activityviewholder.shot.setTag(attachment.path);
		Drawable drawable = imageLoader.loadDrawable(attachment.path, new ActivitiesImageCallback(this));
		if(drawable == null)
			activityviewholder.shot.setImageResource(R.drawable.video137_103);
		else
			activityviewholder.shot.setImageDrawable(drawable);
		// Only the last row hides its divider; with 5 items, position 4 gets GONE and positions 0
		// to 3 stay VISIBLE.
		if(i == -1 + activity.getPager().getItems().size())
			activityviewholder.splitLine.setVisibility(View.GONE);
		else
			activityviewholder.splitLine.setVisibility(View.VISIBLE);
		activityviewholder.title.setText(attachment.name);
		// The Attachment fields are reused as ActivitiesDataCallback fills them: thumbnail holds
		// the item's content text, mime its link and size its id.
		activityviewholder.detail.setText(attachment.thumbnail);
		activityviewholder.layout.setOnClickListener(new ActivityItemClickListener(this, i));
		return view;
	}

	@Override
	public final void initItemView(PagedAdapter pagedadapter, int i)
	{
		View view = pagedadapter.inflateView(R.layout.item_activities_list);
		ActivityViewHolder activityviewholder = new ActivityViewHolder();
		activityviewholder.layout = (RelativeLayout)view.findViewById(R.id.activity_layout);
		activityviewholder.shot = (ImageView)view.findViewById(R.id.image_shot);
		activityviewholder.title = (TextView)view.findViewById(R.id.title);
		activityviewholder.detail = (TextView)view.findViewById(R.id.detail);
		activityviewholder.splitLine = (ImageView)view.findViewById(R.id.split_line);
		pagedadapter.setViewHolder(activityviewholder);
	}

	final Activity_Activities activity;
	final ImageLoader imageLoader;
}
