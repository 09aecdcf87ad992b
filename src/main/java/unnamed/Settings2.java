/*
 * Immutable snapshot of dictation preferences, with value-style equals, hashCode and toString over
 * every field. copyWith builds a changed copy: for each field, a bit in mask or mask2 decides
 * whether the existing value or the argument is used, and a few fields ignore the arguments
 * altogether. normalized relies on copyWith to bring the press timings into DOUBLE_PRESS_RANGE and
 * LONG_PRESS_RANGE and to reset an unknown historyAudioDays to 7, keeping all other fields. The
 * static constants define those ranges and choice lists, plus a set of filler words.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.ranges.IntRange;

public final class Settings2 {
    /**
     * The allowed historyAudioDays values checked by normalized are 7, 30 and 0; any other value
     * becomes 7.
     */
    public static final List AUTO_DELETE_DAYS;
    /**
     * Closed range 250..600 that normalized coerces doublePressWindowMs into.
     */
    public static final IntRange DOUBLE_PRESS_RANGE;
    /**
     * Passed, together with a vocabulary value, to Checks.isEmptyAnswer by TranscriptionTask.
     */
    public static final Set FILLER_WORDS;
    /**
     * Holds 0, 3 and 5; normalized validates historyAudioDays against AUTO_DELETE_DAYS, not this
     * list.
     */
    public static final List HISTORY_DAYS_CHOICES;
    /**
     * Closed range 300..1000 that normalized coerces longPressThresholdMs into.
     */
    public static final IntRange LONG_PRESS_RANGE;
    public final int autoStopS;
    public final float cleanupTranslitThreshold;
    public final int doublePressWindowMs;
    public final boolean historyEnabled;
    public final int longPressThresholdMs;
    public final int maxRecordingMin;
    public final boolean micBluetooth;
    public final int minSpeechMs;
    /**
     * The constructor does not null-check this field, yet equals and hashCode call methods on it,
     * so it must not be null.
     */
    public final Set<String> modelDownloadWanted;
    /**
     * equals calls modelId.equals, so a null modelId makes equals throw when it is called on this
     * instance.
     */
    public final String modelId;
    public final boolean onboardingDone;
    /**
     * copyWith rejects a null onboardingStep through getClass, and equals calls equals on it.
     */
    public final String onboardingStep;
    public final boolean pauseMedia;
    public final boolean quickRecordShortcut;
    public final boolean removeFillers;
    public final boolean toneReplaced;
    public final KeyPressType triggerMode;
    public final boolean vibrate;
    public final HoldSubmode holdSubmode;
    public final boolean sound;
    public final DictationLanguage dictationLanguage;
    public final boolean smartSpaces;
    public final boolean smartCase;
    public final boolean smartParagraphs;
    public final boolean voiceCommands;
    public final boolean replacements;
    public final boolean myWords;
    public final float myWordsThreshold;
    /**
     * Nullable: hashCode maps null to 0, and equals compares this field with Checks.areEqual.
     */
    public final Boolean aiCleanup;
    public final boolean removeStutter;
    public final boolean removeFillersMore;
    public final int historyAudioDays;
    /**
     * Like modelDownloadWanted, equals and hashCode call methods on it, so it must not be null.
     */
    public final Set<String> volumeKeyExceptions;
    public final boolean disclosureAccepted;
    public final int bubbleX;
    public final int bubbleY;

    /**
     * Only triggerMode, holdSubmode and dictationLanguage are null-checked here, through getClass,
     * which throws NullPointerException on null; every other value is stored as given.
     */
    public Settings2(KeyPressType keyPressType, int doublePressWindowMs, int longPressThresholdMs, HoldSubmode holdSubmode, boolean vibrate, boolean sound, String modelId, boolean toneReplaced, DictationLanguage dictationLanguage, boolean onboardingDone, String onboardingStep, Set modelDownloadWanted, boolean pauseMedia, boolean smartSpaces, boolean smartCase, boolean smartParagraphs, boolean voiceCommands, boolean replacements, boolean myWords, float myWordsThreshold, Boolean aiCleanup, boolean removeStutter, boolean removeFillers, boolean removeFillersMore, float cleanupTranslitThreshold, int minSpeechMs, boolean historyEnabled, int historyAudioDays, int autoStopS, boolean micBluetooth, int maxRecordingMin, boolean quickRecordShortcut, Set volumeKeyExceptions, boolean disclosureAccepted, int bubbleX, int bubbleY) {
        keyPressType.getClass();
        holdSubmode.getClass();
        dictationLanguage.getClass();
        this.triggerMode = keyPressType;
        this.doublePressWindowMs = doublePressWindowMs;
        this.longPressThresholdMs = longPressThresholdMs;
        this.holdSubmode = holdSubmode;
        this.vibrate = vibrate;
        this.sound = sound;
        this.modelId = modelId;
        this.toneReplaced = toneReplaced;
        this.dictationLanguage = dictationLanguage;
        this.onboardingDone = onboardingDone;
        this.onboardingStep = onboardingStep;
        this.modelDownloadWanted = modelDownloadWanted;
        this.pauseMedia = pauseMedia;
        this.smartSpaces = smartSpaces;
        this.smartCase = smartCase;
        this.smartParagraphs = smartParagraphs;
        this.voiceCommands = voiceCommands;
        this.replacements = replacements;
        this.myWords = myWords;
        this.myWordsThreshold = myWordsThreshold;
        this.aiCleanup = aiCleanup;
        this.removeStutter = removeStutter;
        this.removeFillers = removeFillers;
        this.removeFillersMore = removeFillersMore;
        this.cleanupTranslitThreshold = cleanupTranslitThreshold;
        this.minSpeechMs = minSpeechMs;
        this.historyEnabled = historyEnabled;
        this.historyAudioDays = historyAudioDays;
        this.autoStopS = autoStopS;
        this.micBluetooth = micBluetooth;
        this.maxRecordingMin = maxRecordingMin;
        this.quickRecordShortcut = quickRecordShortcut;
        this.volumeKeyExceptions = volumeKeyExceptions;
        this.disclosureAccepted = disclosureAccepted;
        this.bubbleX = bubbleX;
        this.bubbleY = bubbleY;
    }

    // Each set bit of mask and mask2 keeps the matching value of settings instead of the argument.
    public static Settings2 copyWith(Settings2 settings, KeyPressType keyPressType, int doublePressMs, int longPressMs, HoldSubmode holdSubmode, boolean vibrateValue, boolean soundValue, String modelIdValue, DictationLanguage dictationLanguage, String onboardingStepValue, Set modelDownloadWantedValue, boolean pauseMediaValue, boolean smartSpacesValue, boolean smartCaseValue, boolean smartParagraphsValue, boolean voiceCommandsValue, boolean replacementsValue, boolean myWordsValue, Boolean aiCleanupValue, boolean removeStutterValue, boolean removeFillersValue, boolean removeFillersMoreValue, boolean historyEnabledValue, int historyAudioDaysValue, int autoStopS, boolean micBluetoothValue, int maxRecordingMinutes, boolean quickRecordShortcut, Set volumeKeyExceptionsValue, boolean disclosureAcceptedValue, int bubbleXValue, int bubbleYValue, int mask, int mask2) {
        // Bit layout: mask bits 0 to 6 cover triggerMode through modelId, bit 7 toneReplaced, bit
        // 8 dictationLanguage, bit 9 onboardingDone, bits 10 to 18 onboardingStep through myWords,
        // bit 20 aiCleanup, bits 21 to 23 the three remove flags, and bits 27 to 31 historyEnabled
        // through maxRecordingMin. mask2 bits 0 to 4 cover quickRecordShortcut through bubbleY.
        // Bits 19, 24, 25 and 26 of mask are never tested.
        KeyPressType triggerMode;
        int doublePressMsFinal;
        int longPressMsFinal;
        HoldSubmode holdSubmodeFinal;
        boolean vibrate;
        boolean sound;
        String modelId;
        boolean toneReplaced;
        DictationLanguage dictationLanguageFinal;
        boolean onboardingDone;
        String onboardingStep;
        Set modelDownloadWanted;
        boolean pauseMedia;
        boolean smartSpaces;
        boolean smartCase;
        boolean smartParagraphs;
        boolean voiceCommands;
        boolean replacements;
        boolean myWords;
        boolean removeStutter;
        boolean removeFillers;
        boolean removeFillersMore;
        boolean historyEnabled;
        int historyAudioDays;
        int autoStop;
        boolean micBluetooth;
        int maxRecordingMin;
        boolean quickRecord;
        Set volumeKeyExceptions;
        boolean disclosureAccepted;
        int bubbleX;
        int bubbleY;
        if ((mask & 1) != 0) {
            triggerMode = settings.triggerMode;
        } else {
            triggerMode = keyPressType;
        }
        if ((mask & 2) != 0) {
            doublePressMsFinal = settings.doublePressWindowMs;
        } else {
            doublePressMsFinal = doublePressMs;
        }
        if ((mask & 4) != 0) {
            longPressMsFinal = settings.longPressThresholdMs;
        } else {
            longPressMsFinal = longPressMs;
        }
        if ((mask & 8) != 0) {
            holdSubmodeFinal = settings.holdSubmode;
        } else {
            holdSubmodeFinal = holdSubmode;
        }
        if ((mask & 16) != 0) {
            vibrate = settings.vibrate;
        } else {
            vibrate = vibrateValue;
        }
        if ((mask & 32) != 0) {
            sound = settings.sound;
        } else {
            sound = soundValue;
        }
        if ((mask & 64) != 0) {
            modelId = settings.modelId;
        } else {
            modelId = modelIdValue;
        }
        if ((mask & 128) != 0) {
            toneReplaced = settings.toneReplaced;
        } else {
            // toneReplaced has no argument, so a clear bit 128 forces it to false.
            toneReplaced = false;
        }
        if ((mask & 256) != 0) {
            dictationLanguageFinal = settings.dictationLanguage;
        } else {
            dictationLanguageFinal = dictationLanguage;
        }
        if ((mask & 512) != 0) {
            onboardingDone = settings.onboardingDone;
        } else {
            // Likewise, a clear bit 512 forces onboardingDone to true, since it has no argument
            // either.
            onboardingDone = true;
        }
        if ((mask & 1024) != 0) {
            onboardingStep = settings.onboardingStep;
        } else {
            onboardingStep = onboardingStepValue;
        }
        if ((mask & 2048) != 0) {
            modelDownloadWanted = settings.modelDownloadWanted;
        } else {
            modelDownloadWanted = modelDownloadWantedValue;
        }
        if ((mask & 4096) != 0) {
            pauseMedia = settings.pauseMedia;
        } else {
            pauseMedia = pauseMediaValue;
        }
        if ((mask & 8192) != 0) {
            smartSpaces = settings.smartSpaces;
        } else {
            smartSpaces = smartSpacesValue;
        }
        if ((mask & 16384) != 0) {
            smartCase = settings.smartCase;
        } else {
            smartCase = smartCaseValue;
        }
        if ((mask & 32768) != 0) {
            smartParagraphs = settings.smartParagraphs;
        } else {
            smartParagraphs = smartParagraphsValue;
        }
        if ((mask & 65536) != 0) {
            voiceCommands = settings.voiceCommands;
        } else {
            voiceCommands = voiceCommandsValue;
        }
        if ((mask & 131072) != 0) {
            replacements = settings.replacements;
        } else {
            replacements = replacementsValue;
        }
        if ((mask & 262144) != 0) {
            myWords = settings.myWords;
        } else {
            myWords = myWordsValue;
        }
        // myWordsThreshold has no argument and is always copied from settings, whatever the mask.
        float myWordsThreshold = settings.myWordsThreshold;
        // aiCleanup may stay null, because the argument is taken as is when bit 1048576 is clear.
        Boolean aiCleanup = (mask & 1048576) != 0 ? settings.aiCleanup : aiCleanupValue;
        if ((mask & 2097152) != 0) {
            removeStutter = settings.removeStutter;
        } else {
            removeStutter = removeStutterValue;
        }
        if ((mask & 4194304) != 0) {
            removeFillers = settings.removeFillers;
        } else {
            removeFillers = removeFillersValue;
        }
        if ((mask & 8388608) != 0) {
            removeFillersMore = settings.removeFillersMore;
        } else {
            removeFillersMore = removeFillersMoreValue;
        }
        // cleanupTranslitThreshold and minSpeechMs are likewise always copied from settings,
        // whatever the mask.
        float cleanupTranslitThreshold = settings.cleanupTranslitThreshold;
        int minSpeechMs = settings.minSpeechMs;
        settings.getClass();
        if ((mask & 134217728) != 0) {
            historyEnabled = settings.historyEnabled;
        } else {
            historyEnabled = historyEnabledValue;
        }
        if ((mask & 268435456) != 0) {
            historyAudioDays = settings.historyAudioDays;
        } else {
            historyAudioDays = historyAudioDaysValue;
        }
        if ((mask & 536870912) != 0) {
            autoStop = settings.autoStopS;
        } else {
            autoStop = autoStopS;
        }
        if ((mask & 1073741824) != 0) {
            micBluetooth = settings.micBluetooth;
        } else {
            micBluetooth = micBluetoothValue;
        }
        // Integer.MIN_VALUE is the sign bit, bit 31, here used for maxRecordingMin.
        if ((mask & Integer.MIN_VALUE) != 0) {
            maxRecordingMin = settings.maxRecordingMin;
        } else {
            maxRecordingMin = maxRecordingMinutes;
        }
        // mask2 carries the five fields for which mask has no bits left.
        if ((mask2 & 1) != 0) {
            quickRecord = settings.quickRecordShortcut;
        } else {
            quickRecord = quickRecordShortcut;
        }
        if ((mask2 & 2) != 0) {
            volumeKeyExceptions = settings.volumeKeyExceptions;
        } else {
            volumeKeyExceptions = volumeKeyExceptionsValue;
        }
        if ((mask2 & 4) != 0) {
            disclosureAccepted = settings.disclosureAccepted;
        } else {
            disclosureAccepted = disclosureAcceptedValue;
        }
        if ((mask2 & 8) != 0) {
            bubbleX = settings.bubbleX;
        } else {
            bubbleX = bubbleXValue;
        }
        if ((mask2 & 16) != 0) {
            bubbleY = settings.bubbleY;
        } else {
            bubbleY = bubbleYValue;
        }
        // Null checks through getClass: after masking, a null triggerMode, holdSubmode,
        // dictationLanguage or onboardingStep throws NullPointerException before anything is
        // constructed.
        settings.getClass();
        triggerMode.getClass();
        holdSubmodeFinal.getClass();
        dictationLanguageFinal.getClass();
        onboardingStep.getClass();
        // Arguments must follow the constructor's parameter order; many neighbouring parameters
        // share a type, so the compiler cannot catch a swap.
        return new Settings2(triggerMode, doublePressMsFinal, longPressMsFinal, holdSubmodeFinal, vibrate, sound, modelId, toneReplaced, dictationLanguageFinal, onboardingDone, onboardingStep, modelDownloadWanted, pauseMedia, smartSpaces, smartCase, smartParagraphs, voiceCommands, replacements, myWords, myWordsThreshold, aiCleanup, removeStutter, removeFillers, removeFillersMore, cleanupTranslitThreshold, minSpeechMs, historyEnabled, historyAudioDays, autoStop, micBluetooth, maxRecordingMin, quickRecord, volumeKeyExceptions, disclosureAccepted, bubbleX, bubbleY);
    }

    /**
     * The mask -268435463 is 0xEFFFFFF9, with every bit set except 2, 4 and 268435456. Only
     * doublePressWindowMs, longPressThresholdMs and historyAudioDays therefore take the arguments,
     * and mask2 31 keeps all five remaining fields, so the nulls and false values passed elsewhere
     * are ignored.
     */
    public final Settings2 normalized() {
        // Example: 100 becomes 250 and 800 becomes 600, while values already inside 250..600 pass
        // through unchanged.
        int doublePress = MathUtils.coerceIn(this.doublePressWindowMs, DOUBLE_PRESS_RANGE);
        int longPress = MathUtils.coerceIn(this.longPressThresholdMs, LONG_PRESS_RANGE);
        int days = this.historyAudioDays;
        // Example: a historyAudioDays of 14 is not in AUTO_DELETE_DAYS and becomes 7, while 30 or
        // 0 stays as it is.
        return copyWith(this, null, doublePress, longPress, null, false, false, null, null, null, null, false, false, false, false, false, false, false, null, false, false, false, false, !AUTO_DELETE_DAYS.contains(Integer.valueOf(days)) ? 7 : days, 0, false, 0, false, null, false, 0, 0, -268435463, 31);
    }

    static {
        Set setOf;
        setOf = SetFactory.setOf(new String[]{"yeah", "hmm", "mm", "mmhmm", "uh", "um", "you"});
        FILLER_WORDS = setOf;
        HISTORY_DAYS_CHOICES = ListFactory.listOf(new Integer[]{0, 3, 5});
        AUTO_DELETE_DAYS = ListFactory.listOf(new Integer[]{7, 30, 0});
        // Kotlin IntRange includes both ends, so 250 and 600 are both accepted unchanged.
        DOUBLE_PRESS_RANGE = new IntRange(250, 600);
        LONG_PRESS_RANGE = new IntRange(300, 1000);
    }

    @Override
    public final String toString() {
        // noSoundDbfs=-62.5 is fixed text with no backing field, so equals never compares it,
        // though hashCode mixes in the same constant.
        return "Settings(triggerMode=" + this.triggerMode + ", doublePressWindowMs=" + this.doublePressWindowMs + ", longPressThresholdMs=" + this.longPressThresholdMs + ", holdSubmode=" + this.holdSubmode + ", vibrate=" + this.vibrate + ", sound=" + this.sound + ", modelId=" + this.modelId + ", toneReplaced=" + this.toneReplaced + ", dictationLanguage=" + this.dictationLanguage + ", onboardingDone=" + this.onboardingDone + ", onboardingStep=" + this.onboardingStep + ", modelDownloadWanted=" + this.modelDownloadWanted + ", pauseMedia=" + this.pauseMedia + ", smartSpaces=" + this.smartSpaces + ", smartCase=" + this.smartCase + ", smartParagraphs=" + this.smartParagraphs + ", voiceCommands=" + this.voiceCommands + ", replacements=" + this.replacements + ", myWords=" + this.myWords + ", myWordsThreshold=" + this.myWordsThreshold + ", aiCleanup=" + this.aiCleanup + ", removeStutter=" + this.removeStutter + ", removeFillers=" + this.removeFillers + ", removeFillersMore=" + this.removeFillersMore + ", cleanupTranslitThreshold=" + this.cleanupTranslitThreshold + ", minSpeechMs=" + this.minSpeechMs + ", noSoundDbfs=-62.5, historyEnabled=" + this.historyEnabled + ", historyAudioDays=" + this.historyAudioDays + ", autoStopS=" + this.autoStopS + ", micBluetooth=" + this.micBluetooth + ", maxRecordingMin=" + this.maxRecordingMin + ", quickRecordShortcut=" + this.quickRecordShortcut + ", volumeKeyExceptions=" + this.volumeKeyExceptions + ", disclosureAccepted=" + this.disclosureAccepted + ", bubbleX=" + this.bubbleX + ", bubbleY=" + this.bubbleY + ")";
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals compares them, passing 31 as the
        // multiplier, so equal settings give equal hashes.
        int hash = this.triggerMode.hashCode() * 31;
        hash = HashUtils.mixInt(this.doublePressWindowMs, hash, 31);
        hash = HashUtils.mixInt(this.longPressThresholdMs, hash, 31);
        hash = HashUtils.mixBoolean(HashUtils.mixBoolean((this.holdSubmode.hashCode() + hash) * 31, 31, this.vibrate), 31, this.sound);
        hash = HashUtils.mixBoolean(HashUtils.mixString(this.modelId, hash, 31), 31, this.toneReplaced);
        hash = HashUtils.mixBoolean((this.dictationLanguage.hashCode() + hash) * 31, 31, this.onboardingDone);
        hash = HashUtils.mixString(this.onboardingStep, hash, 31);
        hash = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean((this.modelDownloadWanted.hashCode() + hash) * 31, 31, this.pauseMedia), 31, this.smartSpaces), 31, this.smartCase), 31, this.smartParagraphs), 31, this.voiceCommands), 31, this.replacements), 31, this.myWords);
        // Float.hashCode agrees with the Float.compare test in equals: NaN equals NaN, while 0.0f
        // and -0.0f differ.
        hash = (Float.hashCode(this.myWordsThreshold) + hash) * 31;
        Boolean aiCleanup = this.aiCleanup;
        hash = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean((hash + (aiCleanup == null ? 0 : aiCleanup.hashCode())) * 31, 31, this.removeStutter), 31, this.removeFillers), 31, this.removeFillersMore);
        hash = (Float.hashCode(this.cleanupTranslitThreshold) + hash) * 31;
        // -1068548096 is Double.hashCode(-62.5), the fixed noSoundDbfs value
        hash = HashUtils.mixBoolean(((Integer.hashCode(this.minSpeechMs) + hash) * 31 - 1068548096) * 31, 31, this.historyEnabled);
        hash = HashUtils.mixInt(this.historyAudioDays, hash, 31);
        hash = HashUtils.mixBoolean(HashUtils.mixInt(this.autoStopS, hash, 31), 31, this.micBluetooth);
        hash = HashUtils.mixBoolean(HashUtils.mixInt(this.maxRecordingMin, hash, 31), 31, this.quickRecordShortcut);
        hash = HashUtils.mixBoolean((this.volumeKeyExceptions.hashCode() + hash) * 31, 31, this.disclosureAccepted);
        hash = HashUtils.mixInt(this.bubbleX, hash, 31);
        // The last field is added without a further multiply.
        return Integer.hashCode(this.bubbleY) + hash;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise every field must match.
        if (this != obj) {
            if (!(obj instanceof Settings2)) {
                return false;
            }
            Settings2 settings = (Settings2) obj;
            // Enums compare by identity, floats with Float.compare, and sets and strings with
            // equals. modelId, onboardingStep, modelDownloadWanted and volumeKeyExceptions of this
            // instance must be non-null, or a NullPointerException results.
            if (this.triggerMode != settings.triggerMode || this.doublePressWindowMs != settings.doublePressWindowMs || this.longPressThresholdMs != settings.longPressThresholdMs || this.holdSubmode != settings.holdSubmode || this.vibrate != settings.vibrate || this.sound != settings.sound || !this.modelId.equals(settings.modelId) || this.toneReplaced != settings.toneReplaced || this.dictationLanguage != settings.dictationLanguage || this.onboardingDone != settings.onboardingDone || !this.onboardingStep.equals(settings.onboardingStep) || !this.modelDownloadWanted.equals(settings.modelDownloadWanted) || this.pauseMedia != settings.pauseMedia || this.smartSpaces != settings.smartSpaces || this.smartCase != settings.smartCase || this.smartParagraphs != settings.smartParagraphs || this.voiceCommands != settings.voiceCommands || this.replacements != settings.replacements || this.myWords != settings.myWords || Float.compare(this.myWordsThreshold, settings.myWordsThreshold) != 0 || !Checks.areEqual(this.aiCleanup, settings.aiCleanup) || this.removeStutter != settings.removeStutter || this.removeFillers != settings.removeFillers || this.removeFillersMore != settings.removeFillersMore || Float.compare(this.cleanupTranslitThreshold, settings.cleanupTranslitThreshold) != 0 || this.minSpeechMs != settings.minSpeechMs || this.historyEnabled != settings.historyEnabled || this.historyAudioDays != settings.historyAudioDays || this.autoStopS != settings.autoStopS || this.micBluetooth != settings.micBluetooth || this.maxRecordingMin != settings.maxRecordingMin || this.quickRecordShortcut != settings.quickRecordShortcut || !this.volumeKeyExceptions.equals(settings.volumeKeyExceptions) || this.disclosureAccepted != settings.disclosureAccepted || this.bubbleX != settings.bubbleX || this.bubbleY != settings.bubbleY) {
                return false;
            }
        }
        return true;
    }
}
