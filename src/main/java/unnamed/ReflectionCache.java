package unnamed;

import java.lang.reflect.Method;

/** Throwable.addSuppressed looked up once by reflection, or null where it is missing. */
public final class ReflectionCache {
    public static final Method suppressedMethod = find();

    private ReflectionCache() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
