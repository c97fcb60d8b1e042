package server;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stands in for the service's new-version notice: the initial call (StartApi) adds update_type
 * (2 optional, 3 forced), update_title, update_desc and update_url when "releases" holds a
 * version newer than the app's ver (rows keyed by version: version, title, desc, forced, and
 * optionally apk, the package's content); apk/{version} serves that package.
 */
final class UpdateApi {
    private UpdateApi() {
    }

    static void register() {
        BackendServer.route("/apk/{version}", UpdateApi::apk);
    }

    /** Adds the newest newer release to the initial answer; forced if any newer one is. */
    static JSONObject addUpdate(JSONObject answer, String ver) throws Exception {
        JSONObject newest = null;
        boolean forced = false;
        for (JSONObject release : BackendServer.store().rows("releases")) {
            String version = release.optString("version");
            if (compare(version, ver) > 0) {
                forced |= release.optBoolean("forced");
                if (newest == null || compare(version, newest.optString("version")) > 0) {
                    newest = release;
                }
            }
        }
        if (newest != null) {
            answer.put("update_type", forced ? 3 : 2)
                    .put("update_title", newest.optString("title"))
                    .put("update_desc", newest.optString("desc"))
                    .put("update_url", "http://pkapi.example/apk/" + newest.optString("version"));
        }
        return answer;
    }

    private static Object apk(Call call) throws Exception {
        JSONObject release = BackendServer.store().get("releases", call.var("version"));
        if (release == null) {
            call.status = 404;
            return new JSONObject().put("status", "failed").put("desc", "no such version");
        }
        call.contentType = "application/vnd.android.package-archive";
        return release.optString("apk", "paike " + release.optString("version"))
                .getBytes(StandardCharsets.UTF_8);
    }

    /** Compares dotted version numbers ("1.10" > "1.9"); a missing version is the oldest. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
