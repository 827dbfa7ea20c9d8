/*
 * A single-method notification carrying no value. GoodsUpdateListener calls it after both a
 * successful read and a failed one.
 */
package com.dorvevia.world;

/**
 * Told when AppUtils.init has finished loading the shared lists.
 */
public interface CompletionCallback {
    void onComplete();
}
