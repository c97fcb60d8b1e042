/*
 * Answers the profile, follow, timeline and profile-editing calls from the shared Store. Follow
 * state lives only in "follows" rows of userid and friend_uid. Profile, relations and the
 * timelines work out counts and is_friend/is_follower from those rows on each call. addItems turns
 * one user's videos into event_type 1 items with a "v"-prefixed statusid, and turns the user's
 * video-bearing statuses into event_type 2 items, with the video and the source status embedded as
 * JSON text. timeline then sorts these newest first and pages them through PushApi.page. Picture
 * uploads go through filePart, which splits the multipart body on its boundary and copies text
 * fields into call.params. saveImage then stores the bytes as Base64 in "images" and returns an
 * /images/{id}.jpg address on the call's host, which image decodes back. Handlers that need a
 * signed-in user answer 401 through failed. The exceptions are nickname, coverContent and
 * uploadAvatar, which report the failure in the body instead.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the service's calls behind the user space, the following feed and the profile
 * editor: profiles (user/profile for the signed-in user, user/{uid}/profile by id or name: the
 * "users" row with counts computed from "follows", "videos" and "statuses"), follow / unfollow
 * (user/friends/add, del: rows of "follows" {userid, friend_uid}), follow and fan lists
 * (user/friends, user/followers, user/{uid}/friends, user/{uid}/followers), the status timelines
 * (status/friends: uploads and reposts of the people one follows; status/user[/{uid}]: one
 * user's), the feed's posters (v1/common/advertisements/2: rows of "advertisements": link,
 * action, img, open_type), the profile editor (user/profile/update; the nickname,
 * v1/users/{uid}/profile/nickname: error 40300 empty, 40305 too long, 40311 taken, 40401 not the
 * signed-in user), the cover (v1/users/{uid}/profile/cover: a "system:..." name or an uploaded
 * picture's address; .../cover/content: the picture, multipart) and the avatar (u/uploadAvatar,
 * multipart). Uploaded pictures are kept in "images" and served at /images/{id}.jpg.
 */
final class SpaceApi {
    private SpaceApi() {
    }

    static void register() {
        BackendServer.route("/user/profile", call -> profile(call, null));
        BackendServer.route("/user/{uid}/profile", call -> profile(call, call.var("uid")));
        BackendServer.route("/user/friends/add", call -> follow(call, true));
        BackendServer.route("/user/friends/del", call -> follow(call, false));
        BackendServer.route("/user/friends", call -> relations(call, null, true));
        BackendServer.route("/user/followers", call -> relations(call, null, false));
        BackendServer.route("/user/{uid}/friends", call -> relations(call, call.var("uid"), true));
        BackendServer.route("/user/{uid}/followers", call -> relations(call, call.var("uid"), false));
        BackendServer.route("/status/friends", SpaceApi::friendsTimeline);
        BackendServer.route("/status/user", call -> userTimeline(call, null));
        BackendServer.route("/status/user/{uid}", call -> userTimeline(call, call.var("uid")));
        BackendServer.route("/v1/common/advertisements/2", call -> new JSONObject().put("error", 0)
                .put("results", new JSONArray(BackendServer.store().rows("advertisements"))));
        BackendServer.route("/user/profile/update", SpaceApi::updateProfile);
        BackendServer.route("/v1/users/{uid}/profile/nickname", SpaceApi::nickname);
        BackendServer.route("/v1/users/{uid}/profile/cover", SpaceApi::cover);
        BackendServer.route("/v1/users/{uid}/profile/cover/content", SpaceApi::coverContent);
        BackendServer.route("/u/uploadAvatar", SpaceApi::uploadAvatar);
        BackendServer.route("/images/{name}", SpaceApi::image);
    }

    private static JSONObject failed(Call call, int status, int code, String desc) throws Exception {
        call.status = status;
        return new JSONObject().put("status", "failed").put("code", code).put("desc", desc);
    }

