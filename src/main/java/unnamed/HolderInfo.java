package unnamed;

/** A view holder's pre- or post-layout info, as the layout info store (PrefsStore) keeps it. */
public class HolderInfo {
}
