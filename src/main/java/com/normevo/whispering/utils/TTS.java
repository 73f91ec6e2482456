/*
 * Holds one TextToSpeech engine in a static field, built once from the application context so no
 * screen is held by it; later init calls do nothing.
 */
package com.normevo.whispering.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * The assistant's voice: one TextToSpeech engine for the app, started on first use.
 */
public class TTS {
    private static TextToSpeech textToSpeech;

    public static void init(Context context) {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
        }
    }
}
