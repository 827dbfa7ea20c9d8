/*
 * Serves map tiles to a Google Maps caller from two caches: an in-memory map keyed by absolute
 * file path, backed by PNG files under a "map" folder in the app cache directory. getTile turns
 * coordinates into a "zoom/x/y.png" path, makes sure its folders exist, and builds a URL on one of
 * four rotating OpenStreetMap hosts. A cached file is returned at once. When the network is usable
 * and that file is at least seven days old, it is refreshed on a background thread with its stored
 * ETag. A missing file is fetched synchronously, read back, and its ETag saved beside it on
 * another thread.
 */
package com.dorvevia.world;

import android.content.Context;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

// Tile provider that serves OpenStreetMap tiles, cached on disk and in memory.

public class OsmTileProvider implements TileProvider
{
    /**
     * Host prefixes cycled by buildUrl, which wraps serverIndex after each use so it stays a valid
     * index into this array.
     */
    private volatile String[]       subdomains;
    private volatile StringBuffer   urlBuilder;
    /**
     * Re-derived from AppUtils.getCacheDirectory on every initCacheDir call, including the one at
     * the start of each prepCache.
     */
    private File                    cacheDir;
    private volatile int            serverIndex;
    private volatile int            baseLength;
    private Context                 context;
    /**
     * Sent with every tile request and carries the app's version name after the package name.
     */
    final String                    userAgent;
    private final int               maxZoom = 7;
    /**
     * Raw PNG tile bytes keyed by absolute cache path; entries are removed only by clearCache, and
     * every access here is synchronized on the map.
     */
    private HashMap<String, Tile>   tileCache;

    public OsmTileProvider()
    {
        context = AppUtils.getApplication();
        userAgent = "UDE (com.dorvevia.world)/" + AppUtils.getVersionName(context);
        tileCache = new HashMap<String, Tile>();
        serverIndex = 0;
        subdomains = new String[] { "", "a.", "b.", "c." };
        urlBuilder = new StringBuffer("http://");
        baseLength = urlBuilder.length();
    	initCacheDir();
    }

    /**
     * Passes the URL, user agent and target file to NetworkUtils.uploadFileSync, which blocks the
     * calling thread; getTile then judges success by reading whatever was written at path.
     */
    private HttpResult downloadTile(String url, String path)
    {
        File tempFile = new File(path);
        return NetworkUtils.uploadFileSync(url, userAgent, null, null, tempFile);
    }

    /**
     * Builds the relative tile path from coord's fields, e.g. zoom 3, x 4, y 2 gives "3/4/2.png";
     * the same string serves as cache subpath and URL path.
     */
    private String buildTilePath(TileCoord coord)
    {
        StringBuffer result = new StringBuffer();
        result.append(coord.zoom).append('/');
        result.append(coord.x).append('/');
        result.append(coord.y).append(".png");
        return result.toString();
    }

    /**
     * Turns a relative tile path into an absolute file path under the cache folder and creates its
     * parent folders, e.g. "3/4/2.png" becomes "<cache>/map/3/4/2.png" with "<cache>/map/3/4"
     * created.
     */
    private String prepCache(String path)
    {
        // make sure the path exists

        initCacheDir();

        // initialize the path

        StringBuffer cachePath = new StringBuffer(cacheDir.getAbsolutePath());
        cachePath.append('/');
        cachePath.append(path);
        String result = cachePath.toString();

        // make sure the sub directories exist

        String temp = result.substring(0, result.lastIndexOf('/'));
        File extra = new File(temp);
        extra.mkdirs();

        // done

        return result;
    }

    /**
     * Writes the response's ETag beside the tile as "<path>.etag" on a new thread so getTile can
     * return without waiting for disk I/O; fetchUpdatedTile reads its first line back for later
     * conditional requests.
     */
    private void writeEtagAsync(final String path, final HttpResult result)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                // make sure the directories exist

                String extra = path.substring(0, path.lastIndexOf('/'));
                File dir = new File(extra);
                dir.mkdirs();