    static boolean follows(Store store, String uid, String friendUid) {
        for (JSONObject f : store.find("follows", "userid", uid)) {
            if (f.optString("friend_uid").equals(friendUid)) {
                return true;
            }
        }
        return false;
    }

    /** A user by id, or else by name. */
    private static JSONObject user(Store store, String idOrName) {
        JSONObject u = store.get("users", idOrName);
        if (u == null) {
            List<JSONObject> named = store.find("users", "username", idOrName);
            u = named.isEmpty() ? null : named.get(0);
        }
        return u;
    }

    private static String viewerId(Call call, Store store) {
        JSONObject viewer = call.user(store);
        return viewer == null ? "" : viewer.optString("userid");
    }

    private static Object profile(Call call, String idOrName) throws Exception {
        Store store = BackendServer.store();
        JSONObject u = idOrName == null ? call.user(store) : user(store, idOrName);
        if (u == null) {
            return idOrName == null ? failed(call, 401, 401, "login required") : failed(call, 200, 40401, "no such user");
        }
        String uid = u.optString("userid");
        String viewer = viewerId(call, store);
        JSONObject r = new JSONObject().put("userid", uid).put("username", u.optString("username"))
                .put("avatar", u.optString("avatar")).put("avatar_hd", u.optString("avatar_hd", u.optString("avatar")))
                .put("city", u.optString("city")).put("cover", u.optString("cover"))
                .put("signature", u.optString("signature")).put("gender", u.optInt("gender"))
                .put("province", u.optInt("province")).put("paike_register_time", u.optLong("register_time"))
                .put("followers_count", store.find("follows", "friend_uid", uid).size())
                .put("friends_count", store.find("follows", "userid", uid).size())
                .put("videos_count", store.find("videos", "userid", uid).size())
                .put("statuses_count", store.find("statuses", "userid", uid).size())
                .put("is_friend", follows(store, viewer, uid)).put("is_follower", follows(store, uid, viewer));
        return new JSONObject().put("status", "success").put("results", r);
    }

    private static Object follow(Call call, boolean add) throws Exception {
        Store store = BackendServer.store();
        String viewer = viewerId(call, store);
        String friend = call.param("friend_uid");
        if (viewer.isEmpty()) {
            return failed(call, 401, 401, "login required");
        }
        if (friend == null || store.get("users", friend) == null || friend.equals(viewer)) {
            return failed(call, 200, -1, "no such user");
        }
        for (java.util.Map.Entry<String, JSONObject> f : new ArrayList<>(store.table("follows").entrySet())) {
            if (f.getValue().optString("userid").equals(viewer) && f.getValue().optString("friend_uid").equals(friend)) {
                if (add) {
                    return new JSONObject().put("status", "success");
                }
                store.remove("follows", f.getKey());
            }
        }
        if (add) {
            store.add("follows", new JSONObject().put("userid", viewer).put("friend_uid", friend)
                    .put("create_at", PushApi.now()));
        }
        return new JSONObject().put("status", "success");
    }

    /** friends: whom the user follows; else the user's followers. is_friend/is_follower: the viewer's. */
    private static Object relations(Call call, String uid, boolean friends) throws Exception {
        Store store = BackendServer.store();
        String viewer = viewerId(call, store);
        if (uid == null) {
            if (viewer.isEmpty()) {
                return failed(call, 401, 401, "login required");
            }
            uid = viewer;
        }
        JSONArray rows = new JSONArray();
        for (JSONObject f : store.find("follows", friends ? "userid" : "friend_uid", uid)) {
            JSONObject u = store.get("users", f.optString(friends ? "friend_uid" : "userid"));
            if (u != null) {
                String id = u.optString("userid");
                rows.put(new JSONObject().put("userid", id).put("username", u.optString("username"))
                        .put("avatar", u.optString("avatar")).put("gender", u.optInt("gender"))
                        .put("province", u.optInt("province"))
                        .put("is_friend", follows(store, viewer, id)).put("is_follower", follows(store, id, viewer)));
            }
        }
        return PushApi.page(call, rows);
    }

