package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontRequest;
import android.provider.FontsContract;

/** Stand-in for AndroidX core's FontProvider: fetches a font family through the platform's FontsContract. */
public final class FontProvider {
    private FontProvider() {
    }

    /**
     * The family for a font request (WordDictionary kind 2): textDirectionHeuristic holds its fonts as PickedFile[]
     * (uri, status = the font's result code), defaultIsRtl is true when the provider's status is not OK.
     */
    public static DirectionalityChecker fetchFontInfo(Context context, WordDictionary request) throws PackageManager.NameNotFoundException {
        FontsContract.FontFamilyResult family = FontsContract.fetchFonts(context, null,
                new FontRequest((String) request.primary, (String) request.secondary, (String) request.tertiary, request.entries));
        FontsContract.FontInfo[] fonts = family.getFonts();
        PickedFile[] files = new PickedFile[fonts == null ? 0 : fonts.length];
        for (int i = 0; i < files.length; i++) {
            files[i] = new PickedFile();
            files[i].uri = fonts[i].getUri();
            files[i].status = fonts[i].getResultCode();
        }
        DirectionalityChecker result = new DirectionalityChecker();
        result.textDirectionHeuristic = files;
        result.defaultIsRtl = family.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK;
        return result;
    }
}
