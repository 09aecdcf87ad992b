package unnamed;

/** Stand-in for kotlinx-coroutines' ChildHandleNode: a node of a job's list that stands for a child. */
public class FallbackNode extends LinkedNode {
}
