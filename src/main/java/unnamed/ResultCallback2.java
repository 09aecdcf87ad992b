/*
 * Delivers a font result according to kind. Kind 0 passes it to the PrefsStore in target and
 * substitutes FontResult(-3) for null. Any other kind takes the callback list registered in
 * TypefaceLoader under the target key and passes the result to each callback in it.
 */
package unnamed;

import android.util.ArrayMap;
import java.util.ArrayList;

public final class ResultCallback2 implements ValueConsumer {
  public final byte kind;
  public Object target;

  public ResultCallback2(byte nativeInt) {
    kind = nativeInt;
  }

  @Override public final void accept(Object t) {
    switch (kind) {
      case 0: {
        FontResult r = (FontResult) t;
        FontResult r2 = r == null ?
            new FontResult(-3) : r;
        PrefsStore settingsStore2 = (PrefsStore) target;
        settingsStore2.deliverFontResult(r2);
      }
      return;
      default: {
        ArrayList candidates;
        FontResult r = (FontResult) t;

        // The list is read and removed from the map under the lock, so one registration is handed
        // a result only once. The callbacks run after the lock is released, and a missing list
        // means nothing is delivered.
        synchronized (TypefaceLoader.lock) {
          ArrayMap map
              = TypefaceLoader.callbackMap;
          candidates = (ArrayList) map.getOrDefault((String) target,
              null);
          if (candidates == null) return;
          map.remove((String) target);
        }

        for (int i = 0; i < candidates.size(); i++) {
          ValueConsumer candidate = (ValueConsumer) candidates.get(i);
          candidate.accept(r);
        }
      }
      return;
    }
  }
}
