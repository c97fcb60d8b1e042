package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the accounts part of the service and for the sign-in services of the linked
 * sites. The service: user/login, user/register, user/captcha, user/connection/login, add, del,
 * config and follow. Users are kept in "users" by userid ("email", "pwd" the MD5 of the password,
 * "connections" the linked sites: type, p_userid, p_username, share, expired), sessions in
 * "sessions" by their "YOUKUSESSID=..." cookie, captchas in "captchas" by sessionid.
 *
 * <p>The linked sites (type 1 Sina, 2 QQ, 4 Tencent Weibo, 8 Tudou, 16 Renren) issue and check
 * their own tokens: their accounts are kept in "provider_accounts" by "type:name" (made at the
 * first sign-in with a name, checked after), tokens in "provider_tokens". Sina: the password
 * grant (oauth2/access_token). QQ, Tencent Weibo, Tudou: OAuth 1 request token, authorize page
 * (answers a redirect to the app's callback; "uname" plays the user who signs in there) and
 * access token. Renren: the authorize page redirects with the access token.
 */
final class AccountApi {
    private AccountApi() {
    }

    static void register() {
        BackendServer.route("/openapi-wireless/user/login", AccountApi::login);
        BackendServer.route("/openapi-wireless/user/register", AccountApi::register);
        BackendServer.route("/user/captcha", AccountApi::captcha);
        BackendServer.route("/user/connection/login", AccountApi::connectionLogin);
        BackendServer.route("/user/connection/add", AccountApi::connectionAdd);
        BackendServer.route("/user/connection/del", AccountApi::connectionDel);
        BackendServer.route("/user/connection/config", AccountApi::connectionConfig);
        BackendServer.route("/user/connection/follow", AccountApi::connectionFollow);
        BackendServer.route("/oauth2/access_token", AccountApi::sinaToken);
        BackendServer.route("/moc/oauth_request_token", call -> requestToken(call, 2));
        BackendServer.route("/moc/oauth_authorize", call -> authorize(call, 2));
        BackendServer.route("/moc/oauth_access_token", call -> accessToken(call, 2));
        BackendServer.route("/cgi-bin/request_token", call -> requestToken(call, 4));
        BackendServer.route("/cgi-bin/authorize", call -> authorize(call, 4));
        BackendServer.route("/cgi-bin/access_token", call -> accessToken(call, 4));
        BackendServer.route("/auth/request_token.oauth", call -> requestToken(call, 8));
        BackendServer.route("/auth/authorize.oauth", call -> authorize(call, 8));
        BackendServer.route("/auth/access_token.oauth", call -> accessToken(call, 8));
        BackendServer.route("/oauth/authorize", AccountApi::renrenAuthorize);
    }

    /** uname (login account: email or user name), pwd (MD5 hex); Set-Cookie and the user. */
    private static Object login(Call call) throws Exception {
        Store store = BackendServer.store();
        String uname = call.param("uname");
        JSONObject user = uname == null ? null : findUser(store, uname);
        if (user == null || !user.optString("pwd").equalsIgnoreCase(call.param("pwd"))) {
            return failed(call, 1, "user name or password wrong");
        }
        return signedIn(call, store, user);
    }

    private static JSONObject findUser(Store store, String account) {
        List<JSONObject> found = store.find("users", "email", account);
        if (found.isEmpty()) {
            found = store.find("users", "username", account);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new session for the user: its cookie, results (userid, username, userhash), connections. */
    private static JSONObject signedIn(Call call, Store store, JSONObject user) throws Exception {
        String cookie = "YOUKUSESSID=" + UUID.randomUUID().toString().replace("-", "");
        store.put("sessions", cookie, new JSONObject().put("userid", user.getString("userid"))
                .put("time", System.currentTimeMillis()));
        call.setHeader("Set-Cookie", cookie + "; path=/");
        JSONObject results = new JSONObject().put("userid", user.getString("userid"))
                .put("username", user.getString("username")).put("userhash", user.optString("pwd"));
        JSONArray connections = user.optJSONArray("connections");
        return new JSONObject().put("status", "success").put("results", results)
                .put("connections", connections == null ? new JSONArray() : connections);
    }

    /**
     * pid, guid, puid (user name), email, pwd (MD5), sessionid and code (the captcha), cur_time
     * and auth (RegisterAuth's signature of pid, guid and cur_time). Errors as code "0" to "6",
     * "-1" wrong captcha, "-2" captcha expired.
     */
    private static Object register(Call call) throws Exception {
        Store store = BackendServer.store();
        String name = call.param("puid");
        String email = call.param("email");
        String pwd = call.param("pwd");
        String expected = regAuth(call.param("pid"), call.param("guid"), call.param("cur_time"));
        if (name == null || email == null || pwd == null || !expected.equals(call.param("auth"))) {
            return failed(call, "0", "parameter error");
        }
        JSONObject captcha = call.param("sessionid") == null ? null
                : store.remove("captchas", call.param("sessionid"));
        if (captcha == null || captcha.optLong("expires") < System.currentTimeMillis()) {
            return failed(call, "-2", "captcha expired");
        }
        if (!captcha.optString("code").equalsIgnoreCase(call.param("code"))) {
            return failed(call, "-1", "captcha wrong");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failed(call, "5", "email format");
        }
        if (name.trim().isEmpty() || name.length() > 30) {
            return failed(call, "4", "name format");
        }
        if (!store.find("users", "username", name).isEmpty()) {
            return failed(call, "1", "name exists");
        }
        if (!store.find("users", "email", email).isEmpty()) {
            return failed(call, "2", "email exists");
        }
        String userid = store.newId("users");
        JSONObject user = store.put("users", userid, new JSONObject().put("userid", userid)
                .put("username", name).put("email", email).put("pwd", pwd.toLowerCase())
                .put("connections", new JSONArray()));
        return signedIn(call, store, user);
    }

    /** The 64-bit FNV-1a hash of "pid:guid:cur_time" in hex, as stubs/native/registerauth.c. */
    static String regAuth(String pid, String guid, String time) {
        long h = 0xcbf29ce484222325L;
        for (byte b : (pid + ":" + guid + ":" + time).getBytes(StandardCharsets.UTF_8)) {
            h ^= b & 0xff;
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h);
    }

    /** A four-digit code for 10 minutes: results.sessionid and the PNG in results.img_base64. */
    private static Object captcha(Call call) throws Exception {
        Store store = BackendServer.store();
        String code = String.format("%04d", new Random().nextInt(10000));
        String sessionid = UUID.randomUUID().toString().replace("-", "");
        store.put("captchas", sessionid, new JSONObject().put("code", code)
                .put("expires", System.currentTimeMillis() + 600000L));
        int width = Math.max(40, Math.min(1000, parseInt(call.param("width"), 500)));
        int height = Math.max(20, Math.min(400, parseInt(call.param("height"), 200)));
        return new JSONObject().put("status", "success").put("results", new JSONObject()
                .put("sessionid", sessionid).put("img_base64", digitsPng(code, width, height)));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // segments a..g of each digit, as in a seven-segment display
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The digits drawn as seven-segment figures, black on white, as a base64 PNG. */
    static String digitsPng(String digits, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, 0xffffff);
            }
        }
        int cell = width / digits.length();
        int t = Math.max(2, height / 12);
        int w = cell * 3 / 5;
        int h = height * 7 / 10;
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'];
            int x0 = i * cell + (cell - w) / 2;
            int y0 = (height - h) / 2;
            int[][] bars = {{x0, y0, w, t}, {x0 + w - t, y0, t, h / 2}, {x0 + w - t, y0 + h / 2, t, h / 2},
                    {x0, y0 + h - t, w, t}, {x0, y0 + h / 2, t, h / 2}, {x0, y0, t, h / 2},
                    {x0, y0 + h / 2 - t / 2, w, t}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    for (int x = bars[k][0]; x < bars[k][0] + bars[k][2]; x++) {
                        for (int y = bars[k][1]; y < bars[k][1] + bars[k][3]; y++) {
                            image.setRGB(x, y, 0);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * token (issued by the linked site) and type: signs in the user linked to that site account;
     * 400 code -1 for a token the site did not issue, -2 when no user is linked to it yet.
     */
    private static Object connectionLogin(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject account = tokenAccount(store, call);
        if (account == null) {
            return failed(call, -1, "xauth error");
        }
        for (JSONObject user : store.rows("users")) {
            JSONObject link = connection(user, account.getInt("type"));
            if (link != null && link.optString("p_userid").equals(account.getString("p_userid"))) {
                return signedIn(call, store, user);
            }
        }
        return failed(call, -2, "not connected");
    }

    /** The site account behind the call's token and type, or null. */
    private static JSONObject tokenAccount(Store store, Call call) {
        String token = call.param("token");
        JSONObject issued = token == null ? null : store.get("provider_tokens", token);
        if (issued == null || !issued.optBoolean("access")
                || !String.valueOf(issued.optInt("type")).equals(call.param("type"))) {
            return null;
        }
        return store.get("provider_accounts", issued.optString("account"));
    }

    private static JSONObject connection(JSONObject user, int type) {
        JSONArray links = user.optJSONArray("connections");
        for (int i = 0; links != null && i < links.length(); i++) {
            if (links.optJSONObject(i).optInt("type") == type) {
                return links.optJSONObject(i);
            }
        }
        return null;
    }

    /** Links the token's site account to the signed-in user; -2 when it is linked already. */
    private static Object connectionAdd(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        if (user == null) {
            return failed(call, 0, "login required");
        }
        JSONObject account = tokenAccount(store, call);
        if (account == null) {
            return failed(call, -1, "xauth error");
        }
        int type = account.getInt("type");
        for (JSONObject other : store.rows("users")) {
            JSONObject link = connection(other, type);
            if (link != null && link.optString("p_userid").equals(account.getString("p_userid"))) {
                return failed(call, -2, "connected already");
            }
        }
        if (connection(user, type) != null) {
            return failed(call, -2, "connected already");
        }
        if (!user.has("connections")) {
            user.put("connections", new JSONArray());
        }
        user.getJSONArray("connections").put(new JSONObject().put("type", type)
                .put("p_userid", account.getString("p_userid"))
                .put("p_username", account.getString("name")).put("share", "3").put("expired", 0));
        return new JSONObject().put("status", "success");
    }

    /** type: removes the signed-in user's link to that site. */
    private static Object connectionDel(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject link = user == null ? null : connection(user, parseInt(call.param("type"), 0));
        if (link == null) {
            return failed(call, 0, "not connected");
        }
        JSONArray links = user.getJSONArray("connections");
        for (int i = 0; i < links.length(); i++) {
            if (links.get(i) == link) {
                links.remove(i);
                break;
            }
        }
        return new JSONObject().put("status", "success");
    }

    /** type, onupload, oncomment (0/1): the push mode of the link, 0 to 3. */
    private static Object connectionConfig(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject user = call.user(store);
        JSONObject link = user == null ? null : connection(user, parseInt(call.param("type"), 0));
        if (link == null) {
            return failed(call, 0, "not connected");
        }
        int mode = ("1".equals(call.param("onupload")) ? 1 : 0) + ("1".equals(call.param("oncomment")) ? 2 : 0);
        link.put("share", String.valueOf(mode));
        return new JSONObject().put("status", "success");
    }

    /** Follows screen_name on the site of the token (type); recorded on the site account. */
    private static Object connectionFollow(Call call) throws Exception {
        Store store = BackendServer.store();
        JSONObject account = tokenAccount(store, call);
        if (account == null) {
            return failed(call, -1, "xauth error");
        }
        if (!account.has("follows")) {
            account.put("follows", new JSONArray());
        }
        account.getJSONArray("follows").put(call.param("screen_name"));
        return new JSONObject().put("status", "success");
    }

    /** The site account named name, made at its first sign-in; null when the password differs. */
    private static JSONObject siteAccount(Store store, int type, String name, String password) throws Exception {
        String id = type + ":" + name;
        JSONObject account = store.get("provider_accounts", id);
        if (account == null) {
            account = store.put("provider_accounts", id, new JSONObject().put("type", type)
                    .put("name", name).put("password", password == null ? "" : password)
                    .put("p_userid", String.valueOf(Math.abs((long) id.hashCode()) + 100000L)));
        } else if (password != null && !account.optString("password").equals(password)) {
            return null;
        }
        return account;
    }

    private static String issue(Store store, int type, JSONObject account, boolean access) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.put("provider_tokens", token, new JSONObject().put("type", type).put("access", access)
                .put("account", account == null ? "" : type + ":" + account.getString("name"))
                .put("secret", UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
        return token;
    }

    /** Sina's password grant: access_token, expires_in, uid; error_code 21325 for a wrong password. */
    private static Object sinaToken(Call call) throws Exception {
        Store store = BackendServer.store();
        String name = call.param("username");
        String password = call.param("password");
        if (!"password".equals(call.param("grant_type")) || name == null || name.isEmpty()
                || password == null || password.isEmpty()) {
            call.status = 400;
            return new JSONObject().put("error", "invalid_request").put("error_code", 21323);
        }
        JSONObject account = siteAccount(store, 1, name, password);
        if (account == null) {
            call.status = 400;
            return new JSONObject().put("error", "invalid_grant").put("error_code", 21325);
        }
        return new JSONObject().put("access_token", issue(store, 1, account, true))
                .put("expires_in", "86400").put("uid", account.getString("p_userid"));
    }

    /** OAuth 1 request token for oauth_callback, signed by the app (oauth_consumer_key, oauth_signature). */
    private static Object requestToken(Call call, int type) throws Exception {
        Store store = BackendServer.store();
        if (call.param("oauth_consumer_key") == null || call.param("oauth_signature") == null
                || call.param("oauth_callback") == null) {
            call.status = 401;
            return "code=401&msg=signature_invalid";
        }
        String token = issue(store, type, null, false);
        JSONObject issued = store.get("provider_tokens", token).put("callback", call.param("oauth_callback"));
        return "oauth_token=" + token + "&oauth_token_secret=" + issued.getString("secret")
                + "&oauth_callback_confirmed=true";
    }

    /**
     * The page where the user signs in to the site and allows the app: here it answers at once
     * with the redirect to the app's callback, for the user named uname (by default one per
     * request token); usercancel=1 plays a refusal.
     */
    private static Object authorize(Call call, int type) throws Exception {
        Store store = BackendServer.store();
        String token = call.param("oauth_token");
        JSONObject issued = token == null ? null : store.get("provider_tokens", token);
        if (issued == null || issued.optBoolean("access") || issued.optInt("type") != type) {
            call.status = 400;
            return "code=400&msg=token_rejected";
        }
        String callback = issued.getString("callback");
        String join = callback.contains("?") ? "&" : "?";
        if ("1".equals(call.param("usercancel"))) {
            call.status = 302;
            call.setHeader("Location", callback + join + "usercancel=1");
            return "";
        }
        String name = call.param("uname") != null ? call.param("uname") : "user" + token.substring(0, 6);
        JSONObject account = siteAccount(store, type, name, null);
        String verifier = String.format("%06d", new Random().nextInt(1000000));
        issued.put("account", type + ":" + name).put("verifier", verifier);
        call.status = 302;
        call.setHeader("Location", callback + join + "oauth_token=" + token + "&oauth_verifier=" + verifier
                + "&oauth_vericode=" + verifier + "&openid=" + account.getString("p_userid"));
        return "";
    }

    /**
     * The authorized request token (and its verifier, where the site gives one) for an access
     * token: "oauth_token=..&oauth_token_secret=..&openid=..&name=..".
     */
    private static Object accessToken(Call call, int type) throws Exception {
        Store store = BackendServer.store();
        String token = call.param("oauth_token");
        JSONObject issued = token == null ? null : store.remove("provider_tokens", token);
        String verifier = call.param("oauth_verifier");
        if (issued == null || issued.optInt("type") != type || !issued.has("verifier")
                || call.param("oauth_signature") == null
                || (verifier != null && !verifier.equals(issued.getString("verifier")) && !verifier.equals(token))) {
            call.status = 401;
            return "code=401&msg=token_rejected";
        }
        JSONObject account = store.get("provider_accounts", issued.getString("account"));
        String access = issue(store, type, account, true);
        return "oauth_token=" + access + "&oauth_token_secret="
                + store.get("provider_tokens", access).getString("secret") + "&openid="
                + account.getString("p_userid") + "&name=" + account.getString("name");
    }

    /** Renren's page: redirects to redirect_uri with #access_token for uname (or a new user). */
    private static Object renrenAuthorize(Call call) throws Exception {
        Store store = BackendServer.store();
        String redirect = call.param("redirect_uri");
        if (redirect == null || call.param("client_id") == null) {
            call.status = 400;
            return new JSONObject().put("error", "invalid_request");
        }
        call.status = 302;
        if ("1".equals(call.param("usercancel"))) {
            call.setHeader("Location", redirect + "?error=access_denied");
            return "";
        }
        String name = call.param("uname") != null ? call.param("uname")
                : "user" + UUID.randomUUID().toString().substring(0, 6);
        JSONObject account = siteAccount(store, 16, name, null);
        String token = issue(store, 16, account, true);
        call.setHeader("Location", redirect + "#access_token=" + token + "&expires_in=2592000&refresh_token="
                + store.get("provider_tokens", token).getString("secret"));
        return "";
    }

    private static JSONObject failed(Call call, Object code, String desc) throws Exception {
        call.status = 400;
        return new JSONObject().put("status", "failed").put("code", code).put("desc", desc);
    }

    /** MD5 hex, as the app hashes passwords. */
    static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }
}
