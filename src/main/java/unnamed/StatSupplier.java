/*
 * Reads one setting from the current settings of the owner's PrefsStore, chosen by statKind. Kind
 * 0 gives the transliteration threshold as a double. Kind 1 gives the rule word set when voice
 * commands are on, otherwise an empty set. Kinds 2 to 4 give the stutter and filler removal flags.
 * owner must be set before getValue is called.
 */
package unnamed;

public final class StatSupplier implements ValueSupplier {
   public ModelGraph owner;
   public final byte statKind;

   public StatSupplier(byte statKind) {
      this.statKind = statKind;
   }

   @Override
   public final Object getValue() {
      byte statKind = this.statKind;
      ModelGraph owner = this.owner;
      switch (statKind) {
      case 0:
         return (double) ((PrefsStore) owner.flagHolder.value).currentSettings().cleanupTranslitThreshold;
      case 1:
         return ((PrefsStore) owner.flagHolder.value).currentSettings().voiceCommands ? RussianTextNormalizer.ruleWords : EmptySets.EMPTY;
      case 2:
         return ((PrefsStore) owner.flagHolder.value).currentSettings().removeStutter;
      case 3:
         return ((PrefsStore) owner.flagHolder.value).currentSettings().removeFillers;
      case 4:
         return ((PrefsStore) owner.flagHolder.value).currentSettings().removeFillersMore;
      // Any kind above 4 falls through to the my-words threshold, widened to double.
      default:
         return (double) ((PrefsStore) owner.flagHolder.value).currentSettings().myWordsThreshold;
      }
   }
}
