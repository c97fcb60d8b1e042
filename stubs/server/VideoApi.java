/*
 * Each handler is bound to a path in register() and fetches the shared Store from
 * BackendServer.store(), then reads or changes its rows, which are live JSONObjects, so a put on a
 * fetched row (total_pv, a like's removal) changes the stored data directly. Most refusals come
 * back as a {"status": "failed", "code": n} object from failed(), and only some of them also set
 * an HTTP status. Reads resolve the viewer through viewer(), which falls back to the uid parameter
 * when no user is signed in, while likes, comments, reposts and deletes need call.user(store).
 * addComment and addStatus share comment() and status(), which take a fresh id from newId and
 * store the row under it.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the video page's calls: the detail (openapi-wireless/videos/{vid}: the "videos"
 * row with its owner, counts from comments, likes and statuses, is_liked for the viewer and its
 * state, 3 = playable unless the row says otherwise),
 * the play data (videos/{vid}/playurl: the row's "segments" [{seconds, url}] or one segment of
 * the whole video, refused for a friends-only video of someone the viewer doesn't follow (-102)
 * and for a password video without its "password" (-105); segment URLs redirect to the media
 * file), play start/stop reports (v1/videos/{vid}/playing, kept in "reports"; a start counts in
 * total_pv), likes (v1/videos/{vid}/like, unlike; rows of "likes"), the likers
 * (v1/videos/{vid}/likers, newest first, 20 a page after the "before" uid), comments of a video
 * or a status (list, add with reply_cid and auto_share, delete by its author or the owner), the
 * repost (status/add: a row of "statuses", with is_comment also a comment) and the owner's
 * deletes (user/uploads/del, status/del: HTTP 403 with code -2 for anyone else).
 */
final class VideoApi {
    private VideoApi() {
    }

    static void register() {
        BackendServer.route("/openapi-wireless/videos/{vid}", VideoApi::detail);
        BackendServer.route("/openapi-wireless/videos/{vid}/playurl", VideoApi::playUrl);
        BackendServer.route("/media/segments/{vid}/{n}", VideoApi::segment);
        BackendServer.route("/v1/videos/{vid}/playing", VideoApi::playing);
        BackendServer.route("/v1/videos/{vid}/like", call -> like(call, true));
        BackendServer.route("/v1/videos/{vid}/unlike", call -> like(call, false));
        BackendServer.route("/v1/videos/{vid}/likers", VideoApi::likers);
        BackendServer.route("/openapi-wireless/videos/{vid}/comments", call -> comments(call, "videoid", call.var("vid")));
        BackendServer.route("/openapi-wireless/videos/{vid}/comments/add", call -> addComment(call, "videoid", call.var("vid")));
        BackendServer.route("/status/{sid}/comments/add", call -> addComment(call, "statusid", call.var("sid")));
        BackendServer.route("/openapi-wireless/videos/comments/del", VideoApi::deleteComment);
        BackendServer.route("/status/add", VideoApi::addStatus);
        BackendServer.route("/user/uploads/del", call -> deleteOwn(call, "videos", call.param("vid")));
        BackendServer.route("/status/del", call -> deleteOwn(call, "statuses", call.param("statusid")));
    }

    private static JSONObject failed(int code) throws Exception {
        return new JSONObject().put("status", "failed").put("code", code);
    }

