package com.dorvevia.world;

/**
 * Interface used to listen for an image share completion event
 */
public interface CompletionCallback2 {
    /**
     * Called when a share attempt ends, including the nothing-to-share and error paths.
     */
    void onComplete();
}
