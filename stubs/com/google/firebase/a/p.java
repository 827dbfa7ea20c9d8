// Stand-in for the Firebase Storage SDK: UploadTask.TaskSnapshot under its obfuscated name.
package com.google.firebase.a;

import android.net.Uri;

public class p {

    private final long transferred;
    private final long total;
    private final Uri downloadUrl;

    p(long transferred, long total, Uri downloadUrl) {
        this.transferred = transferred;
        this.total = total;
        this.downloadUrl = downloadUrl;
    }

    /** getBytesTransferred */
    public long b() {
        return transferred;
    }

    /** getTotalByteCount */
    public long c() {
        return total;
    }

    /** getDownloadUrl: null until the upload has finished. */
    public Uri e() {
        return downloadUrl;
    }
}
