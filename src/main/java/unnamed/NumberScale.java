package unnamed;

/** The place of a Russian number word: zero, units, ten to nineteen, tens, hundreds and the scales. */
public enum NumberScale {
    ZERO,
    UNIT,
    TEEN,
    TEN,
    HUNDRED,
    THOUSAND,
    MILLION
}
