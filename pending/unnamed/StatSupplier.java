package unnamed;

/**
 * Reads one value from the current settings, selected by statKind.
 */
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
         return (double) ((SettingsStore2) owner.holder.store).getSettings().threshold;
      case 1:
         // When the setting is disabled, returns an empty set instead of the rule words.
         return ((SettingsStore2) owner.holder.store).getSettings().enabled ? RussianTextNormalizer.ruleWords : EmptySets.EMPTY;
      case 2:
         return ((SettingsStore2) owner.holder.store).getSettings().count;
      case 3:
         return ((SettingsStore2) owner.holder.store).getSettings().ratio;
      case 4:
         return ((SettingsStore2) owner.holder.store).getSettings().limit;
      // Any kind other than 0 to 4 returns delay.
      default:
         return (double) ((SettingsStore2) owner.holder.store).getSettings().delay;
      }
   }
}
