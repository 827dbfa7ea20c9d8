// Stand-in for Google Play services tasks: OnSuccessListener under its obfuscated name;
// a(result) is its callback. It is an OnSuccessListener, so tasks take either name.
package com.google.android.gms.c;

import com.google.android.gms.tasks.OnSuccessListener;

public interface c_2<TResult> extends OnSuccessListener<TResult> {
    void a(TResult result);

    @Override
    default void onSuccess(TResult result) {
        a(result);
    }
}
