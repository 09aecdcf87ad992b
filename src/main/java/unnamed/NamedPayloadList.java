package unnamed;

import java.util.ArrayList;

/**
 * The list of named pipeline steps that ReportBuilder fills and then freezes (Kotlin's list
 * builder): {@code length} counts the steps, and once {@code isReadOnly} is set no step may be
 * added.
 */
public final class NamedPayloadList extends ArrayList<NamedPayload> {
    public static final NamedPayloadList EMPTY = new NamedPayloadList(0);

    public boolean isReadOnly;
    public int length;

    static {
        EMPTY.isReadOnly = true;
    }

    public NamedPayloadList(int capacity) {
        super(capacity);
    }

    /** Throws UnsupportedOperationException once the list is frozen. */
    public void ensureMutable() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean add(NamedPayload payload) {
        ensureMutable();
        length++;
        return super.add(payload);
    }
}
