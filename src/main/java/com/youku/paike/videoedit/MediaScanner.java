package com.youku.paike.videoedit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Asks the media scanner to index a file, or to drop its entry once the file is deleted, as the
 * camera does for a new recording.
 */
final class MediaScanner {
	private MediaScanner() {
	}

	static void scanFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
