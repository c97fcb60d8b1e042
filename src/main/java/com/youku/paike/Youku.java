/*
 * Sets up process-wide static state in onCreate and offers static helpers that read it. onCreate
 * reads the version and the MarketChannelID metadata; with no channel it shows a tip and kills the
 * process. With a channel it collects screen, telephony and Wi-Fi identifiers, builds the user
 * agent and queryParams, records connectivity, and registers connectivity receivers. It also
 * registers AutoCompleteManager on the default EventBus, starts AppInitTask on a new thread and
 * registers the WXAPI instance. Tips travel as messages to tipsHandler, scheduleDaytimeSwitch sets
 * isDaytime and schedules a timer for the next switch, and low memory trims the image cache.
 */
package com.youku.paike;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youku.paike.autocomplete.AutoCompleteManager;
import com.youku.paike.airport.offline.AircraftUploadManager;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadTask;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.MetaDataReader;
import com.youku.paike.util.NetworkUtil;
import com.youku.paike.x86.R;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.UUID;

public class Youku extends Application {

    /**
     * showTips posts every tip here, with the text stored under the tipsString key of the message
     * data.
     */
    public static Handler tipsHandler = new TipsHandler();

    public static boolean testMode = false;
    public static boolean welcomeOnly = false;

    /**
     * Starts as empty strings rather than null, so reading code can append them without a null
     * check.
     */
    public static String sessionToken = "";
    public static String sessionUser = "";
    public static String refreshTokenKey = "refresh_token";
    public static String expiresInKey = "expires_in";

    // 第三方登录取得的token: 新浪, QQ, 腾讯微博, 土豆, 人人
    public static String sinaToken, sinaSecret, sinaExpiresIn, sinaUid, sinaUserName;
    public static String qqToken, qqSecret, qqOpenId;
    public static String qweiboToken, qweiboSecret;
    public static String tudouToken, tudouSecret, tudouOpenId;
    public static String renrenToken, renrenSecret;
    // 自动登录进行中 / 自动登录密码错误
    public static boolean autoLoginRunning, autoLoginFailed;
    // 有过期的第三方帐号时的名称
    public static boolean accountExpired;
    public static String expiredAccountName;

    /**
     * Set in onCreate, and "1.0" when the package lookup fails; buildQueryParams reads it.
     */
    public static String versionName; // app版本号
    public static String marketChannel = ""; // 渠道标识
    public static String deviceBrand = ""; // 设备品牌
    /**
     * Stays -1 unless the brand matches one of the substrings checked in onCreate.
     */
    public static int manufacturerIndex = -1; // 厂商标识
    public static String deviceModel = ""; // 设备型号

    public static int screenWidth = 0; // 屏幕宽度
    public static int screenHeight = 0; // 屏幕高度
    public static String imei = ""; // 手机的唯一设备号
    public static String simSerial = ""; // sim的序列号
    public static String operator = ""; // 运营商名称
    public static String macAddress = ""; // 手机的mac地址
    public static String deviceId = ""; // 根据硬件信息生成的设备标识
    public static String activeTime = ""; // 激活时间
    public static String phoneNumber = ""; // 不一定可用
    /**
     * Read once when the class loads; onCreate uses it to choose how picturesDir is found.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT; // SDKVersion

    public static boolean startupChecked;
    public static boolean startupLoaded;
    public static boolean startupSaved;

    public static String guid = "";

    public static boolean isWeChatBound = false;

    /**
     * Set to true only in onCreate when no network is available at start.
     */
    public static boolean isNetworkDisconnected = false; // 网络断开状态
    public static boolean isConnected = false;
    public static boolean isWifi = false; // 是否为wifi连接状态
    @SuppressWarnings("unused")
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver networkReceiver;

    private static Location location = null;

    public static String userAgent; // 用户代理头

    public static boolean guideShown = false;
    public static boolean adLoaded = false; // 关注页海报广告已加载
    public static String[] savedTitles = null;
    public static String[] savedLinks = null;

