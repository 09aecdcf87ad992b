package unnamed;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Static checks and small helpers under the names the code calls: Kotlin intrinsics (equality,
 * lateinit access, Result failures) handed on to kotlin-stdlib, the AndroidX/Material resource and
 * colour helpers written over the Android API, and the app's language and logging helpers. Not
 * final: AppExecutors extends it.
 */
public class Checks {
    /** The app attribute colorPrimary (R.attr.colorPrimary, kept by public.xml). */
    private static final int ATTR_COLOR_PRIMARY = 0x7f0300fc;

    /** Rows of the sRGB (D65) to XYZ matrix; row 1 gives relative luminance from linear RGB. */
    public static final float[][] srgbToXyz = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};

    // Equality (Intrinsics.areEqual)

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equalsStr(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // Reads of an unset lateinit property; every caller writes `throw null` after these.

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void uninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void fail(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void requireField(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void failUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // kotlin.Result

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object fromThrowable(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    // Continuations

    /** The caller continuation, which must be set. */
    public static Resumable requireCaller(Resumable caller) {
        if (caller == null) {
            throw new NullPointerException("caller");
        }
        return caller;
    }

    public static void resumeCaller(Resumable caller, Object value) {
        caller.resume(value);
    }

    // Streams

    public static byte[] readBytes(InputStream stream) {
        return ByteStreamsKt.readBytes(stream);
    }

    public static byte[] readAll(InputStream stream) {
        return ByteStreamsKt.readBytes(stream);
    }

    // Resources and permissions (ContextCompat / AppCompatResources)

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static ColorStateList colorStateList(Context context, int resId) {
        return getColorStateList(context, resId);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /**
     * Material's theme check for a component: the theme must define colorPrimary (the AppCompat
     * check), else the component can't be styled.
     */
    public static void checkCompatibleTheme(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(ATTR_COLOR_PRIMARY, value, true)) {
            throw new IllegalArgumentException("The style on this component requires your app theme to define colorPrimary.");
        }
    }

    public static void checkTheme(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        checkCompatibleTheme(context, set, defStyleAttr, defStyleRes);
    }

    /**
     * Material's text appearance check: each given styleable index must name a text appearance.
     * The app's theme has no enforceTextAppearance flag, so with no indices there is nothing to check.
     */
    public static void checkTextAppearance(Context context, AttributeSet set, int[] attrs, int defStyleAttr,
            int defStyleRes, int[] textAppearanceIndices) {
        if (textAppearanceIndices == null || textAppearanceIndices.length == 0) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
        try {
            for (int index : textAppearanceIndices) {
                if (array.getResourceId(index, -1) == -1) {
                    throw new IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute.");
                }
            }
        } finally {
            array.recycle();
        }
    }

    // Colour science (AndroidX CamUtils): sRGB transfer curve and CIE L*

    /** An sRGB channel 0..255 as linear light, 0..100. */
    public static float linearized(int component) {
        float normalized = component / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /** The opaque gray whose CIE L* is the given lightness (0..100). */
    public static int colorFromLstar(float lstar) {
        if (lstar < 1.0f) {
            return 0xff000000;
        }
        if (lstar > 99.0f) {
            return 0xffffffff;
        }
        float fy = (lstar + 16.0f) / 116.0f;
        double y = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;
        double encoded = y > 0.0031308 ? 1.055 * Math.pow(y, 1.0 / 2.4) - 0.055 : 12.92 * y;
        int channel = Math.max(0, Math.min(255, (int) Math.round(encoded * 255.0)));
        return Color.rgb(channel, channel, channel);
    }

    // Files

    /** Maps the whole file behind a content URI read-only; null when it can't be opened. */
    public static MappedByteBuffer openFile(Context context, Uri uri) {
        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (descriptor == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    // App language (per-app locale through LocaleManager)

    /** The language of the app's own locale, or "" while the app follows the system locale. */
    public static String getCurrentLanguage(Context context) {
        LocaleList locales = context.getSystemService(LocaleManager.class).getApplicationLocales();
        return locales.isEmpty() ? "" : locales.get(0).getLanguage();
    }

    public static String appLanguage(Context context) {
        return getCurrentLanguage(context);
    }

    public static void setLanguage(Context context, String language) {
        context.getSystemService(LocaleManager.class)
                .setApplicationLocales(new LocaleList(Locale.forLanguageTag(language)));
    }

    // Errors that are logged and swallowed

    public static void logIgnored(Throwable error) {
        Log.w("Diktant", "error ignored " + error.getClass().getSimpleName());
    }

    public static void handleThrowable(Throwable error) {
        logIgnored(error);
    }

    public static CoroutineScope newScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Whether a decoded text is the kind of answer a recognizer gives to near-silence: under a second of
     * detected speech and nothing but filler words (the settings' FILLER_WORDS, e.g. "um", "you").
     */
    public static boolean isEmptyAnswer(Set fillerWords, long speechMs, String text) {
        if (speechMs >= 1000L) return false;
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (!word.isEmpty() && !fillerWords.contains(word)) return false;
        }
        return true;
    }

    /** Queries the uri and hands the cursor (null when the provider gives none) to the callback; the cursor is closed after. */
    public static Object queryWith(android.content.ContentResolver resolver, android.net.Uri uri, kotlin.jvm.functions.Function1 callback) {
        try (android.database.Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return callback.invoke(cursor);
        }
    }
}