                try
                {
                    // process response

                    if (result.etag != null)
                    {
                        File etagFile = new File(path + ".etag");
                        FileOutputStream stream = new FileOutputStream(etagFile);
                        // getBytes uses the platform default charset, the same one FileReader uses
                        // when fetchUpdatedTile reads the tag back.
                        byte[] buffer = result.etag.getBytes();
                        stream.write(buffer);
                        stream.flush();
                        stream.close();
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Runs from the constructor and again before every path is built, so a cache folder deleted at
     * runtime is recreated; mkdirs just returns false when the folder already exists.
     */
    private void initCacheDir()
    {
        cacheDir = new File(AppUtils.getCacheDirectory(context), "map");
        cacheDir.mkdirs();
    }

    /**
     * Refreshes a cached tile at most once per week of file age: a file modified less than seven
     * days ago is left alone, otherwise a background thread reissues the request with the stored
     * ETag and the cache file as target. A missing file skips the age check.
     */
    private void fetchUpdatedTile(final String path, final String url)
    {
        // we don't need to fetch when the file was cached less than 7 days ago

        final File cacheFile = new File(path);
        if (cacheFile.exists())
        {
            long fileTime = cacheFile.lastModified();
            long nowTime = System.currentTimeMillis();
            // The threshold 1000*60*60*24*7 = 604,800,000 ms still fits in int, so the product
            // does not overflow before the long comparison.
            if (nowTime - fileTime < 1000 * 60 * 60 * 24 * 7)
            {
                return;
            }
        }
        
        // compute all that is needed to make a conditional fetch

        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                // try to retrieve a stored ETag

                String etag = null;
                File etagFile = new File(path + ".etag");
                if (etagFile.exists())
                {
                    BufferedReader reader = null;
                    try
                    {
                        reader = new BufferedReader(new FileReader(etagFile));
                        // Only the first line of the .etag file is used; any read error falls back
                        // to a request with a null ETag.
                        etag = reader.readLine();
                        reader.close();
                    }
                    catch (IOException ex)
                    {
                        etag = null;
                    }
                }

                // issue a conditional get

                NetworkUtils.uploadFileSync(url, userAgent, null, etag, cacheFile);
            }
        };
        // Nothing waits for this thread. readTile serves the in-memory copy first, so a refreshed
        // file reaches callers only once that entry is gone, e.g. after clearCache.
        thread.start();
    }

    /**
     * True only for an existing regular file; a directory at the path counts as not cached.
     */
    private boolean isCached(String path)
    {
        boolean result = false;
        File cached = new File(path);
        if (cached.exists() && cached.isFile())
        {
            result = true;
        }
        return result;
    }

    private String buildUrl(String path)
    {
        synchronized (urlBuilder)
        {
            urlBuilder.setLength(baseLength);
            urlBuilder.append(subdomains[serverIndex++]);
            serverIndex %= subdomains.length;
            urlBuilder.append("tile.openstreetmap.org/");
            urlBuilder.append(path);
            return urlBuilder.toString();
        }
    }

    /**
     * Returns the tile from memory if present, else reads the whole file into a 256x256 Tile and
     * remembers it; any read error is printed and gives null, which getTile treats as not cached.
     */
    private Tile readTile(String path)
    {
        // first try from the cache

        Tile tile = null;
        
        synchronized (tileCache)
        {
            tile = tileCache.get(path);
            if (tile != null)
            {
                return tile;
            }
        }
        
        // The file is read outside the lock, so two threads may read the same path at once; the
        // later put replaces the earlier entry.
        File inFile = new File(path);
        try
        {
            // read the file

            FileInputStream stream = new FileInputStream(inFile);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true)
            {
                int count = stream.read(buffer);
                if (count == -1)
                {
                    break;
                }
                result.write(buffer, 0, count);
            }
            result.flush();
            byte[] data = result.toByteArray();

            // cleanup

            result.close();
            stream.close();
            // Width and height are fixed at 256 px, and the bytes are passed on as read from disk.
            tile = new Tile(256, 256, data);

            // cache the result

            synchronized (tileCache)
            {
                tileCache.put(path, tile);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            tile = null;
        }

        // return the result

        return tile;
    }

    /**
     * Zoom levels above 20 get NO_TILE without touching disk or network. Google Maps calls tile
     * providers from background threads, hence the locks on tileCache and urlBuilder.
     */
    @Override
    public Tile getTile(int x, int y, int zoom)
    {
        Tile result = null;
        if (zoom > 20)
        {
            result = NO_TILE;
        }
        else
        {
            String tilePath = buildTilePath(new TileCoord(zoom, y, x));
            String cachePath = prepCache(tilePath);
            // Built even for cached tiles, so every request advances the host rotation.
            String url = buildUrl(tilePath);

            if (isCached(cachePath))
            {
                result = readTile(cachePath);
                
                if (result != null)
                {
                    // A refresh is only attempted after a cached tile was actually read;
                    // fetchUpdatedTile then applies its own age check.
                    if (NetworkUtils.isNetworkUsable(context, false))
                    {
                        fetchUpdatedTile(cachePath, url);
                    }
                }
            }

            if (result == null)
            {
                // Synchronous fetch into the cache path; the response itself is only used for its
                // ETag.
                HttpResult response = downloadTile(url, cachePath);
                result = readTile(cachePath);
                
                if (result == null)
                {
                    result = NO_TILE;
                }
                else
                {
                    // Only a download that could be read back gets its ETag stored.
                    writeEtagAsync(cachePath, response);
                }
            }
        }

        return result;
    }

    /**
     * Empties only the in-memory map; tile and .etag files on disk stay and are read again on the
     * next request.
     */
    public void clearCache()
    {
    	synchronized (tileCache)
    	{
    		tileCache.clear();
    	}
    }
}
