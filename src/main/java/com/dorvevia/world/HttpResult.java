/*
 * Plain mutable result filled by NetworkUtils and read by the ApiCallback handlers. Those handlers
 * branch on statusCode 200 and otherwise print the body, show it, or drop the reply. The fields
 * are public and unset until the request fills them.
 */
package com.dorvevia.world;

import java.io.File;

/**
 * The outcome of one HTTP request made through NetworkUtils. statusCode stays 0 when no answer
 * came (the request threw); body then holds the error text. Downloads to a file set file only
 * when the server sent new content, together with its ETag and Last-Modified headers.
 */
public class HttpResult {
    public int statusCode;
    /** The response text, or the error text when the request failed. */
    public String body;
    /** The HTTP status line's reason phrase, e.g. "OK" or "Not Found". */
    public String message;
    /** The downloaded file, for file downloads. */
    public File file;
    public String etag;
    /** The Last-Modified header as sent, an HTTP date. */
    public String lastModified;
}
