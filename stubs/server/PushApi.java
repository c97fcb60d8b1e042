/*
 * Answers the push-device and notice calls out of the shared Store. Every device call first goes
 * through device(). It splits the key into eight hex seconds, a 16-character digest slice, the
 * version and rand, checks the slice against the MD5 of the device, version, seconds, rand and
 * SIGN_KEY, and creates the "push" row on first use. pull and settings answer -105 until login
 * enables the device, and pull also answers -102 unless src matches the uid that login stored.
 * pull moves the row's seen time forward and counts only items newer than the previous pull. It
 * records each broadcast mid in the row's delivered array, so that one new broadcast goes out per
 * pull. mentionsAndComments and target are shared by pull, notices and deleteComment. page and now
 * are also used by the other API classes.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the push service (notify.example/message/{op}/{device}: login, pull, get_setting,
 * settings; push.m.videoportal.example/feedback/{recv,active}/{mid}) and the message boxes the
 * app reads (notice/mentions, notice/comments, notice/messages, notice/unread) with the comment
 * deletes they offer.
 *
 * <p>Push devices are kept in "push" by device id: enabled, uid, the settings, and "seen" (the
 * time of the last pull). A pull counts what reached the user since then: mentions ("@name" in a
 * comment or status of another user; pri 204), comments of others on the user's videos and
 * statuses (pri 200), new followers (pri 502). Broadcasts are rows of "broadcasts" (content, mid,
 * ext {t, uid, vid, url}), each handed to a device once. The key is checked as the app builds it:
 * hex seconds, md5(device + ver + seconds + rand + sign key)[8, 24], ver, rand.
 */
final class PushApi {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private PushApi() {
    }

    static void register() {
        BackendServer.route("/message/login/{dev}", PushApi::login);
        BackendServer.route("/message/pull/{dev}", PushApi::pull);
        BackendServer.route("/message/get_setting/{dev}", PushApi::getSetting);
        BackendServer.route("/message/settings/{dev}", PushApi::settings);
        BackendServer.route("/feedback/recv/{mid}", call -> feedback(call, "recv"));
        BackendServer.route("/feedback/active/{mid}", call -> feedback(call, "active"));
        BackendServer.route("/layout/paike2_2/notice/mentions", call -> notices(call, true));
        BackendServer.route("/layout/paike2_2/notice/comments", call -> notices(call, false));
        BackendServer.route("/notice/messages", PushApi::messages);
        BackendServer.route("/notice/unread", PushApi::unread);
        BackendServer.route("/videos/comments/del", PushApi::deleteComment);
        BackendServer.route("/status/comments/del", PushApi::deleteComment);
    }

    /** -108 for a key the device could not have built; else the device row (created). */
    private static JSONObject device(Call call) throws Exception {
        String dev = call.var("dev");
        String key = call.param("key");
        String ver = call.param("ver") == null ? "1" : call.param("ver");
        if (key == null || key.length() < 8 + 16 + ver.length()) {
            return null;
        }
        String seconds = key.substring(0, 8);
        String mid = key.substring(8, 24);
        String rand = key.substring(24 + ver.length());
        if (!md5(dev + ver + seconds + rand + SIGN_KEY).substring(8, 24).equals(mid)) {
            return null;
        }
        Store store = BackendServer.store();
        JSONObject row = store.get("push", dev);
        if (row == null) {
            row = store.put("push", dev, new JSONObject().put("device", dev).put("enabled", false)
                    .put("ta_b", "").put("ta_e", "").put("a_t_msg", "100.200.500").put("close_push", 0)
                    .put("seen", now()));
        }
        return row;
    }

    private static JSONObject error(int code) throws Exception {
        return new JSONObject().put("error", code);
    }

    /** status 1 enables push for the device and user (src), 0 stops it. */
    private static Object login(Call call) throws Exception {
        JSONObject row = device(call);
        if (row == null) {
            return error(-108);
        }
        String uid = call.param("src") == null ? "" : call.param("src");
        if (!uid.isEmpty() && BackendServer.store().get("users", uid) == null) {
            return error(-102);
        }
        row.put("enabled", "1".equals(call.param("status"))).put("uid", uid);
        return error(0);
    }

