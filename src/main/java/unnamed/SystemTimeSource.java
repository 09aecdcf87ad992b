package unnamed;

import kotlin.jvm.functions.Function0;

/** A clock for the diagnostics: SYSTEM gives the wall-clock time in milliseconds. */
public enum SystemTimeSource implements Function0<Long> {
    SYSTEM;

    @Override
    public Long invoke() {
        return System.currentTimeMillis();
    }
}
