package com.youku.paike.upload;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.youku.paike.AppConfig;
import com.youku.paike.Youku;
import com.youku.paike.autocomplete.AutoCompleteManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Random;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.BackendServer;
import server.Store;

/** What the upload area's tests share: the stand-in, a signed-in user, MP4 files, waiting. */
public final class UploadTestSupport {
    private UploadTestSupport() {
    }

    /** The stand-in as proxy, loopback included (the upload server is "localhost"). */
    public static Store startServer() throws Exception {
        BackendServer.start(0);
        BackendServer.useAsProxy();
        System.setProperty("http.nonProxyHosts", "");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Youku.isConnected = true;
        Youku.isWifi = false;
        return BackendServer.store();
    }

    /** Also lets the next test's application register its event subscriber again. */
    public static void stopServer() {
        de.greenrobot.event.EventBus.getDefault().unregister(AutoCompleteManager.getInstance());
        System.clearProperty("http.nonProxyHosts");
        BackendServer.stop();
        AppConfig.setLoggedIn(false);
    }

    /** A user on the stand-in (password "secret") signed in on the phone. */
    public static void logIn(Store store, String uid, String name) throws Exception {
        String pwd = md5("secret".getBytes("UTF-8"));
        store.put("users", uid, new JSONObject().put("userid", uid).put("username", name)
                .put("email", name + "@example.com").put("pwd", pwd));
        store.put("sessions", "YOUKUSESSID=s" + uid, new JSONObject().put("userid", uid));
        AppConfig.setLoggedIn(true);
        AppConfig.setCookie("YOUKUSESSID=s" + uid);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("uid", uid).putString("username", name).putString("loginAccount", name)
                .putString("userhash", pwd).commit();
    }

    /** An MP4 of the given length: ftyp, moov/mvhd (timescale 1000) and payload bytes of mdat. */
    public static File mp4(String name, int seconds, int payload) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeInt(20);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isom");
        out.writeInt(116);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.write(new byte[12]);
        out.writeInt(1000);
        out.writeInt(seconds * 1000);
        out.writeInt(0x10000);
        out.writeShort(0x100);
        out.write(new byte[70]);
        out.writeInt(2);
        out.writeInt(8 + payload);
        out.writeBytes("mdat");
        byte[] data = new byte[payload];
        new Random(seconds).nextBytes(data);
        out.write(data);
        out.close();
        return file;
    }

    public static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    public static byte[] read(File file) throws Exception {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /**
     * Runs the main looper for a while (its clock moving on too, so animations end), letting
     * background work and its callbacks finish.
     */
    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the store's table has a row with field = value (at most timeout ms), then settles. */
    public static JSONObject await(Store store, String table, String field, String value, int timeout)
            throws Exception {
        for (int waited = 0; waited < timeout; waited += 100) {
            synchronized (store) {
                if (!store.find(table, field, value).isEmpty()) {
                    settle(0);
                    return store.find(table, field, value).get(0);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
