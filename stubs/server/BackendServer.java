package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the service's HTTP API, which can't be had: every host the app calls, http and
 * https, answered by path from an in-memory {@link Store}.
 *
 * <p>A raw ServerSocket on a loopback port is the front, meant to be the JVM's http and https
 * proxy ({@link #useAsProxy()}): a CONNECT is tunnelled to an HttpsServer (certificate
 * target/server.jks, made by keytool in the build with the code's https hosts as subject
 * alternative names), anything else is piped to an HttpServer. Both serve the same routes.
 *
 * <p>Endpoints: {@code BackendServer.route("/v1/users/{uid}/online", endpoint)}; each area's
 * class registers its routes in the static block below.
 *
 * <p>Alone: {@code java -cp target/classes:<android-all jar> server.BackendServer [port] [seed.json]}.
 */
public final class BackendServer {
    public static final String KEYSTORE_PASSWORD = "changeit";

    private static final Map<String, Endpoint> ROUTES = new LinkedHashMap<>();

    static {
        StartApi.register();
        // each area's API class adds its register() call here
        UpdateApi.register();
        PushApi.register();
        MoreApi.register();
        BrowseApi.register();
        AirportApi.register();
        VideoApi.register();
        AccountApi.register();
        SpaceApi.register();
        UploadApi.register();
        LbsApi.register(); // after UploadApi: lbs/places also lists the places named in uploads
    }

    private static Store store = new Store();
    private static ServerSocket front;
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static SSLSocketFactory savedSocketFactory;

    private BackendServer() {
    }

    /** Adds an endpoint; {name} path segments match any segment and reach it as call.var(name). */
    public static synchronized void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    public static int start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts (or restarts) with an empty store, or one loaded from seed; returns the port. */
    public static synchronized int start(int port, File seed) throws IOException {
        stop();
        store = new Store();
        if (seed != null) {
            store.load(seed);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", BackendServer::handle);
        http.setExecutor(pool);
        http.start();
        SSLContext tls = tls(true);
        if (tls != null) {
            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", BackendServer::handle);
            https.setExecutor(pool);
            https.start();
        } else {
            System.err.println("backend stand-in: no " + keystore() + ", https is off");
        }
        front = new ServerSocket(port, 50, loopback);
        final ServerSocket listening = front;
        pool.execute(() -> accept(listening));
        return front.getLocalPort();
    }

    public static synchronized void stop() {
        clearProxy();
        try {
            if (front != null) {
                front.close();
            }
        } catch (IOException e) {
            // already closed
        }
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        front = null;
        http = null;
        https = null;
        pool = null;
    }

    public static synchronized int port() {
        if (front == null) {
            throw new IllegalStateException("backend stand-in is not running");
        }
        return front.getLocalPort();
    }

    /** The running server's data; lock it (synchronized) to read several rows consistently. */
    public static Store store() {
        return store;
    }

    /** Points this JVM's http and https traffic at the running server and trusts its certificate. */
    public static synchronized void useAsProxy() throws IOException {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        SSLContext trusting = tls(false); // also sets the trust store properties
        if (trusting != null) {
            // the JVM's default factory may have been made before the properties were set
            if (savedSocketFactory == null) {
                savedSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
        }
    }

    public static synchronized void clearProxy() {
        for (String key : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost",
                "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(key);
        }
        if (savedSocketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory);
            savedSocketFactory = null;
        }
    }

    /** Arguments: [port] [seed file]; port 0 or none picks a free one. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File seed = args.length > 1 ? new File(args[1]) : null;
        System.out.println("backend stand-in on 127.0.0.1:" + start(port, seed)
                + " (use it as http and https proxy)");
        new CountDownLatch(1).await();
    }

    static File keystore() {
        return new File(System.getProperty("backend.keystore", "target/server.jks"));
    }

    /** Server side (key) or client side (trust) TLS context from the keystore; null without it. */
    private static SSLContext tls(boolean server) throws IOException {
        File file = keystore();
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            // the JVM's first context fixes the default trust for good (Conscrypt keeps it):
            // let it take in this certificate, for the code's contexts made with null trust
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            if (server) {
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
                context.init(kmf.getKeyManagers(), null, null);
            } else {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                context.init(null, tmf.getTrustManagers(), null);
            }
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void accept(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                final Socket client = listening.accept();
                pool.execute(() -> relay(client));
            } catch (Exception e) {
                // closed by stop()
            }
        }
    }

    /** Reads the request head: CONNECT goes to the HttpsServer, anything else to the HttpServer. */
    private static void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            byte[] head = readHead(in);
            if (head.length == 0) {
                return;
            }
            boolean connect = new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            HttpServer target = connect ? https : http;
            if (target == null) {
                c.getOutputStream().write("HTTP/1.1 502 No https\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(), target.getAddress().getPort())) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    back.getOutputStream().write(head);
                }
                pool.execute(() -> {
                    try {
                        in.transferTo(back.getOutputStream());
                        back.shutdownOutput();
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                back.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (Exception e) {
            // either side closed
        }
    }

    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && head.size() < 65536 && (b = in.read()) != -1) {
            head.write(b);
            matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toByteArray();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        Object answer;
        try {
            Endpoint endpoint = find(call);
            if (endpoint == null) {
                System.err.println("backend stand-in: no endpoint for " + call.method + " " + call.path);
                call.status = 404;
                answer = new JSONObject().put("status", "failed").put("error", 40400)
                        .put("message", "no endpoint for " + call.path);
            } else {
                synchronized (store) {
                    answer = endpoint.serve(call);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.status = 500;
            answer = "stand-in error: " + e;
        }
        byte[] bytes;
        String type = call.contentType;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
        } else {
            if (type == null) {
                type = answer instanceof JSONObject || answer instanceof JSONArray
                        ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
            }
            bytes = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(call.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized Endpoint find(Call call) {
        Endpoint exact = ROUTES.get(call.path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Endpoint> route : ROUTES.entrySet()) {
            if (route.getKey().contains("{") && call.match(route.getKey())) {
                return route.getValue();
            }
        }
        return null;
    }
}
