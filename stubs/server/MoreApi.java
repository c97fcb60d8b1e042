/*
 * Registers handlers on BackendServer's router that answer the more-screen calls from rows in the
 * shared Store. Each handler reads query parameters or path variables from the Call, reads or
 * appends Store rows, and returns either a JSONObject with status success or a failed object
 * carrying a desc. The app and user-search lists hand their JSONArray to PushApi.page for pg/pz
 * paging. The social-friends list needs a signed-in user: it sets call.status to 401 when
 * call.user finds none, and it works out the follow flags from "follows" rows in both directions.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the service's calls behind the more screen: shorturl (links kept in "links"),
 * openapi-wireless/feedback (kept in "feedback"; empty text refused), v1/common/advise_apps/2
 * (rows of "apps": icon, name, description, size, download_url), user/search/{kw} (users whose
 * name holds the keyword), layout/app/user/friends?type=1|4 (the user's Sina or Tencent Weibo
 * friends: rows of "social_friends" with owner, type, sid, sname, savatar and, when they have an
 * account here, userid) and the invites (kept in "invites").
 */
final class MoreApi {
    private MoreApi() {
    }

    static void register() {
        BackendServer.route("/shorturl", MoreApi::shortUrl);
        BackendServer.route("/openapi-wireless/feedback", MoreApi::feedback);
        BackendServer.route("/v1/common/advise_apps/2", MoreApi::apps);
        BackendServer.route("/user/search/{kw}", MoreApi::search);
        BackendServer.route("/layout/app/user/friends", MoreApi::socialFriends);
        BackendServer.route("/layout/paike/invite", call -> invite(call, 1));
        BackendServer.route("/layout/clip/invite", call -> invite(call, 4));
    }

    private static JSONObject failed(String desc) throws Exception {
        return new JSONObject().put("status", "failed").put("desc", desc);
    }

    private static Object shortUrl(Call call) throws Exception {
        String url = call.param("url");
        if (url == null || url.isEmpty()) {
            return failed("url required");
        }
        Store store = BackendServer.store();
        List<JSONObject> known = store.find("links", "url", url);
        String id = known.isEmpty() ? store.add("links", new JSONObject().put("url", url))
                : known.get(0).optString("id");
        store.get("links", id).put("id", id);
        return new JSONObject().put("status", "success").put("shorturl", "http://t.clipshare.example/" + id);
    }

    private static Object feedback(Call call) throws Exception {
        String text = call.param("feedback_other");
        if (text == null || text.trim().isEmpty()) {
            return failed("feedback_other required");
        }
        JSONObject row = new JSONObject().put("content", text).put("time", System.currentTimeMillis());
        for (String key : new String[] {"brand", "btype", "os", "uuid", "feedback_items"}) {
            row.put(key, call.param(key));
        }
        JSONObject user = call.user(BackendServer.store());
        if (user != null) {
            row.put("userid", user.optString("userid"));
        }
        BackendServer.store().add("feedback", row);
        return new JSONObject().put("status", "success");
    }

    private static Object apps(Call call) throws Exception {
        return PushApi.page(call, new JSONArray(BackendServer.store().rows("apps")));
    }

    private static Object search(Call call) throws Exception {
        String kw = call.var("kw").toLowerCase();
        JSONArray found = new JSONArray();
        for (JSONObject u : BackendServer.store().rows("users")) {
            if (!kw.isEmpty() && u.optString("username").toLowerCase().contains(kw)) {
                found.put(new JSONObject().put("userid", u.optString("userid"))
                        .put("username", u.optString("username")).put("avatar", u.optString("avatar"))
                        .put("videos_count", BackendServer.store().find("videos", "userid", u.optString("userid")).size()));
            }
        }
        return PushApi.page(call, found);
    }

    /** stype 1 rows have an account here (userid, is_friend: the user follows them). */
    private static Object socialFriends(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (user == null) {
            call.status = 401;
            return failed("login required");
        }
        String uid = user.optString("userid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : store.find("social_friends", "owner", uid)) {
            if (!f.optString("type").equals(call.param("type"))) {
                continue;
            }
            JSONObject row = new JSONObject().put("sid", f.optString("sid")).put("sname", f.optString("sname"))
                    .put("savatar", f.optString("savatar")).put("stype", 2);
            JSONObject member = f.optString("userid").isEmpty() ? null : store.get("users", f.optString("userid"));
            if (member != null) {
                boolean friend = false;
                for (JSONObject follow : store.find("follows", "userid", uid)) {
                    friend |= member.optString("userid").equals(follow.optString("friend_uid"));
                }
                boolean follower = false;
                for (JSONObject follow : store.find("follows", "userid", member.optString("userid"))) {
                    follower |= uid.equals(follow.optString("friend_uid"));
                }
                row.put("stype", 1).put("userid", member.optString("userid"))
                        .put("username", member.optString("username")).put("avatar", member.optString("avatar"))
                        .put("is_friend", friend).put("is_follower", follower);
            }
            rows.add(row);
        }
        return new JSONObject().put("status", "success").put("results", new JSONArray(rows)).put("hasnext", 0);
    }

    private static Object invite(Call call, int type) throws Exception {
        String sname = call.param("sname");
        if (sname == null || sname.isEmpty()) {
            return failed("sname required");
        }
        BackendServer.store().add("invites", new JSONObject().put("username", call.param("username"))
                .put("sname", sname).put("type", call.param("type") == null ? type : Integer.parseInt(call.param("type"))));
        return new JSONObject().put("status", "success");
    }
}
