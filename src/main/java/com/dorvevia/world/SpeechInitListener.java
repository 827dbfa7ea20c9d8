/*
 * Speaks one text once the shared TextToSpeech engine in GcmCommandReceiver has initialised; with
 * any status other than SUCCESS nothing is spoken.
 */
package com.dorvevia.world;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class SpeechInitListener implements TextToSpeech.OnInitListener {
    final GcmCommandReceiver owner;
    private final Locale locale;
    private final String text;

    SpeechInitListener(GcmCommandReceiver owner, Locale locale, String text) {
        this.owner = owner;
        this.locale = locale;
        this.text = text;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = GcmCommandReceiver.textToSpeech.isLanguageAvailable(locale);
            // Values above LANG_MISSING_DATA are the available results (language, country or
            // variant); otherwise the current language stays and the text is still queued after
            // earlier speech.
            if (result > TextToSpeech.LANG_MISSING_DATA) {
                GcmCommandReceiver.textToSpeech.setLanguage(locale);
            }
            GcmCommandReceiver.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }
}
