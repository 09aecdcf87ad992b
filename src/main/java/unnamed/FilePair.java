package unnamed;

/** A saved take and its transcript, matched by base name; either file may be missing (null). */
public final class FilePair {
    public String baseName;
    public String sourceFile;
    public String textFile;
}
