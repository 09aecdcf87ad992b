/*
 * Defines the downloadable recognition and text-cleanup model entries, each with its files, and
 * picks a recognition entry for given settings. The static block builds every entry once, at class
 * load. ALL_MODELS differs from SUPPORTED_MODELS only in also holding PARAKEET_V2_INT8. findById
 * searches ALL_MODELS, and resolveModel maps settings to one of the three recognition entries.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kz.ralvanix.diktant.R;

public abstract class ModelCatalog {
    public static final FileItem2 PARAKEET_V3_INT8;

    public static final FileItem2 PARAKEET_V2_INT8;

    public static final FileItem2 WHISPER_SMALL_KK;

    public static final List SUPPORTED_MODELS;

    public static final List ALL_MODELS;

    public static final FileItem2 DEFAULT_MODEL;

    public static final FileItem2 CLEANUP_MODEL;

    static {
        // Both transducer entries share this kind; WHISPER_SMALL_KK and CLEANUP_MODEL pass their
        // own.
        ModelKind modelKind = ModelKind.NEMO_TRANSDUCER;

        // Each entry names its encoder, decoder and tokens files in dedicated slots, while this
        // file list also carries joiner.int8.onnx, which has no slot, so it holds four files.
        PARAKEET_V3_INT8 = new FileItem2("parakeet-tdt-0.6b-v3-int8", "Parakeet TDT 0.6B v3 (int8)", R.string.model_label_parakeet_v3, modelKind, "https://huggingface.co/sampleuser/sherpa-onnx-nemo-parakeet-tdt-0.6b-v3-int8/resolve/2bda32ec70b097a55adaa07d9a7173915b43cc78/", "huggingface.co/sampleuser (k2-fsa)", "CC-BY-4.0, NVIDIA", "encoder.int8.onnx", "decoder.int8.onnx", "tokens.txt", ListFactory.listOf(new ModelFile[]{new ModelFile(652184281L, "encoder.int8.onnx", "acfc2b4456377e15d04f0243af540b7fe7c992f8d898d751cf134c3a55fd2247"), new ModelFile(11845275L, "decoder.int8.onnx", "179e50c43d1a9de79c8a24149a2f9bac6eb5981823f2a2ed88d655b24248db4e"), new ModelFile(6355277L, "joiner.int8.onnx", "3164c13fc2821009440d20fcb5fdc78bff28b4db2f8d0f0b329101719c0948b3"), new ModelFile(93939L, "tokens.txt", "d58544679ea4bc6ac563d1f545eb7d474bd6cfa467f0a6e2c1dc1c7d37e3c35d")}), 6144);

        PARAKEET_V2_INT8 = new FileItem2("parakeet-tdt-0.6b-v2-int8", "Parakeet TDT 0.6B v2 (int8)", R.string.model_label_parakeet_v2, modelKind, "https://huggingface.co/sampleuser/sherpa-onnx-nemo-parakeet-tdt-0.6b-v2-int8/resolve/1ab9323565ddb038682214b292f588070a538ce2/", "huggingface.co/sampleuser (k2-fsa)", "CC-BY-4.0, NVIDIA", "encoder.int8.onnx", "decoder.int8.onnx", "tokens.txt", ListFactory.listOf(new ModelFile[]{new ModelFile(652184296L, "encoder.int8.onnx", "a32b12d17bbbc309d0686fbbcc2987b5e9b8333a7da83fa6b089f0a2acd651ab"), new ModelFile(7257753L, "decoder.int8.onnx", "b6bb64963457237b900e496ee9994b59294526439fbcc1fecf705b31a15c6b4e"), new ModelFile(1739080L, "joiner.int8.onnx", "7946164367946e7f9f29a122407c3252b680dbae9a51343eb2488d057c3c43d2"), new ModelFile(9384L, "tokens.txt", "ec182b70dd42113aff6c5372c75cac58c952443eb22322f57bbd7f53977d497d")}), 6144);

        // Here the list and the slots name the same three files.
        WHISPER_SMALL_KK = new FileItem2("whisper-small-int8-kk", "Whisper small (int8), kk", R.string.model_label_whisper_kk, ModelKind.WHISPER, "https://huggingface.co/sampleuser/sherpa-onnx-whisper-small/resolve/8f3c18b358db4d1f2fc1eae49d75cd20989e4309/", "huggingface.co/sampleuser (k2-fsa)", "MIT, OpenAI", "small-encoder.int8.onnx", "small-decoder.int8.onnx", "small-tokens.txt", ListFactory.listOf(new ModelFile[]{new ModelFile(112442483L, "small-encoder.int8.onnx", "4cbe7b22fa9026b843b60a68640c747de05bafb1a11b57edc0e66c232d9f33a9"), new ModelFile(262226114L, "small-decoder.int8.onnx", "acad50b5c782696e91b55914cc5ab4f756f1532f76e22aa6fc615f39fb69a8ee"), new ModelFile(816730L, "small-tokens.txt", "b34b360dbb493e781e479794586d661700670d65564001f23024971d1f2fa126")}), 512);

        FileItem2 parakeetV3 = PARAKEET_V3_INT8;
        FileItem2 whisperKk = WHISPER_SMALL_KK;

        // Omits PARAKEET_V2_INT8, though resolveModel still returns it for English.
        SUPPORTED_MODELS = ListFactory.listOf(new FileItem2[]{parakeetV3, whisperKk});

        ALL_MODELS = ListFactory.listOf(new FileItem2[]{parakeetV3, PARAKEET_V2_INT8, whisperKk});

        // Same object as PARAKEET_V3_INT8, so identity comparisons against either agree.
        DEFAULT_MODEL = parakeetV3;

        // Kept out of both lists, so findById never returns it; its only file is the gguf model,
        // with the decoder slot null and the tokens slot empty.
        CLEANUP_MODEL = new FileItem2("spokenly-cleanup-1-q8_0", "Spokenly Cleanup 1 (Q8_0)", R.string.model_label_cleanup, ModelKind.CLEANUP_GGUF, "https://huggingface.co/spokenly/cleanup-1-gguf/resolve/79936c95e5c0ea9162ae7a435e64cb3127020e36/", "huggingface.co/spokenly", "Apache-2.0, Spokenly", "cleanup-1-q8_0.gguf", null, "", ListFactory.listOf(new ModelFile(639442784L, "cleanup-1-q8_0.gguf", "66509e0fe1578d2ac4b0773c79a6c83e8d6f218618dfe11e4532beacd999b6e8")), 6912);
    }

    public static FileItem2 findById(String id) {
        // A null id fails here with NullPointerException instead of returning null.
        id.getClass();
        Iterator it = ALL_MODELS.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Exact, case-sensitive match, and the first hit in ALL_MODELS wins:
            // "whisper-small-int8-kk" returns WHISPER_SMALL_KK, while the cleanup id returns null.
            if (((FileItem2) next).id.equals(id)) {
                return (FileItem2) next;
            }
        }
        return null;
    }

    /**
     * An explicit choice of the WHISPER_SMALL_KK id overrides language; any other modelId, even an
     * unknown one, falls through to the language rule.
     */
    public static FileItem2 resolveModel(Settings2 settings2) {
        settings2.getClass();
        if (settings2.modelId.equals(WHISPER_SMALL_KK.id)) {
            return WHISPER_SMALL_KK;
        }
        DictationLanguage dictationLanguage = settings2.dictationLanguage;
        dictationLanguage.getClass();
        // English gets PARAKEET_V2_INT8 and every other language gets PARAKEET_V3_INT8; for
        // example, the v3 id with language EN still yields the v2 entry.
        if (dictationLanguage != DictationLanguage.EN) {
            return PARAKEET_V3_INT8;
        }
        return PARAKEET_V2_INT8;
    }
}
