package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Small one-argument lambdas told apart by kind. Kind 4: "is this accessibility node visible";
 * kind 15: "is null" (the test of filterNotNull);
 * kind 23: a marks-file line to its FileMark (null if malformed).
 */
public final class ByteTag implements Function1 {
    public final byte kind;

    public ByteTag(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 4:
                return ((android.view.accessibility.AccessibilityNodeInfo) value).isVisibleToUser();
            case 15:
                return value == null;
            case 23:
                return FileMark.parse((String) value);
            default:
                throw new IllegalStateException("ByteTag kind " + kind);
        }
    }
}
