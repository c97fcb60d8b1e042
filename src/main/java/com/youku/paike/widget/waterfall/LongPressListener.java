/*
 * A long press starts preloading on the owning view and registers its switch receiver. Returning
 * false leaves the event unconsumed.
 */
package com.youku.paike.widget.waterfall;

import android.view.View;
import android.view.View.OnLongClickListener;

final class LongPressListener implements OnLongClickListener
{
	final SwitchPicImageView owner;

	LongPressListener(SwitchPicImageView owner)
	{
		this.owner = owner;
	}

	public boolean onLongClick(View v)
	{
		owner.startPreload();
		SwitchPicImageView.registerSwitchReceiver(owner);
		return false;
	}
}
