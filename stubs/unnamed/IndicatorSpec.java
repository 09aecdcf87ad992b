package unnamed;

/** Stand-in for Material's BaseProgressIndicatorSpec: only the members the tree's copies use. */
public abstract class IndicatorSpec {
    public int[] colors;
    public int count;
    public int color;

    public abstract void validate();
}
