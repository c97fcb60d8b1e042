/*
 * Click handler for the square screen's two part views. Each sends the same broadcast action
 * through the activity, and the two differ only in the targetIntent extra. Clicks on views with
 * any other id are ignored.
 */
package com.youku.paike.square;

import android.content.Intent;
import android.view.View;

import com.youku.paike.x86.R;

public final class SquareClickListener
	implements android.view.View.OnClickListener
{
	final Activity_Block_Square activity;

	public SquareClickListener(Activity_Block_Square activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId()) {
		// Each click builds a new Intent, so no extras carry over from an earlier click.
		case R.id.left_part:
            {
                Intent intent = new Intent();
                intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
                intent.putExtra("targetIntent", 20);
                activity.sendBroadcast(intent);
                break;
            }

        case R.id.right_part:
                Intent intent = new Intent();
                intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
                intent.putExtra("targetIntent", 10);
                activity.sendBroadcast(intent);
                break;

        default:
            break;
		}
	}


}
