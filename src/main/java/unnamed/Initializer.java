package unnamed;

/**
 * A loader started in the background (the EmojiCompat metadata loader of the library copy):
 * startInitialize begins loading and reports to readyCallback when done.
 */
public interface Initializer {
    void startInitialize(CommonUtils readyCallback);
}
