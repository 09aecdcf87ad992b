package unnamed;

import java.util.List;

/** The choices of the maximum recording length, in minutes (the stored default is 3). */
public final class RecordingLimits {
    public static final List VALUES = ListFactory.listOf(new Integer[]{1, 3, 5, 10});

    private RecordingLimits() {
    }
}
