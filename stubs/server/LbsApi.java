package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the location calls: places near a point (lbs/places: the places named in uploads,
 * "videos" rows with loc_name, loc_address, latitude, longitude, and the rows of "places", nearest
 * first), videos near a
 * point (lbs/videos/nearby: uploaded videos with coordinates, nearest first), and, as plain
 * stand-ins for the map service and the cell/Wi-Fi position service that can't be had: the
 * static map image (maps/api/staticmap: a plain picture of the asked size with a dot at the
 * centre), the map page (/maps: a page naming the point) and a position from cell towers and
 * Wi-Fi access points (loc/json: the mean of the known ones, rows of "towers" {cell_id or
 * mac_address, latitude, longitude}; no location when none is known).
 */
final class LbsApi {
    private LbsApi() {
    }

    static void register() {
        BackendServer.route("/lbs/places", LbsApi::places);
        BackendServer.route("/lbs/videos/nearby", LbsApi::nearby);
        BackendServer.route("/maps/api/staticmap", LbsApi::staticMap);
        BackendServer.route("/maps", LbsApi::mapPage);
        BackendServer.route("/loc/json", LbsApi::position);
    }

    private static double param(Call call, String a, String b) {
        String value = call.param(a) != null ? call.param(a) : call.param(b);
        return value == null || value.isEmpty() ? Double.NaN : Double.parseDouble(value);
    }

    private static double distance(JSONObject v, double lat, double lng) {
        double dLat = v.optDouble("latitude", 0) - lat;
        double dLng = (v.optDouble("longitude", 0) - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** Rows of the table with coordinates, nearest to (lat, lng) first. */
    private static List<JSONObject> located(Store store, String table, final double lat, final double lng) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject v : store.rows(table)) {
            if (table.equals("places") || !Double.isNaN(v.optDouble("latitude")) && !Double.isNaN(v.optDouble("longitude"))) {
                found.add(v);
            }
        }
        found.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        return found;
    }

    private static Object places(Call call) throws Exception {
        final double lat = param(call, "latitude", "lat");
        final double lng = param(call, "longitude", "lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return new JSONObject().put("status", "failed").put("desc", "latitude and longitude required");
        }
        List<JSONObject> known = located(BackendServer.store(), "videos", lat, lng);
        known.addAll(located(BackendServer.store(), "places", lat, lng));
        known.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        Map<String, JSONObject> named = new LinkedHashMap<>();
        for (JSONObject v : known) {
            String name = v.optString("loc_name");
            if (!name.isEmpty() && !named.containsKey(name)) {
                named.put(name, new JSONObject().put("loc_name", name).put("loc_address", v.optString("loc_address")));
            }
        }
        return PushApi.page(call, new JSONArray(named.values()));
    }

    private static Object nearby(Call call) throws Exception {
        double lat = param(call, "lat", "latitude");
        double lng = param(call, "lng", "longitude");
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return new JSONObject().put("status", "failed").put("desc", "lat and lng required");
        }
        Store store = BackendServer.store();
        JSONArray rows = new JSONArray();
        for (JSONObject v : located(store, "videos", lat, lng)) {
            JSONObject row = BrowseApi.videoRow(store, v);
            row.put("total_reshared", store.find("statuses", "videoid", v.optString("videoid")).size());
            row.put("has_loc", true);
            row.remove("password");
            row.remove("segments");
            rows.put(row);
        }
        return PushApi.page(call, rows);
    }

    /** size=WxH (at most 640 a side); a light picture with a red dot at the centre. */
    private static Object staticMap(Call call) throws Exception {
        int width = 320;
        int height = 240;
        String size = call.param("size");
        if (size != null && size.matches("\\d+x\\d+")) {
            width = Math.min(640, Math.max(1, Integer.parseInt(size.split("x")[0])));
            height = Math.min(640, Math.max(1, Integer.parseInt(size.split("x")[1])));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8, 0xE4, 0xD8));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xD0, 0x20, 0x20));
        int r = Math.max(2, Math.min(width, height) / 20);
        g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        call.contentType = "image/png";
        return out.toByteArray();
    }

    private static Object mapPage(Call call) throws Exception {
        String q = call.param("q") == null ? "" : call.param("q").replaceAll("[^0-9.,\\-]", "");
        call.contentType = "text/html; charset=utf-8";
        return "<html><head><title>" + q + "</title></head><body><p>" + q + "</p></body></html>";
    }

    private static Object position(Call call) throws Exception {
        JSONObject request = new JSONObject(new String(call.body, "UTF-8"));
        Store store = BackendServer.store();
        double lat = 0;
        double lng = 0;
        int known = 0;
        for (String[] kind : new String[][] {{"cell_towers", "cell_id"}, {"wifi_towers", "mac_address"}}) {
            JSONArray towers = request.optJSONArray(kind[0]);
            for (int i = 0; towers != null && i < towers.length(); i++) {
                for (JSONObject t : store.find("towers", kind[1], towers.getJSONObject(i).optString(kind[1]))) {
                    lat += t.optDouble("latitude");
                    lng += t.optDouble("longitude");
                    known++;
                }
            }
        }
        if (known == 0) {
            return new JSONObject();
        }
        return new JSONObject().put("location", new JSONObject().put("latitude", lat / known)
                .put("longitude", lng / known).put("accuracy", 1000));
    }
}
