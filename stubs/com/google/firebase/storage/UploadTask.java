// Stand-in for the Firebase Storage SDK: UploadTask. The upload is done when the task is made; a
// progress listener hears the transfer's final progress (on the main thread) once the bytes are
// stored.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    public static class TaskSnapshot {
        private final long transferred;
        private final long total;
        private final Uri downloadUrl;

        TaskSnapshot(long transferred, long total, Uri downloadUrl) {
            this.transferred = transferred;
            this.total = total;
            this.downloadUrl = downloadUrl;
        }

        public long getBytesTransferred() {
            return transferred;
        }

        public long getTotalByteCount() {
            return total;
        }

        /** null until the upload has finished. */
        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }

    private TaskSnapshot progress;

    UploadTask() {
    }

    void done(TaskSnapshot snapshot) {
        progress = snapshot;
        setResult(snapshot);
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        super.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        super.addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnProgressListener(final OnProgressListener<? super TaskSnapshot> listener) {
        final TaskSnapshot snapshot = progress;
        // Only a finished upload is reported, once and with its final byte count; the real
        // listener hears progress again and again while the bytes are sent.
        if (snapshot != null) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(snapshot);
                }
            };
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                // Runs at once when already on the main thread, whereas the real task posts its
                // listeners to the main thread.
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
        return this;
    }
}
