package com.youku.paike;

import com.youku.paike.prefs.AppPrefs;

/**
 * Watches for the first start of this version (firstStartupKey holds the version name): the
 * splash then leads to the guide instead of the start page, and later starts are marked as not
 * the first.
 */
final class StartupWatcher {

	StartupWatcher(ActivityWelcome welcome) {
		Youku.isNotFirstTimeStartup = AppPrefs.getBooleanPref(welcome.firstStartupKey);
		if (!Youku.isNotFirstTimeStartup) {
			AppPrefs.setBooleanPref(welcome.firstStartupKey, Boolean.TRUE);
			welcome.splashTask = new WelcomeHelpTask(welcome);
		}
	}
}
