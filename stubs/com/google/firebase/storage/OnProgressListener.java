// Stand-in for the Firebase Storage SDK: OnProgressListener.
package com.google.firebase.storage;

public interface OnProgressListener<T> {

    void onProgress(T snapshot);
}
