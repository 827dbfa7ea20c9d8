// Stand-in for Google Play services tasks: Task under its obfuscated name, with the obfuscated
// listener adders: a(listener) / b(listener) add a success or failure listener,
// a(activity, listener) the same for an activity. Completion and state are Task's.
package com.google.android.gms.c;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class f<TResult> extends Task<TResult> {
    public f() {
    }

    public f<TResult> a(OnSuccessListener<? super TResult> listener) {
        addOnSuccessListener(listener);
        return this;
    }

    public f<TResult> a(OnFailureListener listener) {
        addOnFailureListener(listener);
        return this;
    }

    public f<TResult> b(OnSuccessListener<? super TResult> listener) {
        addOnSuccessListener(listener);
        return this;
    }

    public f<TResult> b(OnFailureListener listener) {
        addOnFailureListener(listener);
        return this;
    }

    public f<TResult> a(Activity activity, OnSuccessListener<? super TResult> listener) {
        addOnSuccessListener(activity, listener);
        return this;
    }

    public f<TResult> a(Activity activity, OnFailureListener listener) {
        addOnFailureListener(activity, listener);
        return this;
    }

    public f<TResult> a(Activity activity, OnCompleteListener<TResult> listener) {
        addOnCompleteListener(activity, listener);
        return this;
    }
}