    /** The feed row of a video (as a JSON string, the way the app reads it). */
    private static String videoJson(Store store, String vid) throws Exception {
        JSONObject v = vid == null ? null : store.get("videos", vid);
        if (v == null) {
            return "";
        }
        JSONObject row = BrowseApi.videoRow(store, v);
        row.put("total_reshared", store.find("statuses", "videoid", vid).size());
        row.put("has_loc", v.has("latitude") && v.has("longitude"));
        row.remove("password");
        row.remove("segments");
        return row.toString();
    }

    private static JSONObject statusRow(Store store, JSONObject s) throws Exception {
        JSONObject u = store.get("users", s.optString("userid"));
        return new JSONObject().put("statusid", s.optString("statusid")).put("create_at", s.optLong("create_at"))
                .put("content", s.optString("content")).put("post_from", s.optInt("post_from"))
                .put("total_retweet", store.find("statuses", "src_statusid", s.optString("statusid")).size())
                .put("total_comment", store.find("comments", "statusid", s.optString("statusid")).size())
                .put("userid", s.optString("userid"))
                .put("username", u == null ? s.optString("username") : u.optString("username"))
                .put("avatar", u == null ? s.optString("avatar") : u.optString("avatar"));
    }

    /** One user's items: uploads (event_type 1) and reposts of videos (event_type 2), both content_type 2. */
    private static void addItems(Store store, String uid, List<JSONObject> items) throws Exception {
        JSONObject u = store.get("users", uid);
        if (u == null) {
            return;
        }
        for (JSONObject v : store.find("videos", "userid", uid)) {
            String vid = v.optString("videoid");
            long created = v.optLong("create_at", v.optLong("pubdate_ts"));
            items.add(new JSONObject().put("statusid", "v" + vid).put("create_at", created)
                    .put("content", v.optString("title")).put("post_from", 100)
                    .put("total_retweet", store.find("statuses", "videoid", vid).size())
                    .put("total_comment", store.find("comments", "videoid", vid).size())
                    .put("userid", uid).put("username", u.optString("username")).put("avatar", u.optString("avatar"))
                    .put("event_type", 1).put("content_type", 2).put("video", videoJson(store, vid)).put("src_status", ""));
        }
        for (JSONObject s : store.find("statuses", "userid", uid)) {
            String video = videoJson(store, s.optString("videoid", null));
            if (video.isEmpty()) {
                continue;
            }
            JSONObject src = s.has("src_statusid") ? store.get("statuses", s.optString("src_statusid")) : null;
            items.add(statusRow(store, s).put("event_type", 2).put("content_type", 2).put("video", video)
                    .put("src_status", src == null ? "" : statusRow(store, src).toString()));
        }
    }

    private static JSONObject timeline(Call call, List<JSONObject> items) throws Exception {
        items.sort((a, b) -> Long.compare(b.optLong("create_at"), a.optLong("create_at")));
        return PushApi.page(call, new JSONArray(items));
    }

    private static Object friendsTimeline(Call call) throws Exception {
        Store store = BackendServer.store();
        String viewer = viewerId(call, store);
        if (viewer.isEmpty()) {
            return failed(call, 401, 401, "login required");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject f : store.find("follows", "userid", viewer)) {
            addItems(store, f.optString("friend_uid"), items);
        }
        return timeline(call, items);
    }

    private static Object userTimeline(Call call, String uid) throws Exception {
        Store store = BackendServer.store();
        if (uid == null) {
            uid = viewerId(call, store);
            if (uid.isEmpty()) {
                return failed(call, 401, 401, "login required");
            }
        }
        List<JSONObject> items = new ArrayList<>();
        addItems(store, uid, items);
        return timeline(call, items);
    }

