// Stand-in for the Firebase Storage SDK: StorageReference, a path in the in-memory store (the
// obfuscated members live in com.google.firebase.a.k).
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.a.e;
import com.google.firebase.a.k;

public class StorageReference extends k {

    public StorageReference(e storage, String path) {
        super(storage, path);
    }

    public String getBucket() {
        return bucketName();
    }

    /** Stores the bytes behind uri at this path. */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try {
            // The upload finishes on the calling thread before putFile returns, whereas the real
            // putFile uploads in the background.
            byte[] bytes = upload(uri);
            task.done(new UploadTask.TaskSnapshot(bytes.length, bytes.length, storedUrl()));
        } catch (Exception ex) {
            task.setException(ex);
        }
        return task;
    }
}
