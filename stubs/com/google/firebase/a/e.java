// Stand-in for the Firebase Storage SDK: FirebaseStorage under its obfuscated name. A small
// working in-memory store of uploaded bytes by path; references (k / StorageReference) upload,
// download, give download URLs for and delete them.
package com.google.firebase.a;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class e {

    private static e instance;

    /**
     * Objects live only in this process's memory and are lost with it, unlike Firebase Storage,
     * which keeps them in a cloud bucket.
     */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    /** getInstance */
    public static synchronized e a() {
        if (instance == null) instance = new e();
        return instance;
    }

    /** getReference: the bucket's root. */
    public k e() {
        return new com.google.firebase.storage.StorageReference(this, "");
    }

    String bucket() {
        com.google.firebase.b_2 app = com.google.firebase.b_2.getInstance();
        String project = app != null ? app.getApplicationContext().getPackageName().replace('.', '-') : "app";
        return project + ".appspot.com";
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes.clone());
        tokens.put(path, UUID.randomUUID().toString());
    }

    synchronized byte[] get(String path) {
        byte[] bytes = objects.get(path);
        return bytes == null ? null : bytes.clone();
    }

    synchronized boolean remove(String path) {
        tokens.remove(path);
        return objects.remove(path) != null;
    }

    /** The https download URL of an object, or null when there is none at path. */
    synchronized Uri downloadUrl(String path) {
        String token = tokens.get(path);
        if (token == null) return null;
        return Uri.parse("https://firebasestorage.googleapis.com/v0/b/" + bucket() + "/o/"
                + Uri.encode(path) + "?alt=media&token=" + token);
    }
}
