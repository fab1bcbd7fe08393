/*
 * Wraps one iFlytek speech synthesizer behind a shared instance that speaks one text at a time.
 * init registers the app id, then creates and configures the synthesizer; speak creates it lazily
 * if it is missing and passes this object as the listener. The enabled flag is cleared when speech
 * begins and set again on completion, which also notifies the optional callback, so speak calls in
 * between are dropped rather than queued.
 */
package com.garbenor.slcxsj.util;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.garbenor.app.R;

/**
 * 科大讯飞语音合成工具
 */

public class TtsManager implements SynthesizerListener {
    private Context context;
    /**
     * Public and mutable; getInstance fills it on first use and keeps it from then on.
     */
    public static TtsManager instance;
    //讯飞语音SDK
    private SpeechSynthesizer synthesizer;
    boolean enabled = true;
    private TtsCallback callback;

    TtsManager(Context context){
        this.context = context;
    }

    public void setCallback(TtsCallback callback){
        this.callback = callback;
    }

    /**
     * The context from the first call is kept for every later caller; contexts passed afterwards
     * are ignored.
     */
    public static TtsManager getInstance(Context context){
        if (instance == null){
            instance = new TtsManager(context);
        }
        return instance;
    }

    public void init(){
        // Only init registers the app id with SpeechUtility; the lazy path in speak creates the
        // synthesizer without doing so.
        SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.app_id));
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
        configure();
    }

    private SpeechListener speechListener = new SpeechListener() {
        @Override
        public void onEvent(int i, Bundle bundle) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            if (speechError != null){
                speechError.printStackTrace();
            }
        }
    };

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }
    };

    public void speak(String text) {
        if (enabled) {
            if (synthesizer == null){
                synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
                configure();
            }
            // This manager is the synthesizer listener, so onSpeakBegin and onCompleted below
            // drive the enabled flag.
            synthesizer.startSpeaking(text, this);
        }
    }

    public void stop(){
        if (synthesizer != null){
            synthesizer.stopSpeaking();
        }
    }

    /**
     * stop leaves enabled unchanged, so this is the way to allow speaking again without waiting
     * for onCompleted.
     */
    public void enableSpeaking() {
        enabled = true;
    }

    @Override
    public void onSpeakBegin() {
        this.enabled = false;
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    /**
     * The flag is reset whether or not speechError is set, and the callback receives that same
     * error.
     */
    @Override
    public void onCompleted(SpeechError speechError) {
        this.enabled = true;
        if (callback != null){
            callback.onFinished(speechError);
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    /**
     * Values come from string resources; the empty-string prefix only keeps each value a String.
     */
    private void configure() {
        synthesizer.setParameter("voice_name", context.getString(R.string.preference_default_tts_role));
        synthesizer.setParameter("speed", "" + context.getString(R.string.preference_key_tts_speed));
        synthesizer.setParameter("volume", "" + context.getString(R.string.preference_key_tts_volume));
        synthesizer.setParameter("pitch", "" + context.getString(R.string.preference_key_tts_pitch));
    }

    /**
     * False from the start of a speech until its completion, or until enableSpeaking is called.
     */
    public boolean isSpeakable() {
        return this.enabled;
    }

    public interface TtsCallback{
        void onFinished(SpeechError speechError);
    }
}
