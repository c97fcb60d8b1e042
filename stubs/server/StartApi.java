package server;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stands in for the service's start-up calls: the install's registration
 * (openapi-wireless/initial, which hands out the guid the app keeps), the device's active and
 * inactive reports (v1/common/active, inactive) and the user's online and offline reports
 * (v1/users/{uid}/online, offline). Devices are kept in "devices" by guid, reports in "reports".
 */
final class StartApi {
    private StartApi() {
    }

    static void register() {
        BackendServer.route("/openapi-wireless/initial", StartApi::initial);
        BackendServer.route("/v1/common/active", call -> deviceReport(call, true));
        BackendServer.route("/v1/common/inactive", call -> deviceReport(call, false));
        BackendServer.route("/v1/users/{uid}/online", call -> userReport(call, true));
        BackendServer.route("/v1/users/{uid}/offline", call -> userReport(call, false));
    }

    /** InitRequestTask reads status ("failed" stops it), guid (one per device uuid), update_*. */
    private static Object initial(Call call) throws Exception {
        Store store = BackendServer.store();
        String pid = call.param("pid");
        if (pid == null || pid.isEmpty() || pid.equals("null")) {
            return new JSONObject().put("status", "failed").put("code", -1).put("desc", "pid required");
        }
        String uuid = call.param("uuid");
        JSONObject device = null;
        if (uuid != null && !uuid.isEmpty()) {
            List<JSONObject> known = store.find("devices", "uuid", uuid);
            device = known.isEmpty() ? null : known.get(0);
        }
        if (device == null) {
            String guid = UUID.randomUUID().toString().replace("-", "");
            device = store.put("devices", guid, new JSONObject().put("guid", guid).put("active", false));
        }
        for (String key : new String[] {"pid", "ver", "operator", "network", "os", "os_ver", "brand",
                "btype", "imei", "mac", "uuid"}) {
            if (call.param(key) != null) {
                device.put(key, call.param(key));
            }
        }
        JSONObject answer = new JSONObject().put("status", "success").put("guid", device.getString("guid"));
        return UpdateApi.addUpdate(answer, call.param("ver"));
    }

    /** Active/inactive (uuid, uid, guid); the app ignores the answer. */
    private static Object deviceReport(Call call, boolean active) throws Exception {
        Store store = BackendServer.store();
        String uuid = call.param("uuid");
        if (uuid == null || uuid.isEmpty()) {
            call.status = 400;
            return new JSONObject().put("error", 40000).put("message", "uuid required");
        }
        JSONObject device = call.param("guid") == null ? null : store.get("devices", call.param("guid"));
        if (device == null && !store.find("devices", "uuid", uuid).isEmpty()) {
            device = store.find("devices", "uuid", uuid).get(0);
        }
        if (device != null) {
            device.put("active", active);
        }
        store.add("reports", report(call, active ? "active" : "inactive").put("uuid", uuid));
        return new JSONObject().put("error", 0);
    }

    /** Online/offline of a known user (uid, version, platform, uuid, entry); answer ignored. */
    private static Object userReport(Call call, boolean online) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = store.get("users", call.var("uid"));
        if (user == null) {
            call.status = 404;
            return new JSONObject().put("error", 40401).put("message", "no such user");
        }
        user.put("online", online);
        store.add("reports", report(call, online ? "online" : "offline").put("uid", call.var("uid"))
                .put("entry", call.param("entry")));
        return new JSONObject().put("error", 0);
    }

    private static JSONObject report(Call call, String type) throws Exception {
        return new JSONObject().put("type", type).put("guid", call.param("guid"))
                .put("uid", call.param("uid")).put("time", System.currentTimeMillis());
    }
}
