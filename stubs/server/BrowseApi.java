package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the browse calls: the square's block layout (v1/common/square, rows of
 * "square_lines" as stored), the newest and per-category video waterfalls
 * (layout/paike1_1/new, cats/{id}), the channel list (layout/paike1_4/cats, "categories": value,
 * catsid), campaigns (layout/paike1_1/activity, "campaigns": name, img, url, content, actid), star
 * users of a block (v1/common/advise_users/{link}: users whose "advise" field holds the link) and
 * recommended users (user/recommend: users with videos, most videos first). Video rows are
 * answered from "videos" with their counts computed from comments and likes.
 */
final class BrowseApi {
    private BrowseApi() {
    }

    static void register() {
        BackendServer.route("/v1/common/square", BrowseApi::square);
        BackendServer.route("/layout/paike1_1/new", call -> videos(call, null));
        BackendServer.route("/layout/paike1_1/cats/{id}", call -> videos(call, call.var("id")));
        BackendServer.route("/layout/paike1_4/cats", BrowseApi::channels);
        BackendServer.route("/layout/paike1_1/activity", call ->
                PushApi.page(call, new JSONArray(BackendServer.store().rows("campaigns"))));
        BackendServer.route("/v1/common/advise_users/{link}", BrowseApi::adviseUsers);
        BackendServer.route("/user/recommend", BrowseApi::recommend);
    }

    /** error "0" and results.lines, ordered by line_number. */
    private static Object square(Call call) throws Exception {
        List<JSONObject> lines = BackendServer.store().rows("square_lines");
        lines.sort((a, b) -> Integer.compare(a.optInt("line_number"), b.optInt("line_number")));
        return new JSONObject().put("error", "0")
                .put("results", new JSONObject().put("lines", new JSONArray(lines)));
    }

    /** Newest first; a category keeps the videos whose catsid is the id. */
    private static Object videos(Call call, String catsid) throws Exception {
        Store store = BackendServer.store();
        List<JSONObject> rows = catsid == null ? store.rows("videos") : store.find("videos", "catsid", catsid);
        Collections.reverse(rows);
        JSONArray all = new JSONArray();
        for (JSONObject v : rows) {
            all.put(videoRow(store, v));
        }
        return PushApi.page(call, all);
    }

    static JSONObject videoRow(Store store, JSONObject v) throws Exception {
        JSONObject row = new JSONObject(v.toString());
        String vid = v.optString("videoid");
        JSONObject owner = store.get("users", v.optString("userid"));
        if (owner != null) {
            row.put("username", owner.optString("username")).put("avatar", owner.optString("avatar"));
        }
        row.put("total_comment", store.find("comments", "videoid", vid).size());
        row.put("total_liked", store.find("likes", "videoid", vid).size());
        if (!row.has("imgs")) {
            row.put("imgs", new JSONArray().put(new JSONObject().put("url", v.optString("img_hd"))));
        }
        return row;
    }

    private static Object channels(Call call) throws Exception {
        JSONArray results = new JSONArray();
        for (JSONObject c : BackendServer.store().rows("categories")) {
            results.put(new JSONObject().put("value", c.optString("value")).put("catsid", c.optString("catsid")));
        }
        return new JSONObject().put("status", "success").put("results", results);
    }

    private static Object adviseUsers(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONArray users = new JSONArray();
        for (JSONObject u : store.find("users", "advise", call.var("link"))) {
            users.put(new JSONObject().put("uid", u.optString("userid")).put("nickname", u.optString("username"))
                    .put("avatar", u.optString("avatar"))
                    .put("videos_count", store.find("videos", "userid", u.optString("userid")).size()));
        }
        return new JSONObject().put("status", "success").put("users", users);
    }

    private static Object recommend(Call call) throws Exception {
        Store store = BackendServer.store();
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject u : store.rows("users")) {
            if (!store.find("videos", "userid", u.optString("userid")).isEmpty()) {
                users.add(u);
            }
        }
        users.sort((a, b) -> store.find("videos", "userid", b.optString("userid")).size()
                - store.find("videos", "userid", a.optString("userid")).size());
        JSONArray all = new JSONArray();
        for (JSONObject u : users) {
            List<JSONObject> videos = store.find("videos", "userid", u.optString("userid"));
            JSONArray thumbs = new JSONArray();
            for (int i = videos.size() - 1; i >= 0 && thumbs.length() < 2; i--) {
                thumbs.put(new JSONObject().put("videoid", videos.get(i).optString("videoid"))
                        .put("img", videos.get(i).optString("img_hd")));
            }
            all.put(new JSONObject().put("userid", u.optString("userid")).put("username", u.optString("username"))
                    .put("avatar", u.optString("avatar")).put("videos_count", videos.size()).put("thumbs_info", thumbs));
        }
        return PushApi.page(call, all);
    }
}