    public static File filesDir;
    public static File picturesDir;

    /**
     * Null until onCreate runs; showToastById, getNetworkType and setLocation all dereference it.
     */
    public static Context appContext;
    private TelephonyManager telephonyManager;

    /**
     * Instance field written by scheduleDaytimeSwitch: true from 8:00 until 20:00.
     */
    boolean isDaytime = false;

    /**
     * Built once in onCreate, so a later network change does not update it.
     */
    public static String queryParams;

    public static String savedName;
    public static String savedTitle = "";
    public static String savedLabel;
    public static String savedPath;
    public static String savedLink;
    public static String savedKey;
    public static String savedCode;
    public static String savedValue;
    public static String savedState;
    public static String savedQuery;
    public static String savedSource;
    public static String savedTarget;
    public static String savedHint;
    public static String savedNote;
    public static String savedTag;
    public static boolean promptEnabled = true;
    public static boolean promptShown = false;
    public static int selectedIndex = 0;
    public static String pendingTitle = "";
    public static String pendingLabel = "";
    public static String pendingName = "";
    public static boolean pageLoading = false;
    public static boolean pageLoaded = false;
    public static boolean pageRefreshing = false;
    public static boolean pageRefreshed = false;
    public static boolean listLoading = false;
    public static boolean listLoaded = false;
    public static boolean listRefreshing = false;
    public static String pendingPath;
    public static String pendingLink;
    public static boolean listRefreshed = false;
    public static int pendingCount;
    public static String pendingKey;
    public static boolean dialogShown;
    public static boolean dialogPending = false;
    public IWXAPI wxApi;
    public static boolean exitPending = false;
    public static String pendingValue = "";

    // 启动页离开后为true；TabMain在它未经启动页打开时补做启动加载，通知跳转据此判断应用是否已在运行
    public static boolean welcomeShown = false;
    public static boolean isNotFirstTimeStartup = false;
    // 启动页收到的 paike://vid|uid 链接和推送跳转，TabMain起来后打开
    public static boolean deepLinkPending = false;
    public static boolean deepLinkIsUid = false;
    public static String deepLinkVid;
    public static String deepLinkUid;
    public static boolean pushPending = false;
    public static int pushLinkType;
    public static String pushLinkContent;
    // 播放器：uplayer是否可用、是否装有Flash播放器、系统播放网络视频/本地视频的组件(包名,类名)
    public static boolean uplayerSupported = false;
    public static boolean hasFlashPlayer = false;
    public static String[] videoPlayers;
    public static String[] otherVideoPlayers;
    // true: 应用内播放器播放分段播放列表(AccessCheckTask)；false: 取播放地址交给外部播放器(AccessVerifyTask)
    public static boolean isOfflineMode = true;
    // 外部播放器可播m3u8(HLS)；播放器显示全屏按钮
    public static boolean supportsHls = true;
    public static boolean fullscreenEnabled = true;
    // 初始化接口返回的升级信息：updateType 2 可选升级，3 强制升级
    public static int updateType = 0;
    public static boolean updateCheckPending = false;
    public static String updateTitle = "";
    public static String updateDescription = "";
    public static String apkUrl = "";
    public static boolean openMyVideoList = false;
    public static boolean fromSendIntent = false; // 视频由其他应用分享进入编辑
    public static boolean showEditTips = true; // 提交时提示视频正在处理

    public static String[] timeArray;
    public static String[] timeArrayComeToPaike;
    
    /**
     * Packs six flags into bits 0 to 5 with v1 lowest; v1 and v3 true with the rest false gives 1
     * | 4 = 5.
     */
    public static int combineFlags(boolean v1, boolean v2, boolean v3,
            boolean v4, boolean v5, boolean v6){
        int result = 0;
        boolean values[] = new boolean[]{v1, v2, v3, v4, v5, v6};
        for(int index = 0; index < 6; ++index){
            if(values[index]){
                result = result | (1 << index);                
            }
        }
        return result;
    }
    
