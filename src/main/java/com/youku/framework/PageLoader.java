/*
 * Holds the state of one paged list request and drives it: the URL key and optional POST body, the
 * paging position, loading and cache flags, the parsed JSON and the item list. startTask, reload
 * and loadNextPage adjust paging, then launch a LoadTask; the task and PageFetcher read and write
 * the package-private fields directly, and deliverResult reports start and end to the listener and
 * adapter. A static map shares item lists by key across all loaders.
 */
package com.youku.framework;

import android.content.Context;
import android.os.AsyncTask;

import com.youku.paike.Youku;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class PageLoader {
	/**
	 * Item lists keyed by request key, shared by every loader; LoadTask fills it and startTask
	 * reads it for first pages.
	 */
	static Map cache = new HashMap();
	private String body;
	private HttpURLConnection connection;
	private int responseCode;
	private String message;
	JSONObject json;
	/**
	 * A token, or remaining above zero, switches paging off page numbers: page stops incrementing
	 * and buildUrl sends remaining or the token instead.
	 */
	String pageToken;
	int page = 1;
	/**
	 * object key of this request
	 */
	private String key;
	boolean loaded = false;
	/**
	 * Guards startTask, reload and loadNextPage against overlapping requests; changed only through
	 * deliverResult.
	 */
	private boolean loading = false;
	/**
	 * http method used to request, true for post.
	 */
	boolean usePost = false;
	/**
	 * enable memory cache
	 */
	boolean cacheEnabled = false;
	private String pageParamName = "pg";
	String[] paramNames = DefaultKeys.defaultKeys;
	int remaining = 0;
	int returned = 0;
	private boolean autoRefresh = false;
	protected boolean scrollToTop = false;
	int total;
	private boolean reloading = false;
	boolean cacheHit = false;
	PageListener listener;
	private Context context;
	private int pageSize = 20;
	PagedAdapter adapter;
	private int pageOffset = -1;
	List items = new ArrayList();
	Class itemClass;
	/**
	 * Makes startTask skip the network and memory cache; current items are kept, redelivered to
	 * the listener and not stored back in the cache.
	 */
	boolean forceRefresh = false;

	public PageLoader(String key, PageListener listener) {
		super();
		this.key = key;
		this.listener = listener;
	}

	public PageLoader(String key, String body, PageListener listener) {
		super();
		this.key = key;
		this.body = body;
		this.usePost = true;
		this.listener = listener;
	}

	/**
	 * Clears the last response; with all set, also returns paging to page 1 with no remaining,
	 * count or token.
	 */
	private void reset(boolean all) {
		this.responseCode = 0;
		this.message = null;
		this.loaded = false;
		this.json = null;
		if (all) {
			this.page = 1;
			this.remaining = 0;
			this.returned = 0;
			this.pageToken = null;
		}
	}

	/**
	 * true marks loading and calls onLoading; false notifies the adapter on success, scrolls a
	 * BaseActivity list to the top after a reload, clears scrollToTop and calls onFinished.
	 * Without a listener only the loading flag changes.
	 */
	final void deliverResult(boolean isLoading) {
		this.loading = isLoading;
		if (listener != null) {
			if (isLoading) {
				this.listener.onLoading();
			} else {
				if (loaded && adapter != null) {
					adapter.notifyDataSetChanged();
					if (scrollToTop) {
						if (context instanceof BaseActivity) {
							BaseActivity base = (BaseActivity) context;
							base.getListView().setSelection(0);
						}
					}
				}
				scrollToTop = false;
				listener.onFinished(loaded);
			}
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	public final void loadNextPage() {
		if (this.loading) {
			return;
		}
		// Only number-based paging advances; LoadTask rolls this back if the page fails.
		if (remaining <= 0 && pageToken == null) {
			this.page++;
		}
		reset(false);
		startTask();
	}

	public final void setResponseCode(int responseCode2) {
		this.responseCode = responseCode2;
	}

	public final void setContext(Context throwContext) {
		this.context = throwContext;
	}

	public final void setAdapter(PagedAdapter pagedAdapter) {
		this.adapter = pagedAdapter;
	}

	public final void setItemClass(Class class1) {
		this.itemClass = class1;
	}

	public final void setMessage(String string) {
		this.message = string;
	}

	public final void setConnection(HttpURLConnection connection) {
		this.connection = connection;
	}

	public final void setJson(JSONObject json2) {
		this.json = json2;
	}

	public final void setCacheEnabled(boolean useCache) {
		this.cacheEnabled = useCache;
	}

	public final void setParamNames(String[] paramNames2) {
		this.paramNames = paramNames2;
	}

	public final void reload() {
		if (this.loading) {
			return;
		}
		reset(true);
		// Tells LoadTask to clear old items and deliverResult to scroll to the top.
		this.scrollToTop = true;
		startTask();
	}

	public final void setPage(int l) {
		this.page = l;
	}

	public final void setPageParamName(String pageParamName2) {
		this.pageParamName = pageParamName2;
	}

	public final void setLoaded(boolean loaded2) {
		this.loaded = loaded2;
	}

	public final void startTask() {
		if (this.loading) {
			return;
		}
		deliverResult(true);
		// In-memory items are used only when caching is on and this is the first page without a
		// token, so page 2 always goes to the network even when the key is cached.
		List data = (List) cache.get(this.key);
		boolean useCache = ((cacheEnabled && data != null && this.page <= 1 && this.pageToken == null) || forceRefresh);
		if (useCache) {
			if (!forceRefresh) {
				this.items = data;
			}
			this.loaded = true;
			cacheHit = !forceRefresh;
		} else {
			cacheHit = false;
		}
		LoadTask loadTask = new LoadTask(this, useCache);
		// On Android 11 and later plain execute runs AsyncTasks one at a time, so the thread pool
		// is used there to let loaders run in parallel.
		if (Youku.sdkVersion < 11) {
			loadTask.execute(this);
		} else {
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
	}

	public final void setPageOffset(int pageOffset2) {
		this.pageOffset = pageOffset2;
	}

	public final void setPageToken(String pageToken2) {
		this.pageToken = pageToken2;
	}

	public final void setAutoRefresh(boolean autoRefresh2) {
		this.autoRefresh = autoRefresh2;
	}

	public final List getItems() {
		return this.items;
	}

	public final void setTotal(int total2) {
		this.total = total2;
	}

	public final void setReloading(boolean reloading2) {
		this.reloading = reloading2;
	}

	public final int getResponseCode() {
		return this.responseCode;
	}

	public final void setPageSize(int pageSize2) {
		this.pageSize = pageSize2;
	}

	protected final void setCacheHit(boolean cacheHit2) {
		this.cacheHit = cacheHit2;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setForceRefresh(boolean force) {
		this.forceRefresh = force;
	}

	public final String getKey() {
		return this.key;
	}

	public final int getPage() {
		return page;
	}

	public final boolean isLoading() {
		return loading;
	}

	public final JSONObject getJson() {
		return json;
	}

	public final String getBody() {
		return body;
	}

	public final boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public final int getTotal() {
		return total;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final String getPageParamName() {
		return pageParamName;
	}

	public final String[] getParamNames() {
		return paramNames;
	}

	public final int getRemaining() {
		return remaining;
	}

	public final int getReturned() {
		return returned;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final boolean isAutoRefresh() {
		return autoRefresh;
	}

	public final boolean isReloading() {
		return reloading;
	}

	public final boolean isCacheHit() {
		return cacheHit;
	}

	public final String getPageToken() {
		return pageToken;
	}

	public final boolean isExhausted() {
		// True only while a request is running on page 0 or 1 with remaining and returned at zero
		// and no token.
		return loading
				&& (this.page == 0 || this.page == 1)
				&& (this.remaining == 0 && this.returned == 0
						&& this.pageToken == null);
	}

}
