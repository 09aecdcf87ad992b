package unnamed;

/**
 * The emoji setup that CommonUtils.createEmojiConfig builds (emoji2's
 * FontRequestEmojiCompatConfig): the loader that fetches the emoji font.
 */
public final class EmojiConfig {
    /** The default fetch: through the platform's font provider contract (android.provider.FontsContract). */
    public static final Object DEFAULTS = android.provider.FontsContract.class;

    public final EmojiConfigBuilder loader;

    public EmojiConfig(EmojiConfigBuilder loader) {
        this.loader = loader;
    }
}
