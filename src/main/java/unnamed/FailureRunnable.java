package unnamed;

/** Tells a font callback on the main thread that its font could not be had (reason code). */
public final class FailureRunnable implements Runnable {
    public CompatUtils owner;
    public byte code;

    @Override
    public void run() {
        owner.onFontRetrievalFailed(code);
    }
}
