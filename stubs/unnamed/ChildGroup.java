package unnamed;

import java.util.ArrayList;

/** Stand-in for AndroidX's ViewPropertyAnimatorCompatSet: only the members the tree's copies read. */
public final class ChildGroup {
    public final ArrayList children = new ArrayList();
    public GroupListener listener;
    public boolean running;
}
