package unnamed;

/**
 * The sound key of a phrase (PhraseKeyUtils.phoneticKey). An instance computes it for the name of
 * one n-gram of the aligner, as the lazy value the n-gram carries.
 */
public final class PhoneticEncoder implements ValueSupplier {
    public ParsedPathData arg;

    public static String encode(String text) {
        return PhraseKeyUtils.phoneticKey(text);
    }

    @Override
    public Object getValue() {
        return encode(arg.name);
    }
}
