package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function picked by kind. Kind 14 rewrites a stutter match of FillerWordRemover
 * (a word glued to "$" before a number) as the word, a space and "$".
 */
public final class MultiFunction implements Function1<Object, Object> {
    public final byte kind;

    public MultiFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        if (kind == 14) {
            return ((MatcherHolder) argument).matcher.group(1) + " $";
        }
        throw new IllegalArgumentException("MultiFunction kind " + kind);
    }
}
