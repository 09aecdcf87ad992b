package unnamed;

/** Marks a ModeTag whose edge counts as special (ModeTag.isSpecial). */
public interface SpecialTag {
}
