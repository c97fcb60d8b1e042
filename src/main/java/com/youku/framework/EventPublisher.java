/*
 * Wraps a keyword and a network flag in an AutoCompleteItem and posts it on the default EventBus.
 */
package com.youku.framework;

import com.youku.paike.autocomplete.AutoCompleteItem;

import de.greenrobot.event.EventBus;

public final class EventPublisher {

	public static void postEvent(final String kw, final boolean netState) {
		AutoCompleteItem ni = new AutoCompleteItem(kw, netState);
    	EventBus.getDefault().post(ni); // 发送
	}
}
