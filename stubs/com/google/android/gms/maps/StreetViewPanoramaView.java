// Stand-in for Google Play services maps: the view that shows a Street View panorama. It is an
// empty FrameLayout owning one panorama (m), handed to a(l) callbacks on the main thread.
// Lifecycle forwards: a(Bundle) onCreate, a() onResume, b() onPause, c() onDestroy,
// b(Bundle) onSaveInstanceState.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout with no children, so no panorama is drawn here, unlike the library view.
 */
public class StreetViewPanoramaView extends FrameLayout {
    private final m panorama = new m();
    private boolean resumed;

    public StreetViewPanoramaView(Context context) {
        super(context);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** onCreate: the panorama keeps no saved state; its position comes from the ready callback. */
    public void a(Bundle savedInstanceState) {
    }

    public void a(final l callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(panorama);
            }
        });
    }

    public void a() {
        resumed = true;
    }

    public void b() {
        resumed = false;
    }

    public void c() {
        resumed = false;
    }

    /** onSaveInstanceState: nothing to save. */
    public void b(Bundle outState) {
    }

    public boolean isResumed() {
        return resumed;
    }
}