    private static Object pull(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject row = device(call);
        if (row == null) {
            return error(-108);
        }
        if (!row.optBoolean("enabled")) {
            return error(-105);
        }
        String uid = call.param("src") == null ? "" : call.param("src");
        if (!uid.equals(row.optString("uid"))) {
            return error(-102);
        }
        long since = row.optLong("seen");
        long now = now();
        row.put("seen", now);
        JSONObject answer = error(0);
        JSONObject user = uid.isEmpty() ? null : store.get("users", uid);
        if (user != null && row.optInt("close_push") == 0) {
            JSONObject pri = new JSONObject();
            int mentions = 0;
            int comments = 0;
            for (JSONObject c : mentionsAndComments(store, user, since)) {
                if (c.optBoolean("mention")) {
                    mentions++;
                } else {
                    comments++;
                }
            }
            int followers = 0;
            for (JSONObject f : store.find("follows", "friend_uid", uid)) {
                if (f.optLong("create_at") > since) {
                    followers++;
                }
            }
            if (mentions > 0) {
                pri.put("204", mentions);
            }
            if (comments > 0) {
                pri.put("200", comments);
            }
            if (followers > 0) {
                pri.put("502", followers);
            }
            answer.put("pri", pri);
        }
        JSONArray delivered = row.optJSONArray("delivered");
        if (delivered == null) {
            delivered = new JSONArray();
            row.put("delivered", delivered);
        }
        for (JSONObject b : store.rows("broadcasts")) {
            String mid = b.optString("mid");
            boolean sent = false;
            for (int i = 0; i < delivered.length(); i++) {
                sent |= mid.equals(delivered.optString(i));
            }
            if (!sent) {
                delivered.put(mid);
                answer.put("bc", new JSONObject(b.toString()).put("bc_num", 1)
                        .put("c_time", b.optLong("c_time", now)));
                break;
            }
        }
        answer.put("next_query", String.valueOf(delivered.length()));
        return answer;
    }

    private static Object getSetting(Call call) throws Exception {
        JSONObject row = device(call);
        if (row == null) {
            return error(-108);
        }
        return error(0).put("ta_b", row.optString("ta_b")).put("ta_e", row.optString("ta_e"))
                .put("a_t_msg", row.optString("a_t_msg")).put("close_push", row.optInt("close_push"));
    }

    private static Object settings(Call call) throws Exception {
        JSONObject row = device(call);
        if (row == null) {
            return error(-108);
        }
        if (!row.optBoolean("enabled")) {
            return error(-105);
        }
        row.put("ta_b", call.param("ta_b")).put("ta_e", call.param("ta_e"))
                .put("a_t_msg", call.param("a_t_msg") == null ? "" : call.param("a_t_msg"))
                .put("close_push", "1".equals(call.param("close_push")) ? 1 : 0);
        return error(0);
    }

    private static Object feedback(Call call, String kind) throws Exception {
        BackendServer.store().add("reports", new JSONObject().put("type", "push_" + kind)
                .put("mid", call.var("mid")).put("time", System.currentTimeMillis()));
        return error(0);
    }

