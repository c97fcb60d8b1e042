/*
 * Loads one of several kinds of paged JSON feeds in the background and parses the result into the
 * model lists passed to the constructors. Each constructor fixes requestType. doInBackground uses
 * it to pick the URL, and onPostExecute uses it to pick the matching parser, which appends to the
 * shared list or page object and returns a result code. That code is sent as the message's what to
 * the Handler given as the first execute argument, with resultArg as arg1. For the layout page
 * types, the page's enabled flag is raised before the download and lowered after parsing.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.model.Attachment;
import com.youku.paike.model.Badge;
import com.youku.paike.model.IdGenerator;
import com.youku.paike.model.PageResult;
import com.youku.paike.model.PagedList;
import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoInfo;
import com.youku.paike.square.BlockInfo;
import com.youku.paike.square.BlockRefInfo;
import com.youku.paike.square.BlockRow;
import com.youku.paike.util.CommonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class PaikeDataTask extends AsyncTask {

	/**
	 * Selects both the URL built in doInBackground and the parser run in onPostExecute; only the
	 * constructors set it.
	 */
	public int requestType;
	public int layoutId;
	/**
	 * Passed back unchanged as arg1 of the result message, so the receiver can tell which request
	 * finished.
	 */
	public int resultArg;

	/**
	 * Shared by all parsers, which both set and return it; onPostExecute sends it as the message's
	 * what.
	 */
	private int resultCode;

	protected PagedList activityPage;
	protected PageResult statusPage;
	protected IdGenerator layoutPage;
	protected ArrayList squareList;

	protected ArrayList categoryList;
	Handler handler;

	/**
	 * Picks between the two result code pairs in the two-way parsers, e.g. parseVideoList returns
	 * 1701/1702 when true and 1703/1704 when false; it is also passed on to sendVideoRequest.
	 */
	private boolean loadMore;

	/**
	 * Only the nearby-video request uses these, and they go into the URL as given, so empty values
	 * yield lat=&lng=.
	 */
	private String latitude = "";
	private String longitude = "";

	/**
	 * Requests one page of the category layout whose URL prefix ApiUrls gives for layoutId
	 * (requestType 4).
	 */
	public PaikeDataTask(IdGenerator idGenerator, int layoutId,
			int resultArg, boolean loadMore) {
		this.layoutPage = idGenerator;
		this.requestType = 4;
		this.layoutId = layoutId;
		this.resultArg = resultArg;
		this.loadMore = loadMore;
	}

	/**
	 * Requests nearby videos for the given coordinates (requestType 120); resultArg and loadMore
	 * keep their Java defaults, 0 and false.
	 */
	public PaikeDataTask(IdGenerator idGenerator, String latitude,
			String longitude) {
		this.layoutPage = idGenerator;
		this.requestType = 120;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Requests the next page of the new-videos layout (requestType 3).
	 */
	public PaikeDataTask(IdGenerator timestampPage, boolean loadMore) {
		this.layoutPage = timestampPage;
		this.requestType = 3;
		this.loadMore = loadMore;
	}

	/**
	 * Loads the category list into the given list as a single unpaged request (requestType 5).
	 */
	public PaikeDataTask(ArrayList bundle) {
		this.categoryList = bundle;
		this.requestType = 5;
		this.resultArg = 0;
		this.loadMore = false;
	}

	/**
	 * Loads the square layout rows into the given list (requestType 121).
	 */
	public PaikeDataTask(ArrayList squareList, boolean loadMore) {
		this.squareList = squareList;
		this.requestType = 121;
		this.loadMore = loadMore;
	}

	/**
	 * Appends PublishDraft items to statusPage from "results". Returns 1303 only when every item
	 * was read, and 1308 for a null response, a status other than "success" or an exception; items
	 * added before the exception stay. The "video" and "src_status" fields hold JSON text and are
	 * parsed a second time only when non-empty.
	 */
	private int parseStatuses(JSONObject jSONObject) {
		this.resultCode = 1308;
		if (jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.statusPage.page = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < jSONArray.length(); i++) {
						JSONObject firstJson = jSONArray.getJSONObject(i);
						PublishDraft publishDraft = new PublishDraft();
						publishDraft.title = JsonUtils.getString(firstJson, "statusid");
						publishDraft.duration = JsonUtils.getInt(firstJson, "create_at");
						publishDraft.description = JsonUtils.getString(firstJson, "content");
						publishDraft.likes = JsonUtils.getInt(firstJson, "total_retweet");
						publishDraft.comments = JsonUtils.getInt(firstJson,"total_comment");
						publishDraft.height = JsonUtils.getInt(firstJson, "post_from");
						publishDraft.coverUrl = JsonUtils.getString(firstJson, "userid");
						publishDraft.videoPath = JsonUtils.getString(firstJson, "username");
						publishDraft.tagsText = JsonUtils.getString(firstJson, "avatar");
						publishDraft.startTime = JsonUtils.getInt(firstJson, "event_type");
						publishDraft.endTime = JsonUtils.getInt(firstJson, "content_type");
						if (!JsonUtils.getString(firstJson, "video").equals("")) {
							JSONObject secondJson = new JSONObject(JsonUtils.getString(firstJson, "video"));
							publishDraft.video.videoKey = JsonUtils.getString(secondJson, "videoid");
							publishDraft.video.coverUrl = JsonUtils.getString(secondJson, "img");
							publishDraft.video.description = JsonUtils.getString(secondJson, "img_hd");
							publishDraft.video.title = JsonUtils.getString(secondJson, "title");
							publishDraft.video.width = JsonUtils.getInt(secondJson, "duration");
							publishDraft.video.encodedTitle = JsonUtils.getString(secondJson, "pubdate");
							publishDraft.video.shareUrl = JsonUtils.getString(secondJson, "avatar");
							publishDraft.video.commentCount = JsonUtils.getInt(secondJson,"total_comment");
							publishDraft.video.playCount = JsonUtils.getInt(secondJson,"total_reshared");
							publishDraft.video.owner = JsonUtils.getString(secondJson, "userid");
							publishDraft.video.url = JsonUtils.getString(secondJson, "username");
							publishDraft.video.videoHeight = JsonUtils.getInt(secondJson,"total_pv");
							publishDraft.video.likeCount = JsonUtils.getInt(secondJson,"total_liked");
							publishDraft.video.selectedIndex = JsonUtils.getInt(secondJson, "publicType");
							publishDraft.video.publicFlag = JsonUtils.getBoolean(secondJson, "has_loc");
							publishDraft.video.hidden = JsonUtils.getBoolean(secondJson,"is_liked");
							publishDraft.video.maxLines = JsonUtils.getInt(secondJson, "width");
							publishDraft.video.columns = JsonUtils.getInt(secondJson, "height");
							// getJSONArray throws when "imgs" is absent, which ends the whole
							// parse with 1308, whereas parseVideo checks for the key first.
							JSONArray thirdJsonArray = secondJson.getJSONArray("imgs");
							for (int j = 0; j < thirdJsonArray.length(); j++) {
								String string = JsonUtils.getString(thirdJsonArray.getJSONObject(j), "url");
								publishDraft.video.images.add(string);
							}
						}
						if (!JsonUtils.getString(firstJson, "src_status").equals("")) {
							JSONObject secondJson;
							secondJson = new JSONObject(JsonUtils.getString(firstJson, "src_status"));
							publishDraft.meta.title = JsonUtils.getString(secondJson, "statusid");
							publishDraft.meta.duration = JsonUtils.getInt(secondJson, "create_at");
							publishDraft.meta.description = JsonUtils.getString(secondJson, "content");
							publishDraft.meta.likes = JsonUtils.getInt(secondJson, "total_retweet");
							publishDraft.meta.comments = JsonUtils.getInt(secondJson,"total_comment");
							publishDraft.meta.height = JsonUtils.getInt(secondJson, "post_from");
							publishDraft.meta.coverUrl = JsonUtils.getString(secondJson, "userid");
							publishDraft.meta.videoPath = JsonUtils.getString(secondJson, "username");
							publishDraft.meta.tagsText = JsonUtils.getString(secondJson, "avatar");
						}
						// Content type 2 gets rank 0 for event type 1 and rank 1 for event type 2
						if (publishDraft.startTime == 1) {
							if (publishDraft.endTime == 2) {
								publishDraft.rank = 0;
							}
						} else if (publishDraft.startTime == 2 && publishDraft.endTime == 2) {
							publishDraft.rank = 1;
						}
						// Whether a draft matched by neither branch above is kept depends on the
						// rank a new PublishDraft starts with.
						if (publishDraft.rank == 0 || publishDraft.rank == 1) {
							this.statusPage.items.add(publishDraft);
						}
					}
					this.resultCode = 1303;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				this.resultCode = 1308;
		}
		return this.resultCode;
	}

	/**
	 * Reads the i-th array element into a VideoInfo and appends it to layoutPage.items. Image URLs
	 * from "imgs" go into a fresh tags list, which stays empty when the key is missing. A
	 * JSONException from an element that is not an object propagates to the caller.
	 */
	private void parseVideo(JSONArray jSONArray, int i) throws JSONException {
		JSONObject firstJson = jSONArray.getJSONObject(i);
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.videoKey = JsonUtils.getString(firstJson, "videoid");
		videoInfo.coverUrl = JsonUtils.getString(firstJson, "img_hd");
		videoInfo.title = JsonUtils.getString(firstJson, "title");
		videoInfo.width = JsonUtils.getInt(firstJson, "duration");
		videoInfo.encodedTitle = JsonUtils.getString(firstJson, "pubdate");
		videoInfo.shareUrl = JsonUtils.getString(firstJson, "avatar");
		videoInfo.commentCount = JsonUtils.getInt(firstJson, "total_comment");
		videoInfo.owner = JsonUtils.getString(firstJson, "userid");
		videoInfo.url = JsonUtils.getString(firstJson, "username");
		videoInfo.videoHeight = JsonUtils.getInt(firstJson, "total_pv");
		videoInfo.playCount = JsonUtils.getInt(firstJson, "total_reshared");
		videoInfo.columns = JsonUtils.getInt(firstJson, "height");
		videoInfo.maxLines = JsonUtils.getInt(firstJson, "width");
		videoInfo.likeCount = JsonUtils.getInt(firstJson, "total_liked");
		videoInfo.publicFlag = JsonUtils.getBoolean(firstJson, "has_loc");
		videoInfo.hidden = JsonUtils.getBoolean(firstJson, "is_liked");
		videoInfo.pinned = JsonUtils.getBoolean(firstJson, "with_aircraft");
		videoInfo.tags = new ArrayList();
		if (firstJson.has("imgs")) {
			JSONArray jSONArray2 = firstJson.getJSONArray("imgs");
			for (int j = 0; j < jSONArray2.length(); j++) {
				String string = JsonUtils.getString(jSONArray2.getJSONObject(j), "url");
				videoInfo.tags.add(string);
			}
		}
		this.layoutPage.items.add(videoInfo);
	}

	/**
	 * Handles the new-videos response: 1701/1702 for a load-more request and 1703/1704 otherwise,
	 * with the even code meaning every result was parsed. The server's total is stored in
	 * layoutPage.max before items are appended. If parsing fails partway, the items already
	 * appended stay and the failure code is returned.
	 */
	private int parseVideoList(JSONObject jSONObject) {
		if (this.loadMore && jSONObject == null)
			this.resultCode = 1701;
		else if (this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.layoutPage.max = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < jSONArray.length(); i++) {
						parseVideo(jSONArray, i);
					}
					this.resultCode = 1702;
				} catch (Exception e) {
					e.printStackTrace();
					this.resultCode = 1701;
				}
			} else {
				this.resultCode = 1701;
			}
		} else if (!this.loadMore && jSONObject == null) {
			this.resultCode = 1703;
		} else if (!this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.layoutPage.max = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray2 = jSONObject.getJSONArray("results");
					for (int j = 0; j < jSONArray2.length(); j++) {
						parseVideo(jSONArray2, j);
					}
					this.resultCode = 1704;
				} catch (Exception e) {
					e.printStackTrace();
					this.resultCode = 1703;
				}
			} else {
				this.resultCode = 1703;
			}
		}
		return this.resultCode;
	}

	/**
	 * Appends one Badge built from the element's "value" label and "catsid" level to categoryList.
	 */
	private void parseCategory(JSONArray jSONArray, int i) throws JSONException {
		JSONObject firstJson = jSONArray.getJSONObject(i);
		Badge badge = new Badge();
		badge.label = JsonUtils.getString(firstJson, "value");
		badge.level = JsonUtils.getInt(firstJson, "catsid");
		this.categoryList.add(badge);
	}

	/**
	 * Checks the "error" field for "0" instead of "status". Codes are 1901/1902 for load-more and
	 * 1903/1904 otherwise. Once "error" is "0", the success code is set even if reading "lines"
	 * threw, and rows parsed before the exception are kept.
	 */
	private int parseSquare(JSONObject jSONObject) {
		if (this.loadMore && jSONObject == null)
			this.resultCode = 1901;
		else if (this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "error").equals("0")) {
				try {
					JSONArray jSONArray = jSONObject.getJSONObject("results").getJSONArray("lines");
					for (int i = 0; i < jSONArray.length(); i++) {
						parseSquareLine(jSONArray.optJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.resultCode = 1902;
			} else {
				this.resultCode = 1901;
			}
		} else if (!this.loadMore && jSONObject == null) {
			this.resultCode = 1903;
		} else if (!this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "error").equals("0")) {
				try {
					JSONArray jSONArray2 = jSONObject.getJSONObject("results").getJSONArray("lines");
					for (int j = 0; j < jSONArray2.length(); j++) {
						parseSquareLine(jSONArray2.optJSONObject(j));
					}
				} catch (JSONException e2) {
					e2.printStackTrace();
				}
				this.resultCode = 1904;
			} else {
				this.resultCode = 1903;
			}
		}
		return this.resultCode;
	}

	/**
	 * Builds one BlockRow from a line object and appends it to squareList after the try block.
	 * When a JSONException stops parsing early, the appended row holds the blocks read so far.
	 * "categories" is an array of arrays; entries that are not arrays make optJSONArray return
	 * null and are skipped by the inner loop's condition.
	 */
	private void parseSquareLine(JSONObject jSONObject) {
		BlockRow blockLine = new BlockRow();
		blockLine.blocks = new ArrayList();
		try {
			int rowId = JsonUtils.getInt(jSONObject, "line_number");
			int count = JsonUtils.getInt(jSONObject, "height");
			blockLine.rowId = rowId;
			blockLine.heightUnits = count;
			JSONArray resultJsonArray = jSONObject.getJSONArray("categories");
			for (int i = 0; i < resultJsonArray.length(); i++) {
				JSONArray blocks = resultJsonArray.optJSONArray(i);
				for (int j = 0; blocks != null && j < blocks.length(); j++) {
					BlockInfo blockInfo = new BlockInfo();
					JSONObject blockJson = blocks.optJSONObject(j);
					blockInfo.id = JsonUtils.getString(blockJson, "height_ratio");
					blockInfo.videoUrl = JsonUtils.getString(blockJson, "link");
					blockInfo.title = JsonUtils.getString(blockJson, "title");
					blockInfo.type = JsonUtils.getInt(blockJson, "position");
					blockInfo.imageUrl = JsonUtils.getInt(blockJson, "switch_rule");
					blockInfo.widthPercent = JsonUtils.getString(blockJson, "width_percent");
					JSONArray blockItems = blockJson.optJSONArray("items");
					// A block without items can't be drawn or opened, so it is left out of the row.
					if (blockItems == null || blockItems.length() == 0)
						continue;
					// Every BlockRefInfo is built around the same blockInfo, and subItems points
					// at the full list once the loop ends; e.g. three items give a list of three
					// refs sharing one parent.
					ArrayList blockItemList = new ArrayList<BlockRefInfo>();
					for (int k = 0; k < blockItems.length(); k++) {
						BlockRefInfo blockRef = new BlockRefInfo(blockInfo);
						blockRef.imageUrl = JsonUtils.getString(blockItems.getJSONObject(k), "url");
						blockRef.url = JsonUtils.getString(blockItems.getJSONObject(k), "link");
						blockRef.position = JsonUtils.getInt(blockItems.getJSONObject(k), "action");
						blockItemList.add(blockRef);
						blockInfo.subItems = blockItemList;
					}
					blockLine.blocks.add(blockInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.squareList.add(blockLine);
	}

	/**
	 * Appends Attachment items to activityPage. Returns 1506 after a full pass and 1508 otherwise;
	 * unlike the video parsers it stores no total.
	 */
	private int parseActivities(JSONObject jSONObject) {
		this.resultCode = 1508;
		if (jSONObject != null) {

			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					JSONArray resultJsonArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < resultJsonArray.length(); i++) {
						JSONObject resultJson = resultJsonArray.getJSONObject(i);
						Attachment attachment = new Attachment();
						attachment.path = JsonUtils.getString(resultJson,"img");
						attachment.name = JsonUtils.getString(resultJson,"name");
						attachment.mime = JsonUtils.getString(resultJson,"url");
						attachment.thumbnail = JsonUtils.getString(resultJson,"content");
						attachment.size = JsonUtils.getInt(resultJson,"actid");
						this.activityPage.items.add(attachment);
					}
					this.resultCode = 1506;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				this.resultCode = 1508;
		}
		return this.resultCode;
	}

	/**
	 * Follows the same flow as parseVideoList for category layout pages, with codes 1601/1602 for
	 * load-more and 1603/1604 otherwise.
	 */
	private int parseVideoPage(JSONObject jSONObject) {
		if (this.loadMore && jSONObject == null) {
			this.resultCode = 1601;
		} else if (this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.layoutPage.max = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < jSONArray.length(); i++) {
						parseVideo(jSONArray, i);
					}
					this.resultCode = 1602;
				} catch (Exception e) {
					e.printStackTrace();
					this.resultCode = 1601;
				}
			} else {
				this.resultCode = 1601;
			}
		} else if (!this.loadMore && jSONObject == null) {
			this.resultCode = 1603;
		} else if (!this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.layoutPage.max = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray2 = jSONObject.getJSONArray("results");
					for (int j = 0; j < jSONArray2.length(); j++) {
						parseVideo(jSONArray2, j);
					}
					this.resultCode = 1604;
				} catch (Exception e2) {
					e2.printStackTrace();
					this.resultCode = 1603;
				}
			} else {
				this.resultCode = 1603;
			}
		}
		return this.resultCode;
	}

	/**
	 * Parses nearby videos into layoutPage. Returns 1601 after a full pass, and 1311 for a null
	 * response, a status other than "success" or an exception.
	 */
	private int parseLbsVideos(JSONObject jSONObject) {
		this.resultCode = 1311;
		if (jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					this.layoutPage.max = Integer.valueOf(jSONObject.getString("total"));
					JSONArray jSONArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < jSONArray.length(); i++) {
						parseVideo(jSONArray, i);
					}
					this.resultCode = 1601;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				this.resultCode = 1311;
		}
		return this.resultCode;
	}

	/**
	 * Uses codes 1801/1802 for load-more and 1803/1804 otherwise; the category constructor sets
	 * loadMore to false, so that task reaches only 1803 or 1804.
	 */
	private int parseCategories(JSONObject jSONObject) {
		if (this.loadMore && jSONObject == null) {
			this.resultCode = 1801;
		} else if (this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					JSONArray jSONArray = jSONObject.getJSONArray("results");
					for (int i = 0; i < jSONArray.length(); i++) {
						parseCategory(jSONArray, i);
					}
					this.resultCode = 1802;
				} catch (Exception e) {
					e.printStackTrace();
					this.resultCode = 1801;
				}
			} else {
				this.resultCode = 1801;
			}
		} else if (!this.loadMore && jSONObject == null) {
			this.resultCode = 1803;
		} else if (!this.loadMore && jSONObject != null) {
			if (JsonUtils.getString(jSONObject, "status").equals("success")) {
				try {
					JSONArray jSONArray2 = jSONObject.getJSONArray("results");
					for (int j = 0; j < jSONArray2.length(); j++) {
						parseCategory(jSONArray2, j);
					}
					this.resultCode = 1804;
				} catch (Exception e2) {
					e2.printStackTrace();
					this.resultCode = 1803;
				}
			} else {
				this.resultCode = 1803;
			}
		}
		return this.resultCode;
	}

	/**
	 * Runs on a worker thread and only downloads; all parsing and list changes happen in
	 * onPostExecute on the UI thread. If the download yields null, each parser reports its failure
	 * code.
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		this.handler = (Handler) params[0];
		JSONObject json = null;
		if (this.requestType == 1) {
			this.statusPage.hasMore = true;
			// The page counter is pre-incremented, so a pageCount of 0 requests pg=1.
			this.statusPage.nextCursor = "http://api.videoapp.example/status/friends?pz=20&pg=";
			json = HttpRequester.sendVideoRequest(
					this.statusPage.nextCursor
							+ String.valueOf(++this.statusPage.pageCount), true,this.loadMore);
		} else if (this.requestType == 3) {
			// enabled is raised here and lowered in onPostExecute only after parsing, so it spans
			// the whole load.
			this.layoutPage.enabled = true;
			this.layoutPage.prefix = "http://api.videoapp.example/layout/paike1_1/new?pz=20&pg=";
			// prefix is assigned first, then nextId() supplies the URL that is requested.
			json = HttpRequester.sendVideoRequest(this.layoutPage.nextId(),
					false,this.loadMore);
		} else if (this.requestType == 4) {
			this.layoutPage.enabled = true;
			// The URL prefix depends on which category layout this task was built for.
			this.layoutPage.prefix = ApiUrls.getCategoryUrl(this.layoutId);
			json = HttpRequester.sendVideoRequest(this.layoutPage.nextId(),
					false,this.loadMore);
		} else if (this.requestType == 120) {
			this.layoutPage.enabled = true;
			this.layoutPage.prefix = ("http://api.videoapp.example/lbs/videos/nearby?lat=" + this.latitude + "&lng="
					+ this.longitude + "&pg=");
			// Nearby videos go through CommonUtil.getJson instead of sendVideoRequest, so loadMore
			// plays no part here.
			json = CommonUtil.getJson(this.layoutPage.nextId());
		} else {
			if (this.requestType == 5) {
				json = HttpRequester.sendVideoRequest("http://api.videoapp.example/layout/paike1_4/cats",
						false,this.loadMore);
			} else if (this.requestType == 7) {
				this.activityPage.loading = true;
				this.activityPage.prefix = "http://api.videoapp.example/layout/paike1_1/activity?pz=30&pg=";
				json = CommonUtil.getJson(this.activityPage.prefix
						+ String.valueOf(++this.activityPage.offset));
			} else if (this.requestType == 121) {
				json = HttpRequester.sendVideoRequest("http://api.videoapp.example/v1/common/square", false,this.loadMore);
			}

		}
		return json;
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject jSONObject = (JSONObject) result;
		// Dispatches on the same requestType as doInBackground, so each response reaches the
		// parser for its own URL; the loading flags are cleared only after parsing.
		if (this.requestType == 1) {
			this.resultCode = parseStatuses(jSONObject);
			this.statusPage.hasMore = false;
		} else if (this.requestType == 3) {
			this.resultCode = parseVideoList(jSONObject);
			this.layoutPage.enabled = false;
		} else if (this.requestType == 4) {
			this.resultCode = parseVideoPage(jSONObject);
			this.layoutPage.enabled = false;
		} else if (this.requestType == 120) {
			this.resultCode = parseLbsVideos(jSONObject);
			this.layoutPage.enabled = false;
		} else {
			if (this.requestType == 5) {
				this.resultCode = parseCategories(jSONObject);
			} else if (this.requestType == 7) {
				this.resultCode = parseActivities(jSONObject);
				this.activityPage.loading = false;
			} else if (this.requestType == 121) {
				this.resultCode = parseSquare(jSONObject);
			}

		}

		// For a requestType that no branch matches, what carries the resultCode as it stood, which
		// is 0 for a new task.
		android.os.Message message = android.os.Message.obtain();
		message.what = resultCode;
		message.arg1 = resultArg;
		this.handler.sendMessage(message);
		super.onPostExecute(result);
	}
}
