/*
 * Button that wraps the platform SpeechRecognizer. startRecord reports the start, then either
 * reports an empty result at once when recognition isn't available, or creates the recogniser on
 * first use and listens for free-form speech. The inner Callback turns each outcome into one
 * onRecognized call: the first result on success, or an empty string on error or when there are no
 * results. release destroys the recogniser, and a later startRecord builds a new one.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;

/** Press-to-speak button: records through the system speech recogniser and hands back the text. */
public class AudioRecordButton extends AppCompatButton {

    /**
     * Inside this class the name RecognitionListener means this nested interface, which is why
     * Callback names the platform interface in full.
     */
    public interface RecognitionListener {
        void onRecordStart();
        void onRecognized(String result);
    }

    private RecognitionListener listener;
    private SpeechRecognizer recognizer;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public void setDefaultText(String text) {
        setText(text);
    }

    public void startRecord() {
        // onRecordStart fires before the availability check. On a device without recognition, the
        // listener therefore sees a start followed at once by an empty result.
        if (listener != null) listener.onRecordStart();
        if (!SpeechRecognizer.isRecognitionAvailable(getContext())) {
            // An empty string stands for "nothing recognised" both here and in onError, so callers
            // can't tell failure from silence by the value.
            if (listener != null) listener.onRecognized("");
            return;
        }
        // The recogniser is created once and reused until release sets the field back to null.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
            recognizer.setRecognitionListener(new Callback());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer.startListening(intent);
    }

    public void release() {
        if (recognizer != null) {
            // After destroy the old object can't be reused, so the field is nulled for startRecord
            // to recreate it.
            recognizer.destroy();
            recognizer = null;
        }
    }

    private class Callback implements android.speech.RecognitionListener {
        @Override public void onReadyForSpeech(Bundle params) {}
        @Override public void onBeginningOfSpeech() {}
        @Override public void onRmsChanged(float rmsdB) {}
        @Override public void onBufferReceived(byte[] buffer) {}
        @Override public void onEndOfSpeech() {}
        @Override public void onPartialResults(Bundle partialResults) {}
        @Override public void onEvent(int eventType, Bundle params) {}

        @Override
        public void onError(int error) {
            if (listener != null) listener.onRecognized("");
        }

        @Override
        public void onResults(Bundle results) {
            // The first entry of the recognition list is the one handed on; a null or empty list
            // gives "".
            ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (listener != null) listener.onRecognized(list == null || list.isEmpty() ? "" : list.get(0));
        }
    }
}
