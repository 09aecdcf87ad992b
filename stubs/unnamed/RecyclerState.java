package unnamed;

/** Stand-in for AndroidX's RecyclerView.State: only the fields the tree's copies set. */
public class RecyclerState {
    public int layoutStep;
    public int itemCount;
    public boolean structureChanged;
    public boolean inPreLayout;
    public boolean trackOldChange;
}
