/*
 * Immutable value with twelve public fields describing one stored entry: id and timing, source
 * app, output target, three text stages (raw, cleaned, finalText), cleanup mode, optional audio
 * file, folder base and model id. Equality and hashing cover every field, so two entries match
 * only when all twelve agree. app, cleaned, audio, folderBase and modelId may be null. target,
 * raw, finalText and cleanup are hashed without a null check, so they must be non-null.
 */
package unnamed;

import java.io.File;

public final /* data */ class HistoryEntry2 {
    public final long id;
    public final long createdAt;
    public final String app;
    public final long durationMs;
    public final OutputTarget target;
    public final String raw;
    public final String cleaned;
    public final String finalText;
    public final CleanupMode cleanup;
    public final File audio;
    public final String folderBase;
    public final String modelId;

    /**
     * Arguments map one-to-one onto the fields in declaration order, and nothing is validated, so
     * null checks are the caller's job.
     */
    public HistoryEntry2(long id, long createdAt, String app, long durationMs, OutputTarget target, String raw, String cleaned, String finalText, CleanupMode cleanup, File audio, String folderBase, String modelId) {
        super();
        this.id = id;
        this.createdAt = createdAt;
        this.app = app;
        this.durationMs = durationMs;
        this.target = target;
        this.raw = raw;
        this.cleaned = cleaned;
        this.finalText = finalText;
        this.cleanup = cleanup;
        this.audio = audio;
        this.folderBase = folderBase;
        this.modelId = modelId;
    }

    @Override
    public String toString() {
        // Prints finalText under the label final and uses the prefix Entry rather than the class
        // name.
        return "Entry(id=" + this.id + ", createdAt=" + this.createdAt + ", app=" + this.app + ", durationMs=" + this.durationMs + ", target=" + this.target + ", raw=" + this.raw + ", cleaned=" + this.cleaned + ", final=" + this.finalText + ", cleanup=" + this.cleanup + ", audio=" + this.audio + ", folderBase=" + this.folderBase + ", modelId=" + this.modelId + ')';
    }

    /**
     * Chains each field in declaration order with the multiply-by-31 pattern and uses 0 for a null
     * nullable field. With id 1 and createdAt 2, the first steps give (1*31+2)*31 = 1023. A null
     * app then adds 0, so the next value is 1023*31 plus the durationMs hash.
     */
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = ((result * 31) + Long.hashCode(this.createdAt)) * 31;
        String string = this.app;
        int hashCode = string == null ? 0 : string.hashCode();
        result = ((result + hashCode) * 31) + Long.hashCode(this.durationMs);
        result = ((result * 31) + this.target.hashCode()) * 31;
        result = ((result + this.raw.hashCode()) * 31);
        String string2 = this.cleaned;
        int acc = result;
        final int hashCode2 = string2 == null ? 0 : string2.hashCode();
        result = ((((((acc + hashCode2) * 31) + this.finalText.hashCode()) * 31) + this.cleanup.hashCode()) * 31);
        File file = this.audio;
        int acc3 = result;
        final int hashCode3 = file == null ? 0 : file.hashCode();
        result = ((acc3 + hashCode3) * 31);
        String string3 = this.folderBase;
        int acc4 = result;
        final int hashCode4 = string3 == null ? 0 : string3.hashCode();
        result = ((acc4 + hashCode4) * 31);
        String string4 = this.modelId;
        int acc2 = result;
        final int hashCode5 = string4 == null ? 0 : string4.hashCode();
        result = acc2 + hashCode5;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof HistoryEntry2 == false) {
            return false;
        }
        HistoryEntry2 historyEntry = (HistoryEntry2) other;
        if (this.id != historyEntry.id) {
            return false;
        }
        if (this.createdAt != historyEntry.createdAt) {
            return false;
        }
        if (Checks.areEqual(this.app, historyEntry.app) == false) {
            return false;
        }
        if (this.durationMs != historyEntry.durationMs) {
            return false;
        }
        if (this.target != historyEntry.target) {
            return false;
        }
        if (this.raw.equals(historyEntry.raw) == false) {
            return false;
        }
        if (Checks.areEqual(this.cleaned, historyEntry.cleaned) == false) {
            return false;
        }
        if (Checks.areEqual(this.finalText, historyEntry.finalText) == false) {
            return false;
        }
        if (this.cleanup != historyEntry.cleanup) {
            return false;
        }
        if (Checks.areEqual(this.audio, historyEntry.audio) == false) {
            return false;
        }
        if (Checks.areEqual(this.folderBase, historyEntry.folderBase) == false) {
            return false;
        }
        if (!Checks.areEqual(this.modelId, historyEntry.modelId)) {
            return false;
        }
        return true;
    }
}
