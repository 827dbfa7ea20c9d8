// Stand-in for the Firebase Storage SDK: OnProgressListener under its obfuscated name.
package com.google.firebase.a;

public interface g<T> {

    /** onProgress */
    void a(T snapshot);
}
