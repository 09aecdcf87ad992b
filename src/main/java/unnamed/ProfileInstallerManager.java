/*
 * Groups several unrelated helpers with a profile-installer callback. The static helpers build a
 * straight-line Path, join the recordings subdirectory path and pick the font in a FontFamily
 * nearest a Typeface style, using styleDistance as the score. The callback methods log installer
 * result codes by name. The two getters lazily create the shared PrefsStore and WordDictionary,
 * re-checking each static field inside a lock on this manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.Environment;
import android.util.Log;

import java.io.Serializable;
import java.util.Objects;

public final class ProfileInstallerManager implements LifecycleCallback {
    public static ProfileInstallerManager instance;

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    public static String getVoctaDirectory() {
        return HashUtils.joinPath(Environment.DIRECTORY_RECORDINGS, "/Vocta");
    }

    /**
     * Starts from the first font and replaces it only when a later one is strictly closer, so ties
     * go to the earlier font; the family must hold at least one font because getFont(0) is read
     * unconditionally.
     */
    public static Font selectBestFont(FontFamily family, int style) {
        FontStyle desiredStyle = new FontStyle(
                (style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestDistance = styleDistance(desiredStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); i++) {
            Font candidate = family.getFont(i);
            int distance = styleDistance(desiredStyle, candidate.getStyle());
            if (distance < bestDistance) {
                bestDistance = distance;
                bestFont = candidate;
            }
        }
        return bestFont;
    }

    /**
     * Each full 100 of weight difference adds 1 and a slant mismatch adds 2, e.g. bold italic
     * (700) against normal upright (400) gives 300/100 + 2 = 5, while a 50-unit gap adds 0.
     */
    public static int styleDistance(FontStyle desiredStyle, FontStyle candidateStyle) {
        return Math.abs(desiredStyle.getWeight() - candidateStyle.getWeight()) / 100
                + (desiredStyle.getSlant() == candidateStyle.getSlant() ? 0 : 2);
    }

    @Override
    public final void onResultReceived(int resultCode, Serializable diagnostics) {
        // Unknown codes map to an empty message, which is still logged.
        String message = switch (resultCode) {
            case 1 -> "RESULT_INSTALL_SUCCESS";
            case 2 -> "RESULT_ALREADY_INSTALLED";
            case 5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            case 10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            case 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS";
            case 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND";
            case 7 -> "RESULT_IO_EXCEPTION";
            case 8 -> "RESULT_PARSE_EXCEPTION";
            case 4 -> "RESULT_NOT_WRITABLE";
            case 3 -> "RESULT_UNSUPPORTED_ART_VERSION";
            default -> "";
        };
        // Codes 6, 7 and 8 are logged as errors with diagnostics cast to Throwable, so for these
        // codes diagnostics must be a Throwable or null or the cast throws ClassCastException.
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            Log.e("ProfileInstaller", message, (Throwable) diagnostics);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public final void onDiagnosticProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The unlocked read serves the common case; the second read inside the lock stops two threads
     * that both saw null from each building a store.
     */
    public final PrefsStore getInstaller(Context context) {
        PrefsStore current = PrefsStore.instance;
        if (current == null) {
            PrefsStore created;
            synchronized (this) {
                created = PrefsStore.instance;
                if (created == null) {
                    // requireNonNull makes a missing application context fail here with a
                    // NullPointerException.
                    created = new PrefsStore(Objects.requireNonNull(context.getApplicationContext()), (byte) 1);
                    PrefsStore.instance = created;
                }
            }
            return created;
        }
        return current;
    }

    public final WordDictionary getProfileInstaller(final Context context) {
        WordDictionary current = WordDictionary.instance;
        if (current == null) {
            WordDictionary created;
            synchronized (this) {
                created = WordDictionary.instance;
                if (created == null) {
                    // Unlike the store, the dictionary receives the caller's context as given.
                    created = new WordDictionary(context);
                    WordDictionary.instance = created;
                }
            }
            return created;
        }
        return current;
    }
}
