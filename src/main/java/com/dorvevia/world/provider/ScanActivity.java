/*
 * Turns each scanned QR code into an action. A JSON object with both "id" and "code" makes a
 * pick-order request to the backend, and any other JSON object is shown indented in a toast. Text
 * that is not a JSON object, including a JSON array, is shown as it is. Scanning is paused while a
 * result is handled and resumed at the end.
 */
package com.dorvevia.world.provider;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.qrcode.BaseScanActivity;
import com.dorvevia.world.qrcode.result.QrResultParser;
import com.google.zxing.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseScanActivity {
    /**
     * The id fills %d and must be an int; the code fills %s after URL encoding.
     */
    private final String pickOrderUrl = "https://backend.example/client/pick_order.php?id=%d&code=%s";

    private void pickOrder(int orderId, String code) {
        // Uri.encode keeps characters such as & or spaces in the code from splitting the query
        // string. ScanResponseHandler receives the raw, unencoded code.
        NetworkUtils.requestUrl(new ScanResponseHandler(this, this, code), String.format(pickOrderUrl, orderId, Uri.encode(code)), 0);
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Tries a JSON object first, and tries an array only when allowArray is set. For example,
     * "[1,2]" gives false with allowArray false and true with it set, while "abc" gives false
     * either way.
     */
    public static boolean isJsonLike(String jsonString, boolean allowArray) {
        try {
            new JSONObject(jsonString);
        } catch (JSONException ex) {
            try {
                if (allowArray) {
                    new JSONArray(jsonString);
                } else {
                    return false;
                }
            } catch (JSONException ex2) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onScanResult(Result result, Bitmap barcode) {
        showResult(barcode, result);
        // onPause is called directly to hold scanning while this result is handled, and the
        // matching onResume is at the end.
        onPause();
        String barcodeContent = QrResultParser.parse(this, result).getContents().toString();

        // allowArray is false, so a scanned JSON array goes to the plain text toast.
        if (isJsonLike(barcodeContent, false)) {
            try {
                JSONObject json = new JSONObject(barcodeContent);
                if (json.has("code") && json.has("id")) {
                    String qrCode = json.getString("code");
                    pickOrder(json.getInt("id"), qrCode);
                } else {
                    // toString(4) indents nested values by four spaces so the toast stays
                    // readable.
                    showToast("Unknown data:\n" + json.toString(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, barcodeContent, Toast.LENGTH_LONG).show();
        }

        // continue scanning
        onResume();
    }
}
