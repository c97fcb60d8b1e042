/*
 * Callbacks a PageLoader uses to report loading start, data and completion.
 */
package com.youku.framework;

import java.util.List;

import org.json.JSONObject;

public interface PageListener {

	void onLoading();

	void onDataLoaded(List items, JSONObject object);

	void onFinished(boolean flag);
}