    private static boolean follows(Store store, String uid, String friendUid) {
        for (JSONObject f : store.find("follows", "userid", uid)) {
            if (f.optString("friend_uid").equals(friendUid)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject like(Store store, String vid, String uid) {
        for (JSONObject l : store.find("likes", "videoid", vid)) {
            if (l.optString("userid").equals(uid)) {
                return l;
            }
        }
        return null;
    }

    /** The signed-in user's id, or the uid parameter for calls that only read. */
    private static String viewer(Call call, Store store) {
        JSONObject user = call.user(store);
        return user != null ? user.optString("userid") : call.param("uid");
    }

    private static Object detail(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject v = store.get("videos", call.var("vid"));
        if (v == null) {
            return failed(-100);
        }
        JSONObject row = BrowseApi.videoRow(store, v);
        row.put("total_reshared", store.find("statuses", "videoid", v.optString("videoid")).size());
        row.put("is_liked", like(store, v.optString("videoid"), viewer(call, store)) != null);
        row.put("state", v.optInt("state", 3));
        row.remove("password");
        row.remove("segments");
        return new JSONObject().put("status", "success").put("results", row);
    }

    /** format 4 is the 3GP stream, 6 the m3u8, any other the segmented FLV ("flvhd"). */
    private static Object playUrl(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject v = store.get("videos", call.var("vid"));
        if (v == null) {
            return failed(-100);
        }
        String owner = v.optString("userid");
        String uid = viewer(call, store);
        if (!owner.equals(uid)) {
            if (v.optInt("publicType") == 1 && (uid == null || !follows(store, uid, owner))) {
                return failed(-102);
            }
            if (v.optInt("publicType") == 4 && !v.optString("password").equals(call.param("password"))) {
                return failed(-105);
            }
        }
        String format = String.valueOf(call.param("format"));
        String stream = format.equals("4") ? "3gphd" : format.equals("6") ? "m3u8" : "flvhd";
        String base = "http://f.videoshare.example/media/";
        JSONArray parts = v.optJSONArray("segments");
        if (parts == null) {
            parts = new JSONArray().put(new JSONObject().put("seconds", v.optInt("duration")));
        }
        JSONArray segments = new JSONArray();
        if (stream.equals("m3u8")) {
            segments.put(new JSONObject().put("id", 0).put("seconds", v.optInt("duration"))
                    .put("url", base + v.optString("videoid") + ".m3u8"));
        } else {
            for (int i = 0; i < parts.length(); i++) {
                JSONObject part = parts.getJSONObject(i);
                segments.put(new JSONObject().put("id", i).put("seconds", part.optInt("seconds"))
                        .put("url", part.has("url") ? part.getString("url")
                                : base + "segments/" + v.optString("videoid") + "/" + i + "?stream=" + stream));
            }
        }
        return new JSONObject().put("status", "success").put("totalseconds", v.optInt("duration"))
                .put("results", new JSONObject().put(stream, segments));
    }

    /** A segment's address redirects to its file, as the service's scheduler does. */
    private static Object segment(Call call) throws Exception {
        String stream = call.param("stream") == null ? "flvhd" : call.param("stream");
        call.status = 302;
        call.setHeader("Location", "http://f.videoshare.example/media/" + call.var("vid") + "/"
                + call.var("n") + (stream.equals("3gphd") ? ".3gp" : ".flv"));
        return "";
    }

    private static Object playing(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject report = new JSONObject().put("type", "playing").put("vid", call.var("vid"))
                .put("time", PushApi.now());
        for (String key : new String[] {"sid", "uid", "isp", "event_type", "play_code", "mode"}) {
            if (call.param(key) != null) {
                report.put(key, call.param(key));
            }
        }
        store.add("reports", report);
        JSONObject v = store.get("videos", call.var("vid"));
        if (v != null && "start".equals(call.param("event_type"))) {
            v.put("total_pv", v.optInt("total_pv") + 1);
        }
        return new JSONObject().put("error", 0);
    }

    /** GET reads the viewer's like (is_liked); POST likes or takes the like back. */
    private static Object like(Call call, boolean add) throws Exception {
        Store store = BackendServer.store();
        String vid = call.var("vid");
        if (store.get("videos", vid) == null) {
            return failed(-100);
        }
        if (call.method.equals("GET")) {
            return new JSONObject().put("status", "success")
                    .put("is_liked", like(store, vid, viewer(call, store)) != null);
        }
        JSONObject user = call.user(store);
        if (user == null) {
            call.status = 401;
            return failed(401);
        }
        JSONObject old = like(store, vid, user.optString("userid"));
        if (add && old == null) {
            store.add("likes", new JSONObject().put("videoid", vid).put("userid", user.optString("userid"))
                    .put("create_at", PushApi.now()));
        } else if (!add && old != null) {
            store.table("likes").values().remove(old);
        }
        return new JSONObject().put("status", "success")
                .put("total_liked", store.find("likes", "videoid", vid).size());
    }

    private static Object likers(Call call) throws Exception {
        Store store = BackendServer.store();
        String uid = viewer(call, store);
        List<JSONObject> rows = store.find("likes", "videoid", call.var("vid"));
        Collections.reverse(rows);
        String before = call.param("before");
        int start = 0;
        for (int i = 0; before != null && i < rows.size(); i++) {
            if (rows.get(i).optString("userid").equals(before)) {
                start = i + 1;
            }
        }
        JSONArray likers = new JSONArray();
        int end = Math.min(rows.size(), start + 20);
        for (int i = start; i < end; i++) {
            String liker = rows.get(i).optString("userid");
            JSONObject u = store.get("users", liker);
            likers.put(new JSONObject().put("uid", liker)
                    .put("nickname", u == null ? "" : u.optString("username"))
                    .put("gender", u == null ? 0 : u.optInt("gender"))
                    .put("avatar", new JSONObject().put("small", u == null ? "" : u.optString("avatar")))
                    .put("is_follower", uid != null && follows(store, liker, uid))
                    .put("is_following", uid != null && follows(store, uid, liker)));
        }
        return new JSONObject().put("likers", likers).put("completed", end >= rows.size());
    }

    /** Newest first, pz a page (default 10). */
    private static Object comments(Call call, String field, String id) throws Exception {
        Store store = BackendServer.store();
        List<JSONObject> rows = store.find("comments", field, id);
        Collections.reverse(rows);
        JSONArray all = new JSONArray();
        for (JSONObject c : rows) {
            all.put(new JSONObject().put("id", c.optString("id")).put("userid", c.optString("userid"))
                    .put("username", c.optString("username")).put("avatar", c.optString("avatar"))
                    .put("content", c.optString("content")).put("create_at", c.optString("create_at")));
        }
        if (call.param("pz") == null) {
            call.params.put("pz", "10");
        }
        return PushApi.page(call, all);
    }

    /** Codes: 401 not signed in, -1 empty, -4 over 300 characters, -2 no such video or status. */
    private static Object addComment(Call call, String field, String id) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (user == null) {
            return failed(401);
        }
        if (content.isEmpty()) {
            return failed(-1);
        }
        if (content.length() > 300) {
            return failed(-4);
        }
        JSONObject target = store.get(field.equals("videoid") ? "videos" : "statuses", id);
        if (target == null) {
            return failed(-2);
        }
        String cid = comment(store, user, field, id, content, call);
        if ("1".equals(call.param("is_status"))) {
            status(store, user, field, id, content, call);
        }
        return new JSONObject().put("status", "success").put("id", cid);
    }

    private static String comment(Store store, JSONObject user, String field, String id, String content,
            Call call) throws Exception {
        String cid = store.newId("comments");
        JSONObject c = new JSONObject().put("id", cid).put(field, id)
                .put("userid", user.optString("userid")).put("username", user.optString("username"))
                .put("avatar", user.optString("avatar")).put("content", content)
                .put("create_at", PushApi.now()).put("post_from", 100)
                .put("auto_share", call.param("auto_share") == null ? "0" : call.param("auto_share"));
        if (call.param("reply_cid") != null && !call.param("reply_cid").isEmpty()) {
            c.put("reply_cid", call.param("reply_cid"));
        }
        store.put("comments", cid, c);
        return cid;
    }

    private static String status(Store store, JSONObject user, String field, String id, String content,
            Call call) throws Exception {
        String sid = store.newId("statuses");
        JSONObject s = new JSONObject().put("statusid", sid).put("userid", user.optString("userid"))
                .put("username", user.optString("username")).put("avatar", user.optString("avatar"))
                .put("content", content).put("create_at", PushApi.now()).put("post_from", 100)
                .put("auto_share", call.param("auto_share") == null ? "0" : call.param("auto_share"));
        if (field.equals("videoid")) {
            s.put("videoid", id);
        } else {
            JSONObject src = store.get("statuses", id);
            s.put("src_statusid", id);
            if (src != null && src.has("videoid")) {
                s.put("videoid", src.optString("videoid"));
            }
        }
        store.put("statuses", sid, s);
        return sid;
    }

    /** A repost of a video (videoid) or a status (src_statusid); is_comment=1 also comments. */
    private static Object addStatus(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (user == null) {
            return failed(401);
        }
        if (content.length() > 300) {
            return failed(-1);
        }
        String field = call.param("videoid") != null ? "videoid" : "statusid";
        String id = field.equals("videoid") ? call.param("videoid") : call.param("src_statusid");
        if (id == null || store.get(field.equals("videoid") ? "videos" : "statuses", id) == null) {
            return failed(-2);
        }
        String sid = status(store, user, field, id, content, call);
        if ("1".equals(call.param("is_comment")) && !content.isEmpty()) {
            comment(store, user, field, id, content, call);
        }
        return new JSONObject().put("status", "success").put("statusid", sid);
    }

    /** The comment's author or the owner of what it is on may delete it. */
    private static Object deleteComment(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject c = call.param("id") == null ? null : store.get("comments", call.param("id"));
        if (user == null || c == null) {
            return failed(-1);
        }
        String uid = user.optString("userid");
        JSONObject target = c.has("statusid") ? store.get("statuses", c.optString("statusid"))
                : store.get("videos", c.optString("videoid"));
        if (!uid.equals(c.optString("userid")) && (target == null || !uid.equals(target.optString("userid")))) {
            return failed(403);
        }
        store.remove("comments", call.param("id"));
        return new JSONObject().put("status", "success");
    }

    /** Only the owner deletes; a video takes its comments and likes with it. */
    private static Object deleteOwn(Call call, String table, String id) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject row = id == null ? null : store.get(table, id);
        if (row == null || user == null || !user.optString("userid").equals(row.optString("userid"))) {
            call.status = 403;
            return failed(-2);
        }
        store.remove(table, id);
        if (table.equals("videos")) {
            List<JSONObject> gone = new ArrayList<>(store.find("comments", "videoid", id));
            gone.addAll(store.find("likes", "videoid", id));
            store.table("comments").values().removeAll(gone);
            store.table("likes").values().removeAll(gone);
        }
        return new JSONObject().put("status", "success");
    }
}
