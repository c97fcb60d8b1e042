/*
 * Imitates the upload service's open API, its slice-by-slice upload server and the app's calls
 * about a user's own videos, keeping all state in the shared Store tables "open_tokens", "uploads"
 * and "videos". A client first gets a token from token, then calls create (or update) for an
 * upload row. Next it calls create_file to cut the file into slices and new_slice to receive one.
 * Each upload_slice checks the slice and writes its bytes into the row's base64 "data". Once all
 * slices are in, commit turns the upload row into a "videos" row.
 */
package server;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the upload service and the calls around the user's own videos.
 *
 * <p>The open API (openapi.youku.com/v2): the password grant (oauth2/token: the user's account,
 * email or name, and "pwd"; tokens kept in "open_tokens"), title/description checks
 * (uploads/validate.json: refused when the text is empty or holds a "word" of "banned_words"),
 * create (uploads/create.json: a row of "uploads" by its upload_token; 120010104 for a refused
 * title, 120010111 when the user already has a video of that MD5; instant_upload_ok "yes" when
 * another upload already holds that file), update and commit (a "videos" row, its duration read
 * from the file's MP4 header). The upload server ("localhost", reached through the proxy):
 * create_file, new_slice, upload_slice (offset, length and CRC32 checked before the bytes are
 * kept), check, slices, reset_slice; the file lives in the upload row as base64 "data". The
 * public-IP lookup (automation.whatismyip.com) answers the loopback address.
 *
 * <p>Around it: the user's videos (openapi-wireless/user/uploads, user/{uid}/uploads, newest
 * first), the edit of one (user/uploads/edit: owner only; HTTP 400 with code 2, 5 or 8 for a
 * refused title, tags or description), the liked videos (v1/users/{uid}/like, paged by the
 * "before" vid) and the upload tags (layout/paike/tags, rows of "tags": name, value, img).
 */
final class UploadApi {
    static final String UPLOAD_SERVER = "localhost";

    private UploadApi() {
    }

    static void register() {
        BackendServer.route("/v2/oauth2/token", UploadApi::token);
        BackendServer.route("/v2/uploads/validate.json", UploadApi::validate);
        BackendServer.route("/v2/uploads/create.json", UploadApi::create);
        BackendServer.route("/v2/uploads/update.json", UploadApi::update);
        BackendServer.route("/v2/uploads/commit.json", UploadApi::commit);
        // This lookup always answers the loopback address, whatever the caller's address, whereas
        // a public-IP lookup service returns the address the request came from.
        BackendServer.route("/n09230945.asp", call -> InetAddress.getLoopbackAddress().getHostAddress());
        BackendServer.route("/create_file", UploadApi::createFile);
        BackendServer.route("/new_slice", UploadApi::newSlice);
        BackendServer.route("/upload_slice", UploadApi::uploadSlice);
        BackendServer.route("/check", UploadApi::check);
        BackendServer.route("/slices", UploadApi::slices);
        BackendServer.route("/reset_slice", UploadApi::resetSlice);
        BackendServer.route("/openapi-wireless/user/uploads", call -> videos(call, null));
        BackendServer.route("/openapi-wireless/user/{uid}/uploads", call -> videos(call, call.var("uid")));
        BackendServer.route("/openapi-wireless/user/uploads/edit", UploadApi::edit);
        BackendServer.route("/v1/users/{uid}/like", UploadApi::liked);
        BackendServer.route("/layout/paike/tags", call ->
                PushApi.page(call, new JSONArray(BackendServer.store().rows("tags"))));
    }