    /**
     * Same lookup as onCreate without storing the result: the package's versionName, or "1.0" when
     * the package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Trims the image cache, then asks the VM to collect; System.gc is only a request.
     */
    public static void clearMemory() {
        ImageLoader.trimMemory();
        System.gc();
    }

    /**
     * Resolves the string through appContext, so it only works after onCreate has run.
     */
    public static void showToastById(int resId) {
        showTips(appContext.getString(resId));
    }

    public static void showAlertDialog(Context context, String title,
         String message) {
        // The dialog is built on the given context, which needs to be one that can show windows,
        // such as an Activity; the positive button dismisses it and back cancels it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.done, new DismissOnClickListener())
                .setCancelable(true).create().show();
    }

    /**
     * Only a non-null location triggers the type_location_geted broadcast; passing null clears the
     * stored value without telling receivers.
     */
    public static void setLocation(Location location) {
        Youku.location = location;
        if (location != null) {
            appContext.sendBroadcast(new Intent("type_location_geted"));
        }
    }

    // 8点到20点之间为白天，定时到下一个切换时刻
    static void scheduleDaytimeSwitch(Youku youku) {
        // The three hour ranges do not overlap, so exactly one branch runs: at 7:15 the switch is
        // today at 8:00:00, at 13:00 it is today at 20:00:00, and at 21:30 it is tomorrow at
        // 8:00:00.
        Date date = new Date();
        int hours = date.getHours();
        if (hours < 8) {
            youku.isDaytime = false;
            date.setHours(8);
            date.setMinutes(0);
            date.setSeconds(0);
        }
        if (hours >= 8 && hours < 20) {
            youku.isDaytime = true;
            date.setHours(20);
            date.setMinutes(0);
            date.setSeconds(0);
        }
        if (hours >= 20) {
            youku.isDaytime = false;
            date = CommonUtil.getTomorrowDate();
            date.setHours(8);
            date.setMinutes(0);
            date.setSeconds(0);
        }
        // Each call creates its own Timer and schedules a single run of DayNightTimerTask.
        new Timer().schedule(new DayNightTimerTask(youku), CommonUtil.millisUntil(date));
    }

