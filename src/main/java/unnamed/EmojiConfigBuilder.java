package unnamed;

import android.content.Context;
import android.provider.FontRequest;

/**
 * What an emoji font is loaded with (emoji2's FontRequestMetadataLoader): a lock, the app
 * context, the request to the system's emoji font provider and how the font is fetched.
 */
public final class EmojiConfigBuilder {
    public Object lock;
    public Context context;
    public FontRequest fontRequest;
    public Object loadStrategy;
}
