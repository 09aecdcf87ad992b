/*
 * Collects static helpers for the rest of the app. They map tint modes, load colors and drawables
 * from styled attributes, resolve parent activities from the manifest, binary-search sorted
 * arrays, read bounded system properties, wrap coroutine launching and build a storage and latency
 * status snapshot. The color and drawable helpers share one pattern: read the resource id from the
 * TypedArray, try a compat loader, and fall back to the array's own getter when the id is 0 or the
 * loader gives null. Instances of the abstract class act as a font callback whose notify methods
 * post the result to the main looper. Objects filled in here and passed on are published after
 * VarHandle.storeStoreFence().
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.io.Closeable;
import java.lang.invoke.VarHandle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.xmlpull.v1.XmlPullParser;

import sun.misc.Unsafe;

public abstract class CompatUtils {
    public static HistoryStore cachedStore;
    public static final Object LOCK = new Object();
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final HistoryStore EMPTY_STORE = new HistoryStore(null, null, null);
    public static final LiteralMatcher NONE = new LiteralMatcher("NONE");
    public static final LiteralMatcher PENDING = new LiteralMatcher("PENDING");

    /* Maps an XML tint mode value to a PorterDuff mode, falling back to defaultMode. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // Nested tests pick the mode, for example 9 fails the first two checks and returns
        // SRC_ATOP, while 3 gives SRC_OVER and 5 gives SRC_IN. 14 to 16 go through the switch, and
        // any other value, 0 included, returns defaultMode unchanged.
        if (value != 3) {
            if (value != 5) {
                if (value != 9) {
                    switch (value) {
                        case 14:
                            return PorterDuff.Mode.MULTIPLY;
                        case 15:
                            return PorterDuff.Mode.SCREEN;
                        case 16:
                            return PorterDuff.Mode.ADD;
                        default:
                            return defaultMode;
                    }
                }
                return PorterDuff.Mode.SRC_ATOP;
            }
            return PorterDuff.Mode.SRC_IN;
        }
        return PorterDuff.Mode.SRC_OVER;
    }

    /**
     * Grows a value that is null, one element or an ArrayList. With null it returns obj alone, a
     * single element becomes a new two-element list, and an existing ArrayList is appended in
     * place and returned. An element that is itself an ArrayList is therefore treated as the list.
     */
    public static final Object appendToList(Object newElement, Object obj) {
        if (newElement == null) {
            return obj;
        }
        if (newElement instanceof ArrayList) {
            ((ArrayList) newElement).add(obj);
            return newElement;
        }
        ArrayList list = new ArrayList<>(4);
        list.add(newElement);
        list.add(obj);
        return list;
    }

    public static final SettingsSnapshot getStorageStatus(Context context) {
        boolean show;
        Context app = context.getApplicationContext();
        DiagnosticsReport log = new DiagnosticsStore(Objects.requireNonNull(app)).readSpeedRecords();
        String cleanup = CleanupSettings.getCleanupPath(app);
        boolean volsActive = cleanup != null;
        long extFree = CleanupSettings.getTotalMemory(app);
        // Tiers by the getTotalMemory result: 7516192768 bytes (7 GiB) or more is GOOD, from
        // 5368709120 (5 GiB) is WARN, below is BAD.
        StorageLevel extLevel = extFree >= 7516192768L ? StorageLevel.GOOD : extFree >= 5368709120L ? StorageLevel.WARN : StorageLevel.BAD;
        long intFree = app.getFilesDir().getUsableSpace();
        ModelStore modelStore = new ModelStore();
        modelStore.context = app.getApplicationContext();
        // Needs 300,000,000 bytes plus the selected model's download size. With a 500,000,000-byte
        // model, 800,000,000 are needed, and 1,500,000,000 usable bytes gives WARN. The BAD test
        // runs first, so a need above 2,000,000,000 makes any smaller free space BAD.
        long spaceNeeded = 300000000 + modelStore.getDownloadSize(PreferenceReader.getSelectedModel(app));
        StorageLevel intLevel = intFree < spaceNeeded ? StorageLevel.BAD : intFree >= 2000000000 ? StorageLevel.GOOD : StorageLevel.WARN;
        Long maxLat = log.maxLatency();
        // Null when no latency is recorded, otherwise up to 1500 is GOOD, up to 3000 is WARN and
        // above is BAD, so 2000 gives WARN.
        StorageLevel speed = maxLat == null ? null : maxLat.longValue() <= 1500 ? StorageLevel.GOOD : maxLat.longValue() <= 3000 ? StorageLevel.WARN : StorageLevel.BAD;
        Long maxLat2 = log.maxLatency();
        List list = log.measures;
        // The newest sample is the list's last entry, or null when nothing has been measured.
        DiskSample last = (DiskSample) (!list.isEmpty() ? list.get(list.size() - 1) : null);
        // A newest latency above 3000 always shows the warning. Otherwise it shows only when a
        // cleanup path exists and the newest sample has at least 2 failures, so no samples and no
        // path gives false.
        if (last == null || last.latency <= 3000) {
            if (!volsActive) {
                show = false;
            } else {
                show = last != null && last.failures >= 2;
            }
        } else {
            show = true;
        }
        SettingsSnapshot snapshot = new SettingsSnapshot();
        snapshot.primaryLevel = extLevel;
        snapshot.secondaryLevel = intLevel;
        snapshot.tertiaryLevel = speed;
        snapshot.latency = maxLat2;
        snapshot.showWarning = show;
        snapshot.useAlternateText = volsActive;
        // The fence orders the field writes before the snapshot reference can be seen by another
        // thread.
        VarHandle.storeStoreFence();
        return snapshot;
    }

    public static final Set singletonSet(Object element) {
        Set<Object> singleton = Collections.singleton(element);
        return singleton;
    }

    /**
     * A SecurityException is treated like an unset property and yields default_value. A set value
     * must parse as a long within min..max inclusive, so "abc" fails as unrecognized and "0" with
     * min 1 fails the range check, both with IllegalStateException.
     */
    public static final long getSystemLongProperty(String propertyName, long default_value, long min, long max) {
        int i = PropertyHolder.INIT_FLAG;
        String v = null;
        try {
            v = System.getProperty(propertyName);
        } catch (SecurityException e) {
        }
        if (v == null) {
            return default_value;
        }
        Long p0 = StringParsing.toLongOrNull(v);
        if (p0 != null) {
            long parsed = p0.longValue();
            boolean inRange = min <= parsed && parsed <= max;
            if (inRange) {
                return parsed;
            }
            throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'").toString());
        }
        throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + v + "'").toString());
    }

    public static int getSystemIntProperty(String propertyName, int default_value, int flags) {
        // Flag bit 8 lifts the upper bound from 2097150 to Integer.MAX_VALUE; the lower bound is
        // always 1, so the cast to int cannot overflow.
        boolean unbounded = (flags & 8) != 0;
        return (int) getSystemLongProperty(propertyName, (long) default_value, 1, unbounded ? Integer.MAX_VALUE : 2097150);
    }

    public static final BlockThread startNamedThread(String name, Supplier block) {
        // The thread is already started when returned, so the caller must not call start() again.
        BlockThread t = new BlockThread(block);
        t.setName(name);
        t.start();
        return t;
    }

    public static final Bitmap drawableToBitmap(Drawable src, int crop_width, int crop_height) {
        Bitmap bitmap;
        Drawable drawable = src;
        // A non-bitmap drawable is drawn into a new ARGB_8888 bitmap of the requested size. Its
        // bounds are set to that size for the draw and then put back, so the caller's layout of
        // the drawable is unchanged.
        if (!(drawable instanceof BitmapDrawable)) {
            Rect oldBds = drawable.getBounds();
            int l = oldBds.left;
            int t = oldBds.top;
            int r = oldBds.right;
            int b = oldBds.bottom;
            Bitmap created = Bitmap.createBitmap(crop_width, crop_height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, crop_width, crop_height);
            drawable.draw(new Canvas(created));
            drawable.setBounds(l, t, r, b);
            return created;
        }
        if (((BitmapDrawable) drawable).getBitmap() == null) {
            Errors.throwIllegalArgument("bitmap is null");
            bitmap = null;
        } else if (crop_width == ((BitmapDrawable) drawable).getBitmap().getWidth() && crop_height == ((BitmapDrawable) drawable).getBitmap().getHeight()) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), crop_width, crop_height, true);
        }
        return bitmap;
    }

    public static final Object runCoroutineBlock(CoroutineContext context, Function2 block, Continuation receiver) {
        // Returns whatever withContext returns, which may be the coroutine suspension marker when
        // the block suspends.
        return BuildersKt.withContext(context, block, receiver);
    }

    public static final void addSuppressedSafely(Throwable target, Throwable exception) {
        try {
            // Adding a throwable to itself is skipped, since addSuppressed rejects
            // self-suppression. An unknown SDK level (null) is treated as new enough for the
            // direct call, while older levels use the cached reflective method only when one was
            // found. Any failure is rethrown unchecked.
            if (target != exception) {
                Integer num = SdkInfo.sdkInt;
                if (num == null || num.intValue() >= 19) {
                    target.addSuppressed(exception);
                } else {
                    Method method = ReflectionCache.suppressedMethod;
                    if (method != null) {
                        method.invoke(target, exception);
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static final MultiHandler createJobHandle(kotlinx.coroutines.flow.StateFlow store) {
        // The store is wrapped in a kind 19 handler and published after the fence.
        MultiHandler handle = new MultiHandler((byte) 19);
        handle.target = store;
        VarHandle.storeStoreFence();
        return handle;
    }

    /* Binary search over the first size elements; returns the index or ~insertionPoint. */
    public static int binarySearchInts(int size, int element, int[] array) {
        // The array must be sorted ascending over its first size slots, and duplicates may match
        // at any of their indexes. The shift binds after the addition and is unsigned, so a large
        // sum stays non-negative. For [2,5,9] and 6, mid 1 moves low to 2, mid 2 moves high to 1,
        // and the result is ~2 = -3. Size 0 returns -1.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int value = array[mid];
            if (value < element) {
                low = mid + 1;
                continue;
            }
            if (value <= element) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /* Binary search over the first size elements; returns the index or ~insertionPoint. */
    public static int binarySearchLongs(long[] array, int size, long element) {
        // Same search as binarySearchInts over longs; a miss returns ~insertionPoint, which is
        // always negative.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long value = array[mid];
            if (value < element) {
                low = mid + 1;
                continue;
            }
            if (value <= element) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    public static final void requirePositiveParallelism(int parallelism) {
        // Zero and negative levels throw IllegalArgumentException.
        boolean y = parallelism >= 1;
        if (!y) {
            throw new IllegalArgumentException(("Expected positive parallelism level, but got " + parallelism).toString());
        }
    }

    public static final void closeFinally(Closeable closeable, Throwable exception) {
        try {
            if (closeable == null) {
                return;
            }
            // With no pending exception a close failure propagates. With one pending, the close
            // failure is attached as suppressed so the original stays primary. The outer catch
            // rethrows checked close errors unchecked.
            if (exception == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    addSuppressedSafely(exception, closeException);
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static ThreadPoolExecutor createNamedThreadPool(String entryName) {
        NamedThreadFactory s = new NamedThreadFactory();
        s.name = entryName;
        VarHandle.storeStoreFence();
        // No core threads, at most one worker and an unbounded deque: the queue never fills, so
        // tasks run one at a time on a single thread that ends after 15 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), s);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static final ColorStateList getTintColorStateList(Context context, HistoryStore info, int resId) {
        // The HistoryStore's first slot must hold a TypedArray. Its resource id is tried through
        // the compat loader, and the store's own getColorStateList is the fallback.
        TypedArray typedArray = (TypedArray) info.first;
        if (typedArray.hasValue(resId)) {
            Context context2 = context;
            int tintResId = typedArray.getResourceId(resId, 0);
            if (tintResId != 0) {
                ColorStateList tintList = Checks.getColorStateList(context2, tintResId);
                return tintList == null ? info.getColorStateList(resId) : tintList;
            }
            return info.getColorStateList(resId);
        }
        return info.getColorStateList(resId);
    }

    public static final ColorStateList getColorStateListFromArray(Context context, TypedArray array, int resId) {
        // A non-zero resource id goes through the compat loader, and the array's own lookup covers
        // a missing attribute, id 0 or a null result.
        if (array.hasValue(resId)) {
            Context context2 = context;
            int tintResId = array.getResourceId(resId, 0);
            if (tintResId != 0) {
                ColorStateList tintList = Checks.getColorStateList(context2, tintResId);
                return tintList == null ? array.getColorStateList(resId) : tintList;
            }
            return array.getColorStateList(resId);
        }
        return array.getColorStateList(resId);
    }

    public static final ColorStateList getColorStateList(Context context, TypedArray array, int resId) {
        return getColorStateListFromArray(context, array, resId);
    }

    /** The app's own language (per-app locale), "" when it follows the system. */
    public static final String language(Context context) {
        return Checks.getCurrentLanguage(context);
    }

    public static final void setLanguage(Context context, String language) {
        Checks.setLanguage(context, language);
    }

    public static final android.app.LocaleManager localeManager(Context context) {
        return context.getSystemService(android.app.LocaleManager.class);
    }

    public static final ViewGroup findContentRoot(View view) {
        // Looks up the fixed-id container from the root view. When it is absent, the root itself
        // is used only if it is a ViewGroup other than the given view, otherwise the result is
        // null.
        View v = view.getRootView();
        ViewGroup findViewById = v.findViewById(16908290);
        if (findViewById == null) {
            if (v != view && (v instanceof ViewGroup)) {
                return (ViewGroup) v;
            }
            return null;
        }
        return findViewById;
    }

    public static final MultiHandler getRootOverlay(View view) {
        // Null when no container is found; otherwise the container's overlay is wrapped in a kind
        // 24 handler.
        ViewGroup findContentRoot = findContentRoot(view);
        if (findContentRoot == null) {
            return null;
        }
        MultiHandler overlay = new MultiHandler((byte) 24);
        overlay.target = findContentRoot.getOverlay();
        VarHandle.storeStoreFence();
        return overlay;
    }

    public static final int getDimensionPixelSizeCompat(Context context, TypedArray array, int index, int default_value) {
        TypedValue value = new TypedValue();
        // Type 2 means data holds an attribute id, which is resolved through the context theme.
        // The temporary array is recycled before returning; other values use the array's own pixel
        // size.
        if (array.getValue(index, value) && value.type == 2) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int dimension = typedArray.getDimensionPixelSize(0, default_value);
            typedArray.recycle();
            return dimension;
        }
        return array.getDimensionPixelSize(index, default_value);
    }

    public static final Drawable loadDrawableCompat(Context context, int drawableId) {
        // Loading goes through the shared VectorTintCache instance rather than the context
        // directly.
        VectorTintCache cache = VectorTintCache.getInstance();
        Context context2 = context;
        return cache.getDrawable(context2, drawableId);
    }

    public static final Drawable getDrawableFromArray(Context context, TypedArray array, int resId) {
        // Same fallback pattern as the color helpers: the cache loader first, then
        // array.getDrawable for a missing attribute, id 0 or a null result.
        if (array.hasValue(resId)) {
            Context context2 = context;
            int drawableId = array.getResourceId(resId, 0);
            if (drawableId != 0) {
                Drawable drawable = loadDrawableCompat(context2, drawableId);
                return drawable == null ? array.getDrawable(resId) : drawable;
            }
            return array.getDrawable(resId);
        }
        return array.getDrawable(resId);
    }

    public static final ComplexColorValue getComplexColorCompat(TypedArray a, XmlPullParser parser, Resources.Theme theme, String attrName, int attrId) {
        ComplexColorValue complexColor = null;
        // Only an attribute written in the XML under the android namespace is read. Types 28 to 31
        // become a plain color from value.data, other values are inflated as a resource, and an
        // inflate error is logged. A missing attribute or a failed inflate yields a color value of
        // 0.
        if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null) {
            TypedValue value = new TypedValue();
            a.getValue(attrId, value);
            if (value.type >= 28 && value.type <= 31) {
                return new ComplexColorValue(null, null, value.data);
            }
            Resources.Theme theme2 = theme;
            Resources res = a.getResources();
            int id = a.getResourceId(attrId, 0);
            try {
                complexColor = ComplexColorValue.inflate(res, id, theme2);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColorValue(null, null, 0);
    }

    public static final Intent getSupportParentActivityIntent(BaseActivity activity) {
        // The platform's parent intent wins; otherwise the manifest name is used. A failed lookup
        // of the activity itself becomes IllegalArgumentException, while a failed lookup of the
        // parent is logged and returns null.
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        try {
            String name = getParentActivityName(activity, activity.getComponentName());
            if (name == null) {
                return null;
            }
            ComponentName component = new ComponentName(activity, name);
            try {
                if (getParentActivityName(activity, component) == null) {
                    // A parent that declares no parent of its own gets Intent.makeMainActivity;
                    // any other gets a plain intent naming the component.
                    return Intent.makeMainActivity(component);
                }
                return new Intent().setComponent(component);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + name + "' in manifest");
                return null;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            throw new IllegalArgumentException(e2);
        }
    }

    /**
     * Like getSupportParentActivityIntent without the platform shortcut. The parent is resolved in
     * componentName's package, and NameNotFoundException reaches the caller.
     */
    public static final Intent getParentActivityIntentFor(BaseActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        Context context = activity;
        String name = getParentActivityName(context, componentName);
        if (name == null) {
            return null;
        }
        ComponentName newComponent = new ComponentName(componentName.getPackageName(), name);
        if (getParentActivityName(context, newComponent) == null) {
            return Intent.makeMainActivity(newComponent);
        }
        return new Intent().setComponent(newComponent);
    }

    public static final String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        Context context2 = context;
        PackageManager pm = context2.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(componentName, 269222528);
        // The platform parentActivityName is used first, then the meta-data key. A value starting
        // with '.' is prefixed with the context's package name, so ".ui.Main" becomes
        // "<package>.ui.Main".
        if (info.parentActivityName != null) {
            String str = info.parentActivityName;
            return str;
        } else if (info.metaData == null) {
            return null;
        } else {
            String parentClassName = info.metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentClassName == null) {
                return null;
            }
            if (parentClassName.charAt(0) != '.') {
                return parentClassName;
            }
            return context2.getPackageName() + parentClassName;
        }
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    public static final boolean hasAttribute(XmlPullParser attrs, String names) {
        return attrs.getAttributeValue("http://schemas.android.com/apk/res/android", names) != null;
    }

    public static final boolean isLargeFontScale(Context context) {
        // A font scale of 1.3 or more counts as large, so 1.3 itself is true.
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static final boolean isRtlLayout(View view) {
        WeakHashMap cache = ViewStates.cache;
        // Layout direction 1 is right-to-left.
        return view.getLayoutDirection() == 1;
    }

    /* Bit 1 of flags selects the default context, bit 2 the default start mode. */
    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        // Flags 3 replaces both the context and the start mode with defaults, whatever values were
        // passed.
        if ((flags & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((flags & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return launchCoroutine(scope, context, start, block, flags);
    }

    public static TypedArray obtainAttributesCompat(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes resolve against resources alone, so theme references stay
        // unresolved.
        if (theme == null) {
            return resources.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Default does nothing; subclasses override it to react to a failure code.
     */
    public void onFontRetrievalFailed(int reason) {}

    /** Told the new inset when the on-screen keyboard shows or hides. */
    public void onInsetChanged(int inset) {}

    public abstract void onFontRetrieved(Typeface typeface);

    public final void notifyFontFailed(int reason) {
        // Posting to a handler on the main looper delivers the failure on the UI thread. The
        // reason is stored as a byte, so only -128..127 arrive unchanged, and 200 becomes -56.
        Handler handler = new Handler(Looper.getMainLooper());
        FailureRunnable failure = new FailureRunnable();
        failure.owner = this;
        failure.code = (byte) reason;
        VarHandle.storeStoreFence();
        handler.post(failure);
    }

    public final void notifyFontRetrieved(Typeface typeface) {
        // Same main-thread delivery as notifyFontFailed, with the typeface carried by a kind 3
        // runnable.
        Handler handler = new Handler(Looper.getMainLooper());
        CallbackRunnable callback = new CallbackRunnable((byte) 3);
        callback.target = this;
        callback.typeface = typeface;
        VarHandle.storeStoreFence();
        handler.post(callback);
    }

    /* Throws any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so checked
        // throwables pass through undeclared. Callers write "throw rethrowUnchecked(e)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
