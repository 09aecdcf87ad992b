package unnamed;

import kotlin.jvm.functions.Function1;

/** The step of a match sequence: from one match to the next (Kotlin's MatchResult::next). */
public final class SplitKind implements Function1<Object, Object> {
    public static final SplitKind INSTANCE = new SplitKind();

    private SplitKind() {
    }

    @Override
    public Object invoke(Object match) {
        return ((MatcherHolder) match).next();
    }
}