    /**
     * Comments of others on the user's videos and statuses, and comments or statuses of others
     * naming "@username", newer than since (seconds), newest first; each marked "mention".
     */
    private static List<JSONObject> mentionsAndComments(Store store, JSONObject user, long since)
            throws Exception {
        String uid = user.optString("userid");
        String at = "@" + user.optString("username");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : store.rows("comments")) {
            if (uid.equals(c.optString("userid")) || c.optLong("create_at") <= since) {
                continue;
            }
            JSONObject target = target(store, c);
            boolean mention = c.optString("content").contains(at);
            if (mention || (target != null && uid.equals(target.optString("userid")))) {
                found.add(new JSONObject(c.toString()).put("mention", mention));
            }
        }
        for (JSONObject s : store.rows("statuses")) {
            if (!uid.equals(s.optString("userid")) && s.optLong("create_at") > since
                    && s.optString("content").contains(at)) {
                found.add(new JSONObject(s.toString()).put("mention", true).put("status_only", true));
            }
        }
        Collections.reverse(found);
        return found;
    }

    /** The video or status a comment belongs to, or null. */
    private static JSONObject target(Store store, JSONObject comment) {
        String sid = comment.optString("statusid");
        if (!sid.isEmpty()) {
            return store.get("statuses", sid);
        }
        return store.get("videos", comment.optString("videoid", comment.optString("vid")));
    }

    /** The rows the mention and comment pages parse (CommentLoadListener, CommentListCallback). */
    private static Object notices(Call call, boolean mentions) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (user == null) {
            call.status = 401;
            return new JSONObject().put("status", "failed").put("code", 401);
        }
        JSONArray results = new JSONArray();
        for (JSONObject c : mentionsAndComments(store, user, 0)) {
            if (c.optBoolean("mention") != mentions) {
                continue;
            }
            boolean isComment = !c.optBoolean("status_only");
            JSONObject target = isComment ? target(store, c) : null;
            String owner = target == null ? "" : target.optString("userid");
            JSONObject row = new JSONObject()
                    .put("id", isComment ? c.optString("id") : c.optString("statusid"))
                    .put("create_at", c.optLong("create_at")).put("content", c.optString("content"))
                    .put("post_from", c.optInt("post_from", 100)).put("userid", c.optString("userid"))
                    .put("username", c.optString("username")).put("avatar", c.optString("avatar"))
                    .put("ctype", target == null && isComment ? 4 : 1)
                    .put("deletable", isComment && (user.optString("userid").equals(owner)
                            || user.optString("userid").equals(c.optString("userid"))));
            if (!c.optString("statusid").isEmpty()) {
                JSONObject s = store.get("statuses", c.optString("statusid"));
                row.put("status", new JSONObject().put("statusid", c.optString("statusid"))
                        .put("content", s == null ? "" : s.optString("content")));
            } else if (target != null) {
                row.put("video", new JSONObject().put("videoid", target.optString("videoid"))
                        .put("title", target.optString("title")).put("userid", owner)
                        .put("username", target.optString("username")).put("img", target.optString("img"))
                        .put("total_pv", target.optInt("total_pv")).put("total_comment", target.optInt("total_comment"))
                        .put("total_reshared", target.optInt("total_reshared"))
                        .put("total_liked", target.optInt("total_liked")).put("has_loc", false));
            }
            results.put(row);
        }
        return page(call, results);
    }

    /** Notifications: rows of "messages" addressed to the user (touid), and new followers (type 1). */
    private static Object messages(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (user == null) {
            call.status = 401;
            return new JSONObject().put("status", "failed").put("code", 401);
        }
        String uid = user.optString("userid");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.find("messages", "touid", uid)) {
            rows.add(new JSONObject(m.toString()));
        }
        for (JSONObject f : store.find("follows", "friend_uid", uid)) {
            JSONObject fan = store.get("users", f.optString("userid"));
            rows.add(new JSONObject().put("type", 1).put("userid", f.optString("userid"))
                    .put("username", fan == null ? "" : fan.optString("username"))
                    .put("avatar", fan == null ? "" : fan.optString("avatar"))
                    .put("gender", fan == null ? 0 : fan.optInt("gender"))
                    .put("create_at", f.optLong("create_at")).put("content", ""));
        }
        rows.sort((a, b) -> Long.compare(b.optLong("create_at"), a.optLong("create_at")));
        return page(call, new JSONArray(rows));
    }

    /** New statuses of the people the user follows since the user last read the timeline. */
    private static Object unread(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (user == null) {
            return new JSONObject().put("status", "failed");
        }
        int count = 0;
        for (JSONObject f : store.find("follows", "userid", user.optString("userid"))) {
            for (JSONObject s : store.find("statuses", "userid", f.optString("friend_uid"))) {
                if (s.optLong("create_at") > user.optLong("status_read_at")) {
                    count++;
                }
            }
        }
        return new JSONObject().put("status", "success")
                .put("results", new JSONObject().put("status_count", count));
    }

    /** The comment's author or the owner of what it is on may delete it. */
    private static Object deleteComment(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject comment = store.get("comments", String.valueOf(call.param("id")));
        if (user == null || comment == null) {
            return new JSONObject().put("status", "failed");
        }
        JSONObject target = target(store, comment);
        String uid = user.optString("userid");
        if (!uid.equals(comment.optString("userid")) && (target == null || !uid.equals(target.optString("userid")))) {
            return new JSONObject().put("status", "failed").put("code", 403);
        }
        store.remove("comments", call.param("id"));
        return new JSONObject().put("status", "success");
    }

    /** Page pg (from 1) of pz rows (default 20), with the total. */
    static JSONObject page(Call call, JSONArray all) throws Exception {
        int pz = call.param("pz") == null ? 20 : Integer.parseInt(call.param("pz"));
        int pg = call.param("pg") == null ? 1 : Math.max(1, Integer.parseInt(call.param("pg")));
        JSONArray results = new JSONArray();
        for (int i = (pg - 1) * pz; i < all.length() && i < pg * pz; i++) {
            results.put(all.get(i));
        }
        return new JSONObject().put("status", "success").put("total", all.length()).put("results", results);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
