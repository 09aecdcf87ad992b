package unnamed;

/** The text pipeline as its users call it: a transcript in, the cleaned-up text out. */
public interface ProgressReporter {
    TextResult runPipeline(TranscriptResult request, boolean isCloud);

    String processText(String rawText);

    TextResult processRequest(TranscriptResult request);
}
