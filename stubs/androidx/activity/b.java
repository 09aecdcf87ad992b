package androidx.activity;

/** Stand-in for AndroidX Activity's minified class b: only the hook d that ActivityCallbackTask calls. */
public abstract class b {
    public abstract void d();
}
