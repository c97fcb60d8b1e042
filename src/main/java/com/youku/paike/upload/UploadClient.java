/*
 * Talks to a video-upload web API through static methods that share session state in static
 * fields. login obtains or reuses an access token; createVideo then stores the upload token and
 * upload server that the slice calls (createFile, newSlice, uploadSlice, resetSlice, listSlices,
 * checkStatus) need, and while uploadServer is null those calls send nothing and return null,
 * false or an empty list. checkStatus records the server IP that commitUpload sends. Network
 * traffic goes through postRequest, getRequest and uploadChunked, which register each connection
 * in activeConnections, parse the reply as JSON and turn transport failures, empty bodies and
 * error objects into null.
 */
package com.youku.paike.upload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import com.youku.paike.net.timer.DisconnectTimer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "unchecked"})
public final class UploadClient {
    // Set on every HTTPS connection the three request helpers open; assigned once in the static
    // initializer.
    private static final HostnameVerifier hostnameVerifier;
    public static long lastActivity;
    public static String accessToken = null;
    public static int expiresIn = 0;
    public static String refreshToken = null;
    public static String tokenType = null;
    // Upload token and upload server host from createVideo; updateVideo, commitUpload and every
    // slice call send the token, and uploadServer replaces the upload_server_uri placeholder in
    // each slice URL.
    public static String uploadToken = null;
    public static String uploadServer = null;
    // Kept as the string form of instant_upload_ok; it is not parsed to a boolean here.
    public static String instantUploadOk = null;
    // Filled by checkStatus: uploadStatus on every parsed reply, plus only the one field matching
    // status 2, 3 or 4; values from earlier checks stay until reset.
    public static int uploadStatus = 0;
    public static int transferredPercent = 0;
    public static int confirmedPercent = 0;
    public static int emptyTasks = 0;
    // Set by checkStatus only when status is 1 and sent by commitUpload; while it is null, string
    // concatenation sends the text null.
    public static String uploadServerIp = null;
    public static String videoId = null;
    public static String lastError = null;
    // -1 means no error. checkError stores the code of any error object it sees and resets it only
    // for code 120010221, so a code lingers across later successful calls until reset; login
    // treats any code of zero or more as failure.
    public static int errorCode = -1;
    public static boolean cancelled = false;
    public static boolean sliceReady = false;
    // Connections with requests in progress; each helper adds its connection before sending and
    // removes it after the response arrives or the attempt fails. It is a raw List, which the
    // unchecked suppression covers.
    public static volatile List activeConnections = new ArrayList();
    // Running count of body bytes written by uploadChunked across all slices; only reset sets it
    // back to zero.
    public static volatile long bytesSent = 0;

    static {
        lastActivity = 0L;
        hostnameVerifier = new DelegatingHostnameVerifier();
    }

