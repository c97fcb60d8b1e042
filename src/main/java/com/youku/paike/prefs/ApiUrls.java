/*
 * Builds the request URLs for the server endpoints by string concatenation. The connection and
 * login URLs add the market channel and guid from shared static fields, then append queryParams as
 * given.
 */
package com.youku.paike.prefs;

import com.youku.paike.Youku;

public final class ApiUrls {
   public static String getCategoryUrl(int categoryId) {
      // Ends with an empty pg= value, so the caller must append that value.
      return "http://api.example/layout/paike1_1/cats/" + categoryId + "?pz=20&pg=";
   }

   public static String getConnectionConfigUrl(int type) {
      StringBuilder builder = new StringBuilder("http://api.example/user/connection/config");
      // For type 2 this gives ?pid=<channel>&type=2&guid=<guid>, followed directly by queryParams
      // with no separator added.
      String query = "?pid=" + Youku.marketChannel + "&type=" + type + "&guid=" + Youku.guid;
      return builder.append(query).append(Youku.queryParams).toString();
   }

   public static String getConnectionDeleteUrl(int type) {
      StringBuilder builder = new StringBuilder("http://api.example/user/connection/del");
      String query = "?pid=" + Youku.marketChannel + "&type=" + type + "&guid=" + Youku.guid;
      return builder.append(query).append(Youku.queryParams).toString();
   }

   public static String getFollowersUrl(String userId) {
      // Like the category URL, this one and the friends URL end with pg= awaiting a value.
      return "http://api.example/user/" + userId + "/followers?pz=50&pg=";
   }

   public static String getFriendsUrl(String userId) {
      return "http://api.example/user/" + userId + "/friends?pz=50&pg=";
   }

   public static String getLoginUrl() {
      StringBuilder builder = new StringBuilder("http://api.example/openapi-wireless/user/login");
      String query = "?pid=" + Youku.marketChannel + "&showconn=1&guid=" + Youku.guid;
      return builder.append(query).append(Youku.queryParams).toString();
   }

   public static String getPlayUrl(String videoId) {
      return "http://api.example/openapi-wireless/videos/" + videoId + "/playurl";
   }

   public static String getUserProfileUrl(String userId) {
      return "http://api.example/user/" + userId + "/profile";
   }
}
