/*
 * Plays one of two full-screen GIF movies, chosen by the "key_anim" extra: 1 plays the "off" movie
 * and 2 the "open" movie, each with its own listener.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.youku.paike.x86.R;

public class Airport_GifAnim_Activity extends Activity {

	private int animType = 0;
	private PKGifView gifView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.airport_gifanim);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt gives 0 when the key is absent, and like a missing bundle this leads to
			// finish.
			animType = bundle.getInt("key_anim");
		}
		
		gifView = (PKGifView) findViewById(R.id.pkgifview);
		
		switch(animType){
			case 1 :
				gifView.setMovieResource(R.drawable.aircraft_animation_off);
				gifView.setMovieListener(new GifPlayListener(this));
				gifView.play();
				break;
			case 2 :
				gifView.setMovieResource(R.drawable.aircraft_animation_open);
				gifView.play();
				gifView.setMovieListener(new GifPlayListenerNoFlag(this));
				break;
			default :
				finish();
				break;
		}
		
		
	}
}
