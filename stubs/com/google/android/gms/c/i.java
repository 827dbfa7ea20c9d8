// Stand-in for Google Play services tasks: Tasks under its obfuscated name. a(task) waits for
// the task and returns its result, or throws ExecutionException with its failure.
package com.google.android.gms.c;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutionException;

public final class i {
    private i() {
    }

    /**
     * No main-thread check is made here, while Tasks.await throws IllegalStateException when
     * called on the main thread.
     */
    public static <TResult> TResult a(Task<TResult> task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (!task.isSuccessful()) throw new ExecutionException(task.getException());
        return task.getResult();
    }
}
