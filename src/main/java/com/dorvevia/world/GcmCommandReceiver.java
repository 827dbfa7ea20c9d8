/*
 * IntentService base for push messages. onHandleIntent runs on the service's worker thread: it
 * posts an "error" extra to the main looper as a toast, and otherwise passes a non-empty extras
 * bundle to the subclass's handleBundle. initTextToSpeech keeps a single engine in a static field
 * shared across service instances.
 */
package com.dorvevia.world;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Receives push intents on a worker thread. A registration error is shown as a toast; any other
 * intent with extras is a push message whose extras go to handleBundle.
 */
public abstract class GcmCommandReceiver extends IntentService implements BundleCallback {

    static TextToSpeech textToSpeech = null;

    public GcmCommandReceiver() {
        super("GcmCommandReceiver");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String error = intent.getStringExtra("error");
        if (error != null) {
            // Toasts need the main thread, so the task is posted through a Handler on the main
            // looper instead of running on the worker.
            new Handler(getMainLooper()).post(new ToastErrorTask(this, getApplicationContext(), error));
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            handleBundle(extras);
        }
    }

    /**
     * Reads the text aloud once the speech engine has started; an engine from an earlier message
     * is shut down first.
     */
    void initTextToSpeech(String text, Locale locale) {
        if (textToSpeech != null) {
            // Shutting down the previous engine stops it, so a newer message cuts off an older one
            // that is still being read.
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(getApplicationContext(), new SpeechInitListener(this, locale, text));
    }
}
