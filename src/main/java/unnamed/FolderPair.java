package unnamed;

/**
 * One move of RecordingFolderMigrator's plan: a recording and its same-based text document. Either
 * name may be null when the other has no partner in the Diktant folders.
 */
public final class FolderPair {
    public final String audioName;
    public final String docName;

    public FolderPair(String audioName, String docName) {
        this.audioName = audioName;
        this.docName = docName;
    }
}
