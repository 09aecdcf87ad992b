package unnamed;

import java.util.List;

/**
 * A model of the catalog (ModelCatalog): id, display name, description, kind, download base URL,
 * source and licence lines, the encoder/decoder/tokens file names and the files it consists of.
 * Equality is identity, so catalog entries compare by reference.
 */
public final class FileItem2 {
    public final String id;
    public final String name;
    public final int descriptionRes;
    public final ModelKind kind;
    public final String baseUrl;
    /** Where the files come from, e.g. "huggingface.co/spokenly". */
    public final String summary;
    /** Licence line, e.g. "Apache-2.0, Spokenly". */
    public final String note;
    public final String encoder;
    public final String decoder;
    public final String tokens;
    public final List<ModelFile> files;
    /** A model already on the device outside the store; no catalog model has one. */
    public String localPath;
    /** The language a model is limited to, shown by the model screen; no catalog model has one. */
    public String languageHint;

    /** The last argument (6144, 512, 6912 in the catalog) is read by no caller and not kept. */
    public FileItem2(String id, String name, int descriptionRes, ModelKind kind, String baseUrl, String summary,
            String note, String encoder, String decoder, String tokens, List<ModelFile> files, int unused) {
        this.id = id;
        this.name = name;
        this.descriptionRes = descriptionRes;
        this.kind = kind;
        this.baseUrl = baseUrl;
        this.summary = summary;
        this.note = note;
        this.encoder = encoder;
        this.decoder = decoder;
        this.tokens = tokens;
        this.files = files;
    }

    /** Bytes of all files together: the full download. */
    public long sizeBytes() {
        long total = 0L;
        for (ModelFile file : files) {
            total += file.bytes;
        }
        return total;
    }
}
