package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend stand-in's data (stands in for the service's database): named tables of JSON rows
 * keyed by id, in insertion order. Endpoints keep rows in the field names the app reads.
 *
 * <p>Seed file (JSON): {"users": {"1001": {"userid": "1001", "username": "..."}},
 * "follows": [{"userid": "1001", "friend_uid": "1002"}]} - an object of rows keyed by id, or an
 * array of rows that get new ids.
 */
public final class Store {
    public static final String[] TABLES = {"users", "sessions", "profiles", "follows", "videos",
            "comments", "likes", "statuses", "messages", "uploads", "planes", "devices", "reports"};

    private final Map<String, Map<String, JSONObject>> tables = new LinkedHashMap<>();
    private long sequence = 1000;

    Store() {
        for (String name : TABLES) {
            tables.put(name, new LinkedHashMap<String, JSONObject>());
        }
    }

    /** The live table (id to row); hold the store's lock while using it. */
    public synchronized Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new LinkedHashMap<String, JSONObject>());
    }

    public synchronized JSONObject get(String table, String id) {
        return table(table).get(id);
    }

    public synchronized JSONObject put(String table, String id, JSONObject row) {
        table(table).put(id, row);
        return row;
    }

    /** Stores the row under a new id and returns the id. */
    public synchronized String add(String table, JSONObject row) {
        String id = newId(table);
        table(table).put(id, row);
        return id;
    }

    public synchronized JSONObject remove(String table, String id) {
        return table(table).remove(id);
    }

    /** A copy of the table's rows, oldest first. */
    public synchronized List<JSONObject> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    /** Rows whose field holds value (compared as strings). */
    public synchronized List<JSONObject> find(String table, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(table).values()) {
            if (row.has(field) && row.optString(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** A numeric id not yet used in the table. */
    public synchronized String newId(String table) {
        String id;
        do {
            id = String.valueOf(++sequence);
        } while (table(table).containsKey(id));
        return id;
    }

    synchronized void load(File seed) throws IOException {
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = all.keys(); names.hasNext();) {
                String name = names.next();
                JSONObject keyed = all.optJSONObject(name);
                JSONArray listed = all.optJSONArray(name);
                if (keyed != null) {
                    for (Iterator<String> ids = keyed.keys(); ids.hasNext();) {
                        String id = ids.next();
                        put(name, id, keyed.getJSONObject(id));
                    }
                } else if (listed != null) {
                    for (int i = 0; i < listed.length(); i++) {
                        add(name, listed.getJSONObject(i));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException("bad seed file " + seed + ": " + e.getMessage(), e);
        }
    }
}
