/*
 * Consumes the Enter key-down event on the view it is attached to and hides the soft keyboard
 * instead of passing the event on. Enter key-up events and all other keys return false and get
 * normal handling.
 */
package com.youku.paike;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener
		implements View.OnKeyListener {
	final Activity_Space_EditInfo activity;

	EnterKeyListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int i, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager inputmethodmanager = (InputMethodManager) view
					.getContext()
					.getSystemService("input_method");
			if (inputmethodmanager.isActive())
				inputmethodmanager.hideSoftInputFromWindow(
						view.getApplicationWindowToken(), 0);
			return true;
		}
		return false;
	}
}
