package unnamed;

/** A key object compared by identity (the ModeTag singletons serve as such markers). */
public interface LookupKey {
}
