/*
 * Keeps bitmaps as files under Youku.picturesDir, spread over sixteen subdirectories named 0-9 and
 * a-f. A key's file name is the lowercase hex MD5 of the key, and its first character picks the
 * subdirectory, so a lookup needs no index. Saving runs through BitmapSaver and expiry through
 * ExpiredCacheCleaner, each on a new thread. Both share cacheDir, subDirs and the two enable flags
 * with this class, and the cleaner clears the flags while it deletes files older than a week.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageCache {
    /** 最大占用空间为1M */
    private final long maxSize = 1024 * 1024;
    /** 缓存目录 */
    File cacheDir;
    /**
     * ExpiredCacheCleaner clears both flags during a sweep, so putBitmap and getBitmap do nothing
     * until it finishes.
     */
    boolean writeEnabled = true;
    boolean readEnabled = true;
    private final String cacheDirName = "paike_cache";
    /**
     * Holds the sixteen characters a hex digest can start with, so every non-empty hash maps to
     * one of these names.
     */
    List subDirs = new ArrayList();

    public PageCache() {
        // This list is filled first because the loop below creates one directory for each entry.
        initSubDirs();

        cacheDir = new File(Youku.picturesDir, cacheDirName);
        if (!fileExists(cacheDir)) {
            cacheDir.mkdir();
        }
        // If mkdir failed, no subdirectories are made, and getBitmap and putBitmap later return
        // early because the folder is missing.
        if (!fileExists(cacheDir)) {
            return;
        }

        Iterator itr = subDirs.iterator();
        while (itr.hasNext()) {
            String dirName = (String) itr.next();
            File file = new File(cacheDir, dirName);
            if (!fileExists(file)) {
                file.mkdir();
            }
        }
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    private void initSubDirs() {
        for (int i = 0; i < 10; i++) {
            subDirs.add(i + "");
        }
        subDirs.add("a");
        subDirs.add("b");
        subDirs.add("c");
        subDirs.add("d");
        subDirs.add("e");
        subDirs.add("f");
    }

    private static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    static String hashKey(String key) {
        String cacheKey = "" + md5(key);
        return cacheKey;
    }

    private static String md5(String string) {
        String md5 = "";

        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of a non-ASCII key depends
            // on that charset.
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte into 0 to 255, and the padding gives
                // byte 0x0a as "0a", so the 16-byte digest always becomes 32 characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns an empty string if MD5 is unavailable, and getBitmap and BitmapSaver then find
        // no subdirectory and stop.
        return md5;
    }

    public final Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        // Returns null when the key is empty, storage is not mounted, the folder is missing or a
        // sweep is running.
        if (TextUtils.isEmpty(key) || !isStorageMounted()
                || !fileExists(cacheDir) || !readEnabled) {
            return bitmap;
        }

        key = hashKey(key);
        File subDir = null;
        if (key.length() > 0) {
            String flag = key.substring(0, 1);
            if (subDirs.contains(flag)) {
                subDir = new File(cacheDir, flag);
            }
        }
        if (subDir == null) {
            return bitmap;
        }
        File file = new File(subDir, key);
        if (file.exists()) {
            // Touching the file resets its age, so a bitmap that is still being read survives the
            // seven-day expiry.
            file.setLastModified(System.currentTimeMillis());
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                // decodeStream gives null for data it cannot decode, and that null is returned.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    public final void clearExpired() {
        if (fileExists(cacheDir)) {
            // The sweep runs on a new thread, and this method returns at once.
            new Thread(new ExpiredCacheCleaner(this)).start();
        }
    }

    public final void putBitmap(Bitmap bitmap, String key) {
        if (TextUtils.isEmpty(key) || bitmap == null || !isStorageMounted()
                || !fileExists(cacheDir) || !writeEnabled) {
            return;
        }
        // The bitmap is saved asynchronously, so hasBitmap or getBitmap called right after this
        // may not see the file yet.
        new Thread(new BitmapSaver(this, key, bitmap)).start();
    }

    /**
     * Checks only whether the file exists, and ignores the enable flags and the storage state.
     */
    public final boolean hasBitmap(String key) {
        boolean exist = false;
        if (!TextUtils.isEmpty(key)) {
            key = hashKey(key);
            String flag = key.substring(0, 1);
            File subDir = new File(cacheDir, flag);
            File file = new File(subDir, key);
            exist = file.exists();
        }
        return exist;
    }
}
