package unnamed;

/** Stand-in for AndroidX's RecyclerView FastScroller: only the fields and state setter the tree's copies use. */
public class FastScroller {
    public RecyclerView recyclerView;
    public int minTrackSize;
    public int verticalTrackLength;
    public int horizontalTrackLength;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    public int verticalThumbOffset;
    public int verticalThumbLength;
    public int horizontalThumbOffset;
    public int horizontalThumbLength;
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
