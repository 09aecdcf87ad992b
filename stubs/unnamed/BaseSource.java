package unnamed;

/** Stand-in for the library base type that SpeechSource marks; it declares no members. */
public interface BaseSource {
}
