package unnamed;

import kotlin.jvm.functions.Function1;

/** A label for log lines, chosen by kind: 5 names an engine preload part by its kind ("asr", "cleanup"). */
public final class ByteStringProcessor implements Function1<Object, CharSequence> {
    public final byte kind;

    public ByteStringProcessor(byte kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object item) {
        if (kind == 5) {
            return ((StringPair) item).first;
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
