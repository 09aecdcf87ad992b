/*
 * Loads typefaces for a font request and caches them by uri. loadTypeface returns a cached
 * typeface at once. Otherwise it fetches font info through FontProvider and turns the fetched
 * entries into a status code. Only when that code is 0 does it build the typeface, cache it and
 * return it. The static block creates a 16-entry cache, a single-thread executor, a lock and a
 * callback map.
 */
package unnamed;

import android.util.ArrayMap;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final LruTypefaceCache typefaceCache;
    public static final ThreadPoolExecutor executor;

    public static final Object lock;

    public static final ArrayMap callbackMap;


    public static FontResult loadTypeface(String uri, Context context, WordDictionary providerInfo, int format) {
        Typeface cached = (Typeface)typefaceCache.get(uri);
        if (cached != null) {
            return new FontResult(cached);
        } else {
            DirectionalityChecker result;
            try {
                result = FontProvider.fetchFontInfo(context, providerInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package yields code -1.
                return new FontResult(-1);
            }

            PickedFile[] entries = (PickedFile[])result.textDirectionHeuristic;
            boolean status = result.defaultIsRtl;

            // 1: no entries, -2: flagged result, -3: failing entry, otherwise the first non-zero entry mode
            int resultCode = 1;
            // Example: statuses [0, 3, -1] give 3, [0, -5] give -3, and [0, 0] give 0, the only
            // code that leads to a build.
            check : {
                if (!status) {
                    if (entries != null && entries.length != 0) {
                        resultCode = 0;

                        for (PickedFile entry : entries) {
                            int value = entry.status ;
                            if (value != 0) {
                                if (value < 0) {
                                    resultCode = -3;
                                } else {
                                    resultCode = value;
                                }
                                break check;
                            }
                        }
                    }
                    break check;
                }

                resultCode = -2;
            }

            if (resultCode != 0) {
                return new FontResult(resultCode);
            } else {
                // A failed build yields -3, the same code as a failing entry, and nothing is
                // cached.
                Typeface typeface = TypefaceFactory.build(context, entries, format);
                if (typeface != null) {
                    typefaceCache.put(uri, typeface);
                    return new FontResult(typeface);
                } else {
                    return new FontResult(-3);
                }
            }
        }
    }
    
    static {
        // Holds up to 16 typefaces keyed by uri.
        typefaceCache = new LruTypefaceCache(16);

        NamedThreadFactory factory = new NamedThreadFactory();
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        // Zero core threads and at most one worker: tasks wait in the unbounded deque and run one
        // at a time on a thread that ends after 10 s idle.
        ThreadPoolExecutor threadpool  = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, queue, factory);
        threadpool.allowCoreThreadTimeOut(true);
        executor = threadpool;

        lock = new Object();
        callbackMap = new ArrayMap();
    }
}
