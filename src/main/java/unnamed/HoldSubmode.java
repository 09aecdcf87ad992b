package unnamed;

/** What a long press does: record while held (push to talk), or only start recording. */
public enum HoldSubmode {
    PUSH_TO_TALK,
    START_ONLY
}
