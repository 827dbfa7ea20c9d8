// Stand-in for the Firebase Storage SDK: UploadTask under its obfuscated name. The upload is done
// when the task is made; a progress listener hears the transfer's final progress (on the main
// thread) once the bytes are stored.
package com.google.firebase.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.c.f;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class o extends f<p> {

    private p progress;

    o() {
    }

    void done(p snapshot) {
        progress = snapshot;
        setResult(snapshot);
    }

    @Override
    public o a(Activity activity, OnFailureListener listener) {
        super.a(activity, listener);
        return this;
    }

    @Override
    public o b(OnSuccessListener<? super p> listener) {
        super.b(listener);
        return this;
    }

    /** addOnProgressListener(activity, listener) */
    public o a(Activity activity, final g<? super p> listener) {
        // The listener is called at most once, with the final snapshot, and never after a failed
        // upload. The activity is ignored, whereas Firebase removes an activity-scoped listener
        // when that activity stops.
        final p snapshot = progress;
        if (snapshot != null) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    listener.a(snapshot);
                }
            };
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
        return this;
    }
}
