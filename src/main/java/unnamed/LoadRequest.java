package unnamed;

/** What a caller of PrefsStore.runLoad asks for with a model; nothing in the tree builds one yet. */
public final class LoadRequest {
}
