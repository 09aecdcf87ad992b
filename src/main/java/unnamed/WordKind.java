package unnamed;

/**
 * The role of an English number word. EnglishNumberParser switches on the ordinals, so the order
 * is fixed: 0 zero, 1-3 the small numbers, 4 hundred, 5 scales, 6 repeat words, 7 "and".
 */
public enum WordKind {
    ZERO,
    UNIT,
    TEEN,
    TEN,
    HUNDRED,
    SCALE,
    REPEAT,
    AND
}
