/*
 * Keeps downloaded resources as files under a places folder in the app cache and revalidates them
 * with the server. fetch starts a CacheFetchThread, which calls buildPath, then either
 * deliverCachedFile with revalidate or a plain fetch; its callback calls storeResult when a file
 * arrives. memoryCache is guarded by locking on itself, and dateFormat reads and writes HTTP dates
 * in GMT.
 */
package com.dorvevia.world;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class ResourceCache {
    private File cacheDir;
    private Context context = AppUtils.getApplication();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
    private HashMap<String, File> memoryCache = new HashMap<>();

    public ResourceCache() {
        ensureCacheDir();
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Builds cacheDir, a slash, the second argument, then the URL from its last dot on, or .png
     * with no dot: url .../logo.jpg with name paris gives <cache>/places/paris.jpg. Parent folders
     * are created, so a name with slashes nests.
     */
    String buildPath(String url, String city) {
        // Resolving and creating the folder on each call restores it if the cache was emptied
        // meanwhile.
        ensureCacheDir();
        int pos = url.lastIndexOf('.');
        String postfix = ".png";
        if (pos > -1) {
            postfix = url.substring(pos);
        }
        String path = new StringBuffer(cacheDir.getAbsolutePath()).append('/').append(city).append(postfix).toString();
        pos = path.lastIndexOf('/');
        new File(path.substring(0, pos)).mkdirs();
        return path;
    }

    /**
     * Posts a 200 result for path to the caller's looper, reusing the File held in memoryCache or
     * adding one; the disk is not checked here, as CacheFetchThread checks isCached first.
     */
    void deliverCachedFile(ApiCallback callback, String path) {
        HttpResult httpResult = new HttpResult();
        try {
            synchronized (memoryCache) {
                File file = memoryCache.get(path);
                if (file == null) {
                    file = new File(path);
                    memoryCache.put(path, file);
                }
                httpResult.statusCode = 200;
                httpResult.file = file;
            }
            new Handler(callback.context.getMainLooper()).post(new ResultNotifier(this, callback, httpResult));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records a fresh download: maps path to the received file in memory, stamps the file at path
     * with the server's Last-Modified time and writes the ETag beside it for revalidate.
     */
    void storeResult(String path, HttpResult httpResult) {
        synchronized (memoryCache) {
            memoryCache.put(path, httpResult.file);
        }
        int pos = path.lastIndexOf('/');
        new File(path.substring(0, pos)).mkdirs();
        File file = new File(path);
        try {
            if (httpResult.lastModified != null) {
                // A value that fails to parse throws into the catch below, so the ETag is then not
                // written either.
                Date utcDate = dateFormat.parse(httpResult.lastModified);
                file.setLastModified(utcDate.getTime());
            }
            // the ETag is kept in a side file for later revalidation
            if (httpResult.etag != null) {
                file = new File(path + ".etag");
                FileOutputStream out = new FileOutputStream(file);
                out.write(httpResult.etag.getBytes());
                out.flush();
                out.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only a regular file counts; a directory at the path does not.
     */
    final boolean isCached(String path) {
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    private void ensureCacheDir() {
        cacheDir = new File(AppUtils.getCacheDirectory(context), "places");
        cacheDir.mkdirs();
    }

    /**
     * Sends the conditional fetch: the file's modification time as an HTTP date plus the first
     * line of the .etag file, or null when that file is missing or unreadable, with the same file
     * as target.
     */
    final void revalidate(ApiCallback callback, String path, String url) {
        File file = new File(path);
        // Since storeResult stamped the file with the server's Last-Modified, this sends back the
        // server's own date.
        Date date = new Date(file.lastModified());
        String lastModified = dateFormat.format(date);
        File etagFile = new File(path + ".etag");
        String etag = null;
        if (etagFile.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(etagFile));
                etag = reader.readLine();
                reader.close();
            } catch (IOException ex) {
                etag = null;
            }
        }
        NetworkUtils.uploadFile(callback, url, lastModified, etag, file);
    }

    /**
     * Empties only the in-memory map; files on disk stay.
     */
    public void clear() {
        synchronized (memoryCache) {
            memoryCache.clear();
        }
    }

    /**
     * Returns at once; results reach the caller on its main looper through CacheFetchCallback.
     */
    public void fetch(ApiCallback callback, String url, String city) {
        new CacheFetchThread(this, url, city, callback).start();
    }
}
