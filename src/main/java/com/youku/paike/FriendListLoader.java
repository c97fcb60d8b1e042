/*
 * Loads a user's social list from the service in the background and reports the outcome to a
 * Handler. For page types 0 to 3 it fetches one page into the caller's PageCursor, whose nextToken
 * holds the URL prefix, offset the last loaded page and items the MediaItems. For type 4 it fills
 * the static SelectionManager instead. doInBackground takes the Handler as its first argument and
 * returns it, and onPostExecute then sends a message whose what is 1301 on success or 1303 on
 * failure. The pager field is never assigned here, so callers must set it before running a type
 * other than 4.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.MediaItem;
import com.youku.paike.model.PageCursor;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendListLoader extends AsyncTask {
    /** 分页加载 */
    protected PageCursor pager;
    public int pageType = 4;// 0关注, 1粉丝, 2 TA关注的, 3 TA的粉丝4全部好友
    /**
     * Whose list is fetched, and used only by page types 2 and 3 to build the URL.
     */
    public String userId;
    /**
     * Set on the background thread and read in onPostExecute: 1301 after a parsed response, 1303
     * otherwise.
     */
    private int resultCode;

    public FriendListLoader() {

    }

    /**
     * Runs on the background thread and always returns the handler it was given, so onPostExecute
     * can post the result whatever the outcome.
     */
    private Handler loadPage(Handler[] params) {
        Handler onFinishHandler = params[0];

        if (pageType != 4) {
            // Stays true while the request runs, and onPostExecute sets it back to false.
            pager.hasMore = true;
            if (pageType == 0) {
                pager.nextToken = "http://api.videoshare.example/user/friends?pz=50&pg=";
            } else if (pageType == 1) {
                pager.nextToken = "http://api.videoshare.example/user/followers?pz=50&pg=";
            } else if (pageType == 2) {
                pager.nextToken = ApiUrls.getFriendsUrl(userId);
            } else if (pageType == 3) {
                pager.nextToken = ApiUrls.getFollowersUrl(userId);
            }
            // Offset 0 requests "...pg=1". Only a page that loads raises the offset, so a failed
            // page is requested again.
            int page = pager.offset + 1;
            // With type 0 and offset 2, page is 3 and this requests the friends URL ending in
            // pz=50&pg=3.
            JSONObject jsonObject = CommonUtil.getJson(pager.nextToken + page);
            // A missing body or any status other than success leaves items and offset untouched.
            if (jsonObject == null) {
                this.resultCode = 1303;
                return onFinishHandler;
            }
            String status = JsonUtils.getString(jsonObject, "status");
            if (!status.equals("success")) {
                this.resultCode = 1303;
                return onFinishHandler;
            }
            try {
                pager.page = Integer.valueOf(jsonObject.getString("total"));
                JSONArray results = jsonObject.getJSONArray("results");
                // Loading page 1 again is a refresh, so earlier entries are dropped before the new
                // ones are appended.
                if (page == 1 && pager.items.size() != 0) {
                    pager.items.clear();
                }
                for (int i = 0; i < results.length(); i++) {
                    JSONObject item = results.getJSONObject(i);
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setName(JsonUtils.getString(item, "username"));
                    mediaItem.setExtra(JsonUtils.getString(item, "avatar"));
                    mediaItem.setKey(JsonUtils.getString(item, "userid"));
                    mediaItem.setSelected(JsonUtils.getBoolean(item, "is_friend"));
                    mediaItem.setVisible(JsonUtils.getBoolean(item, "is_follower"));
                    mediaItem.setRank(JsonUtils.getInt(item, "gender"));
                    // A province of 40 or -1 is stored as 0, and values from 0 to 35 are kept.
                    if (JsonUtils.getInt(item, "province") >= 0 && JsonUtils.getInt(item, "province") <= 35) {
                        mediaItem.setCount(JsonUtils.getInt(item, "province"));
                    } else {
                        mediaItem.setCount(0);
                    }
                    pager.items.add(mediaItem);
                }
                // This runs only after every entry has parsed. An exception partway through keeps
                // the items already appended but leaves the old offset.
                pager.offset = page;
                this.resultCode = 1301;
                return onFinishHandler;
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.resultCode = 1303;
            return onFinishHandler;
        } else {
            // Multiple mode is switched on for this load and switched off again in onPostExecute.
            SelectionManager.setMultiple(true);
            SelectionManager.setIdPrefix("http://api.videoshare.example/user/friends?pz=50&pg=");
            loadFirstPage();
        }
        return onFinishHandler;
    }

    /**
     * Fills SelectionManager from the URL it generates and sets the maximum selection from the
     * response's total. Entries here carry only the name, avatar, id and the two flags.
     */
    private void loadFirstPage() {
        JSONObject json = CommonUtil.getJson(SelectionManager.generateId());
        if (json == null) {
            resultCode = 1303;
            return;
        }
        String status = JsonUtils.getString(json, "status");
        if (!status.equals("success")) {
            this.resultCode = 1303;
            return;
        }
        try {
            int total = Integer.valueOf(json.getString("total"));
            SelectionManager.setMaxSelection(total);
            JSONArray results = json.getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                MediaItem mediaItem = new MediaItem();
                mediaItem.setName(JsonUtils.getString(item, "username"));
                mediaItem.setExtra(JsonUtils.getString(item, "avatar"));
                mediaItem.setKey(JsonUtils.getString(item, "userid"));
                mediaItem.setSelected(JsonUtils.getBoolean(item, "is_friend"));
                mediaItem.setVisible(JsonUtils.getBoolean(item, "is_follower"));
                SelectionManager.addItem(mediaItem);
            }
            resultCode = 1301;
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        resultCode = 1303;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // params[0] must be the Handler to notify, or the cast throws.
        return loadPage(new Handler[] { (Handler) params[0] });
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Handler onFinishHandler = (Handler) obj;
        Message message = Message.obtain();
        message.what = resultCode;
        onFinishHandler.sendMessage(message);
        // Resets the pager or selection state set up in loadPage, after the result message has
        // been queued.
        if (pageType != 4) {
            pager.hasMore = false;
        } else {
            SelectionManager.setMultiple(false);
        }
        super.onPostExecute(onFinishHandler);
    }
}
