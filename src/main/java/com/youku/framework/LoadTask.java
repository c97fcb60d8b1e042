/*
 * Runs one page request for a PageLoader off the UI thread and applies the result on the UI
 * thread. doInBackground calls PageFetcher unless in-memory items were already used; onPostExecute
 * copies paging counts from the JSON, builds or forwards the items, caches them, then calls
 * deliverResult to end the loading state.
 */
package com.youku.framework;

import android.os.AsyncTask;

import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadTask extends AsyncTask<PageLoader, Void, Object> {
	final PageLoader loader;
	/**
	 * True when startTask took in-memory items or forceRefresh was set; then no request is made
	 * and the JSON steps below are skipped.
	 */
	final boolean useCache;

	LoadTask(PageLoader loader, boolean useCache) {
		super();
		this.loader = loader;
		this.useCache = useCache;
	}

	@Override
	protected final Object doInBackground(PageLoader[] loaders) {
		if (!useCache) {
			if (loader.usePost) {
				PageFetcher.fetchPost(loaders[0]);
			} else {
				PageFetcher.fetchGet(loaders[0]);
			}
		}
		return loaders[0];
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (loader.loaded) {
			// A reload replaces the list, so old items are dropped and the adapter told before new
			// ones arrive.
			if (loader.scrollToTop) {
				loader.items.clear();
				if (loader.adapter != null) {
					loader.adapter.notifyDataSetChanged();
				}
			}
			if (!useCache && loader.json != null) {
				try {
					if (loader.json.has("total")) {
						loader.total = loader.json.getInt("total");
					}
					// paramNames[1] names the count copied into returned and paramNames[2] the one
					// copied into remaining, which buildUrl sends on the next request when it is
					// above zero.
					String pageParam = loader.paramNames[1];
					if (loader.json.has(pageParam)) {
						loader.returned = loader.json.getInt(pageParam);
					}
					String remainingParam = loader.paramNames[2];
					if (loader.json.has(remainingParam)) {
						loader.remaining = loader.json.getInt(remainingParam);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// With an item class, each results element becomes a new instance through its
			// no-argument constructor and onDataLoaded is not called; otherwise the listener gets
			// the items and the raw JSON.
			if (!useCache && loader.itemClass != null) {
				try {
					JSONArray array = loader.json.getJSONArray("results");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonobj = array.getJSONObject(i);
						Object obj1 = Class.forName(loader.itemClass.getName())
								.newInstance();
						Field[] fields = obj1.getClass().getDeclaredFields();
						// Fields match JSON keys by exact name; only String, int, long, double and
						// boolean fields are set, others keep their defaults.
						for (Field field : fields) {
							for (Iterator iterator = jsonobj.keys(); iterator
									.hasNext();) {
								String key = (String) iterator.next();
								if (key.equals(field.getName())) {
									if (field.getType() == String.class) {
										field.set(obj1, jsonobj.getString(key));
									} else if (field.getType() == Integer.TYPE) {
										field.setInt(obj1, jsonobj.getInt(key));
									} else if (field.getType() == Long.TYPE) {
										field.setLong(obj1, jsonobj.getLong(key));
									} else if (field.getType() == Double.TYPE) {
										field.setDouble(obj1,
												jsonobj.getDouble(key));
									} else if (field.getType() == Boolean.TYPE) {
										field.setBoolean(obj1,
												jsonobj.getBoolean(key));
									}
								}
							}
						}
						loader.items.add(obj1);
					}

				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (loader.listener != null && (!useCache
					|| loader.forceRefresh)) {
				loader.listener.onDataLoaded(loader.items, loader.json);
			}
			if (loader.isCacheEnabled() && !loader.forceRefresh) {
				PageLoader.cache.put(loader.getKey(), loader.items);
			}
		} else {
			// Undoes loadNextPage's increment under the same condition, so a failed page 3 goes
			// back to 2 and the next call asks for 3 again.
			if (!loader.scrollToTop) {
				if (loader.remaining <= 0 && loader.pageToken == null) {
					loader.page--;// roll back page
				}
			}
		}
		// Runs first because it clears the loading flag; otherwise the reload below would return
		// at once.
		loader.deliverResult(false);
		// With cacheEnabled false, cacheHit can only come from the fetcher's stored-JSON shortcut;
		// reload sets scrollToTop, so the fetcher then skips that JSON and fetches the page fresh.
		if (loader.loaded && loader.cacheHit) {
			if (!loader.cacheEnabled) {
				loader.reload();
			}
		}
	}
}
