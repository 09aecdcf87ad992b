/*
 * Immutable record of a rate, a channel count and a float flag, with equality and hashing over all
 * three fields.
 */
package unnamed;

public final class Pcm {
   public final boolean floats;
   public final int rate;
   public final int channels;

   public Pcm(int rate, int channels, boolean floats) {
      this.rate = rate;
      this.channels = channels;
      this.floats = floats;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Pcm) {
            Pcm pcm = (Pcm) other;
            if (this.rate == pcm.rate && this.channels == pcm.channels && this.floats == pcm.floats) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Rate, channels and floats are folded in that order, with channels mixed in through
      // HashUtils.mix; all three fields also feed equals, so equal objects get equal hashes.
      int hash = Integer.hashCode(this.rate) * 31;
      hash = HashUtils.mix(this.channels, hash, 31);
      return Boolean.hashCode(this.floats) + hash;
   }

   @Override
   public final String toString() {
      return "Pcm(rate=" + this.rate + ", channels=" + this.channels + ", floats=" + this.floats + ")";
   }
}
