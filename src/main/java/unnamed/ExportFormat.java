package unnamed;

/** File formats of the history export: plain text or Markdown, with their file extension. */
public enum ExportFormat {
    TXT("txt"),
    MD("md");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    /** The name written to the export log. */
    public String getTag() {
        return extension;
    }
}
