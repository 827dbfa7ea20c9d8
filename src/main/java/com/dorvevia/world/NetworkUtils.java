/*
 * Every request, whatever its entry point, ends in execute. It resolves the URL and opens one
 * HttpURLConnection with timeouts and headers, writing a form body when there are params. It then
 * fills an HttpResult with the status, the message and either body text or a written file. The
 * asynchronous methods only wrap execute in a new thread and pass its result through deliver;
 * downloads also send progress through reportProgress. Both post to the main looper, so callback
 * methods never run on the worker thread.
 */
package com.dorvevia.world;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's HTTP layer. requestUrl is a GET and postParams a form POST; both run on their own
 * thread and hand the result to the callback's onResult on the main looper, with the request code
 * the caller gave. The *Sync methods run on the calling thread. uploadFile and uploadFileSync
 * fetch a URL into a file with a conditional GET (If-Modified-Since, If-None-Match).
 *
 * When the system property dorvevia.server holds a base URL (e.g. http://127.0.0.1:8089), every
 * request goes there instead, with the same path and query. Unset, URLs go as written.
 * The server keeps the login in a session cookie, so cookies are kept for the whole process.
 */
public class NetworkUtils {

    /**
     * Milliseconds: 15 s to connect and 30 s between reads; a timeout surfaces as an exception and
     * is caught in execute.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    static {
        // Runs only when no handler is set yet, so one installed elsewhere is kept. A
        // CookieManager with a null store uses an in-memory store and accepts cookies from any
        // host.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /**
     * True when a network connection is up. Otherwise, with showMessage set, a toast says so.
     */
    public static boolean isNetworkUsable(Context context, boolean showMessage) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as unusable; a
        // network that is present but not connected is unusable too.
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean usable = info != null && info.isConnected();
        if (!usable && showMessage) {
            Toast.makeText(context, R.string.error_network_connection, Toast.LENGTH_LONG).show();
        }
        return usable;
    }

    /**
     * GETs url off the UI thread; callback.onResult(requestCode, result) then runs on the main
     * looper. A null callback gets nothing.
     */
    public static void requestUrl(final ApiCallback callback, final String url, final int requestCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exceptions never escape, because execute turns them into a result, so the
                // callback always runs when it is not null.
                deliver(callback, requestCode, getSync(url));
            }
        }).start();
    }

    /**
     * POSTs params as an application/x-www-form-urlencoded form off the UI thread;
     * callback.onResult(requestCode, result) then runs on the main looper. Null values are left
     * out. A null callback gets nothing.
     */
    public static void postParams(final ApiCallback callback, final String url, final Map<String, ?> params, final int requestCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(callback, requestCode, postParamsSync(url, params));
            }
        }).start();
    }

    /** GETs url on the calling thread. */
    public static HttpResult getSync(String url) {
        return execute(url, null, null, null, null, null, null);
    }

    /** GETs url on the calling thread and tells whether the server answered 200 OK. */
    public static boolean checkUrlSync(String url) {
        // Any other status, including 0 from a failed request, gives false.
        return getSync(url).statusCode == HttpURLConnection.HTTP_OK;
    }

    /** POSTs params as a form on the calling thread. Null values are left out. */
    public static HttpResult postParamsSync(String url, Map<String, ?> params) {
        return execute(url, params, null, null, null, null, null);
    }

    /**
     * Fetches url into file off the UI thread. lastModified (an HTTP date) and etag, when not
     * null, make the GET conditional. The callback's onZoomChanged gets the progress as a
     * fraction from 0 to 1, and onResult(statusCode, result) gets the result, both on the main
     * looper. result.file is set only when new content was written (200).
     */
    public static void uploadFile(final ApiCallback callback, final String url, final String lastModified, final String etag, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result = execute(url, null, null, lastModified, etag, file, callback);
                // The HTTP status itself is passed as the request code, so onResult sees 200, 304
                // or the failure status as its first argument.
                deliver(callback, result.statusCode, result);
            }
        }).start();
    }

    /**
     * Fetches url into file on the calling thread, sending userAgent when not null, and makes the
     * GET conditional on lastModified and etag when they are not null. result.file, etag and
     * lastModified are set only when new content was written (200); a 304 leaves file as it was.
     */
    public static HttpResult uploadFileSync(String url, String userAgent, String lastModified, String etag, File file) {
        return execute(url, null, userAgent, lastModified, etag, file, null);
    }

    /**
     * With dorvevia.server set, returns that base URL followed by url's path and query.
     */
    static String resolveUrl(String url) throws IOException {
        String server = System.getProperty("dorvevia.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Example: a base "S/" with a url whose path and query are "/client/get.php?id=3" gives
        // "S/client/get.php?id=3". The url's own host and any fragment are dropped, since getFile
        // holds only path and query.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // A malformed url throws MalformedURLException, an IOException, which execute catches.
        String pathAndQuery = new URL(url).getFile();
        // A url with no path gives an empty getFile, which becomes "/".
        if (!pathAndQuery.startsWith("/")) {
            pathAndQuery = "/" + pathAndQuery;
        }
        return server + pathAndQuery;
    }

    private static String encodeForm(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values skip both the pair and its separator. Example: {a="x y", b=null, c=2}
            // gives "a=x+y&c=2", since URLEncoder writes spaces as +. Pairs follow the map's
            // iteration order.
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            form.append('=');
            form.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    private static void deliver(final ApiCallback callback, final int code, final HttpResult result) {
        // Nothing is posted without a callback; the request has still been made.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, result);
            }
        });
    }

    private static void reportProgress(final ApiCallback callback, final float progress) {
        // No null check here, because writeToFile calls this only when progress is not null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onZoomChanged(progress);
            }
        });
    }

    /**
     * One request. Non-null params make it a form POST. A non-null file receives a 200 body instead
     * of result.body. Any exception leaves statusCode 0 and puts its text in body.
     */
    private static HttpResult execute(String url, Map<String, ?> params, String userAgent, String lastModified, String etag,
                                      File file, ApiCallback progress) {
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        try {
            // Everything up to getOutputStream or getResponseCode only configures the connection;
            // request headers cannot be set once it has connected.
            connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (lastModified != null) {
                connection.setRequestProperty("If-Modified-Since", lastModified);
            }
            if (etag != null) {
                connection.setRequestProperty("If-None-Match", etag);
            }
            if (params != null) {
                byte[] data = encodeForm(params).getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // A fixed length sends Content-Length and streams the body instead of buffering
                // it, so it must match data.length exactly.
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }

            result.statusCode = connection.getResponseCode();
            result.message = connection.getResponseMessage();
            // Statuses of 400 and above carry their body on the error stream, which may be null;
            // in that case in is null and body stays unset.
            InputStream in = result.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();

            // Only a 200 is written to the file. A 304 Not Modified or any error goes to body
            // instead, leaving file, etag and lastModified unset so the caller keeps its cached
            // copy and headers.
            if (file != null && result.statusCode == HttpURLConnection.HTTP_OK) {
                // getContentLength is -1 when the server sends no length, which turns progress
                // reporting off.
                writeToFile(in, file, connection.getContentLength(), progress);
                result.file = file;
                result.etag = connection.getHeaderField("ETag");
                result.lastModified = connection.getHeaderField("Last-Modified");
            } else if (in != null) {
                result.body = readText(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // statusCode keeps whatever was set before the failure, so an error while reading the
            // body can still carry the server's status.
            result.body = e.toString() + ": " + e.getMessage();
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection whether the request succeeded
                // or threw.
                connection.disconnect();
            }
        }
        return result;
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int count;
        while ((count = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, count);
        }
        in.close();
        // Decoded as UTF-8, whatever charset the response declares.
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Writes to a sibling ".part" file first and renames it over file at the end, so a broken
     * download never stands as the cached copy.
     */
    private static void writeToFile(InputStream in, File file, int length, ApiCallback progress) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File part = new File(file.getPath() + ".part");
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] chunk = new byte[8192];
            long total = 0;
            int lastPercent = -1;
            int count;
            while ((count = in.read(chunk)) != -1) {
                out.write(chunk, 0, count);
                total += count;
                if (progress != null && length > 0) {
                    // Progress is posted only when the whole percent changes. Example: with length
                    // 200000, a first read of 8192 bytes gives percent 4 and a reported fraction
                    // of about 0.041.
                    int percent = (int) (total * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        reportProgress(progress, total / (float) length);
                    }
                }
            }
        } finally {
            // Both streams close even when a read or write fails; the exception then stops before
            // the rename, so file keeps its previous content.
            out.close();
            in.close();
        }
        // The old copy is deleted only after the new one is complete, just before the rename takes
        // its place.
        if (file.exists()) {
            file.delete();
        }
        if (!part.renameTo(file)) {
            throw new IOException("Could not save " + file);
        }
    }
}
