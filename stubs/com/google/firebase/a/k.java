// Stand-in for the Firebase Storage SDK: StorageReference under its obfuscated name; a path in
// the in-memory store of e. Every reference handed out is a StorageReference. Each operation
// does its work at once and returns a completed task, whose listeners run on the main thread.
package com.google.firebase.a;

import android.net.Uri;

import com.google.android.gms.c.f;
import com.google.firebase.FirebaseException;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public abstract class k {

    protected final e storage;
    protected final String path;

    protected k(e storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** child(path) */
    public StorageReference a(String childPath) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : childPath.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    public StorageReference child(String childPath) {
        return a(childPath);
    }

    /** getDownloadUrl */
    public f<Uri> f() {
        f<Uri> task = new f<>();
        Uri url = storage.downloadUrl(path);
        if (url != null) {
            task.setResult(url);
        } else {
            task.setException(notFound());
        }
        return task;
    }

    /** getFile: writes the stored bytes into file. */
    public f<d> a(File file) {
        f<d> task = new f<>();
        byte[] bytes = storage.get(path);
        if (bytes == null) {
            task.setException(notFound());
            return task;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException ex) {
            task.setException(ex);
            return task;
        }
        task.setResult(new d());
        return task;
    }

    /** putFile: stores the bytes behind uri (a file: or content: URI) at this path. */
    public o a(Uri uri) {
        o task = new o();
        try {
            // The whole upload runs on the calling thread before the task is returned, unlike
            // Firebase Storage, which transfers in the background. A large file or a slow content
            // provider blocks the caller.
            byte[] bytes = upload(uri);
            task.done(new p(bytes.length, bytes.length, storage.downloadUrl(path)));
        } catch (Exception ex) {
            task.setException(ex);
        }
        return task;
    }

    /** delete */
    public f<Void> g() {
        f<Void> task = new f<>();
        if (storage.remove(path)) {
            task.setResult(null);
        } else {
            task.setException(notFound());
        }
        return task;
    }

    protected String bucketName() {
        return storage.bucket();
    }

    /** The download URL of what is stored at this path, or null. */
    protected Uri storedUrl() {
        return storage.downloadUrl(path);
    }

    /** Reads uri and stores its bytes at this path. */
    protected byte[] upload(Uri uri) throws IOException {
        InputStream in;
        if ("file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            com.google.firebase.b_2 app = com.google.firebase.b_2.getInstance();
            if (app == null) throw new IllegalStateException("FirebaseApp is not initialized");
            in = app.getApplicationContext().getContentResolver().openInputStream(uri);
            if (in == null) throw new FileNotFoundException(uri.toString());
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        } finally {
            in.close();
        }
        byte[] bytes = buffer.toByteArray();
        storage.put(path, bytes);
        return bytes;
    }

    private FirebaseException notFound() {
        // A missing object fails with a plain FirebaseException in this stub. Firebase Storage
        // raises a StorageException with an object-not-found error code.
        return new FirebaseException("Object does not exist at location.");
    }
}
