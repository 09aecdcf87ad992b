package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

/**
 * Loads the emoji font through a downloadable-font request (EmojiCompat's font request loader):
 * RunnableTask2 kind 8 fetches the font, builds its metadata and hands it to callback.
 */
public final class FontLoader2 {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    /** Gets the loaded metadata or the error; null once cleared. */
    public CommonUtils callback;

    public FontLoader2(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    /** The first font the provider returns; its status is the font's result code (0 = OK). */
    public PickedFile fetchResult() throws Exception {
        FontsContract.FontFamilyResult family = FontsContract.fetchFonts(context, null, request);
        if (family.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + family.getStatusCode() + ")");
        }
        FontsContract.FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        PickedFile result = new PickedFile();
        result.uri = fonts[0].getUri();
        result.status = fonts[0].getResultCode();
        return result;
    }

    /** Drops the callback, so a late result reaches nobody. */
    public void clear() {
        synchronized (lock) {
            callback = null;
        }
    }
}
