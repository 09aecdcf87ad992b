package unnamed;

import java.util.ArrayList;

/** One of the user's my words prepared for fuzzy matching: its token keys, phonetic key and letters. */
@SuppressWarnings("rawtypes")
public final class Phrase {
    public String text;
    public ArrayList tokens;
    public String phonetic;
    public int letterCount;
}
