/*
 * Wraps text so that it keeps its own direction inside a left-to-right or right-to-left context,
 * with the context fixed per instance; LTR_CONTEXT and RTL_CONTEXT are shared instances.
 * unicodeWrap asks a DirectionalityChecker for the text's direction. It adds LRE or RLE plus PDF
 * when that direction differs from the context. It then adds an LRM or RLM before or after the
 * text as decided by the checker together with getEntryDirection and getExitDirection, which scan
 * bidi character types through BidiCharIterator.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class TextDirectionFormatter {

    private static final DirectionalityChecker defaultChecker = DirectionHeuristics.DEFAULT;
    public static final String LRM_MARK = "\u200E";
    public static final String RLM_MARK = "\u200F";
    public static final TextDirectionFormatter LTR_CONTEXT = new TextDirectionFormatter(false);
    public static final TextDirectionFormatter RTL_CONTEXT = new TextDirectionFormatter(true);
    private static final DirectionalityChecker ltrChecker = DirectionHeuristics.LTR;
    /**
     * True for a right-to-left context; it picks which mark unicodeWrap may add and decides when
     * embedding is needed.
     */
    private final boolean isRtl;

    public TextDirectionFormatter(boolean isRtl) {
        this.isRtl = isRtl;
    }

    // Direction of the first strong character: -1 for LTR, 1 for RTL, 0 if unknown.
    public static int getEntryDirection(CharSequence value) {
        // Types are Java Character directionality values: 0 L, 1 R, 2 AL, 9 BN, 14 LRE, 15 LRO, 16
        // RLE, 17 RLO, 18 PDF.
        BidiCharIterator it = new BidiCharIterator(value);
        it.pos = 0;
        int test = 0;
        int embeddingLevel = 0;
        int embeddingDir = 0;

        while (it.pos < it.length && test == 0) {
            byte type;
            it.ch = it.text.charAt(it.pos);
            if (Character.isHighSurrogate(it.ch)) {
                int cp = Character.codePointAt(it.text, it.pos);
                it.pos += Character.charCount(cp);
                type = Character.getDirectionality(cp);
            } else {
                it.pos++;
                if (it.ch < 1792) {
                    type = BidiCharIterator.DIRECTIONALITY_TABLE[it.ch];
                } else {
                    type = Character.getDirectionality(it.ch);
                }
            }
            switch (type) {
                case 0: {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    break;
                }
                case 1:
                case 2: {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    break;
                }
                case 9: {
                    // Boundary-neutral characters neither end the scan nor change levels.
                    continue;
                }
                case 14:
                case 15: {
                    embeddingLevel++;
                    embeddingDir = -1;
                    continue;
                }
                case 16:
                case 17: {
                    embeddingLevel++;
                    embeddingDir = 1;
                    continue;
                }
                case 18: {
                    embeddingLevel--;
                    embeddingDir = 0;
                    continue;
                }
            }
            // A strong or neutral character inside an open embedding sets test to its level and
            // ends the loop; at level 0 neutrals leave test at 0 and scanning goes on.
            test = embeddingLevel;
        }
        if (test != 0) {
            // Example: RLE followed by "abc" opens level 1 with direction 1, then 'a' stops the
            // scan at level 1, so 1 is returned.
            if (embeddingDir != 0) {
                return embeddingDir;
            }
            // Otherwise the last embedding control seen was a PDF, so walk back to the initiator
            // whose level equals test and return its direction.
            while (it.pos > 0) {
                switch (it.previous()) {
                    case 14:
                    case 15: {
                        if (test == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    }
                    case 16:
                    case 17: {
                        if (test == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    }
                    case 18: {
                        embeddingLevel++;
                    }
                }
            }
        }
        return 0;
    }

    // Direction of the last strong character: -1 for LTR, 1 for RTL, 0 if unknown.
    public static int getExitDirection(CharSequence value) {
        BidiCharIterator it = new BidiCharIterator(value);
        it.pos = it.length;
        // Level of the last non-BN character met inside embeddings; 0 until one is found.
        int flag = 0;
        int embeddingLevel = 0;

        while (it.pos > 0) {
            switch (it.previous()) {
                case 0: {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (flag == 0) {
                        flag = embeddingLevel;
                    }
                    break;
                }
                case 1:
                case 2: {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (flag == 0) {
                        flag = embeddingLevel;
                    }
                    break;
                }
                case 9: {
                    break;
                }
                case 14:
                case 15: {
                    // Example: x, LRE, y, PDF read backward: PDF gives level 1, y sets flag to 1,
                    // then the LRE at level 1 returns -1.
                    if (flag == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                }
                case 16:
                case 17: {
                    if (flag == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                }
                // Read backward, a PDF enters one embedding deeper and an initiator leaves it.
                case 18: {
                    embeddingLevel++;
                    break;
                }
                default: {
                    if (flag == 0) {
                        flag = embeddingLevel;
                    }
                    break;
                }
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence value) {
        DirectionalityChecker checker = defaultChecker;
        if (value == null) {
            // A null value gives null rather than an empty builder.
            return null;
        }
        // The text's own direction from the default checker; embedding is added only when it
        // differs from isRtl.
        boolean valueRtl = checker.isRtlText(value, value.length());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // valueChecker is the RTL or LTR checker chosen by valueRtl; its answer decides both marks
        // together with the entry and exit scans.
        DirectionalityChecker valueChecker = (valueRtl ? DirectionHeuristics.RTL : ltrChecker);
        boolean entryRtl = valueChecker.isRtlText(value, value.length());
        String prefix = LRM_MARK;
        String bidiSuffix = RLM_MARK;
        String suffix = "";
        String entrySuffix = prefix;
        // LTR context: LRM is kept when the checker said RTL or the first strong character is RTL.
        // RTL context: RLM is used when the checker said LTR or the first strong character is LTR.
        if (!isRtl) {
            if (!entryRtl && getEntryDirection(value) != 1) {
                entrySuffix = "";
            }
        } else if (!entryRtl || getEntryDirection(value) == -1) {
            entrySuffix = bidiSuffix;
        } else {
            entrySuffix = "";
        }
        builder.append(entrySuffix);
        if (valueRtl != isRtl) {
            // Unicode RLE or LRE, closed by PDF after the text, so the text keeps its direction
            // inside the opposite context.
            builder.append(valueRtl ? '\u202B' : '\u202A');
            builder.append(value);
            builder.append('\u202C');
        } else {
            builder.append(value);
        }
        valueChecker = (valueRtl ? DirectionHeuristics.RTL : ltrChecker);
        boolean exitRtl = valueChecker.isRtlText(value, value.length());

        // The trailing mark follows the same rule with getExitDirection; e.g. an LTR context with
        // text ending in a strong RTL character gets a trailing LRM.
        if (!isRtl) {
            if (exitRtl || getExitDirection(value) == 1) {
                suffix = prefix;
            }
        } else if (!exitRtl || getExitDirection(value) == -1) {
            suffix = bidiSuffix;
        }
        builder.append(suffix);
        return builder;
    }
}
