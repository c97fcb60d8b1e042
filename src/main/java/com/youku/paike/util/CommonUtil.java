/*
 * Provides static helpers for an Android app: count and duration formatting, relative-time labels,
 * input checks, media-store lookups and video-playback intents, screen metrics, and blocking HTTP
 * calls that return JSON or a success flag. The GET helpers and postForm pass their URL or body
 * through appendCommonParams, which adds pid, queryParams and guid from shared static fields;
 * getJsonWithErrorBody and postForJson append the same values inline. Every JSON helper reads the
 * response through readStreamDecompressed, which checks the first two bytes for a gzip header.
 * Three date formats are built once in the static initializer and shared by the timestamp methods.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.youku.paike.Youku;
import com.youku.paike.AppConfig;
import com.youku.paike.x86.R;
import com.youku.paike.net.timer.DisconnectTimer;
import com.youku.uplayer.MediaplayerActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtil {
    /**
     * TextViews whose colour cycle has been started; startTextColorCycle skips any view already in
     * this list, so a view never gets two timers at once.
     */
    static List animatingViews = new ArrayList();
    /**
     * Full cycle length in milliseconds; the blink task runs every third of it, so with 1500 it
     * fires every 500 ms.
     */
    static int colorCycleInterval = 1500;
    public static SimpleDateFormat dateTimeFormat;
    public static SimpleDateFormat fileTimeFormat;
    public static SimpleDateFormat minuteFormat;

    static {
        // Two-digit year, month and day, then time down to milliseconds, joined by underscores, so
        // the result has no spaces or colons and can be used in a file name.
        fileTimeFormat = new SimpleDateFormat("yyMMdd_HHmmss_SSS", Locale.SIMPLIFIED_CHINESE);
        // Uses the same "yyyy-MM-dd HH:mm:ss" layout that formatDateTimeAgo slices by fixed
        // character positions.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * Picks '&' when the URL already has a query and '?' otherwise. For a path ending in /list the
     * result is /list?pid=..., and for /list?page=2 it is /list?page=2&pid=.... queryParams is
     * appended with no separator of its own, so any delimiter it needs must be part of its value.
     */
    private static String appendCommonParams(String str) {
        String str2;
        if (str.contains("?")) {
            str2 = str + "&pid=" + Youku.marketChannel + Youku.queryParams + "&guid=" + Youku.guid;
        } else {
            str2 = str + "?pid=" + Youku.marketChannel + Youku.queryParams + "&guid=" + Youku.guid;
        }
        return str2;
    }

    /**
     * Encodes each char on its own with the platform default charset and counts those that take
     * exactly three bytes. Under UTF-8 that covers the range U+0800 to U+FFFF, which includes CJK
     * text. For "ab中" the result is 1.
     */
    public static int countThreeByteChars(String str) {
        int i = 0;
        int i2 = 0;
        while (i < str.length()) {
            if (String.valueOf(str.charAt(i)).getBytes().length == 3) {
                i2++;
            }
            i++;
        }
        return i2;
    }

    /**
     * Adds one for each three-byte char, so those chars count as two units of width. For "ab中" the
     * length is 3 and the result is 4.
     */
    public static int displayLength(String str) {
        return str.length() + countThreeByteChars(str);
    }

    /**
     * Outside a "zh" default locale, values above 1,000,000 are divided and get an "m" suffix, and
     * values above 1,000 get a "k" suffix, both with one decimal place. Smaller values are grouped
     * digits. The thresholds are strict, so 1000 gives "1,000" and 1500 gives "1.5k". In a "zh"
     * locale, values above 10,000 are divided by 10,000 and followed by the ten_thousand string
     * resource. For example, 25,000 gives "2.5" plus that string.
     */
    public static String formatCount(int i) {
        NumberFormat instance = NumberFormat.getInstance(Locale.CHINA);
        if (!"zh".equals(Locale.getDefault().getLanguage().toLowerCase())) {
            return i > 1000000 ? new DecimalFormat("##0.0").format(((double) i) / 1000000.0d) + "m" : i > 1000 ? new DecimalFormat("##0.0").format(((double) i) / 1000.0d) + "k" : instance.format((long) i);
        } else {
            return i > 10000 ? new DecimalFormat("##0.0").format(((double) i) / 10000.0d) + Youku.appContext.getString(R.string.ten_thousand) : instance.format((long) i);
        }
    }

    /**
     * Uses the same thresholds, divisors and suffixes as formatCount and returns the same string
     * for the same input and locale.
     */
    public static String formatCountLocalized(int i) {
        NumberFormat instance = NumberFormat.getInstance(Locale.CHINA);
        if (!"zh".equals(Locale.getDefault().getLanguage().toLowerCase())) {
            return i > 1000000 ? new DecimalFormat("##0.0").format(((double) i) / 1000000.0d) + "m" : i > 1000 ? new DecimalFormat("##0.0").format(((double) i) / 1000.0d) + "k" : instance.format((long) i);
        } else {
            return i > 10000 ? new DecimalFormat("##0.0").format(((double) i) / 10000.0d) + Youku.appContext.getString(R.string.ten_thousand) : instance.format((long) i);
        }
    }

    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" layout and reads the fields by fixed character positions
     * in the device's default time zone. A shorter string throws StringIndexOutOfBoundsException,
     * and non-digits throw NumberFormatException. A year counts as 365 days and a month as 30
     * days. timeArray supplies the unit labels from index 0 (years) to index 5 (seconds). When the
     * time lies in the future, no branch matches and the input string is returned unchanged.
     */
    public static String formatDateTimeAgo(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        long parseInt = (long) Integer.parseInt(str.substring(0, 4));
        long parseInt2 = (long) Integer.parseInt(str.substring(5, 7));
        long parseInt3 = (long) Integer.parseInt(str.substring(8, 10));
        long parseInt4 = (long) Integer.parseInt(str.substring(11, 13));
        long parseInt5 = (long) Integer.parseInt(str.substring(14, 16));
        long parseInt6 = (long) Integer.parseInt(str.substring(17, 19));
        Calendar instance = Calendar.getInstance();
        // Calendar months start at zero, so the parsed month is reduced by one. Milliseconds keep
        // the current value, but the division by 1000 on the next line drops them.
        instance.set((int) parseInt, ((int) parseInt2) - 1, (int) parseInt3, (int) parseInt4, (int) parseInt5, (int) parseInt6);
        // The variables are reused here: parseInt6 now holds epoch seconds and parseInt holds the
        // elapsed seconds.
        parseInt6 = instance.getTime().getTime() / 1000;
        parseInt = (System.currentTimeMillis() / 1000) - parseInt6;
        // The largest unit that fits at least once is chosen. For example, 90000 elapsed seconds
        // is less than 31536000 (a year) and less than 2592000 (30 days), but at least 86400, so
        // the result is "1" plus timeArray[2].
        if (parseInt >= 0 && parseInt / 31536000 >= 1) {
            str = ((int) (parseInt / 31536000)) + Youku.timeArray[0];
        } else if (parseInt >= 0 && parseInt / 2592000 >= 1) {
            str = (((int) parseInt) / 2592000L) + Youku.timeArray[1];
        } else if (parseInt >= 0 && parseInt / 86400 >= 1) {
            str = (((int) parseInt) / 86400L) + Youku.timeArray[2];
        } else if (parseInt >= 0 && parseInt / 3600 >= 1) {
            str = (((int) parseInt) / 3600L) + Youku.timeArray[3];
        } else if (parseInt >= 0 && parseInt / 60 >= 1) {
            str = (((int) parseInt) / 60L) + Youku.timeArray[4];
        } else if (parseInt >= 0 && parseInt / 1 >= 1) {
            str = (((int) parseInt) / 1L) + Youku.timeArray[5];
        } else if (parseInt >= 0 && parseInt / 1 == 0) {
            str = (((int) parseInt) / 1L) + Youku.timeArray[5];
        }
        return str;
    }

    /**
     * Turns a count of seconds into "mm:ss" when it is under an hour, and "hh:mm:ss" otherwise.
     * For 3725, the hours are 1, the remaining 125 seconds give 2 minutes, and 5 seconds are left,
     * so the result is "01:02:05". For 125 the result is "02:05".
     */
    public static String formatDuration(long j) {
        long j2 = 0;
        long j3 = j >= 3600 ? j / 3600 : 0;
        if (j - (3600 * j3) >= 60) {
            j2 = (j - (3600 * j3)) / 60;
        }
        if (j3 == 0) {
            return String.format("%1$02d:%2$02d", new Object[]{Long.valueOf(j2), Long.valueOf((j - (j3 * 3600)) - (60 * j2))});
        }
        return String.format("%1$02d:%2$02d:%3$02d", new Object[]{Long.valueOf(j3), Long.valueOf(j2), Long.valueOf((j - (j3 * 3600)) - (60 * j2))});
    }

    /**
     * Takes epoch seconds as an int and uses the same 365-day year and 30-day month as
     * formatDateTimeAgo. A time in the future gives "0" plus the seconds label.
     */
    public static String formatTimeAgo(int i) {
        long longValue = Long.valueOf((long) i).longValue();
        longValue = (System.currentTimeMillis() / 1000) - longValue;
        return longValue < 0 ? "0" + Youku.timeArray[5] : longValue / 31536000 >= 1 ? ((int) (longValue / 31536000)) + Youku.timeArray[0] : longValue / 2592000 >= 1 ? (((int) longValue) / 2592000L) + Youku.timeArray[1] : longValue / 86400 >= 1 ? (((int) longValue) / 86400L) + Youku.timeArray[2] : longValue / 3600 >= 1 ? (((int) longValue) / 3600L) + Youku.timeArray[3] : longValue / 60 >= 1 ? (((int) longValue) / 60L) + Youku.timeArray[4] : longValue / 1 >= 1 ? (((int) longValue) / 1L) + Youku.timeArray[5] : "";
    }

    /**
     * Parses the argument as decimal epoch seconds, so a null or non-numeric string throws
     * NumberFormatException. A time in the future or an elapsed time of zero gives "0" plus the
     * seconds label, and larger gaps use the same unit thresholds as formatTimeAgo.
     */
    public static String formatTimeAgoFromString(String str) {
        long longValue = Long.valueOf(str).longValue();
        longValue = (System.currentTimeMillis() / 1000) - longValue;
        return longValue < 0 ? "0" + Youku.timeArray[5] : longValue / 31536000 >= 1 ? ((int) (longValue / 31536000)) + Youku.timeArray[0] : longValue / 2592000 >= 1 ? (((int) longValue) / 2592000L) + Youku.timeArray[1] : longValue / 86400 >= 1 ? (((int) longValue) / 86400L) + Youku.timeArray[2] : longValue / 3600 >= 1 ? (((int) longValue) / 3600L) + Youku.timeArray[3] : longValue / 60 >= 1 ? (((int) longValue) / 60L) + Youku.timeArray[4] : longValue / 1 >= 1 ? (((int) longValue) / 1L) + Youku.timeArray[5] : longValue / 1 < 1 ? "0" + Youku.timeArray[5] : "";
    }

    /**
     * True only for the read-write "mounted" state; a read-only mount gives false.
     */
    public static boolean currentFileTimestampOk() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Uses the shared fileTimeFormat, so the result is precise to the millisecond.
     */
    public static String currentFileTimestamp() {
        return fileTimeFormat.format(new Date());
    }

    public static String currentMinuteTimestamp() {
        return minuteFormat.format(new Date());
    }

    /**
     * Works depth first: the children are removed before the directory itself, because File.delete
     * does not remove a directory that still has entries. A path that does not exist is ignored.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    deleteRecursively(listFiles[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Finds the media-store video row whose _data column equals the given path and deletes that
     * row by its id. Only the first match is deleted, and no match means nothing happens. The
     * cursor is closed on both paths.
     */
    public static void deleteVideoByPath(Context context, String str) {
        Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{str}, null);
        if (query.moveToNext()) {
            context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (long) query.getInt(0)), null, null);
        }
        query.close();
    }

    /**
     * Multiplies by the display density and adds 0.5 so the int cast rounds to the nearest pixel.
     * At density 1.5, 3 dp gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(float f) {
        return (int) ((Youku.appContext.getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public static String[] findVideoPlayers(Context context, boolean z) {
        List<ResolveInfo> queryIntentActivities;
        if (z) {
            new ArrayList();
            Intent intent = new Intent("android.intent.action.VIEW", null);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(Uri.parse("http://********/*.mp4"), "video/*");
            queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        } else {
            new ArrayList();
            Intent intent2 = new Intent("android.intent.action.VIEW", null);
            intent2.addCategory("android.intent.category.DEFAULT");
            intent2.setDataAndType(Uri.parse("file:///********/*.mp4"), "video/*");
            queryIntentActivities = context.getPackageManager().queryIntentActivities(intent2, 0);
        }
        // The system-app list is built once, before the loop, and is then scanned for each
        // handler.
        List systemApps = getSystemApps(context.getPackageManager());
        // first handler whose package is a system app
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            Iterator it = systemApps.iterator();
            while (it.hasNext()) {
                if (((ApplicationInfo) it.next()).packageName.equals(resolveInfo.activityInfo.packageName)) {
                    return new String[]{resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name};
                }
            }
        }
        return null;
    }

    /**
     * Returns {total bytes, available bytes} of external storage, or null when it is not mounted.
     * The block values are widened to long before they are multiplied. For example, 4096-byte
     * blocks times 1,000,000 blocks is 4,096,000,000, which is past the int range.
     */
    public static long[] getStorageSpace() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDirectory.getPath());
            long blockSize = (long) statFs.getBlockSize();
            long blockCount = (long) statFs.getBlockCount();
            long availableBlocks = (long) statFs.getAvailableBlocks();
            return new long[]{blockCount * blockSize, availableBlocks * blockSize};
        }
        return null;
    }

    /**
     * Matches on the display name rather than the full path, takes the first row's id, and asks
     * for thumbnail kind 3, which is MediaStore.Video.Thumbnails.MICRO_KIND. An inSampleSize of 1
     * means no further downsampling. It returns null when no row matches.
     */
    public static Bitmap getVideoThumbnail(Activity activity, String str) {
        String[] strArr = new String[]{"_id", "_display_name"};
        Cursor managedQuery = activity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, "_display_name=?", new String[]{str}, null);
        Bitmap bitmap = null;
        if (managedQuery.getCount() > 0) {
            managedQuery.moveToFirst();
            ContentResolver contentResolver = activity.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, (long) managedQuery.getInt(0), 3, options);
        }
        // The cursor is released from the activity's management before it is closed, so the
        // activity does not act on a cursor that has already been closed.
        activity.stopManagingCursor(managedQuery);
        managedQuery.close();
        return bitmap;
    }

    /**
     * Flag 8192 is GET_UNINSTALLED_PACKAGES. Flag bit 1 is ApplicationInfo.FLAG_SYSTEM, so only
     * system apps are kept. Sorting by display label only sets the order of the returned list.
     */
    private static List getSystemApps(PackageManager packageManager) {
        List installedApplications = packageManager.getInstalledApplications(8192);
        Collections.sort(installedApplications, new ApplicationInfo.DisplayNameComparator(packageManager));
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        Iterator it = installedApplications.iterator();
        while (it.hasNext()) {
            ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
            if ((applicationInfo.flags & 1) != 0) {
                arrayList.add(applicationInfo);
            }
        }
        return arrayList;
    }

    /**
     * Flag 2 is HIDE_NOT_ALWAYS. The activity needs a focused view: when getCurrentFocus returns
     * null, the call throws a NullPointerException.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
    }

    /**
     * Walks every installed package and returns true on the first exact match of the fixed package
     * name.
     */
    public static boolean hasFlashPlayer(Context context) {
        Iterator it = context.getPackageManager().getInstalledPackages(4).iterator();
        while (it.hasNext()) {
            if ("com.adobe.flashplayer".equals(((PackageInfo) it.next()).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no char falls outside ASCII letters and digits, so an empty string also gives
     * true.
     */
    public static boolean isAlnumString(String str) {
        return !Pattern.compile("[^0-9a-zA-Z]+").matcher(str).find();
    }

    /**
     * Counts chars in the range U+4E00 to U+9FA5 and accepts a weighted length from 4 to 30
     * inclusive. For "ab中文" the length is 4 with 2 CJK chars, so the weighted length is 2 + 4 = 6
     * and the string is valid. "abc" weighs 3 and is rejected.
     */
    public static boolean isChineseLengthValid(String str) {
        Matcher matcher = Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str);
        int i2 = 0;
        while (matcher.find()) {
            i2++;
        }
        int i = str.length();
        // CJK characters count double
        i2 = (i - i2) + (i2 * 2);
        if (i2 > 30 || i2 < 4) {
            return false;
        }
        return true;
    }

    public static boolean isConnected() {
        return Youku.isConnected;
    }

    /**
     * Strings ending in "@" or "." are rejected first. After that, find() only needs the pattern
     * to appear somewhere in the string, not to match the whole of it.
     */
    public static boolean isEmail(String str) {
        return (str.endsWith("@") || str.endsWith(".")) ? false : Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(str).find();
    }

    /**
     * matches() must cover the whole string with digits and whitespace. Because of the "+", an
     * empty string gives false.
     */
    public static boolean isNumericString(String str) {
        return Pattern.compile("^[\\d\\s]+$").matcher(str).matches();
    }

    /**
     * Allows ASCII letters and digits, the CJK unified range written literally in the class,
     * underscore and hyphen. Any other char makes the result false, and an empty string gives
     * true.
     */
    public static boolean isValidName(String str) {
        return !Pattern.compile("[^0-9a-zA-Z一-龥_-]+").matcher(str).find();
    }

    /**
     * Joins the elements with commas, with no trailing comma. A null element becomes "null", an
     * empty array gives "", and a null array gives null.
     */
    public static String joinObjects(Object[] objArr) {
        if (objArr == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        for (Object append : objArr) {
            stringBuffer.append("" + append);
            if (i != objArr.length - 1) {
                stringBuffer.append(",");
            }
            i++;
        }
        return stringBuffer.toString();
    }

    /**
     * Hashes the bytes of the string in the platform default charset and returns 32 lowercase hex
     * digits. Each byte is masked with 255 so a negative byte such as -1 becomes "ff" rather than
     * a sign-extended int. A short value such as 0x0a is padded to "0a".
     */
    public static String md5(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                String toHexString = Integer.toHexString(b & 255);
                while (toHexString.length() < 2) {
                    toHexString = "0" + toHexString;
                }
                stringBuffer.append(toHexString);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns target minus now in milliseconds, so a date in the past gives a negative value.
     */
    public static long millisUntil(Date date) {
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        instance.setTime(date);
        return instance.getTimeInMillis() - timeInMillis;
    }

    /**
     * Returns false, without starting anything, unless the path is an existing regular file.
     * Otherwise it returns true once an activity has been started.
     */
    public static boolean playVideo(Context context, String str) {
        if (!new File(str).isFile()) {
            return false;
        }
        Uri parse = Uri.parse(str);
        // When uplayerSupported is set, the title is looked up by the _data path and passed along.
        // It stays null if no media-store row matches.
        if (Youku.uplayerSupported) {
            String str2 = null;
            Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"title"}, "_data=?", new String[]{str}, null);
            if (query.moveToNext()) {
                str2 = query.getString(0);
            }
            query.close();
            Intent intent = new Intent(Youku.appContext, MediaplayerActivity.class);
            intent.setData(parse);
            intent.putExtra("VIDEO_TITLE_PARAM", str2);
            context.startActivity(intent);
        } else {
            Intent intent2 = new Intent();
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets the intent start from a context that
            // is not an activity.
            intent2.setFlags(268435456);
            intent2.setAction("android.intent.action.VIEW");
            intent2.setDataAndType(parse, "video/*");
            // When otherVideoPlayers is set, the intent names that package and class directly
            // instead of letting the system pick a handler.
            if (Youku.otherVideoPlayers != null) {
                intent2.setClassName(Youku.otherVideoPlayers[0], Youku.otherVideoPlayers[1]);
            }
            context.startActivity(intent2);
        }
        return true;
    }

    /**
     * The inverse of dpToPx, with the same rounding: 5 px at density 1.5 gives 3.33 + 0.5, which
     * is cast to 3.
     */
    public static int pxToDp(float f) {
        return (int) ((f / Youku.appContext.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * str is the message text and str2 is the subject. It returns false when either is empty, when
     * the context is null, or when startActivity throws, for example because no activity handles
     * the intent.
     */
    public static boolean shareEmail(String str, String str2, Context context) {
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || context == null)) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/email");
                intent.putExtra("android.intent.extra.SUBJECT", str2);
                intent.putExtra("android.intent.extra.TEXT", str);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns false for empty text, a null context, or any exception from startActivity; otherwise
     * it returns true after the SMS view is launched.
     */
    public static boolean shareSms(String str, Context context) {
        if (!(TextUtils.isEmpty(str) || context == null)) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("sms_body", str);
                intent.setType("vnd.android-dir/mms-sms");
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * The blink task starts right away and repeats every colorCycleInterval / 3 ms on the Timer's
     * own thread. The view's current colour is captured before the cycle starts and passed to both
     * the task and the TimedBlinkStopper, which runs on a separate thread with the same timer and
     * task.
     */
    public static void startTextColorCycle(TextView textView, Activity activity) {
        if (!animatingViews.contains(textView)) {
            animatingViews.add(textView);
            int currentTextColor = textView.getCurrentTextColor();
            Timer timer = new Timer();
            BlinkTask blinkTask = new BlinkTask(activity, textView, currentTextColor);
            timer.schedule(blinkTask, 0, (long) (colorCycleInterval / 3));
            new Thread(new TimedBlinkStopper(timer, blinkTask, activity, textView, currentTextColor)).start();
        }
    }

    /**
     * The show flags are 0 and the hide flag 2 is HIDE_NOT_ALWAYS.
     */
    public static void toggleKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService("input_method")).toggleSoftInput(0, 2);
    }

    /**
     * Turning off redirect following makes a 3xx response return its Location header instead of
     * being followed. The HEAD request is sent when getHeaderField is called. It returns null when
     * the header is missing or on a malformed URL or I/O error.
     */
    public static String getRedirectLocation(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("HEAD");
            return httpURLConnection.getHeaderField("Location");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns parsed JSON only for HTTP 200 and null for any other code or any exception. The
     * cookie header is sent only when one is stored. Accepting gzip is safe because
     * readStreamDecompressed handles both compressed and plain bodies.
     */
    public static JSONObject getJson(String str) {
        String appendCommonParams = appendCommonParams(str);
        String str2 = "HTTP GET::" + appendCommonParams;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(appendCommonParams).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (AppConfig.getCookie() != null) {
                httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            }
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String str3 = "HTTP GET RESULT::" + httpURLConnection.getResponseCode();
            // HttpURLConnection keeps the response code, so this second getResponseCode call does
            // not send the request again.
            return httpURLConnection.getResponseCode() != 200 ? null : new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } catch (JSONException e3) {
            e3.printStackTrace();
            return null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike getJson, a 400 response is also parsed, taken from the error stream, so the caller
     * gets the server's JSON error body. Any other non-200 code gives null.
     */
    public static JSONObject getJsonAllowingError(String str) {
        String appendCommonParams = appendCommonParams(str);
        String str2 = "HTTP GET::" + appendCommonParams;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(appendCommonParams).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (AppConfig.getCookie() != null) {
                httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            }
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            int responseCode = httpURLConnection.getResponseCode();
            if (200 == responseCode) {
                return new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
            }
            return 400 == responseCode ? new JSONObject(readStreamDecompressed(httpURLConnection.getErrorStream())) : null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Posts str2 as the body with the common parameters appended after an "&".
     * DataOutputStream.writeBytes keeps only the low byte of each char, so the body must already
     * be ASCII or URL-encoded. A 200 response parses the input stream, a 400 response parses the
     * error stream, and any other code gives null.
     */
    public static JSONObject getJsonWithErrorBody(String str, String str2) {
        String str3 = str2 + "&pid=" + Youku.marketChannel + Youku.queryParams + "&guid=" + Youku.guid;
        String str4 = "HTTP POST::" + str;
        JSONObject jSONObject = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(str3);
            dataOutputStream.flush();
            dataOutputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                jSONObject = new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
            } else if (httpURLConnection.getResponseCode() == 400) {
                jSONObject = new JSONObject(readStreamDecompressed(httpURLConnection.getErrorStream()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            jSONObject = null;
        }
        return jSONObject;
    }

    /**
     * Turns a query-style string into a form body. With str2 = "a=1", appendCommonParams gives
     * "a=1?pid=...&guid=..."; every '?' then becomes '&', giving "a=1&pid=...". With str2 =
     * "?a=1", the result starts "&a=1&pid=...", and the first char is stripped. Any '?' inside a
     * value is replaced as well. It returns true only for HTTP 200, and the response body is not
     * read.
     */
    public static boolean postForm(String str, String str2) {
        String appendCommonParams = appendCommonParams(str2);
        appendCommonParams = appendCommonParams.replaceAll("\\?", "&");
        if (appendCommonParams.startsWith("&") || appendCommonParams.startsWith("?")) {
            appendCommonParams = appendCommonParams.substring(1);
        }
        String str3 = "HTTP POST::" + str;
        String str4 = "HTTP POST DATA::" + appendCommonParams;
        boolean z = true;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (AppConfig.getCookie() != null) {
                httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            }
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(appendCommonParams);
            dataOutputStream.flush();
            dataOutputStream.close();
            appendCommonParams = "HTTP POST RESULT::" + httpURLConnection.getResponseCode();
            if (httpURLConnection.getResponseCode() != 200) {
                z = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        return z;
    }

    public static JSONObject getJsonWithTimeout(String str) {
        String appendCommonParams = appendCommonParams(str);
        String str2 = "HTTP GET::" + appendCommonParams;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(appendCommonParams).openConnection();
            // The DisconnectTimer is created before the request. Each return that follows a
            // response-code check cancels it first, and the body read after the last cancel is
            // bounded only by the read timeout.
            DisconnectTimer disconnectTimer = new DisconnectTimer(httpURLConnection, 20000L);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (AppConfig.getCookie() != null) {
                httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            }
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String str3;
            try {
                str3 = "HTTP GET RESULT::" + httpURLConnection.getResponseCode();
            } catch (IOException e) {
                disconnectTimer.cancel();
                return null;
            }
            try {
                if (httpURLConnection.getResponseCode() != 200) {
                    disconnectTimer.cancel();
                    return null;
                }
            } catch (IOException e) {
                disconnectTimer.cancel();
                return null;
            }
            disconnectTimer.cancel();
            return new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return null;
        } catch (JSONException e3) {
            e3.printStackTrace();
            return null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as getJson, but no User-agent header is set, so the connection's default one is
     * sent.
     */
    public static JSONObject getJsonWithoutUserAgent(String str) {
        String appendCommonParams = appendCommonParams(str);
        String str2 = "HTTP GET::" + appendCommonParams;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(appendCommonParams).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (AppConfig.getCookie() != null) {
                httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            }
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            String str3 = "HTTP GET RESULT::" + httpURLConnection.getResponseCode();
            return httpURLConnection.getResponseCode() != 200 ? null : new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        } catch (JSONException e3) {
            e3.printStackTrace();
            return null;
        } catch (Exception e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the same request as getJsonWithErrorBody, but only a 200 response is parsed; 400 and
     * every other code give null.
     */
    public static JSONObject postForJson(String str, String str2) {
        String str3 = str2 + "&pid=" + Youku.marketChannel + Youku.queryParams + "&guid=" + Youku.guid;
        String str4 = "HTTP POST::" + str;
        JSONObject jSONObject = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Cookie", AppConfig.getCookie());
            httpURLConnection.setRequestProperty("User-agent", Youku.userAgent);
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setDoOutput(true);
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(str3);
            dataOutputStream.flush();
            dataOutputStream.close();
            if (httpURLConnection.getResponseCode() != 200) {
                jSONObject = null;
            } else {
                str3 = "HTTP POST RESULT::" + httpURLConnection.getResponseCode();
                jSONObject = new JSONObject(readStreamDecompressed(httpURLConnection.getInputStream()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            jSONObject = null;
        }
        return jSONObject;
    }

    /**
     * Decodes the collected bytes with the platform default charset. Closing decodedStream in the
     * finally block also closes the buffered and original streams beneath it.
     */
    public static String readStreamDecompressed(InputStream inputStream) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        InputStream decodedStream = bufferedInputStream;
        // The stream is closed however the read ends.
        try {
            bufferedInputStream.mark(2);
            byte[] bArr = new byte[2];
            int read = bufferedInputStream.read(bArr);
            // Rewinding to the mark puts the two header bytes back, so they are read again, either
            // by GZIPInputStream, which needs them, or by the plain copy loop.
            bufferedInputStream.reset();
            // gzip magic header 0x1f8b
            if (read != -1 && ((bArr[0] << 8) | (bArr[1] & 255)) == 8075) {
                decodedStream = new GZIPInputStream(bufferedInputStream);
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr2 = new byte[1024];
            while (true) {
                int read2 = decodedStream.read(bArr2);
                if (read2 != -1) {
                    byteArrayOutputStream.write(bArr2, 0, read2);
                } else {
                    byteArrayOutputStream.close();
                    return new String(byteArrayOutputStream.toByteArray());
                }
            }
        } finally {
            decodedStream.close();
        }
    }

    /**
     * Copies in 1024-byte chunks and decodes with the platform default charset, with no gzip
     * check. The caller's stream is closed.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        // The stream is closed however the read ends.
        try {
            while (true) {
                int read = inputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.close();
                    return new String(byteArrayOutputStream.toByteArray());
                }
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Field 5 is Calendar.DATE. Adding one day keeps the current time of day, so the result is
     * exactly one calendar day ahead, not midnight.
     */
    public static Date getTomorrowDate() {
        Calendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(new Date());
        gregorianCalendar.add(5, 1);
        return gregorianCalendar.getTime();
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException. The width is
     * in pixels for the default display.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Has the same Activity requirement as getScreenWidth and returns the default display's height
     * in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Returns the status bar height in pixels for this device, or 0 if any step of the lookup
     * throws.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            // resolves the internal status_bar_height dimension id via reflection
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            // The static field holds a resource id. toString and parseInt unbox it, and
            // getDimensionPixelSize then converts that dimension into pixels for the current
            // display.
            int parseInt = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
            return context.getResources().getDimensionPixelSize(parseInt);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
