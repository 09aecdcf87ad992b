/*
 * Runs transcript text through a lazily created ModelGraph and packages the outcome as a
 * TextResult, logging how long the run took. If anything throws, the result carries the raw text
 * as its text and null cleaned text. processText and processRequest both go through runPipeline
 * with isCloud false.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public final class TextCheckProcessor implements ProgressReporter {
    public Context context;
    /**
     * Resolved on each runPipeline call through getValue, so the graph is built on first use.
     */
    public kotlin.Lazy textPipeline;

    @Override
    public final TextResult runPipeline(TranscriptResult request, boolean isCloud) {
        CleanupMode requestedCleanupMode = request.cleanupMode;
        long startTime = SystemClock.elapsedRealtime();
        String rawText = request.rawText;
        try {
            // Every run asks the pipeline for ExportScope.ALL.
            ExportScope currentMode = ExportScope.ALL;

            // Earlier cleaned text is only passed on once cleanup has finished
            String cleanedText = request.cleanedText;
            if (cleanedText == null || requestedCleanupMode != CleanupMode.DONE) {
                cleanedText = null;
            }
            ModelGraph pipeline = (ModelGraph) this.textPipeline.getValue();
            ModelOutput pipelineResult = pipeline.process(rawText, cleanedText, isCloud, currentMode, request.extras);

            // Logs the time elapsed since startTime together with the pipeline label, a trimmed
            // language-and-details string, and the pipeline's metrics.
            CommonUtils.logTiming(startTime, pipelineResult.label, StringUtils.trim("lang=" + pipelineResult.language.code + " " + pipelineResult.details).toString(), pipelineResult.metrics);

            // The cleanup mode in the result is the requested one, not one reported by the
            // pipeline.
            return new TextResult(rawText, pipelineResult.cleanedText, pipelineResult.text, requestedCleanupMode, request.extras);

        } catch (Exception e) {
            // Only the exception's class name is logged, not its message.
            Log.w("Diktant", "text pipeline failed reason=" + e.getClass().getSimpleName());
            // Fallback result: the text field repeats the raw input and the cleaned text is null.
            return new TextResult(rawText, null, rawText, requestedCleanupMode, request.extras);
        }
    }

    @Override
    public final String processText(String rawText) {
        return runPipeline(new TranscriptResult(rawText), false).text;
    }

    @Override
    public final TextResult processRequest(TranscriptResult request) {
        return runPipeline(request, false);
    }
}
