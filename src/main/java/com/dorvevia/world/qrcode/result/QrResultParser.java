/*
 * Wraps a decoded barcode result so a screen can read what it says. parse builds the wrapper
 * around the given Result, and getContents returns that result's text trimmed, never null.
 */
package com.dorvevia.world.qrcode.result;

import android.app.Activity;

import com.google.zxing.Result;

/**
 * What a scanned code says, as text to act on or show.
 */
public class QrResultParser {

    private final Result result;

    private QrResultParser(Result result) {
        this.result = result;
    }

    public static QrResultParser parse(Activity activity, Result result) {
        // Every call builds a new wrapper around the given result, and nothing is kept between
        // scans.
        return new QrResultParser(result);
    }

    /**
     * The decoded text with surrounding blanks and line breaks removed; an empty text for a code
     * that carries none.
     */
    public CharSequence getContents() {
        String text = result.getText();
        return text == null ? "" : text.trim();
    }
}
