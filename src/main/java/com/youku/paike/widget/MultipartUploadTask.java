/*
 * Background task that POSTs one binary part plus optional text fields as a multipart/form-data
 * request and reports the response body to an UploadCallback. onPreExecute calls onStart on the UI
 * thread, and doInBackground runs the blocking upload. onPostExecute passes the result string to
 * onResult; the result is null on any failure or non-200 status. The request carries the app
 * cookie and a fixed boundary. The file part is written first, then each parameter, then the
 * closing boundary.
 */
package com.youku.paike.widget;

import android.os.AsyncTask;

import com.youku.paike.AppConfig;
import com.youku.paike.model.BackgroundImage;
import com.youku.paike.util.CommonUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public final class MultipartUploadTask extends AsyncTask {
    private final String boundaryPrefix;
    private final String boundary;
    private final String lineEnd;
    private final String contentType;
    private final int timeoutMillis;
    private String url;
    private Map params;
    private BackgroundImage part;
    private UploadCallback callback;

    /**
     * The callback must be non-null, because both onPreExecute and onPostExecute call it.
     */
    public MultipartUploadTask(String url, Map params, BackgroundImage part, UploadCallback callback) {
        this.timeoutMillis = 8000;
        this.contentType = "multipart/form-data";
        this.boundaryPrefix = "--";
        this.boundary = "*****";
        this.lineEnd = "\r\n";
        this.url = url;
        this.params = params;
        this.part = part;
        this.callback = callback;
    }

    /**
     * Returns the response body on HTTP 200 and null otherwise. Every exception is caught and
     * printed, so callers see failure only as null.
     */
    private static String upload(String url, Map params, BackgroundImage part) {
        HttpURLConnection connection = null;
        DataOutputStream stream = null;

        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "keep-alive");
            // The boundary named here must match the delimiter lines written below. Each part
            // starts with "--" plus the boundary, and the body ends with the boundary followed by
            // "--".
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
            connection.setRequestProperty("Cookie", AppConfig.getCookie());
            connection.connect();
            stream = new DataOutputStream(connection.getOutputStream());

            StringBuilder builder = new StringBuilder().append("--*****\r\n")
                    .append("Content-Disposition: form-data; name=\"" + part.getFieldName() + "\"; filename=\"" + part.getFileName() + "\"\r\n")
                    .append("Content-Type: " + part.getContentType() + "\r\n")
                    .append("\r\n");

            // A failure while writing the file part is only printed. The method still writes the
            // params and the closing boundary.
            try {
                stream.writeBytes(builder.toString());
                stream.write(part.getData(), 0, part.getData().length);
                stream.writeBytes("\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }

            writeParams(params, stream);
            stream.writeBytes("--*****--\r\n");
            stream.flush();
            // Reading the response code waits for the server's reply. Any status other than 200
            // returns null without reading the body.
            if(connection.getResponseCode() != 200) {
                return null;
            }

            return CommonUtil.readStreamToString(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and connection are closed in finally, so they are released on success,
            // early return and exception alike.
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return upload(this.url, this.params, this.part);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String)result;
        this.callback.onResult(response);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.callback.onStart();
    }

    /**
     * Writes each entry as a text part with its own delimiter line, header, blank line and value.
     * Keys and values are cast to String; a ClassCastException from any other type is caught by
     * upload. A null or empty map writes nothing.
     */
    private static void writeParams(Map params, DataOutputStream stream) {
        if(params != null && params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                builder.append("--" + "*****" + "\r\n");
                builder.append("Content-Disposition: form-data; name=\"" + (String)entry.getKey() + "\"" + "\r\n");
                builder.append("\r\n");
                builder.append((String)entry.getValue() + "\r\n");
            }

            try {
                stream.writeBytes(builder.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