    private static Object updateProfile(Call call) throws Exception {
        JSONObject u = call.user(BackendServer.store());
        if (u == null) {
            return failed(call, 401, 401, "login required");
        }
        String signature = call.param("signature");
        if (signature != null && signature.trim().length() > 30) {
            return failed(call, 200, -1, "signature too long");
        }
        for (String key : new String[] {"gender", "province"}) {
            if (call.param(key) != null) {
                u.put(key, Integer.parseInt(call.param(key)));
            }
        }
        if (call.param("city") != null) {
            u.put("city", call.param("city"));
        }
        if (signature != null) {
            u.put("signature", signature.trim());
        }
        return new JSONObject().put("status", "success");
    }

    /** Chinese characters count as two, as the app counts them. */
    private static int nameLength(String name) {
        int length = 0;
        for (char c : name.toCharArray()) {
            length += c >= '\u4e00' && c <= '\u9fa5' ? 2 : 1;
        }
        return length;
    }

    private static Object nickname(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject u = call.user(store);
        if (u == null || !u.optString("userid").equals(call.var("uid"))) {
            return new JSONObject().put("error", 40401).put("message", "no such user");
        }
        String nick = call.param("nickname") == null ? "" : call.param("nickname").trim();
        if (nick.isEmpty()) {
            return new JSONObject().put("error", 40300).put("message", "昵称不能为空");
        }
        if (nameLength(nick) > 30) {
            return new JSONObject().put("error", 40305).put("message", "昵称太长");
        }
        for (JSONObject other : store.find("users", "username", nick)) {
            if (!other.optString("userid").equals(u.optString("userid"))) {
                return new JSONObject().put("error", 40311).put("message", "昵称已被使用");
            }
        }
        u.put("username", nick);
        return new JSONObject().put("error", 0);
    }

    private static Object cover(Call call) throws Exception {
        JSONObject u = call.user(BackendServer.store());
        String name = call.param("cover_filename");
        if (u == null || !u.optString("userid").equals(call.var("uid"))) {
            return failed(call, 401, 401, "login required");
        }
        if (name == null || name.isEmpty() || name.equals("null")) {
            return failed(call, 400, -1, "cover_filename required");
        }
        u.put("cover", name);
        return new JSONObject().put("error", 0).put("user", new JSONObject().put("cover", name));
    }

    private static Object coverContent(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject u = call.user(store);
        byte[] picture = filePart(call);
        if (u == null || !u.optString("userid").equals(call.var("uid"))) {
            return new JSONObject().put("error", 401).put("message", "login required");
        }
        if (picture == null || picture.length == 0) {
            return new JSONObject().put("error", 400).put("message", "no picture");
        }
        String url = saveImage(call, store, picture);
        return new JSONObject().put("error", 0).put("user", new JSONObject().put("cover", url));
    }

    /** The app looks for "SUCCESS" in the answer. */
    private static Object uploadAvatar(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject u = call.user(store);
        byte[] picture = filePart(call);
        if (u == null) {
            return "ERROR: login required";
        }
        if (picture == null || picture.length == 0) {
            return "ERROR: no picture";
        }
        String url = saveImage(call, store, picture);
        u.put("avatar", url).put("avatar_hd", url);
        return "SUCCESS " + url;
    }

    private static String saveImage(Call call, Store store, byte[] picture) throws Exception {
        String id = store.add("images", new JSONObject().put("data", Base64.getEncoder().encodeToString(picture)));
        return "http://" + (call.host.isEmpty() ? "api.videospace.example" : call.host) + "/images/" + id + ".jpg";
    }

    private static Object image(Call call) throws Exception {
        JSONObject row = BackendServer.store().get("images", call.var("name").replace(".jpg", ""));
        if (row == null) {
            call.status = 404;
            return "no such image";
        }
        call.contentType = "image/jpeg";
        return Base64.getDecoder().decode(row.getString("data"));
    }

    /**
     * The file part of a multipart/form-data body (the boundary from the Content-Type header); its
     * text fields go into call.params.
     */
    static byte[] filePart(Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        byte[] file = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            int name = head.indexOf("name=\"");
            if (head.contains("filename=\"")) {
                file = data;
            } else if (name >= 0) {
                String field = head.substring(name + 6, head.indexOf('"', name + 6));
                call.params.put(field, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
