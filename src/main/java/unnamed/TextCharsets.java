package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** The charset of the app's text files: UTF-8. */
public final class TextCharsets {
    public static final Charset DEFAULT = Charsets.UTF_8;

    private TextCharsets() {
    }
}