    /**
     * @description log in with the username and password and store the access token
     * @param username User's login name
     * @param password User's login password
     */
    public static boolean login(String username, String password) {
        // A non-empty token already in TokenStore is reused without any request, and the method
        // reports success without filling expiresIn, refreshToken or tokenType.
        if (!"".equals(TokenStore.getAccessToken())) {
            accessToken = TokenStore.getAccessToken();
        } else {
            // Password grant: the credentials go in the form body of a POST, and the
            // single-argument URLEncoder.encode uses the platform default charset.
            JSONObject responseJson = postRequest("https://openapi.youku.com/v2/oauth2/token",
                    "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=password&username="
                            + URLEncoder.encode(username) + "&password="
                            + URLEncoder.encode(String.valueOf(password)), null);
            // postRequest does not clear errorCode, so this also fails when an earlier call left a
            // code set and reset has not run since.
            if (responseJson != null && errorCode < 0) {
                try {
                    accessToken = responseJson.getString("access_token");
                    expiresIn = responseJson.getInt("expires_in");
                    refreshToken = responseJson.getString("refresh_token");
                    tokenType = responseJson.getString("token_type");
                    // Storing the token lets later login calls skip the password request; the
                    // helpers blank it again on the two authentication-failure messages, and
                    // checkError blanks it on error codes 1008 and 1009.
                    TokenStore.setAccessToken(accessToken);
                    return true;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * validate upload video title with access token and video title, return result
     */
    public static boolean validateTitle(UploadInfo info) {
        // Needs a token from login; returns false without a request when it is null, and also when
        // the reply is null or lacks a boolean upload_validate.
        if (accessToken != null) {
            JSONObject responseJson = postRequest("https://openapi.youku.com/v2/uploads/validate.json",
                    "access_token=" + accessToken + "&client_id=YOUR_CLIENT_ID&title="
                            + URLEncoder.encode(info.getDraftTitle()), null);
            if (responseJson != null) {
                try {
                    return responseJson.getBoolean("upload_validate");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * validate upload video description with access token and video description, return result
     */
    public static boolean validateDescription(UploadInfo info) {
        // Same validate endpoint and failure rules as validateTitle, with the text sent under the
        // description field.
        if (accessToken != null) {
            JSONObject responseJson = postRequest("https://openapi.youku.com/v2/uploads/validate.json",
                    "access_token=" + accessToken + "&client_id=YOUR_CLIENT_ID&description="
                            + URLEncoder.encode(info.getDraftTitle()), null);
            if (responseJson != null) {
                try {
                    return responseJson.getBoolean("upload_validate");
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * @description create a video on server with access token and video information,
     * storing the upload token and upload server it returns
     * @param title Video title
     * @param tag Video tags
     * @param password Watch password
     * @param description Video description
     * @param md5 MD5 of the video file
     * @param fileName Video file name
     * @param fileSize Video file size
     * @param category Video category
     * @param latitude Latitude, sent only when not null
     * @param longitude Longitude, sent only when not null
     */
    public static boolean createVideo(String title, String tag, String publicType,
                                      String copyrightType, String password, String description, String md5,
                                      String fileName, long fileSize, String category,
                                      String latitude, String longitude) {
        // Nulls become empty strings, so each field is sent with an empty value instead of the
        // text null; latitude and longitude are instead left out when null, and are appended
        // without URL encoding.
        if (title == null) {
            title = "";
        }
        if (tag == null) {
            tag = "";
        }
        if (publicType == null) {
            publicType = "";
        }
        if (copyrightType == null) {
            copyrightType = "";
        }
        if (password == null) {
            password = "";
        }
        if (description == null) {
            description = "";
        }
        if (md5 == null) {
            md5 = "";
        }
        if (fileName == null) {
            fileName = "";
        }
        if (category == null) {
            category = "";
        }

        // The parameters form the POST body sent to create.json; postRequest returns null on any
        // transport, parse or server error, and the method then returns false.
        JSONObject responseJson = postRequest("https://openapi.youku.com/v2/uploads/create.json",
                "access_token=" + accessToken + "&client_id=YOUR_CLIENT_ID&title="
                        + URLEncoder.encode(title) + "&tags="
                        + URLEncoder.encode(tag) + "&public_type=" + URLEncoder.encode(publicType)
                        + "&copyright_type=" + URLEncoder.encode(copyrightType)
                        + "&watch_password=" + URLEncoder.encode(password)
                        + "&description=" + URLEncoder.encode(description)
                        + "&file_md5=" + URLEncoder.encode(md5)
                        + "&file_name=" + URLEncoder.encode(fileName)
                        + "&file_size=" + fileSize + "&category=" + URLEncoder.encode(category)
                        + (latitude != null ? "&latitude=" + latitude : "")
                        + (longitude != null ? "&longitude=" + longitude : "")
                , null);
        if (responseJson == null) {
            return false;
        }

        try {
            // All three fields must be present; a missing one throws JSONException and the method
            // returns false, but fields read before it stay stored.
            uploadToken = responseJson.getString("upload_token");
            uploadServer = responseJson.getString("upload_server_uri");
            instantUploadOk = responseJson.getString("instant_upload_ok");
            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * @description    update the video information corresponding to the upload token
     * @param title    Video title
     * @param tag      Video tags
     * @param password Watch password
     * @param description  Video description
     * @param category Video category
     */
    public static boolean updateVideo(String title, String tag, String publicType,
                                      String copyrightType, String password, String description,
                                      String category) {
        if (title == null) {
            title = "";
        }
        if (tag == null) {
            tag = "";
        }
        if (password == null) {
            password = "";
        }
        if (description == null) {
            description = "";
        }
        if (category == null) {
            category = "";
        }

        // Targets the video created by createVideo through uploadToken, so that token must already
        // be set.
        JSONObject responseJson = postRequest(
                "https://openapi.youku.com/v2/uploads/update.json",
                "access_token=" + accessToken + "&client_id=YOUR_CLIENT_ID&upload_token="
                        + uploadToken + "&title=" + (title == null ? "" : URLEncoder.encode(title))
                        + "&tags=" + (tag == null ? "" : URLEncoder.encode(tag)) + "&public_type="
                        + (publicType == null ? "" : URLEncoder.encode(publicType))
                        + "&copyright_type="
                        + (copyrightType == null ? "" : URLEncoder.encode(copyrightType))
                        + "&watch_password="
                        + (password == null ? "" : URLEncoder.encode(password))
                        + "&description="
                        + (description == null ? "" : URLEncoder.encode(description))
                        + "&category="
                        + (category == null ? "" : URLEncoder.encode(category))
                , null);
        if (responseJson != null) {
            try {
                // The value is read only to confirm the reply carries upload_token; a missing key
                // throws and the method returns false.
                responseJson.getString("upload_token");
                return true;
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @description new the slice task
     * @return the slice task, or null on failure
     */
    public static UploadCounters newSlice() {
        // Stays null when uploadServer is unset, the request fails or any field is missing from
        // the reply.
        UploadCounters counters = null;
        if (uploadServer != null) {
            // The placeholder host is replaced by uploadServer, so slice calls always use plain
            // HTTP to that server.
            String url = "http://upload_server_uri/new_slice".replace(
                    "upload_server_uri", uploadServer);
            JSONObject responseJson = getRequest(url, "ver=2.0"
                    + "&upload_token=" + uploadToken);
            if (responseJson != null) {
                try {
                    UploadCounters slice = new UploadCounters();
                    // The reply is stored in UploadCounters fields under other names:
                    // slice_task_id in uploadedCount, offset in uploadedBytes, length in
                    // failedCount, transferred in lastUpdateTime and finished in started.
                    // uploadSlice reads the first three back under the same mapping.
                    slice.uploadedCount = responseJson.getInt("slice_task_id");
                    slice.uploadedBytes = responseJson.getLong("offset");
                    slice.failedCount = responseJson.getInt("length");
                    slice.lastUpdateTime = responseJson.getLong("transferred");
                    slice.started = responseJson.getBoolean("finished");
                    counters = slice;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return counters;
    }

    /**
     * @description reset the slice by the slice id
     */
    public static void resetSlice(String sliceId) {
        // The reply is discarded, though checkError inside getRequest still records any error code
        // it carries.
        if (uploadServer != null) {
            String URI = "http://upload_server_uri/reset_slice".replace("upload_server_uri",
                    uploadServer);
            getRequest(
                    URI, "ver=2.0"
                            + "&upload_token=" + uploadToken
                            + "&slice_task_id=" + sliceId);
        }
    }

    /**
     * @description create an empty file of the given size on the upload server
     * @param fileSize Uploaded file size
     * @param ext The extension for an uploaded file type
     * @param sliceLength Length of each slice
     */
    public static boolean createFile(long fileSize, String ext, int sliceLength) {
        if (uploadServer != null) {
            String url = "http://upload_server_uri/create_file".replace(
                    "upload_server_uri", uploadServer);
            // Sent through uploadChunked with no body, so it is a bodiless POST guarded by a
            // DisconnectTimer; any reply that parses and passes checkError counts as success.
            JSONObject responseJson = uploadChunked(url, "ver=2.0"
                    + "&upload_token=" + uploadToken + "&file_size=" + fileSize + "&ext=" + ext
                    + "&slice_length=" + sliceLength, null);
            if (responseJson != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @description calculate the crc value of the bytes and pass bytes to the upload server
     * with the upload token, the crc value and the offset, return the slice state after upload.
     * @return UploadCounters
     */
    public static UploadCounters uploadSlice(UploadCounters counters,
                                             byte[] bytes) {
        UploadCounters serverCounters = null;
        if (uploadServer != null) {
            // The CRC32 of the whole slice is sent as lowercase hex without leading zeros; for
            // example, a checksum of 255 is sent as ff.
            CRC32 crc = new CRC32();
            crc.update(bytes);
            String URI = "http://upload_server_uri/upload_slice".replace("upload_server_uri",
                    uploadServer);
            // Task id, offset and length come from the counters that newSlice returns
            // (uploadedCount, uploadedBytes, failedCount), and the bytes form the request body;
            // counters must not be null here, because this line is outside the try block and a
            // null would throw out of the method.
            JSONObject responseJson = uploadChunked(URI, "ver=2.0"
                    + "&upload_token=" + uploadToken + "&slice_task_id="
                    + counters.uploadedCount + "&offset="
                    + counters.uploadedBytes + "&length="
                    + counters.failedCount + "&crc="
                    + Long.toHexString(crc.getValue()), bytes
            );
            if (responseJson != null) {
                try {
                    // The server's view of the slice after the write, mapped to the same fields as
                    // in newSlice; on any failure null is returned instead.
                    UploadCounters slice = new UploadCounters();
                    slice.uploadedCount = responseJson.getInt("slice_task_id");
                    slice.uploadedBytes = responseJson.getLong("offset");
                    slice.failedCount = responseJson.getInt("length");
                    slice.lastUpdateTime = responseJson.getLong("transferred");
                    slice.started = responseJson.getBoolean("finished");
                    serverCounters = slice;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        return serverCounters;
    }

    /**
     * @description check the upload server status
     */
    public static boolean checkStatus() {
        if (uploadServer != null) {
            String SLICE_URI = "http://upload_server_uri/check".replace("upload_server_uri",
                    uploadServer);
            JSONObject responseJson = getRequest(SLICE_URI, "ver=2.0"
                    + "&upload_token=" + uploadToken
            );
            if (responseJson != null) {
                try {
                    // Any status value is accepted and returns true; only statuses 1 to 4 read an
                    // extra field, and the fields for other statuses keep their earlier values.
                    uploadStatus = responseJson.getInt("status");
                    if (uploadStatus == 1) {
                        uploadServerIp = responseJson.getString("upload_server_ip");
                    }
                    if (uploadStatus == 2) {
                        transferredPercent = responseJson.getInt("transferred_percent");
                    }
                    if (uploadStatus == 3) {
                        confirmedPercent = responseJson.getInt("confirmed_percent");
                    }
                    if (uploadStatus == 4) {
                        emptyTasks = responseJson.getInt("empty_tasks");
                    }
                    return true;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * @description commit upload
     */
    public static boolean commitUpload() {
        // Needs uploadToken from createVideo and uploadServerIp from a checkStatus reply with
        // status 1; on success the new video_id is stored in videoId.
        JSONObject responseJson = postRequest("https://openapi.youku.com/v2/uploads/commit.json",
                "access_token=" + accessToken + "&client_id=YOUR_CLIENT_ID&upload_token=" + uploadToken
                        + "&upload_server_ip=" + uploadServerIp

                , null);
        if (responseJson != null) {
            try {
                videoId = responseJson.getString("video_id");
                return true;
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * list the slices of the upload token whose status is 1
     */
    public static List listSlices() {
        // Always returns a list: it is empty when uploadServer is unset, the request fails or the
        // reply has no slices array, and a parse error midway keeps the slices added so far.
        List counters = new ArrayList();
        if (uploadServer != null) {
            JSONObject responseJson = getRequest("http://upload_server_uri/slices"
                            .replace("upload_server_uri", uploadServer),
                    "ver=2.0"
                            + "&upload_token=" + uploadToken);
            if (responseJson != null) {
                try {
                    if (responseJson.has("slices")) {
                        JSONArray slices = responseJson.getJSONArray("slices");
                        for (int i = 0; i < slices.length(); i++) {
                            JSONObject slice = slices.getJSONObject(i);
                            UploadCounters serverCounters = new UploadCounters();
                            // sid goes in uploadedCount and status in speedIndex; only entries
                            // with status 1 are kept.
                            serverCounters.uploadedCount = slice.getInt("sid");
                            serverCounters.speedIndex = slice.getInt("status");
                            if (serverCounters.speedIndex == 1) {
                                counters.add(serverCounters);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return counters;
    }

    // POSTs params as the raw form body, followed by bytes when given, and returns the parsed JSON
    // reply or null. A 302 is followed by calling itself with the Location header, so each hop
    // resends the same body.
    private static JSONObject postRequest(String uri, String params, byte[] bytes) {
        JSONObject jsonObject = null;
        try {
            URL url = new URL(uri);
            HttpURLConnection conn = null;
            DataOutputStream output = null;
            InputStream is = null;
            // Only HTTPS connections get the delegating hostname verifier; plain HTTP connections
            // are used as opened.
            if (url.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) conn)
                        .setHostnameVerifier(hostnameVerifier);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            // Registered before the request is sent, so the connection stays listed for the whole
            // exchange.
            activeConnections.add(conn);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");

            DisconnectTimer timer = null;
            if (bytes != null) {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
                // writeBytes below writes one byte per char, so params.length() equals the bytes
                // it sends; for example, 40 chars of params plus a 1000-byte body give
                // Content-Length 1040.
                conn.setRequestProperty("Content-Length", String.valueOf(bytes.length + params.length()));
            } else {
                // Only bodiless requests get a 30000 ms DisconnectTimer; with a body, only the
                // connect and read timeouts apply.
                timer = new DisconnectTimer(
                        (HttpURLConnection) conn,
                        30000L);
            }
            // getOutputStream connects, and the body must be fully written and closed before
            // getResponseCode below reads the reply.
            output = new DataOutputStream(conn.getOutputStream());

            output.writeBytes(params);

            if (bytes != null) {
                output.write(bytes);
            }
            output.flush();
            output.close();
            int statusString = 0;
            try {
                // getResponseCode completes the request and reads the status; an IOException here
                // ends the call with null after cleanup.
                statusString = conn.getResponseCode();
            } catch (IOException ex) {
                ex.printStackTrace();
                // These two messages are taken as a rejected token: the stored token is blanked so
                // the next login requests a new one.
                if (ex.getMessage() != null
                        && (ex.getMessage().equals(
                        "Received authentication challenge is null") || ex
                        .getMessage().equals(
                                "No authentication challenges found"))) {
                    TokenStore.setAccessToken("");
                }
                if (timer != null) {
                    timer.cancel();
                }
                conn.disconnect();
                synchronized (UploadClient.activeConnections) {
                    activeConnections.remove(conn);
                }
                return null;
            }
            if (timer != null) {
                timer.cancel();
            }
            // Removed as soon as the status is known, before the body is read.
            activeConnections.remove(conn);
            if (statusString == 302) {
                String utfLocation = conn.getHeaderField("location");
                conn.disconnect();
                return postRequest(utfLocation, params, bytes);
            }
            // Non-2xx replies are read from the error stream, so their JSON error object still
            // reaches checkError.
            if (statusString == HttpURLConnection.HTTP_OK
                    || statusString == HttpURLConnection.HTTP_CREATED) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }
            BufferedReader r = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            // out stays null for an empty body, which returns null instead of parsing an empty
            // string; lines are joined without separators.
            StringBuffer out = null;
            String line;
            while ((line = r.readLine()) != null) {
                if (out == null) {
                    out = new StringBuffer();
                }
                out.append(line);
            }

            is.close();
            conn.disconnect();
            if (out == null) {
                return null;
            }

            // A body that is not a JSON object throws JSONException, which falls to the outer
            // catch and returns null.
            jsonObject = new JSONObject(out.toString());
            if (checkError(jsonObject)) {
                return null;
            }
            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // params become the query string; on a 302 the request is sent again to the Location URL with
    // params appended to it once more.
    private static JSONObject getRequest(String uri, String params) {
        JSONObject jsonObject = null;
        try {
            URL url = new URL(uri + "?" + params);
            HttpURLConnection conn = null;
            InputStream is = null;
            if (url.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) conn)
                        .setHostnameVerifier(hostnameVerifier);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            activeConnections.add(conn);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);

            // Every GET gets a 30000 ms DisconnectTimer, created before the request is sent and
            // cancelled once a status or a failure arrives.
            DisconnectTimer timer = new DisconnectTimer(
                    (HttpURLConnection) conn,
                    30000L);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            int statusString = 0;
            try {
                statusString = conn.getResponseCode();
            } catch (IOException ex) {
                ex.printStackTrace();
                if (ex.getMessage() != null
                        && (ex.getMessage().equals(
                        "Received authentication challenge is null") || ex
                        .getMessage().equals(
                                "No authentication challenges found"))) {
                    TokenStore.setAccessToken("");
                }
                timer.cancel();
                conn.disconnect();
                synchronized (UploadClient.activeConnections) {
                    activeConnections.remove(conn);
                }
                return null;
            }
            timer.cancel();
            if (statusString == 302) {
                String utfLocation = conn.getHeaderField("location");
                conn.disconnect();
                activeConnections.remove(conn);
                return getRequest(utfLocation, params);
            }
            if (statusString == HttpURLConnection.HTTP_OK
                    || statusString == HttpURLConnection.HTTP_CREATED)
                is = conn.getInputStream();
            else
                is = conn.getErrorStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            StringBuffer out = null;
            String line;
            while ((line = r.readLine()) != null) {
                if (out == null) {
                    out = new StringBuffer();
                }
                out.append(line);
            }
            is.close();
            conn.disconnect();
            // Unlike postRequest, this connection stays listed until its body has been read.
            activeConnections.remove(conn);
            if (out == null) {
                return null;
            }
            jsonObject = new JSONObject(out.toString());
            if (checkError(jsonObject)) {
                return null;
            }
            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Sends params in the query string and, when bytes is given, the bytes as a fixed-length body;
    // returns parsed JSON or null like the other helpers, adding to bytesSent as each block is
    // written.
    private static JSONObject uploadChunked(String uri, String params, byte[] bytes) {
        JSONObject jsonObject = null;
        try {
            URL url = new URL(uri + "?" + params);
            HttpURLConnection conn = null;
            InputStream is = null;
            BufferedReader r;
            if (url.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
                ((HttpsURLConnection) conn)
                        .setHostnameVerifier(hostnameVerifier);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            activeConnections.add(conn);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            DataOutputStream output;
            DisconnectTimer timer = null;
            if (bytes != null) {
                // Uploads with a body get longer connect and read timeouts than the 30000 ms set
                // above, and no DisconnectTimer.
                conn.setConnectTimeout(0x1d4c0);
                conn.setReadTimeout(0x1d4c0);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=***** ");
                conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                conn.setDoOutput(true);
                // Fixed-length streaming sends the body as it is written instead of buffering the
                // whole slice, and requires exactly bytes.length bytes to be written.
                conn.setFixedLengthStreamingMode(bytes.length);
                output = new DataOutputStream(conn.getOutputStream());
                // write in 5120-byte blocks, the last block taking the remainder
                if (bytes.length < 5120) {
                    output.write(bytes, 0, bytes.length);
                    UploadClient.bytesSent += bytes.length;
                } else {
                    // For 12000 bytes, count is 2: block 0 writes 5120 bytes from offset 0, and
                    // block 1, the last, writes the remaining 12000 - 5120 = 6880 from offset
                    // 5120, so the final block can hold up to 10239 bytes.
                    int count = bytes.length / 5120;
                    int writeBufferSize = 5120;
                    int leftCount;
                    int chunk = 0;
                    while (chunk < count) {
                        leftCount = 5120 * chunk;
                        if (leftCount > bytes.length) {
                            writeBufferSize = bytes.length
                                    - (chunk - 1)
                                    * 5120;
                        } else if (leftCount < bytes.length
                                && chunk == count - 1) {
                            writeBufferSize = bytes.length - leftCount;
                        } else {
                            writeBufferSize = 5120;
                        }
                        output.write(bytes,
                                chunk
                                        * 5120,
                                writeBufferSize);
                        bytesSent += writeBufferSize;
                        chunk ++ ;
                    }
                }
                output.flush();
                output.close();
            } else {
                timer = new DisconnectTimer(
                        (HttpURLConnection) conn,
                        30000L);
            }
            int statusString = 0;
            try {
                statusString = conn.getResponseCode();
            } catch (IOException ex) {
                ex.printStackTrace();
                if (ex.getMessage() != null
                        && (ex.getMessage().equals(
                        "Received authentication challenge is null") || ex
                        .getMessage().equals(
                                "No authentication challenges found"))) {
                    TokenStore.setAccessToken("");
                }
                synchronized (UploadClient.activeConnections) {
                    activeConnections.remove(conn);
                }
                if (timer != null) {
                    timer.cancel();
                }
                conn.disconnect();
                return null;
            }
            if (timer != null) {
                timer.cancel();
            }
            activeConnections.remove(conn);
            // A redirect uploads the whole body again to the Location URL, with params appended to
            // it once more.
            if (statusString == 302) {
                String utfLocation = conn.getHeaderField("location");
                conn.disconnect();
                return uploadChunked(utfLocation, params, bytes);
            }
            if (statusString == HttpURLConnection.HTTP_OK
                    || statusString == HttpURLConnection.HTTP_CREATED) {
                is = conn.getInputStream();
            } else {
                is = conn.getErrorStream();
            }

            r = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"));
            StringBuffer out = null;
            String line;
            while ((line = r.readLine()) != null) {
                if (out == null) {
                    out = new StringBuffer();
                }
                out.append(line);
            }
            r.close();
            is.close();
            conn.disconnect();
            if (out == null) {
                return null;
            }
            jsonObject = new JSONObject(out.toString());
            if (checkError(jsonObject)) {
                return null;
            }
            r.close();
            return jsonObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Clears every session field except activeConnections; the token held in TokenStore is
    // untouched, so a later login still reuses it.
    public static void reset() {
        lastError = null;
        errorCode = -1;
        cancelled = false;
        sliceReady = false;
        uploadServerIp = null;
        videoId = null;
        bytesSent = 0;
        accessToken = null;
        expiresIn = 0;
        refreshToken = null;
        tokenType = null;
        uploadToken = null;
        uploadServer = null;
        instantUploadOk = null;
        uploadStatus = 0;
        transferredPercent = 0;
        confirmedPercent = 0;
        emptyTasks = 0;
        lastActivity = 0L;
    }

    // Returns true when the reply carries an error that must fail the call; errorCode receives the
    // code of any error object found.
    private static boolean checkError(JSONObject jsonObject) {
        try {
            // A missing or JSON-null error key means success; an error value that is not an object
            // throws, and that case is also treated as success.
            if (!jsonObject.isNull("error")) {
                JSONObject error;
                error = jsonObject.getJSONObject("error");
                errorCode = error.getInt("code");
                // Codes 1008 and 1009 blank the stored token, so the next login asks for a new
                // one.
                if (errorCode == 1009
                        || errorCode == 1008) {
                    TokenStore.setAccessToken("");
                    return true;
                }
                // error code 120010221 is not treated as a failure
                if (errorCode == 120010221) {
                    errorCode = -1;
                    return false;
                }
                // Any other code fails the call and stays in errorCode.
                return true;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * @description get the client's ip address
     */
    public static String fetchPublicIp() {
        // Returns the body of a 200 reply with a newline after each line, or null for any other
        // status or failure.
        try {
            String url = "http://automation.whatismyip.com/n09230945.asp";
            URL urlConnection = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlConnection.openConnection();
            activeConnections.add(conn);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // The same 30000 ms DisconnectTimer as the other bodiless requests, cancelled once the
            // status or a failure arrives.
            DisconnectTimer timer = new DisconnectTimer(
                    (HttpURLConnection) conn,
                    30000L);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            int statusString;
            try {
                statusString = conn.getResponseCode();
            } catch (IOException ex) {
                ex.printStackTrace();
                timer.cancel();
                conn.disconnect();
                synchronized (activeConnections) {
                    activeConnections.remove(conn);
                }
                return null;
            }
            timer.cancel();
            activeConnections.remove(conn);
            try {
                if (statusString == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    try {
                        BufferedReader r = new BufferedReader(new InputStreamReader(in, "utf-8"));
                        String line = null;
                        StringBuilder buff = new StringBuilder();
                        while ((line = r.readLine()) != null) {
                            buff.append(line + "\n");
                        }
                        return buff.toString();
                    } finally {
                        in.close();
                    }
                }
            } finally {
                // This outer finally disconnects on the 200 path and also when another status
                // falls through to return null.
                conn.disconnect();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
