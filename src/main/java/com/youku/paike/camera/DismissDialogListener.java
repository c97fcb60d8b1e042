/*
 * Closes the dialog it is attached to when a button is clicked, and does nothing else.
 */
package com.youku.paike.camera;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   final ActivityCamera activity;

   DismissDialogListener(ActivityCamera activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
