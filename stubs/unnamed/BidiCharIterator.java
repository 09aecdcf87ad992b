package unnamed;

/** Stand-in for AndroidX BidiFormatter's DirectionalityEstimator: walks a text reading each character's bidi class. */
public final class BidiCharIterator {
    /** Character.getDirectionality of every char below 1792. */
    public static final byte[] DIRECTIONALITY_TABLE = new byte[1792];

    static {
        for (int i = 0; i < DIRECTIONALITY_TABLE.length; i++) {
            DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int pos;
    public char ch;

    public BidiCharIterator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back one character (a whole surrogate pair) and returns its bidi class. */
    public byte previous() {
        ch = text.charAt(pos - 1);
        if (Character.isLowSurrogate(ch)) {
            int codePoint = Character.codePointBefore(text, pos);
            pos -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        pos--;
        return ch < 1792 ? DIRECTIONALITY_TABLE[ch] : Character.getDirectionality(ch);
    }
}
