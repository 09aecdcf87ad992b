package unnamed;

/** The filler remover's result: the text, and how many repeats and fillers it took out. */
public final class ProcessedText {
    public String text;
    public int repeatCount;
    public int fillerCount;
}
