/*
 * Serves the paper-plane endpoints from the shared in-memory store: register() maps eight paths,
 * and most handlers find the caller by the uid parameter or else the session, answering 40401 when
 * neither names a user. A plane row starts as created (create), turns flying when its creator
 * throws it (throwPlane), and is picked (pick) as the oldest flying plane by ctime that the caller
 * did not make, refuel or abandon. From picked, the picker sends it back to flying through gas or
 * abandon, which add the picker to gasers or abandoned_by so that later picks skip it for them.
 * list filters planes newest first, re-sorts refuelled ones by gas_time, and pages ten at a time
 * after the aid given as before. aircraft() joins a plane with its creator and video rows, taking
 * the first non-empty of several field names.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the service's paper-plane ("airport") calls: the rules, creating and throwing a
 * plane with one of the user's videos, picking up a plane someone else threw, refuelling ("gas")
 * or abandoning it, and a user's thrown and refuelled planes. Planes are kept in "planes" by aid:
 * aid, apid, uid (creator), vid, status (created, flying, picked), picked_by, gasers, abandoned_by,
 * gased_times, ctime, mtime, gas_time. The rules are the "airport" row "rule" (title, content).
 */
final class AirportApi {
    static final int PAGE = 10;

    private AirportApi() {
    }

    static void register() {
        BackendServer.route("/v1/airport/rule", AirportApi::rule);
        BackendServer.route("/v1/airport/{apid}/aircraft/@pick", AirportApi::pick);
        BackendServer.route("/v1/airport/{apid}/aircraft/@throw", AirportApi::throwPlane);
        BackendServer.route("/v1/aircraft/@create", AirportApi::create);
        BackendServer.route("/v1/aircraft/{aid}/gas", AirportApi::gas);
        BackendServer.route("/v1/aircraft/{aid}/@abandon", AirportApi::abandon);
        BackendServer.route("/v1/users/{uid}/aircraft/thrown", call -> list(call, false));
        BackendServer.route("/v1/users/{uid}/aircraft/gased", call -> list(call, true));
    }

    /** RuleTask reads error and rule{title, content}. */
    private static Object rule(Call call) throws Exception {
        Store store = BackendServer.store();
        if (user(call) == null) {
            return error(40401, "no such user");
        }
        JSONObject rule = store.get("airport", "rule");
        if (rule == null) {
            rule = store.put("airport", "rule", new JSONObject().put("title", "纸飞机规则")
                    .put("content", "用你的视频折一架纸飞机扔出去，别人捡到后可以看视频、给飞机加油让它继续飞，"
                            + "也可以把它扔掉。每架飞机每人只能加一次油。"));
        }
        return ok().put("rule", new JSONObject().put("title", rule.optString("title"))
                .put("content", rule.optString("content")));
    }

    /** The oldest plane in the air that the user neither made, refuelled nor abandoned. */
    private static Object pick(Call call) throws Exception {
        JSONObject user = user(call);
        if (user == null) {
            return error(40401, "no such user");
        }
        String uid = user.optString("userid");
        JSONObject found = null;
        for (JSONObject plane : planesByTime(false)) {
            if ("flying".equals(plane.optString("status")) && !uid.equals(plane.optString("uid"))
                    && !has(plane, "gasers", uid) && !has(plane, "abandoned_by", uid)) {
                found = plane;
                break;
            }
        }
        if (found == null) {
            return error(40404, "no aircraft in the air");
        }
        found.put("status", "picked").put("picked_by", uid).put("mtime", now());
        return ok().put("aircraft", aircraft(found));
    }

    /** Offline thread: uid, vid; drops the plane on 40401 (user) and 40402 (video). */
    private static Object create(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = user(call);
        if (user == null) {
            return error(40401, "no such user");
        }
        String vid = call.param("vid");
        if (vid == null || store.get("videos", vid) == null) {
            return error(40402, "no such video");
        }
        String aid = store.newId("planes");
        long now = now();
        store.put("planes", aid, new JSONObject().put("aid", aid).put("apid", "0")
                .put("uid", user.optString("userid")).put("vid", vid).put("status", "created")
                .put("gased_times", 0).put("gasers", new JSONArray()).put("abandoned_by", new JSONArray())
                .put("ctime", now).put("mtime", now).put("gas_time", 0));
        return ok().put("aid", aid);
    }

    /** uid, aid: the creator sends a created plane into the air (40300 for anyone else). */
    private static Object throwPlane(Call call) throws Exception {
        JSONObject user = user(call);
        if (user == null) {
            return error(40401, "no such user");
        }
        JSONObject plane = BackendServer.store().get("planes", String.valueOf(call.param("aid")));
        if (plane == null) {
            return error(40407, "no such aircraft");
        }
        if (!user.optString("userid").equals(plane.optString("uid"))) {
            return error(40300, "not your aircraft");
        }
        plane.put("status", "flying").put("apid", call.var("apid")).put("mtime", now());
        return ok();
    }

