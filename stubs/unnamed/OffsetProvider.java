package unnamed;

/** Stand-in for the Material carousel offset hook that CarouselOffsetProvider implements. */
public abstract class OffsetProvider {
    public final int kind;

    public OffsetProvider(int kind) {
        this.kind = kind;
    }

    public abstract int getOffset();
}