    /** The open API's error answer, as UploadClient reads it (error.code). */
    private static JSONObject error(int code, String description) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("description", description));
    }

    /** A stored upload's file bytes, or null. */
    static byte[] file(String uploadToken) {
        JSONObject upload = BackendServer.store().get("uploads", uploadToken);
        return upload == null || !upload.has("data") ? null : Base64.getDecoder().decode(upload.optString("data"));
    }

    private static JSONObject tokenUser(Call call) {
        Store store = BackendServer.store();
        JSONObject token = call.param("access_token") == null ? null : store.get("open_tokens", call.param("access_token"));
        return token == null ? null : store.get("users", token.optString("userid"));
    }

    private static Object token(Call call) throws Exception {
        Store store = BackendServer.store();
        String account = call.param("username");
        JSONObject user = null;
        for (JSONObject u : store.rows("users")) {
            if (account != null && (account.equals(u.optString("email")) || account.equals(u.optString("username")))) {
                user = u;
            }
        }
        if (!"password".equals(call.param("grant_type")) || user == null
                || !user.optString("pwd").equalsIgnoreCase(String.valueOf(call.param("password")))) {
            call.status = 400;
            return error(1003, "invalid username or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // The stored "time" is never read: tokenUser accepts a token for as long as its row
        // exists, so tokens here do not lapse after the 3600 seconds that the answer below
        // reports.
        store.put("open_tokens", token, new JSONObject().put("userid", user.optString("userid"))
                .put("time", System.currentTimeMillis()));
        return new JSONObject().put("access_token", token).put("expires_in", 3600)
                .put("refresh_token", UUID.randomUUID().toString().replace("-", "")).put("token_type", "bearer");
    }

    /** Empty text, or text holding a banned word, is refused. */
    private static boolean acceptable(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        for (JSONObject banned : BackendServer.store().rows("banned_words")) {
            String word = banned.optString("word");
            if (!word.isEmpty() && text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static Object validate(Call call) throws Exception {
        if (tokenUser(call) == null) {
            call.status = 401;
            return error(1009, "invalid access token");
        }
        String text = call.param("title") != null ? call.param("title") : call.param("description");
        return new JSONObject().put("upload_validate", acceptable(text));
    }

    private static int publicType(String type) {
        return "friend".equals(type) ? 1 : "password".equals(type) ? 4 : 0;
    }

    private static Object create(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = tokenUser(call);
        if (user == null) {
            call.status = 401;
            return error(1009, "invalid access token");
        }
        if (!acceptable(call.param("title"))) {
            return error(120010104, "title not allowed");
        }
        String md5 = String.valueOf(call.param("file_md5"));
        for (JSONObject v : store.find("videos", "userid", user.optString("userid"))) {
            if (md5.equalsIgnoreCase(v.optString("file_md5"))) {
                return error(120010111, "duplicate upload");
            }
        }
        long size = Long.parseLong(call.param("file_size") == null ? "0" : call.param("file_size"));
        JSONObject held = null;
        for (JSONObject u : store.find("uploads", "file_md5", md5)) {
            if (u.optLong("file_size") == size && u.optLong("transferred") == size && u.has("data")) {
                held = u;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject upload = new JSONObject().put("upload_token", token).put("userid", user.optString("userid"))
                .put("file_md5", md5).put("file_size", size).put("file_name", call.param("file_name"))
                .put("transferred", 0L).put("slices", new JSONArray());
        describe(upload, call);
        if (held != null) {
            upload.put("data", held.optString("data")).put("transferred", size);
        }
        store.put("uploads", token, upload);
        return new JSONObject().put("upload_token", token).put("upload_server_uri", UPLOAD_SERVER)
                .put("instant_upload_ok", held != null ? "yes" : "no");
    }

    /** Copies the video's details from a create or update call into the upload row. */
    private static void describe(JSONObject upload, Call call) throws Exception {
        for (String key : new String[] {"title", "tags", "public_type", "copyright_type", "watch_password",
                "description", "category", "latitude", "longitude"}) {
            if (call.param(key) != null) {
                upload.put(key, call.param(key));
            }
        }
    }

    private static Object update(Call call) throws Exception {
        JSONObject user = tokenUser(call);
        JSONObject upload = call.param("upload_token") == null ? null
                : BackendServer.store().get("uploads", call.param("upload_token"));
        if (user == null) {
            call.status = 401;
            return error(1009, "invalid access token");
        }
        if (upload == null || !upload.optString("userid").equals(user.optString("userid"))) {
            return error(120020001, "no such upload");
        }
        if (!acceptable(call.param("title"))) {
            return error(120010104, "title not allowed");
        }
        describe(upload, call);
        return new JSONObject().put("upload_token", upload.optString("upload_token"));
    }

    private static Object commit(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = tokenUser(call);
        JSONObject upload = call.param("upload_token") == null ? null : store.get("uploads", call.param("upload_token"));
        if (user == null) {
            call.status = 401;
            return error(1009, "invalid access token");
        }
        if (upload == null || !upload.optString("userid").equals(user.optString("userid"))) {
            return error(120020001, "no such upload");
        }
        if (upload.has("videoid")) {
            return new JSONObject().put("video_id", upload.optString("videoid"));
        }
        if (upload.optLong("transferred") != upload.optLong("file_size") || !upload.has("data")) {
            return error(120020002, "upload not complete");
        }
        String vid = store.newId("videos");
        JSONArray tags = new JSONArray();
        for (String tag : upload.optString("tags").trim().split("[\\s,]+")) {
            if (!tag.isEmpty()) {
                tags.put(tag);
            }
        }
        byte[] data = Base64.getDecoder().decode(upload.optString("data"));
        store.put("videos", vid, new JSONObject().put("videoid", vid).put("userid", user.optString("userid"))
                .put("title", upload.optString("title")).put("tags", tags).put("desc", upload.optString("description"))
                .put("publicType", publicType(upload.optString("public_type")))
                .put("password", upload.optString("watch_password"))
                .put("duration", mp4Seconds(data)).put("state", 3).put("total_pv", 0)
                .put("has_loc", upload.has("latitude")).put("latitude", upload.optString("latitude"))
                .put("longitude", upload.optString("longitude")).put("img", "").put("img_hd", "")
                .put("pubdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("file_md5", upload.optString("file_md5")).put("file_size", data.length)
                .put("upload_token", upload.optString("upload_token")));
        upload.put("videoid", vid);
        return new JSONObject().put("video_id", vid);
    }

    /** Seconds in the file's mvhd box (moov/mvhd), 0 when it has none. */
    static int mp4Seconds(byte[] data) {
        int pos = 0;
        int end = data.length;
        while (pos + 8 <= end) {
            long size = be(data, pos, 4);
            String type = new String(data, pos + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8 || pos + size > end) {
                return 0;
            }
            if (type.equals("moov")) {
                end = (int) (pos + size);
                pos += 8;
                continue;
            }
            if (type.equals("mvhd") && pos + 32 <= end) {
                boolean v1 = data[pos + 8] == 1;
                long scale = be(data, pos + (v1 ? 28 : 20), 4);
                long duration = be(data, pos + (v1 ? 32 : 24), v1 ? 8 : 4);
                return scale == 0 ? 0 : (int) (duration / scale);
            }
            pos += size;
        }
        return 0;
    }

    private static long be(byte[] data, int at, int n) {
        long v = 0;
        for (int i = 0; i < n && at + i < data.length; i++) {
            v = (v << 8) | (data[at + i] & 0xff);
        }
        return v;
    }

    /** The upload row of the call's upload_token, or null. */
    private static JSONObject upload(Call call) {
        return call.param("upload_token") == null ? null : BackendServer.store().get("uploads", call.param("upload_token"));
    }

    /** file_size, ext, slice_length (KB): the file is cut into slices of that length. */
    private static Object createFile(Call call) throws Exception {
        JSONObject upload = upload(call);
        if (upload == null) {
            return error(120020001, "no such upload");
        }
        long size = Long.parseLong(String.valueOf(call.param("file_size")));
        int sliceLength = Integer.parseInt(String.valueOf(call.param("slice_length"))) * 1024;
        if (size != upload.optLong("file_size") || sliceLength <= 0) {
            return error(120020003, "file size does not match");
        }
        JSONArray slices = new JSONArray();
        for (long offset = 0, sid = 1; offset < size; offset += sliceLength, sid++) {
            slices.put(new JSONObject().put("sid", sid).put("offset", offset)
                    .put("length", Math.min(sliceLength, size - offset)).put("status", 0));
        }
        upload.put("slices", slices).put("ext", call.param("ext")).put("transferred", 0L)
                .put("data", Base64.getEncoder().encodeToString(new byte[(int) size]));
        // Here the upload server's address is always the loopback address, and every upload lives
        // in memory in this process.
        return new JSONObject().put("upload_server_ip", InetAddress.getLoopbackAddress().getHostAddress());
    }

    /** The next slice nobody holds (status 0 to 1), or slice_task_id 0 when none is left. */
    private static JSONObject assign(JSONObject upload) throws Exception {
        JSONArray slices = upload.optJSONArray("slices");
        long size = upload.optLong("file_size");
        long transferred = upload.optLong("transferred");
        for (int i = 0; slices != null && i < slices.length(); i++) {
            JSONObject slice = slices.getJSONObject(i);
            if (slice.optInt("status") == 0) {
                slice.put("status", 1);
                return new JSONObject().put("slice_task_id", slice.optLong("sid")).put("offset", slice.optLong("offset"))
                        .put("length", slice.optLong("length")).put("transferred", transferred)
                        .put("finished", false);
            }
        }
        return new JSONObject().put("slice_task_id", 0).put("offset", 0).put("length", 0)
                .put("transferred", transferred).put("finished", transferred == size);
    }

    private static Object newSlice(Call call) throws Exception {
        JSONObject upload = upload(call);
        return upload == null ? error(120020001, "no such upload") : assign(upload);
    }

    /** The body must be the slice's bytes: its offset, length and CRC32 (hex) are checked. */
    private static Object uploadSlice(Call call) throws Exception {
        JSONObject upload = upload(call);
        if (upload == null || !upload.has("data")) {
            return error(120020001, "no such upload");
        }
        JSONObject slice = null;
        JSONArray slices = upload.getJSONArray("slices");
        for (int i = 0; i < slices.length(); i++) {
            if (String.valueOf(slices.getJSONObject(i).optLong("sid")).equals(call.param("slice_task_id"))) {
                slice = slices.getJSONObject(i);
            }
        }
        if (slice == null || slice.optInt("status") != 1) {
            return error(120020005, "no such slice task");
        }
        CRC32 crc = new CRC32();
        crc.update(call.body);
        if (!String.valueOf(slice.optLong("offset")).equals(call.param("offset"))
                || !String.valueOf(slice.optLong("length")).equals(call.param("length"))
                || call.body.length != slice.optLong("length")
                || !Long.toHexString(crc.getValue()).equalsIgnoreCase(String.valueOf(call.param("crc")))) {
            slice.put("status", 0);
            return error(120020006, "slice length or crc does not match");
        }
        byte[] data = Base64.getDecoder().decode(upload.optString("data"));
        System.arraycopy(call.body, 0, data, (int) slice.optLong("offset"), call.body.length);
        slice.put("status", 2);
        upload.put("data", Base64.getEncoder().encodeToString(data))
                .put("transferred", upload.optLong("transferred") + call.body.length);
        return assign(upload);
    }

    /** 1 when all of the file is here (with the server's ip), else 2 with the percent received. */
    private static Object check(Call call) throws Exception {
        JSONObject upload = upload(call);
        if (upload == null) {
            return error(120020001, "no such upload");
        }
        long size = upload.optLong("file_size");
        long transferred = upload.optLong("transferred");
        if (size > 0 && transferred == size) {
            return new JSONObject().put("status", 1)
                    .put("upload_server_ip", InetAddress.getLoopbackAddress().getHostAddress());
        }
        return new JSONObject().put("status", 2).put("transferred_percent", size == 0 ? 0 : (int) (transferred * 100 / size));
    }

    private static Object slices(Call call) throws Exception {
        JSONObject upload = upload(call);
        if (upload == null) {
            return error(120020001, "no such upload");
        }
        JSONArray list = new JSONArray();
        JSONArray slices = upload.optJSONArray("slices");
        for (int i = 0; slices != null && i < slices.length(); i++) {
            list.put(new JSONObject().put("sid", slices.getJSONObject(i).optLong("sid"))
                    .put("status", slices.getJSONObject(i).optInt("status")));
        }
        return new JSONObject().put("slices", list);
    }

    /** Slices handed out but never completed (ids joined by ",") are handed out again. */
    private static Object resetSlice(Call call) throws Exception {
        JSONObject upload = upload(call);
        if (upload == null) {
            return error(120020001, "no such upload");
        }
        List<String> ids = new ArrayList<>();
        Collections.addAll(ids, String.valueOf(call.param("slice_task_id")).split(","));
        JSONArray slices = upload.optJSONArray("slices");
        for (int i = 0; slices != null && i < slices.length(); i++) {
            JSONObject slice = slices.getJSONObject(i);
            if (ids.contains(String.valueOf(slice.optLong("sid"))) && slice.optInt("status") == 1) {
                slice.put("status", 0);
            }
        }
        return new JSONObject().put("status", "success");
    }

    /** The signed-in user's videos (uid null) or another user's, newest first. */
    private static Object videos(Call call, String uid) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (uid == null && user == null) {
            call.status = 401;
            return new JSONObject().put("status", "failed").put("code", -1);
        }
        List<JSONObject> rows = store.find("videos", "userid", uid == null ? user.optString("userid") : uid);
        Collections.reverse(rows);
        JSONArray all = new JSONArray();
        for (JSONObject v : rows) {
            JSONObject row = BrowseApi.videoRow(store, v);
            row.remove("password");
            row.remove("segments");
            all.put(row);
        }
        return PushApi.page(call, all);
    }

    /** vid and any of title, desc, tags (space separated), limit (0, 1, 4) with password. */
    private static Object edit(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject v = call.param("vid") == null ? null : store.get("videos", call.param("vid"));
        if (v == null || user == null || !user.optString("userid").equals(v.optString("userid"))) {
            call.status = 400;
            return new JSONObject().put("status", "failed").put("code", -2);
        }
        int code = call.param("title") != null && !acceptable(call.param("title")) ? 2
                : call.param("tags") != null && !acceptable(call.param("tags")) ? 5
                : call.param("desc") != null && !call.param("desc").isEmpty() && !acceptable(call.param("desc")) ? 8 : 0;
        if (code != 0) {
            call.status = 400;
            return new JSONObject().put("status", "failed").put("code", code);
        }
        if (call.param("title") != null) {
            v.put("title", call.param("title"));
        }
        if (call.param("desc") != null) {
            v.put("desc", call.param("desc"));
        }
        if (call.param("tags") != null) {
            JSONArray tags = new JSONArray();
            for (String tag : call.param("tags").trim().split("[\\s,]+")) {
                if (!tag.isEmpty()) {
                    tags.put(tag);
                }
            }
            v.put("tags", tags);
        }
        if (call.param("limit") != null) {
            v.put("publicType", Integer.parseInt(call.param("limit")));
            v.put("password", call.param("limit").equals("4") ? String.valueOf(call.param("password")) : "");
        }
        return new JSONObject().put("status", "success");
    }

    /** A user's likes, newest first, 20 a page after the "before" vid. */
    private static Object liked(Call call) throws Exception {
        Store store = BackendServer.store();
        List<JSONObject> likes = store.find("likes", "userid", call.var("uid"));
        Collections.reverse(likes);
        int start = 0;
        String before = call.param("before");
        for (int i = 0; before != null && i < likes.size(); i++) {
            if (likes.get(i).optString("videoid").equals(before)) {
                start = i + 1;
            }
        }
        JSONArray list = new JSONArray();
        int end = Math.min(likes.size(), start + 20);
        for (int i = start; i < end; i++) {
            JSONObject v = store.get("videos", likes.get(i).optString("videoid"));
            if (v == null) {
                continue;
            }
            String vid = v.optString("videoid");
            JSONObject owner = store.get("users", v.optString("userid"));
            list.put(new JSONObject().put("vid", vid).put("title", v.optString("title"))
                    .put("icon", v.optString("img")).put("cover", v.optString("img_hd")).put("link", "")
                    .put("thumbs", new JSONObject().put("0", v.optString("img")))
                    .put("duration", v.optInt("duration")).put("tags", v.optJSONArray("tags"))
                    .put("is_collected", false).put("has_location", v.optBoolean("has_loc"))
                    .put("upload_time", likes.get(i).optLong("create_at"))
                    .put("creator", new JSONObject().put("uid", v.optString("userid"))
                            .put("nickname", owner == null ? "" : owner.optString("username"))
                            .put("avatar", owner == null ? "" : owner.optString("avatar"))
                            .put("callname", "").put("gender", owner == null ? 0 : owner.optInt("gender")).put("link", ""))
                    .put("statistics", new JSONObject().put("total_played", v.optInt("total_pv"))
                            .put("total_collected", 0)
                            .put("total_liked", store.find("likes", "videoid", vid).size())
                            .put("total_commented", store.find("comments", "videoid", vid).size())
                            .put("total_reshared", store.find("statuses", "videoid", vid).size())));
        }
        return new JSONObject().put("likes", list).put("completed", end >= likes.size());
    }
}
