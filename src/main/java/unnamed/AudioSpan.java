package unnamed;

/** A span that HistoryStore's span-aware deletes remove whole, never in part. */
public class AudioSpan {
    public android.graphics.Paint.FontMetricsInt fontMetrics;
    public int width;
    public float ratio;
    public Object metadata;
}
