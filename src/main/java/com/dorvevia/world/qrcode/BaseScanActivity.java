/*
 * Drives the device camera so that preview frames are decoded as QR codes, and passes each decoded
 * code to the subclass. The camera is opened in onResume and released in onPause, while the
 * preview surface arrives separately through the SurfaceHolder callbacks. The preview starts only
 * once both a camera and a surface exist, whichever of them comes second. Frames are requested one
 * at a time with one-shot callbacks, and each frame that fails to decode asks for the next.
 */
package com.dorvevia.world.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevia.world.R;
import com.dorvevia.world.qrcode.result.QrResultParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Camera screen that decodes QR codes from the preview frames. Each frame is tried in turn until
 * one decodes; the code then goes to onScanResult with a grey image of the frame. Scanning runs
 * between onResume and onPause.
 */
public abstract class BaseScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null while paused or when the camera could not be opened, so users check it first.
     */
    private Camera camera = null;
    private SurfaceView previewView;
    /**
     * Needed because the surface may be created before or after onResume opens the camera.
     */
    private boolean hasSurface = false;
    /**
     * One reader serves every frame; it keeps the hints set in onCreate across decodes.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public abstract void onScanResult(Result result, Bitmap barcode);

    /**
     * Shows the decoded code below the preview: its image, format, time and contents.
     */
    protected void showResult(Bitmap barcode, Result result) {
        findViewById(R.id.result_view).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.barcode_image_view)).setImageBitmap(barcode);
        ((TextView) findViewById(R.id.format_text_view)).setText(result.getBarcodeFormat().toString());
        ((TextView) findViewById(R.id.time_text_view)).setText(
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(result.getTimestamp())));
        ((TextView) findViewById(R.id.contents_text_view)).setText(QrResultParser.parse(this, result).getContents());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_capture);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limiting the reader to QR_CODE means other barcode formats in a frame are never
        // reported.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.status_view)).setText(R.string.action_scan);
        try {
            // An exception here, for example when the camera is in use elsewhere, is folded into
            // the same null case as a device without a camera.
            camera = Camera.open();
        } catch (RuntimeException ex) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, R.string.need_camera_to_scan, Toast.LENGTH_LONG).show();
            // With no camera the screen stays up showing only the message, and no frames are
            // requested.
            return;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview instead.
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // Clearing the callback first means the released camera delivers no further frames to
            // this activity.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    /**
     * Callers must ensure the camera is non-null; a failure is only printed, which leaves the
     * screen without a preview or any scanning.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // The one-shot callback delivers just the next frame, so decodes never overlap.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is not stopped here; onPause does that.
        hasSurface = false;
    }

    /**
     * Decodes one preview frame (NV21, whose first width*height bytes are the luminance). A frame
     * without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // The size comes from the camera that delivered the frame, because the field may already
        // be null.
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // The whole frame is used with no crop: a 640x480 preview reads the first 307200 bytes,
        // and the chroma bytes after them are ignored.
        LuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException ex) {
            result = null;
        } finally {
            // The reset runs after both success and failure, so each frame starts decoding from a
            // fresh state.
            reader.reset();
        }
        // Only a failed decode asks for another frame, so after a success this class requests no
        // more frames.
        if (result == null) {
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
            return;
        }
        // renderThumbnail yields a downscaled grey image as packed ARGB rows, so the stride below
        // equals the thumbnail width.
        int[] pixels = ((PlanarYUVLuminanceSource) source).renderThumbnail();
        int thumbWidth = ((PlanarYUVLuminanceSource) source).getThumbnailWidth();
        int thumbHeight = ((PlanarYUVLuminanceSource) source).getThumbnailHeight();
        Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
        onScanResult(result, barcode);
    }
}
