package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request to the backend stand-in (see {@link BackendServer}): its path, parameters (query
 * and form body together), path variables, headers and body, and the reply's status and headers.
 */
public final class Call {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final byte[] body;
    public int status = 200;
    /** Reply content type; by default JSON for JSON answers, text for strings. */
    public String contentType;
    private final HttpExchange exchange;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        URI uri = exchange.getRequestURI();
        method = exchange.getRequestMethod();
        path = uri.getPath();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        parse(uri.getRawQuery());
        String type = header("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A {name} segment of the route. */
    public String var(String name) {
        return vars.get(name);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public void setHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    /**
     * The signed-in user's row: the "sessions" row keyed by the Cookie header or by one of its
     * name=value pairs holds "userid"; null when there is none.
     */
    public JSONObject user(Store store) {
        String cookie = header("Cookie");
        if (cookie == null) {
            return null;
        }
        JSONObject session = store.get("sessions", cookie.trim());
        for (String pair : cookie.split(";")) {
            if (session == null) {
                session = store.get("sessions", pair.trim());
            }
        }
        return session == null ? null : store.get("users", session.optString("userid"));
    }

    /** Matches a route like /v1/users/{uid}/online, filling vars. */
    boolean match(String route) {
        String[] want = route.split("/", -1);
        String[] have = path.split("/", -1);
        if (want.length != have.length) {
            return false;
        }
        Map<String, String> found = new LinkedHashMap<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].startsWith("{") && want[i].endsWith("}")) {
                found.put(want[i].substring(1, want[i].length() - 1), have[i]);
            } else if (!want[i].equals(have[i])) {
                return false;
            }
        }
        vars.putAll(found);
        return true;
    }

    private void parse(String form) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // the app often sends values unencoded
        }
    }
}
