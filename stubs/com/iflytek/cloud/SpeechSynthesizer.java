/* Stand-in for the iFlytek MSC SDK's SpeechSynthesizer: takes the voice parameters and "speaks" a text
 * by running the SynthesizerListener callbacks in order (onSpeakBegin, buffer and speak progress per
 * character, onCompleted) on the main looper, paced by the "speed" parameter. No audio is produced. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** 成功 */
    public static final int SUCCESS = 0;
    /** 未调用 SpeechUtility.createUtility */
    public static final int ERROR_NOT_INIT = 21001;
    /** 文本为空 */
    public static final int ERROR_EMPTY_TEXT = 20009;

    /** speed 为 50 时每个字的播放时长（毫秒） */
    private static final long MILLIS_PER_CHAR = 200;

    private static SpeechSynthesizer synthesizer;
    /** 最近一次交给 startSpeaking 的文本（测试钩子） */
    private static String lastText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final int initCode;
    /** 每次 startSpeaking/stopSpeaking 加一，旧的回调看到编号变了就不再执行 */
    private int session;
    private boolean speaking;

    private SpeechSynthesizer(int initCode) {
        this.initCode = initCode;
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        int code = SpeechUtility.getUtility() != null ? SUCCESS : ERROR_NOT_INIT;
        synthesizer = new SpeechSynthesizer(code);
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(code);
                }
            });
        }
        return synthesizer;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /**
     * 开始合成并播放；正在播放的文本被打断（不再回调）。返回错误码，0 为成功。
     */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        final int current = ++session;
        lastText = text;
        speaking = false;
        final int code;
        if (initCode != SUCCESS) {
            code = initCode;
        } else if (TextUtils.isEmpty(text)) {
            code = ERROR_EMPTY_TEXT;
        } else {
            code = SUCCESS;
        }
        if (code != SUCCESS) {
            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == session) {
                            listener.onCompleted(new SpeechError(code,
                                    code == ERROR_NOT_INIT ? "语音组件未初始化" : "合成文本为空"));
                        }
                    }
                });
            }
            return code;
        }
        speaking = true;
        // Pacing is a fixed 200 ms per character at speed 50, scaled inversely after clamping
        // speed to 1..100 (speed 100 gives 100 ms a character, speed 25 gives 400 ms), whereas the
        // MSC synthesizer's progress follows the audio it actually plays.
        final long stepMillis = MILLIS_PER_CHAR * 50 / speed();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                if (listener != null) {
                    listener.onSpeakBegin();
                    // Buffering is reported once, as complete, before any character is spoken; the
                    // MSC SDK reports buffer progress step by step while synthesis runs.
                    listener.onBufferProgress(100, 0, text.length(), null);
                }
                handler.postDelayed(new Step(current, text, 0, stepMillis, listener), stepMillis);
            }
        });
        return SUCCESS;
    }

    /** Test hook: the text last given to startSpeaking (null if none). */
    public static synchronized String lastText() {
        return lastText;
    }

    /** Test hook: forgets the last text. */
    public static synchronized void resetLastText() {
        lastText = null;
    }

    public void stopSpeaking() {
        session++;
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    private int speed() {
        int speed = 50;
        String value = params.get("speed");
        if (value != null) {
            try {
                speed = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                speed = 50;
            }
        }
        return Math.max(1, Math.min(100, speed));
    }

    /** 播完一个字：报告进度，最后一个字后 onCompleted。 */
    private class Step implements Runnable {
        private final int current;
        private final String text;
        private final int index;
        private final long stepMillis;
        private final SynthesizerListener listener;

        Step(int current, String text, int index, long stepMillis, SynthesizerListener listener) {
            this.current = current;
            this.text = text;
            this.index = index;
            this.stepMillis = stepMillis;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (current != session) {
                return;
            }
            int end = index + 1;
            if (listener != null) {
                listener.onSpeakProgress(end * 100 / text.length(), index, end);
            }
            if (end < text.length()) {
                handler.postDelayed(new Step(current, text, end, stepMillis, listener), stepMillis);
            } else {
                speaking = false;
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        }
    }
}
