/*
 * Removes a saved autocomplete title for the current user when it receives a title event. It does
 * this through one lazily created shared manager.
 */
package com.youku.paike.autocomplete;

import com.youku.paike.Youku;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.ui.AutoCompleteStore;

public final class AutoCompleteManager {
	private static AutoCompleteManager instance;

	public static AutoCompleteManager getInstance() {
		if (instance == null) {
			instance = new AutoCompleteManager();
		}
		return instance;
	}

	public final void onEvent(AutoCompleteTitleEvent event) {
		AutoCompleteStore store = AutoCompleteStore
				.getInstance(Youku.appContext);
		String userId = AppPrefs.getStringPref("uid");
		String title = event.title;
		// Locking on the store's helper keeps this open, delete and close from overlapping other
		// users of the same lock. Only rows matching both the uid and the title go. Errors are
		// printed and swallowed, and finally closes the store even when the delete throws.
		synchronized (AutoCompleteStore.helper) {
			try {
				store.open();
				store.database.delete("tb_auto_complete_textview",
						"uid=? and title=?", new String[] { userId, title });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				store.close();
			}
		}
	}
}
