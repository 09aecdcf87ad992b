/*
 * One Function1 that runs one of nine actions chosen by the id byte, with ref holding the object
 * that the chosen branch casts it to. The branches format a collection element, post-process text,
 * derive new settings from a window position or a language, call accept(null) on a held target,
 * set search queries on three list screens and release a speech engine. ref must hold the branch's
 * expected type before invoke, or the cast fails.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.k2fsa.sherpa.onnx.Vad;

import java.lang.invoke.VarHandle;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.ExceptionsActivity;
import kz.ralvanix.diktant.ui.HistoryActivity;
import kz.ralvanix.diktant.ui.SettingsActivity;
import kz.ralvanix.diktant.ui.WordsActivity;

public final class UiActionHandler implements Function1 {
    public Object ref;
    public final byte id;

    public UiActionHandler(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.id) {
            case 0: {
                // Prints the collection itself as (this Collection), so a collection that contains
                // itself does not recurse forever.
                return p1 == (BaseList) this.ref ? "(this Collection)" : String.valueOf(p1);
            }
            case 1: {
                PrefsStore store = (PrefsStore) this.ref;
                String text = (String) p1;
                // Text is reformatted only when smartParagraphs is on in the current settings;
                // otherwise it is returned unchanged.
                return store.currentSettings().smartParagraphs ? TextFormatter.format(text, "") : text;
            }
            case 2: {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) this.ref;
                Settings2 settings = (Settings2) p1;
                // Returns a copy of the settings that carries the layout params' current x and y.
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, params.x, params.y, -1, 7);
            }
            case 3: {
                ((ValueHolder2) this.ref).target.accept(null);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                ExceptionsActivity activity = (ExceptionsActivity) this.ref;
                String query = (String) p1;
                int code = ExceptionsActivity.DEFAULT_CODE;
                activity.query = query;
                activity.filterItems();
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                HistoryActivity activity = (HistoryActivity) this.ref;
                String query = (String) p1;
                int code = HistoryActivity.DEFAULT_CODE;
                activity.query = query;
                Handler handler = activity.mainHandler;
                // Passing null removes every pending message on mainHandler before the new post,
                // which debounces typing: each query restarts the 150 ms wait, so only the last
                // query in that window runs the task.
                handler.removeCallbacksAndMessages(null);
                RunnableTask2 run = new RunnableTask2((byte) 9);
                run.target = activity;
                VarHandle.storeStoreFence();
                handler.postDelayed(run, 150L);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                DictationLanguage language = (DictationLanguage) this.ref;
                Settings2 settings = (Settings2) p1;
                int code = SettingsActivity.NONE;
                // Returns a copy of the settings that carries the chosen dictation language.
                return Settings2.copyWith(settings, null, 0, 0, null, false, false, null, language, null, null, false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -257, 31);
            }
            case 7: {
                SherpaEngine engine = (SherpaEngine) this.ref;
                SpeechTranscriber model = (SpeechTranscriber) p1;
                // A null model skips the recognizer release, but the vad is still released below.
                if (model != null) {
                    model.recognizer.release();
                    Log.i("Diktant", "model released id=".concat(engine.modelConfig.id));
                }
                // Releasing vad, clearing it and setting released all happen under one lock, so
                // other code synchronized on vadLock sees them together.
                synchronized (engine.vadLock) {
                    Vad vad = engine.vad;
                    if (vad != null) {
                        vad.release();
                    }
                    engine.vad = null;
                    engine.released = true;
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                WordsActivity activity = (WordsActivity) this.ref;
                String query = (String) p1;
                int code = WordsActivity.DEFAULT_CODE;
                activity.query = query;
                activity.refreshList();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
