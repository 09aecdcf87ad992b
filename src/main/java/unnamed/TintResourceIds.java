package unnamed;

/** Drawable resource ids grouped by the tint each group takes. */
public final class TintResourceIds {
    public int[] group1;
    public int[] group2;
    public int[] group3;
    public int[] group4;
    public int[] group5;
    public int[] group6;
}
