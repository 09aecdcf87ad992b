package unnamed;

/** Why a word was refused: nothing but blanks was typed, or the word is in my words already. */
public enum StatusType {
    BLANK,
    DUPLICATE
}
