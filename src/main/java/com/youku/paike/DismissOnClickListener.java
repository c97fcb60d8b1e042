/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

	DismissOnClickListener() {
	}

	public void onClick(DialogInterface paramDialogInterface, int which) {
		paramDialogInterface.dismiss();
	}
}
