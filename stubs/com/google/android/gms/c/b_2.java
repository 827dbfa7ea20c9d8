// Stand-in for Google Play services tasks: OnFailureListener under its obfuscated name;
// a(exception) is its callback. It is an OnFailureListener, so tasks take either name.
package com.google.android.gms.c;

import com.google.android.gms.tasks.OnFailureListener;

public interface b_2 extends OnFailureListener {
    void a(Exception e);

    @Override
    default void onFailure(Exception e) {
        a(e);
    }
}
