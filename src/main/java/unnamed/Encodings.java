package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** The text encoding of the app's files (kotlin.text.Charsets.UTF_8). */
public final class Encodings {
    public static final Charset DEFAULT = Charsets.UTF_8;
    public static final Charset textCharset = DEFAULT;

    private Encodings() {
    }
}
