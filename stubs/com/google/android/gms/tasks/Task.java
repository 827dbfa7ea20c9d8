// Stand-in for Google Play services tasks: a simple task that is completed once, with a result
// (setResult) or an exception (setException), by the stand-in that made it. Listeners run on the
// main thread: at once when added or completed there, otherwise posted to the main looper.
// Listeners added after completion are called too.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A task here can only succeed or fail; unlike the library, there is no cancellation state.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task() {
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<T>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<T>();
        task.setException(e);
        return task;
    }

    // ---- completion (by the stand-ins that create tasks) ----

    public void setResult(TResult value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(TResult value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<Runnable>(pending);
            pending.clear();
            lock.notifyAll();
        }
        for (Runnable r : toRun) onMainThread(r);
    }

    /** Blocks until the task has completed. */
    public void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!complete) lock.wait();
        }
    }

    // ---- state ----

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result. Throws IllegalStateException before completion, and a RuntimeException
     *  wrapping the failure if the task failed. */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // Wraps the failure in a plain RuntimeException, where the library throws its
            // RuntimeExecutionException subclass.
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    // ---- listeners ----

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception == null) listener.onSuccess(result);
            }
        });
        return this;
    }

    /**
     * The activity is ignored here and in the other Activity overloads, so the listener stays
     * registered after the activity stops, unlike the library, which drops activity-scoped
     * listeners then.
     */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (exception != null) listener.onFailure(exception);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    private void whenComplete(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        onMainThread(r);
    }

    private static void onMainThread(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() == Thread.currentThread()) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