    /** The picker refuels the plane once; it flies on and can be picked by someone else. */
    private static Object gas(Call call) throws Exception {
        JSONObject user = user(call);
        if (user == null) {
            return error(40401, "no such user");
        }
        String uid = user.optString("userid");
        JSONObject plane = BackendServer.store().get("planes", call.var("aid"));
        if (plane == null) {
            return error(40407, "no such aircraft");
        }
        if (BackendServer.store().get("videos", plane.optString("vid")) == null) {
            return error(40031, "aircraft not ready");
        }
        if ("created".equals(plane.optString("status"))) {
            return error(40033, "aircraft not thrown");
        }
        if (has(plane, "gasers", uid)) {
            return error(40035, "already refuelled");
        }
        if (!"picked".equals(plane.optString("status")) || !uid.equals(plane.optString("picked_by"))) {
            return error(40036, "aircraft has flown");
        }
        long now = now();
        plane.getJSONArray("gasers").put(uid);
        plane.put("gased_times", plane.optInt("gased_times") + 1).put("gas_time", now).put("mtime", now)
                .put("status", "flying").remove("picked_by");
        return ok();
    }

    /** The picker throws the plane away: it goes back into the air, never to them again. */
    private static Object abandon(Call call) throws Exception {
        JSONObject user = user(call);
        if (user == null) {
            return error(40401, "no such user");
        }
        String uid = user.optString("userid");
        JSONObject plane = BackendServer.store().get("planes", call.var("aid"));
        if (plane == null) {
            return error(40407, "no such aircraft");
        }
        if (!"picked".equals(plane.optString("status")) || !uid.equals(plane.optString("picked_by"))) {
            return error(40036, "aircraft has flown");
        }
        plane.getJSONArray("abandoned_by").put(uid);
        plane.put("status", "flying").put("mtime", now()).remove("picked_by");
        return ok();
    }

    /**
     * The user's thrown planes (newest first), or those they refuelled (latest refuel first);
     * pg=1 starts, before=aid continues after that plane; completed says no more follow.
     */
    private static Object list(Call call, boolean gased) throws Exception {
        String uid = call.var("uid");
        if (BackendServer.store().get("users", uid) == null) {
            return error(40401, "no such user");
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject plane : planesByTime(true)) {
            if (gased ? has(plane, "gasers", uid)
                    : uid.equals(plane.optString("uid")) && !"created".equals(plane.optString("status"))) {
                mine.add(plane);
            }
        }
        if (gased) {
            mine.sort((a, b) -> Long.compare(b.optLong("gas_time"), a.optLong("gas_time")));
        }
        int from = 0;
        String before = call.param("before");
        if (before != null && !before.isEmpty()) {
            for (int i = 0; i < mine.size(); i++) {
                if (before.equals(mine.get(i).optString("aid"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < mine.size() && i < from + PAGE; i++) {
            page.put(aircraft(mine.get(i)));
        }
        return ok().put("aircraft", page).put("completed", from + PAGE >= mine.size());
    }

    /** A plane as the app parses it: aid, apid, times, gased_times, creator{...}, video{...}. */
    static JSONObject aircraft(JSONObject plane) throws Exception {
        Store store = BackendServer.store();
        JSONObject creator = store.get("users", plane.optString("uid"));
        if (creator == null) {
            creator = new JSONObject();
        }
        JSONObject video = store.get("videos", plane.optString("vid"));
        if (video == null) {
            video = new JSONObject();
        }
        return new JSONObject().put("aid", plane.optString("aid")).put("apid", plane.optString("apid"))
                .put("gas_time", plane.optLong("gas_time")).put("ctime", plane.optLong("ctime"))
                .put("mtime", plane.optLong("mtime")).put("gased_times", plane.optInt("gased_times"))
                .put("creator", new JSONObject().put("uid", plane.optString("uid"))
                        .put("nickname", first(creator, "nickname", "username"))
                        .put("avatar", first(creator, "avatar", "icon"))
                        .put("gender", creator.optInt("gender")))
                .put("video", new JSONObject().put("vid", plane.optString("vid"))
                        .put("title", video.optString("title"))
                        .put("cover", first(video, "cover", "img_hd", "thumburl", "img"))
                        .put("width", video.optInt("width")).put("height", video.optInt("height"))
                        .put("duration", video.optDouble("duration", 0))
                        .put("access_type", first(video, "access_type", "publictype")));
    }

    /** The calling user: uid parameter, else the session cookie. */
    private static JSONObject user(Call call) {
        Store store = BackendServer.store();
        String uid = call.param("uid");
        if (uid != null && !uid.isEmpty()) {
            return store.get("users", uid);
        }
        return call.user(store);
    }

    /** Oldest first by ctime, or newest first. */
    private static List<JSONObject> planesByTime(boolean newestFirst) {
        List<JSONObject> planes = BackendServer.store().rows("planes");
        planes.sort((a, b) -> Long.compare(a.optLong("ctime"), b.optLong("ctime")));
        if (newestFirst) {
            Collections.reverse(planes);
        }
        return planes;
    }

    private static boolean has(JSONObject plane, String field, String uid) {
        JSONArray list = plane.optJSONArray(field);
        for (int i = 0; list != null && i < list.length(); i++) {
            if (uid.equals(list.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String first(JSONObject row, String... names) {
        for (String name : names) {
            if (!row.optString(name).isEmpty()) {
                return row.optString(name);
            }
        }
        return "";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("error", 0);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("error", code).put("message", message);
    }
}