    /**
     * The text goes through tipsHandler rather than being shown directly, so the handler's thread
     * does the display work.
     */
    public static void showTips(String message) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("tipsString", message);
        msg.setData(data);
        tipsHandler.sendMessage(msg);
    }

    /**
     * Returns the stored flag, not a live check; onCreate sets it, and it changes only when other
     * code writes isConnected.
     */
    public static boolean isNetworkAvailable() {
        return isConnected;
    }

    public static boolean isWifiNetwork() {
        return isWifi;
    }

    /**
     * Uploads are cancelled before the process is killed, because nothing runs after killProcess,
     * onTerminate included.
     */
    public static void exitApp() {
        UploadTask.cancelAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Every part starts with "&", so the result is empty or ready to append to a URL that already
     * has a query. Operator and network are encoded but ver is not: operator "X Y" becomes
     * "&operator=X%20Y".
     */
    public static String buildQueryParams() {
        StringBuilder sb = new StringBuilder();

        // app 版本号
        if (JsonUtils.isNotEmpty(versionName)) {
            sb.append("&ver=" + versionName);
        }
        
        // 运营商
        if (JsonUtils.isNotEmpty(operator)) {
            sb.append("&operator=" + Uri.encode(operator));
        }

        // 网络类型
        if (JsonUtils.isNotEmpty(getNetworkType())) {
            // getNetworkType runs twice here, querying the connectivity service each time.
            sb.append("&network=" + Uri.encode(getNetworkType()));
        }

        return sb.toString();
    }

    /**
     * Uses the active network's extra info when it has one, otherwise its type name, and returns
     * "" when there is no active network.
     */
    public static String getNetworkType() {
        String ret = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || activeNetInfo.equals("")) {
            ret = "";
        } else {
            if (JsonUtils.isNotEmpty(activeNetInfo.getExtraInfo())) {
                // 2g/3g
                ret = activeNetInfo.getExtraInfo();
            } else {
                // wifi
                ret = activeNetInfo.getTypeName();
            }
        }
        return ret;
    }

    public static Location getLocation() {
        return location;
    }

    /**
     * 根据设备号、SIM卡序列号和 ANDROID_ID 构造本机唯一标识信息
     */
    private String buildDeviceId() {
        // Concatenating with "" turns a null result into the text "null", so a missing value still
        // hashes to a fixed number.
        String deviceId = "" + telephonyManager.getDeviceId();
        String iccId = "" + telephonyManager.getSimSerialNumber();
        String androidId = ""
                + android.provider.Settings.Secure.getString(getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
        // The high 64 bits come from the ANDROID_ID hash; the low 64 bits are the device id hash
        // shifted up 32 bits, ORed with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode()
                << 32) | iccId.hashCode());
        return deviceUuid.toString();
    }

    /**
     * Only a reconnect does work here: it starts LoginRefreshTask on a new thread. A disconnect
     * does nothing.
     */
    public final void onInternetChange(boolean connected) {
        String message = "Youku::onInternetChange->" + connected;
        if (connected) {
            // Each reconnect starts its own thread, so several reconnects in a row start several
            // LoginRefreshTask runs.
            new Thread(new LoginRefreshTask(this)).start();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because helpers called later in onCreate, such as getNetworkType through
        // buildQueryParams, depend on it.
        appContext = getApplicationContext();
        // Must be set before the identifier reads below and before buildDeviceId.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        PackageManager packageManager = getPackageManager();

        try {
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(getPackageName(),PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
            // Inside the try: if the package lookup throws, marketChannel stays "" and onCreate
            // takes the exit branch.
            marketChannel = MetaDataReader.getMetaData(this, "MarketChannelID");
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "1.0";
            e.printStackTrace();
        }

            filesDir = new File(getFilesDir().getAbsolutePath());
            // getExternalFilesDir exists from API 8; older systems get a fixed external-storage
            // path built from the package name.
            if(sdkVersion >= 8){
                picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } else {
                picturesDir =  new File("/mnt/sdcard/Android/data/"
                        + getPackageName() + "/files/Pictures");
            }          
        // The image disk cache is cleared on every process start.
        ImageLoader.getInstance().clearDiskCache();

        // A null or empty channel sends onCreate to the exit branch, so none of the setup below
        // runs.
        if (marketChannel != null && !marketChannel.equals("")) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics = getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;

            activeTime = AppPrefs.getStringPref("active_time");
            phoneNumber = JsonUtils.nullToEmpty(telephonyManager.getLine1Number());
            imei = JsonUtils.nullToEmpty(telephonyManager.getDeviceId());
            simSerial = JsonUtils.nullToEmpty(telephonyManager.getSimSerialNumber());
            // When either value is present, operator becomes name_code, for example name N and
            // code 123 give "N_123"; otherwise it is "".
            if (JsonUtils.isNotEmpty(telephonyManager.getSimOperatorName())
                    || JsonUtils.isNotEmpty(telephonyManager.getSimOperator())) {
                operator = JsonUtils.nullToEmpty(telephonyManager
                        .getSimOperatorName()
                        + "_" + telephonyManager.getSimOperator());
            } else {
                operator = "";
            }
            deviceBrand = JsonUtils.nullToEmpty(Build.BRAND);
            deviceModel = JsonUtils.nullToEmpty(Build.MODEL);

            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            // The MAC is kept only when Wi-Fi reports one, and otherwise stays "".
            if (wifiManager.getConnectionInfo().getMacAddress() != null) {
                macAddress = wifiManager.getConnectionInfo().getMacAddress();
            }

            // Built early only when both IMEI and MAC are blank; it is rebuilt unconditionally at
            // the end of this block.
            if (imei.trim().equals("") && macAddress.trim().equals("")) {
                deviceId = buildDeviceId();
            }
            guid = AppPrefs.getStringPref("guid");

            // Fixed app label, versionName, Android, the system release and the model, joined by
            // semicolons.
            userAgent = "Paike" + ";" + versionName + ";" + "Android" + ";"
                    + Build.VERSION.RELEASE + ";"
                    + JsonUtils.nullToEmpty(Build.MODEL);

            // The lower-cased brand is checked against seven substrings in a fixed order, and the
            // first match's index (0 to 6) is stored, -1 if none match; a brand containing two of
            // them gets the earlier index.
            manufacturerIndex = deviceBrand.toLowerCase().indexOf("htc") != -1 ? 0
                    : deviceBrand.toLowerCase().indexOf("samsung") != -1 ? 1
                            : deviceBrand.toLowerCase().indexOf("moto") != -1 ? 2
                                    : deviceBrand.toLowerCase().indexOf("semc") != -1 ? 3
                                            : deviceBrand
                                                    .toLowerCase()
                                                    .indexOf("google") != -1 ? 4
                                                    : deviceBrand
                                                            .toLowerCase()
                                                            .indexOf("meizu") != -1 ? 5
                                                            : deviceBrand
                                                                    .toLowerCase()
                                                                    .indexOf(
                                                                            "lenovo") != -1 ? 6
                                                                    : -1;

            // Runs after versionName and operator are set, because buildQueryParams reads both.
            queryParams = buildQueryParams();

            boolean isNetAvailable = NetworkUtil.isNetworkAvailable(this);
            // Online at start sets isConnected, isWifi and isWeChatBound. Offline sets
            // isNetworkDisconnected and registers BackgroundLoadReceiver for connectivity changes,
            // leaving isConnected false.
            if (isNetAvailable) {
                isWeChatBound = true;
                isConnected = true;
                isWifi = NetworkUtil.isWifiNetwork(this);
            } else {
                isNetworkDisconnected = true;
                connectivityReceiver = new BackgroundLoadReceiver(this);
                registerReceiver(connectivityReceiver,
                        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            // Registered in both cases on the same action, so a start while offline leaves two
            // receivers handling each connectivity change.
            networkReceiver = new NetworkStateReceiver(this);
            registerReceiver(networkReceiver, new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE"));

            timeArray = getResources().getStringArray(R.array.time_array);
            timeArrayComeToPaike = getResources().getStringArray(
                    R.array.time_array_come_to_paike);

            AutoCompleteManager autoCompleteManager = AutoCompleteManager.getInstance();
            // Paired with the unregister in onTerminate on the same singleton.
            de.greenrobot.event.EventBus.getDefault().register(autoCompleteManager);

            (new Thread(new AppInitTask(this))).start();

            // 向微信注册应用
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // Registers with the same id string that was passed to createWXAPI.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            AircraftUploadManager.registerUploadReceiver();
            AircraftUploadManager.registerThreadStartReceiver();

            // Overwrites any earlier value, so after onCreate deviceId always holds the
            // buildDeviceId result.
            deviceId = buildDeviceId();
        } else {
            // Without a channel the tip is posted and the process is killed right away.
            showToastById(R.string.none_pid);
            exitApp();
        }
      }

    /**
     * Only emulated processes terminate this way (a phone just kills the process): the bus is
     * process-wide, so the next Application's onCreate can register the manager again.
     */
    @Override
    public void onTerminate() {
        de.greenrobot.event.EventBus.getDefault().unregister(AutoCompleteManager.getInstance());
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Same work as clearMemory, done after the superclass handler.
        ImageLoader.trimMemory();
        System.gc();
    }
}
