/*
 * Handles a tap on one share-target row of the upload screen, picked by the view id given at
 * construction. With no network it only shows a toast, and with no login it opens the login
 * screen. Otherwise, if that target's account is bound, it calls ActivityUpload.startCheckTask
 * with the target's code and the matching check box's current state. If the account is unbound, it
 * opens that target's binding screen with isFromSetting set to true.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

import com.youku.paike.ActivityQQOAuthWebView;
import com.youku.paike.ActivityQWeiboWebView;
import com.youku.paike.ActivityTudouWebView;
import com.youku.paike.AppConfig;
import com.youku.paike.Activity_Login;
import com.youku.paike.Activity_Login_Sina;
import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.renren.ActivityRenren;
import com.youku.paike.x86.R;

final class ShareTargetClickListener implements View.OnClickListener
{
	final ActivityUpload activity;
	/**
	 * Compared with each share layout's id in onClick. An id that matches none of them makes the
	 * tap do nothing once the network and login checks pass.
	 */
	int viewId;
	
	public ShareTargetClickListener( ActivityUpload activity, int viewId )
	{
		this.activity = activity;
		this.viewId = viewId;
	}
	
	@Override
	public final void onClick( View view )
	{
		if( !Youku.isNetworkAvailable() )
			Youku.showToastById( R.string.none_network );
		else if( !AppPrefs.isLoggedIn() )
			activity.startActivity( new Intent( activity, Activity_Login.class ) );
		else{
			// Each branch passes its own code: 1, 2, 4, 8, 16 or 32. It adds 1 when the matching
			// box is checked now and 0 otherwise. For example, a tap on the Qzone row while its
			// box is checked calls startCheckTask(activity, 2, 1).
			if( viewId == activity.weiboShareLayout.getId() ){
				if( AppConfig.isSinaBound() )
					ActivityUpload.startCheckTask(activity, 1, activity.weiboCheck.isChecked() ? 1 : 0);
				else{
					Intent intent = new Intent( activity.getApplicationContext(), Activity_Login_Sina.class );
					intent.putExtra("isFromSetting", true);
					activity.startActivity(intent);
				}
			}else if( viewId == activity.qzoneShareLayout.getId() ){
				if( AppConfig.isQqBound() )
					ActivityUpload.startCheckTask(activity, 2, activity.qzoneCheck.isChecked() ? 1 : 0);
				else{
					Intent intent = new Intent( activity.getApplicationContext(), ActivityQQOAuthWebView.class );
					intent.putExtra("isFromSetting", true);
					activity.startActivity(intent);
				}
			}else if( viewId == activity.qqweiboShareLayout.getId() ){
				if( AppConfig.isQWeiboBound() )
					ActivityUpload.startCheckTask(activity, 4, activity.qqweiboCheck.isChecked() ? 1 : 0);
				else{
					Intent intent = new Intent( activity.getApplicationContext(), ActivityQWeiboWebView.class );
					intent.putExtra("isFromSetting", true);
					activity.startActivity(intent);
				}
			}else if( viewId == activity.tudouShareLayout.getId() ){
				if( AppConfig.isTudouBound() )
					ActivityUpload.startCheckTask(activity, 8, activity.tudouCheck.isChecked() ? 1 : 0);
				else{
					Intent intent = new Intent( activity.getApplicationContext(), ActivityTudouWebView.class );
					intent.putExtra("isFromSetting", true);
					activity.startActivity(intent);
				}
			}else if( viewId == activity.renrenShareLayout.getId() ){
				if( AppConfig.isRenrenBound() )
					ActivityUpload.startCheckTask(activity, 16, activity.renrenCheck.isChecked() ? 1 : 0);
				else{
					Intent intent = new Intent( activity.getApplicationContext(), ActivityRenren.class );
					intent.putExtra("isFromSetting", true);
					activity.startActivity(intent);
				}
			}else if( viewId == activity.kaixinShareLayout.getId() ){
				// Unlike the other targets, an unbound kaixin row opens no binding screen, so the
				// tap has no effect.
				if( AppConfig.isKaixinBound() )
					ActivityUpload.startCheckTask(activity, 32, activity.kaixinCheck.isChecked() ? 1 : 0);
			}
		}
	}
}
