package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Formats one map entry for a log line: kind 2 gives "key=value". */
public final class EntryFormatter implements Function1 {
    public final byte kind;

    public EntryFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        Map.Entry entry = (Map.Entry) value;
        return entry.getKey() + "=" + entry.getValue();
    }
}
