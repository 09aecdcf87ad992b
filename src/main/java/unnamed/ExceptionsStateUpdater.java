/*
 * Maps a Settings2 state to an updated copy for the word held in the word field. Kind 0 toggles
 * the word in volumeKeyExceptions; any other kind removes it from modelDownloadWanted. Each branch
 * passes the new set as its only non-default copyWith argument, together with fixed trailing
 * numbers.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import kz.ralvanix.diktant.ui.ExceptionsActivity;

public final class ExceptionsStateUpdater implements Function1 {
    
    public final byte kind;

    /**
     * Must be assigned before invoke runs, because both branches read it.
     */
    public String word;

    public ExceptionsStateUpdater(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object state) {
        byte kind = this.kind;
        String word = this.word;
        switch (kind) {
            case 0:
                Settings2 settings = (Settings2) state;
                int defaultCode = ExceptionsActivity.DEFAULT_CODE;
                // Example: with exceptions {a, b}, word b gives {a} and word c gives {a, b, c}.
                Set set = settings.volumeKeyExceptions;
                // Toggles the word in the exception set.
                Settings2 copy = Settings2.copyWith(settings, null, 0, 0, 
                            null, false, false, null, null, null, 
                            null, false, false, 
                            false, false, false, false, 
                            false, null, false, 
                            false, false, false, 
                            0, 0, false, 0, false, 
                            set.contains(word) ? SetFactory.minus(set, word) : SetFactory.plus(set, word), 
                            false, 0, 0, -1, 29);
                return copy;

            default:
                Settings2 settings2 = (Settings2) state;

                Set value = settings2.modelDownloadWanted;

                // This branch only removes the word from the wanted set and never adds it.
                Settings2 copy1 = Settings2.copyWith(settings2, null, 0, 0, null, false, false, null, null, null, SetFactory.minus(value, word), false, false, false, false, false, false, false, null, false, false, false, false, 0, 0, false, 0, false, null, false, 0, 0, -2049, 31);
                return copy1;
        }
    }
}
