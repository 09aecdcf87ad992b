package unnamed;

/** Stand-in for AndroidX's RecyclerView.ItemAnimator: only the member the tree's copies call. */
public abstract class ItemAnimator {
    public abstract void endAnimations();
}
