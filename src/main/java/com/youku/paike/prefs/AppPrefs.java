/*
 * Reads and writes settings in the app's default SharedPreferences, with fixed fallbacks for
 * missing keys: false, 0, 1, the empty string, or 30 for the message reminder. Forwarding-mode
 * settings are stored per user by prefixing the key with the saved uid, so they follow whoever is
 * logged in. Each auth-state method turns a push mode from AppConfig into 1 or 0. Setters save
 * with commit(), so the write is finished when they return.
 */
package com.youku.paike.prefs;

import android.preference.PreferenceManager;

import com.youku.paike.AppConfig;
import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

public final class AppPrefs {
   public static boolean getBooleanPref(String key) {
      return PreferenceManager.getDefaultSharedPreferences(Youku.appContext).getBoolean(key, false);
   }

   public static int getDefaultModeState() {
      return getIntPref("defaultModeState").intValue();
   }

   public static Integer getIntPref(String key) {
      return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(Youku.appContext).getInt(key, 0));
   }

   /**
    * Used by the forwarding-mode getters, where a missing key reads as 1 instead of 0.
    */
   public static Integer getIntPrefOrOne(String key) {
      return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(Youku.appContext).getInt(key, 1));
   }

   public static int getKaiXinAuthState() {
      byte state;
      // Returns 1 only when the push mode is 2 or 3; any other value, including 0, gives 0. The
      // other auth-state methods follow the same rule.
      if(AppConfig.getKaixinPushMode() != 2 && AppConfig.getKaixinPushMode() != 3) {
         state = 0;
      } else {
         state = 1;
      }

      return state;
   }

   public static int getKaiXinForwardModeState() {
      // The key is the stored uid followed by a fixed suffix, so uid 42 reads 42 plus the suffix.
      // With no uid saved, the prefix is empty and all logged-out use shares the bare suffix key.
      return getIntPrefOrOne(getStringPref("uid") + "kaiXinForwordModeState").intValue();
   }

   public static int getQzoneAuthState() {
      byte state;
      if(AppConfig.getQqPushMode() != 2 && AppConfig.getQqPushMode() != 3) {
         state = 0;
      } else {
         state = 1;
      }

      return state;
   }

   public static int getMessageRemindModeState() {
      // A missing key reads as 30 here, unlike the 0 default of getIntPref.
      return Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(Youku.appContext).getInt("messageRemindModeState", 30)).intValue();
   }

   public static int getQualityModeState() {
      return getIntPref("qualityModeState").intValue();
   }

   public static int getQweiboForwardModeState() {
      return getIntPrefOrOne(getStringPref("uid") + "qweiboForwordModeState").intValue();
   }

   public static int getQzoneForwardModeState() {
      return getIntPrefOrOne(getStringPref("uid") + "qzoneForwordModeState").intValue();
   }

   public static int getRenRenAuthState() {
      byte state;
      if(AppConfig.getRenrenPushMode() != 2 && AppConfig.getRenrenPushMode() != 3) {
         state = 0;
      } else {
         state = 1;
      }

      return state;
   }

   public static int getRenRenForwardModeState() {
      return getIntPrefOrOne(getStringPref("uid") + "renRenForwordModeState").intValue();
   }

   public static int getSinaAuthState() {
      byte state;
      if(AppConfig.getSinaPushMode() != 2 && AppConfig.getSinaPushMode() != 3) {
         state = 0;
      } else {
         state = 1;
      }

      return state;
   }

   public static int getSinaForwardModeState() {
      return getIntPrefOrOne(getStringPref("uid") + "sinaForwordModeState").intValue();
   }

   public static int getQweiboAuthState() {
      byte state;
      if(AppConfig.getQWeiboPushMode() != 2 && AppConfig.getQWeiboPushMode() != 3) {
         state = 0;
      } else {
         state = 1;
      }

      return state;
   }

   public static String getStringPref(String key) {
      // A missing key reads as the empty string, which the methods below treat as not set.
      return PreferenceManager.getDefaultSharedPreferences(Youku.appContext).getString(key, "");
   }

   public static String getUserCredential() {
      String credential;
      // Prefers a stored userhash, then the result of CommonUtil.md5 on the stored login password;
      // with neither it returns the empty string.
      if(!getStringPref("userhash").equals("")) {
         credential = getStringPref("userhash");
      } else if(!getStringPref("loginPassword").equals("")) {
         credential = CommonUtil.md5(getStringPref("loginPassword"));
      } else {
         credential = "";
      }

      return credential;
   }

   public static int getUploadModeState() {
      return getIntPref("uploadModeState").intValue();
   }

   public static boolean isLoggedIn() {
      // A non-empty uid counts as logged in; the same uid prefixes the per-user forwarding keys.
      return !getStringPref("uid").equals("");
   }

   public static void setBooleanPref(String key, Boolean value) {
      // The value is unboxed, so a null Boolean throws NullPointerException; setIntPref behaves
      // the same with a null Integer.
      PreferenceManager.getDefaultSharedPreferences(Youku.appContext).edit().putBoolean(key, value.booleanValue()).commit();
   }

   public static void setDefaultModeState(int state) {
      setIntPref("defaultModeState", Integer.valueOf(state));
   }

   public static void setIntPref(String key, Integer value) {
      PreferenceManager.getDefaultSharedPreferences(Youku.appContext).edit().putInt(key, value.intValue()).commit();
   }

   public static void setKaiXinForwardModeState(int state) {
      // Writes under the same uid-prefixed key the matching getter reads, so a uid change between
      // set and get switches to another key.
      setIntPref(getStringPref("uid") + "kaiXinForwordModeState", Integer.valueOf(state));
   }

   public static void setMessageRemindModeState(int state) {
      setIntPref("messageRemindModeState", Integer.valueOf(state));
   }

   public static void setQualityModeState(int state) {
      setIntPref("qualityModeState", Integer.valueOf(state));
   }

   public static void setQweiboForwardModeState(int state) {
      setIntPref(getStringPref("uid") + "qweiboForwordModeState", Integer.valueOf(state));
   }

   public static void setQzoneForwardModeState(int state) {
      setIntPref(getStringPref("uid") + "qzoneForwordModeState", Integer.valueOf(state));
   }

   public static void setRenRenForwardModeState(int state) {
      setIntPref(getStringPref("uid") + "renRenForwordModeState", Integer.valueOf(state));
   }

   public static void setSinaForwardModeState(int state) {
      setIntPref(getStringPref("uid") + "sinaForwordModeState", Integer.valueOf(state));
   }

   public static void setStringPref(String key, String value) {
      PreferenceManager.getDefaultSharedPreferences(Youku.appContext).edit().putString(key, value).commit();
   }

   public static void setTabmainBottomHide(boolean hide) {
      // Read back through getBooleanPref, where a missing value means false.
      setBooleanPref("tabmain_bottom_hide", Boolean.valueOf(hide));
   }

   public static void setTudouForwardModeState(int state) {
      // Uses the same uid-prefixed key scheme as the other forwarding setters.
      setIntPref(getStringPref("uid") + "tudouForwordModeState", Integer.valueOf(state));
   }

   public static void setUploadModeState(int state) {
      setIntPref("uploadModeState", Integer.valueOf(state));
   }
}
