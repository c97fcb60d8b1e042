/*
 * On the dialog click, it stops recording, recursively deletes the output path and returns to the
 * TabMain screen. It then finishes the camera activity and stops the shared location helper if one
 * exists.
 */
package com.youku.paike.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.TabMain;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.io.File;

final class ExitAfterDeleteListener implements DialogInterface.OnClickListener {
   final ActivityCamera activity;

   ExitAfterDeleteListener(ActivityCamera activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.stopRecording();
      CommonUtil.deleteRecursively(new File(this.activity.outputPath));
      this.activity.startActivity(new Intent(this.activity, TabMain.class));
      // Called straight after startActivity so these enter and exit animations apply to this
      // switch.
      this.activity.overridePendingTransition(R.anim.none, R.anim.shrink_from_top);
      this.activity.finish();
      if(ActivityCamera.locationHelper != null) {
         ActivityCamera.locationHelper.stop();
      }

   }
}
