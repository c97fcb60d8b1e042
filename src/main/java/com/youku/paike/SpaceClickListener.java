/*
 * Opens Activity_Space_Mine_New for one comment, passing its company field as "uid" and phone
 * field as "name". The position is fixed at bind time but the entry is read at click time; any
 * exception, such as an index past the list end, is printed and the click ignored.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.ContactInfo;

final class SpaceClickListener implements View.OnClickListener {
	private final CommentListAdapter adapter;
	int position;

	public SpaceClickListener(CommentListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent i = new Intent(adapter.context,
					Activity_Space_Mine_New.class);
			Bundle bundle = new Bundle();
			bundle.putString("uid",
					((ContactInfo) adapter.comments.entries.get(this.position)).company);
			bundle.putString("name",
					((ContactInfo) adapter.comments.entries.get(this.position)).phone);
			i.putExtras(bundle);
			adapter.context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
